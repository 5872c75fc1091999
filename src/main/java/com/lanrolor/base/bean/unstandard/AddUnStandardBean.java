/*
 * Holds merchid, place and price through setters only; there are no getters, so nothing in this
 * class reads the values back.
 */
package com.lanrolor.base.bean.unstandard;

import java.io.Serializable;

public class AddUnStandardBean implements Serializable {
    private String merchid;
    private String place;
    private String price;

    public void setMerchid(String merchid) {
        this.merchid = merchid;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
