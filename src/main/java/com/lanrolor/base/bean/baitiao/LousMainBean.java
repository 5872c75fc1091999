/*
 * Summary figures held as strings: balance, bill, creditLins, nobill and repayTime. No setters
 * exist, so every value is read-only once the object is built, and amounts stay text until a
 * caller parses them.
 */
package com.lanrolor.base.bean.baitiao;

import java.io.Serializable;

public class LousMainBean implements Serializable {
    private String balance;
    private String bill;
    private String creditLins;
    private String nobill;
    private String repayTime;

    public String getBalance() {
        return balance;
    }

    public String getBill() {
        return bill;
    }

    public String getCreditLins() {
        return creditLins;
    }

    public String getNobill() {
        return nobill;
    }

    public String getRepayTime() {
        return repayTime;
    }
}
