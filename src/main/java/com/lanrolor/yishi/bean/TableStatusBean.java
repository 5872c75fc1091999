/*
 * Serializable record of table status with amount, counts and a list of TableItem entries, each
 * holding a name, status and tableId; all values are kept as strings.
 */
package com.lanrolor.yishi.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TableStatusBean implements Serializable {
    private String amount;
    private ArrayList<TableItem> list;
    private String num;
    private String orderNum;
    private String used;

    public String getAmount() {
        return amount;
    }

    public ArrayList<TableItem> getList() {
        return list;
    }

    /**
     * The item list is the only field with a setter; the rest can be read but not changed through
     * this class.
     */
    public void setList(ArrayList<TableItem> list) {
        this.list = list;
    }

    public String getNum() {
        return num;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getUsed() {
        return used;
    }

    public static class TableItem implements Serializable {
        private String name;
        private String status;
        private String tableId;

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getTableId() {
            return tableId;
        }
    }
}
