/*
 * Wraps a single isStand string from an order-list response, read under its field name.
 */
package com.lanrolor.base.bean.order;

import java.io.Serializable;

/**
 * 查询订单列表返回体
 */

public class OrderListBean implements Serializable{


    private String isStand;

    public String getIsStand() {
        return isStand;
    }

    public void setIsStand(String isStand) {
        this.isStand = isStand;
    }
}
