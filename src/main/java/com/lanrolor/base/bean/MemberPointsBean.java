/*
 * Carries the exchange and incomme figures as strings; neither has a setter, so both are read-only
 * here.
 */
package com.lanrolor.base.bean;

import java.io.Serializable;

public class MemberPointsBean implements Serializable {
    private String exchange;
    private String incomme;

    public String getExchange() {
        return exchange;
    }

    public String getIncomme() {
        return incomme;
    }
}
