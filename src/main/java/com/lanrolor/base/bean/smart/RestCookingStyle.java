/*
 * Carries a single name string, with a getter and no setter.
 */
package com.lanrolor.base.bean.smart;

import java.io.Serializable;

public class RestCookingStyle implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
