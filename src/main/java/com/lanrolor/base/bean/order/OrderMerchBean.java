/*
 * A goods line that carries a bhbAmount and a BHBRule next to headURL, name, num, packSize, place,
 * price and unitName. Every field is read-only here and every amount is a string, so any total
 * must be parsed and computed by the caller.
 */
package com.lanrolor.base.bean.order;

import com.lanrolor.base.bean.BHBRule;
import java.io.Serializable;

public class OrderMerchBean implements Serializable {
    private String bhbAmount;
    private BHBRule bhbRule;
    private String headURL;
    private String name;
    private String num;
    private String packSize;
    private String place;
    private String price;
    private String unitName;

    public String getBhbAmount() {
        return bhbAmount;
    }

    public BHBRule getBhbRule() {
        return bhbRule;
    }

    public String getHeadURL() {
        return headURL;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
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
