/*
 * Name and value pair, both strings, exposed only through getters.
 */
package com.lanrolor.base.bean;

import java.io.Serializable;

public class AttributeBean implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
