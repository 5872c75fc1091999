/*
 * Credential pair of a password and a user id, exposed only through getters.
 */
package com.lanrolor.base.bean;

import java.io.Serializable;

public class IMBean implements Serializable {
    private String pwd;
    private String taobaoUserId;

    public String getPwd() {
        return pwd;
    }

    public String getTaobaoUserId() {
        return taobaoUserId;
    }
}
