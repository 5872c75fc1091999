/*
 * Holds a logoURL that can only be read and a UserToken that can only be set.
 */
package com.lanrolor.base.bean.user;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String logoURL;
    private UserToken userToken;

    public String getLogoURL() {
        return logoURL;
    }

    public void setUserToken(UserToken userToken) {
        this.userToken = userToken;
    }
}
