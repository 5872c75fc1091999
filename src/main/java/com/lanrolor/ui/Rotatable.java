/*
 * Contract for views that can be given an orientation value.
 */
package com.lanrolor.ui;

public interface Rotatable {
    public void setOrientation(int orientation);
}
