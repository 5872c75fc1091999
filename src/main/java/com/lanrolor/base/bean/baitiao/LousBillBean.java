/*
 * One bill line with num, orderNo, amount and createTime, all strings; only num has a setter, so
 * the other three are read-only here.
 */
package com.lanrolor.base.bean.baitiao;

import java.io.Serializable;

public class LousBillBean implements Serializable {
    private String num;
    private String orderNo;
    private String amount;
    private String createTime;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
