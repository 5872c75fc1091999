/*
 * Bundles a companyName, a logoURL, the UserRight and the UserToken; unlike UserInfo, the token
 * lives in a field named token and can be read, and every field is read-only.
 */
package com.lanrolor.base.bean.user;

import java.io.Serializable;

public class UserInfoV2 implements Serializable {
    private String companyName;
    private String logoURL;
    private UserRight right;
    private UserToken token;

    public String getCompanyName() {
        return companyName;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public UserRight getRight() {
        return right;
    }

    public UserToken getToken() {
        return token;
    }
}
