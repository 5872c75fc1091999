/*
 * A cooking-style node whose sub list holds children of the same type, which builds a tree of any
 * depth. Each node also has subId and subName fields that are set independently of sub. All fields
 * are mutable, and sub is null until it is set.
 */
package com.lanrolor.base.bean.smart;

import java.io.Serializable;
import java.util.ArrayList;

public class BomCookingStyleBean implements Serializable {
    private String id;
    private String name;
    private ArrayList<BomCookingStyleBean> sub;
    private String subId;
    private String subName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<BomCookingStyleBean> getSub() {
        return sub;
    }

    public void setSub(ArrayList<BomCookingStyleBean> sub) {
        this.sub = sub;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
