/*
 * Serializable holder for a menu type's code and name, both read-only.
 */
package com.lanrolor.yishi.bean;

import java.io.Serializable;

public class MenuType implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
