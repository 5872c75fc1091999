/*
 * Pairs a code with a display name, both plain strings.
 */
package com.lanrolor.base.bean;

import java.io.Serializable;

public class ListBean implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public ListBean() {
    }

    /**
     * Sets both fields at once; neither argument is checked, so a null is kept as given.
     */
    public ListBean(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
