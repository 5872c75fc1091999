/*
 * Carries one points value as a string, which only the getter reads.
 */
package com.lanrolor.base.bean;

import java.io.Serializable;

public class MemberPointBean implements Serializable {
    private String points;

    public String getPoints() {
        return points;
    }
}
