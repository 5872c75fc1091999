/*
 * One pay order with its payNo, createTime, platform and bhbAmount, the goods in merchList and the
 * orders in orderList. total is a BigDecimal, which keeps decimal amounts exact, while bhbAmount
 * is a string, so combining the two needs a parse first. Only merchList can be replaced once the
 * object exists.
 */
package com.lanrolor.base.bean.smart;

import com.lanrolor.base.bean.order.MemberOrderMerchBean;
import com.lanrolor.base.bean.order.OrderListBean;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class MemberPayOrderBean implements Serializable {
    private String bhbAmount;
    private String createTime;
    private ArrayList<MemberOrderMerchBean> merchList;
    private ArrayList<OrderListBean> orderList;
    private String payNo;
    private String platform;
    private BigDecimal total;

    public String getBhbAmount() {
        return bhbAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ArrayList<MemberOrderMerchBean> getMerchList() {
        return merchList;
    }

    public void setMerchList(ArrayList<MemberOrderMerchBean> merchList) {
        this.merchList = merchList;
    }

    public ArrayList<OrderListBean> getOrderList() {
        return orderList;
    }

    public String getPayNo() {
        return payNo;
    }

    public String getPlatform() {
        return platform;
    }

    public BigDecimal getTotal() {
        return total;
    }
}
