/*
 * A category node that can nest: list holds child nodes of the same type, so one class serves
 * every level of the tree. Besides id, name, iconURL and colorBg, each node carries subId and
 * subName, which are set on their own and are never derived from the children in list. Every field
 * except iconURL is mutable, and list stays null until it is set, so a walk down the tree must
 * check for null at each level.
 */
package com.lanrolor.base.bean.merch;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchCatLevelOne implements Serializable {
    private String colorBg;
    private String iconURL;
    private String id;
    private ArrayList<MerchCatLevelOne> list;
    private String name;
    private String subId;
    private String subName;

    public String getColorBg() {
        return colorBg;
    }

    public void setColorBg(String colorBg) {
        this.colorBg = colorBg;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<MerchCatLevelOne> getList() {
        return list;
    }

    public void setList(ArrayList<MerchCatLevelOne> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
