/*
 * One named right with an isAuth int and a list of DataRight entries, each naming a company by
 * compName and restId and carrying a checked int. Both flags are ints rather than booleans, so the
 * meaning of each value is up to the caller. Each entry's checked can be set, so a list can be
 * ticked in place.
 */
package com.lanrolor.base.bean.user;

import java.io.Serializable;
import java.util.ArrayList;

public class UserRightBean implements Serializable {
    private int isAuth;
    private ArrayList<DataRight> list;
    private String name;

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public ArrayList<DataRight> getList() {
        return list;
    }

    public void setList(ArrayList<DataRight> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Being static, entries can be built without an outer UserRightBean.
     */
    public static class DataRight implements Serializable {
        private int checked;
        private String compName;
        private String restId;

        public int getChecked() {
            return checked;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }

        public String getCompName() {
            return compName;
        }

        public String getRestId() {
            return restId;
        }
    }
}
