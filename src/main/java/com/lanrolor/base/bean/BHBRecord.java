/*
 * Deposit and total-used amounts, kept as strings rather than numbers.
 */
package com.lanrolor.base.bean;

import java.io.Serializable;

public class BHBRecord implements Serializable {
    private String deposit;
    private String totalUsed;

    public String getDeposit() {
        return deposit;
    }

    public String getTotalUsed() {
        return totalUsed;
    }
}
