/*
 * Holds the brand and the minimum and maximum price of a filter as plain strings, so the range
 * stays text and any numeric parsing or checking happens wherever the values are read.
 */
package com.lanrolor.base.bean;

import java.io.Serializable;

public class InputFilterBean implements Serializable {
    private String brand;
    private String maxPrice;
    private String minPrice;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }
}
