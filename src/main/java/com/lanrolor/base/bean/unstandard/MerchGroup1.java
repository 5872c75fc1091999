/*
 * A group node with id, name and a sub list of children of the same type; every field is
 * read-only, and sub is null unless it is filled from outside the class.
 */
package com.lanrolor.base.bean.unstandard;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchGroup1 implements Serializable {
    private String id;
    private String name;
    private ArrayList<MerchGroup1> sub;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<MerchGroup1> getSub() {
        return sub;
    }
}
