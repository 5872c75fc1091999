/*
 * One shipment record that ties an order, through orderId and subOrder, to its goods in merchList
 * and its tracking entries in expList, each entry holding a text and a time. The other
 * identifiers, compName, ename, expType, expno, id, platform and status, are plain strings.
 * Nothing here sets a field, so either list can be null, and code that iterates them must check
 * first.
 */
package com.lanrolor.base.bean.order;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberOrderExpressBean implements Serializable {
    private String compName;
    private String ename;
    private ArrayList<MemberOrderExpressDetail> expList;
    private String expType;
    private String expno;
    private String id;
    private ArrayList<MemberOrderMerchBean> merchList;
    private String orderId;
    private String platform;
    private String status;
    private SubOrderBean subOrder;

    public String getCompName() {
        return compName;
    }

    public String getEname() {
        return ename;
    }

    public ArrayList<MemberOrderExpressDetail> getExpList() {
        return expList;
    }

    public String getExpType() {
        return expType;
    }

    public String getExpno() {
        return expno;
    }

    public String getId() {
        return id;
    }

    public ArrayList<MemberOrderMerchBean> getMerchList() {
        return merchList;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getStatus() {
        return status;
    }

    public SubOrderBean getSubOrder() {
        return subOrder;
    }
}
