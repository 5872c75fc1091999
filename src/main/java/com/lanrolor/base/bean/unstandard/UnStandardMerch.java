/*
 * One goods item with id, name, place and price and the two category codes level1Code and
 * level2Code; every field is read-only here, and price stays a string until a caller parses it.
 */
package com.lanrolor.base.bean.unstandard;

import java.io.Serializable;

public class UnStandardMerch implements Serializable {
    private String id;
    private String level1Code;
    private String level2Code;
    private String name;
    private String place;
    private String price;

    public String getId() {
        return id;
    }

    public String getLevel1Code() {
        return level1Code;
    }

    public String getLevel2Code() {
        return level2Code;
    }

    public String getName() {
        return name;
    }

    public String getPlace() {
        return place;
    }

    public String getPrice() {
        return price;
    }
}
