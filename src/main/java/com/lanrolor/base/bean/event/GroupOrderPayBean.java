/*
 * Payment state of one order step: amount, isSupportLous, payOrderNo, payStatus and
 * restLousStatus, all read-only strings, so even flag-like values such as isSupportLous are text
 * rather than booleans.
 */
package com.lanrolor.base.bean.event;

import java.io.Serializable;

public class GroupOrderPayBean implements Serializable {
    private String amount;
    private String isSupportLous;
    private String payOrderNo;
    private String payStatus;
    private String restLousStatus;

    public String getAmount() {
        return amount;
    }

    public String getIsSupportLous() {
        return isSupportLous;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getRestLousStatus() {
        return restLousStatus;
    }
}
