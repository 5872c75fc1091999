/*
 * Read-only record of one paid activity entry: amount, head image URL, order id, pay time, pay
 * item and title, all held as text. It has only getters, so its values must be filled from
 * outside, for example by deserialization.
 */
package com.lanrolor.base.bean;

import java.io.Serializable;

public class ActivitiesDetailBean implements Serializable {
    private String amount;
    private String headImgURL;
    private String orderId;
    private String payTime;
    private String payitem;
    private String title;

    public String getAmount() {
        return amount;
    }

    public String getHeadImgURL() {
        return headImgURL;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayitem() {
        return payitem;
    }

    public String getTitle() {
        return title;
    }
}
