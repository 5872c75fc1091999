/*
 * Holds a sub-order's flag, total and order number as Strings, bound by Gson under the field
 * names.
 */
package com.lanrolor.base.bean.order;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding or removing
 * members breaks reading of older serialized instances.
 */
public class SubOrderBean implements Serializable {
    private String isSubOrder;
    private String total;
    private String orderNo;

    public String getIsSubOrder() {
        return isSubOrder;
    }

    public void setIsSubOrder(String isSubOrder) {
        this.isSubOrder = isSubOrder;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
