/*
 * Holds a message, a payStatus and a singStr string; only message can be changed once the object
 * exists, and the other two are read-only here.
 */
package com.lanrolor.base.bean;

import java.io.Serializable;

public class OrderSignBean implements Serializable {
    private String message;
    private String payStatus;
    private String singStr;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getSingStr() {
        return singStr;
    }
}
