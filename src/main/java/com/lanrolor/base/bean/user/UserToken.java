/*
 * Carries an imei, a memberId and a token string, all read-only, with no setters to change them
 * once the object is created.
 */
package com.lanrolor.base.bean.user;

import java.io.Serializable;

public class UserToken implements Serializable {
    private String imei;
    private String memberId;
    private String token;

    public String getImei() {
        return imei;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getToken() {
        return token;
    }
}
