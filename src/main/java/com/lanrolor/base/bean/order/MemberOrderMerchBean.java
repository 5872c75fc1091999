/*
 * One goods line of an order: id, name, headURL, price, unitName, packSize, place, grade and
 * expNum, plus num and amount. Only num and amount have setters, so those two can be rewritten on
 * an existing line while the rest stay fixed. Setting one never updates the other, and neither is
 * derived from price here.
 */
package com.lanrolor.base.bean.order;

import java.io.Serializable;

public class MemberOrderMerchBean implements Serializable {
    private String amount;
    private String expNum;
    private String grade;
    private String headURL;
    private String id;
    private String name;
    private String num;
    private String packSize;
    private String place;
    private String price;
    private String unitName;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExpNum() {
        return expNum;
    }

    public String getGrade() {
        return grade;
    }

    public String getHeadURL() {
        return headURL;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPackSize() {
        return packSize;
    }

    public String getPlace() {
        return place;
    }

    public String getPrice() {
        return price;
    }

    public String getUnitName() {
        return unitName;
    }
}
