/*
 * Serializable holder for three string fields that start as null, with plain getters and setters
 * and no validation.
 */
package com.lanrolor.base.bean;

import java.io.Serializable;

public class NewHomeBean implements Serializable {

    private String submit;
    private String express;
    private String lousStatus;

    public String getSubmit() {
        return submit;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getLousStatus() {
        return lousStatus;
    }

    public void setLousStatus(String lousStatus) {
        this.lousStatus = lousStatus;
    }
}
