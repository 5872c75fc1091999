/*
 * Region tree node with an id, a name, a selection flag and child nodes of the same type. Children
 * nest to any depth through subInfoList.
 */
package com.lanrolor.base.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CityJson implements Serializable {
    private String id;
    private String name;
    private ArrayList<CityJson> subInfoList;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CityJson> getSubInfoList() {
        return subInfoList;
    }

    public boolean isSelect() {
        return select;
    }
}
