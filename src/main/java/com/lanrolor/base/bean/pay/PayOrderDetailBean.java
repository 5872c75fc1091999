/*
 * Detail of one pay order: its id, orderNo, createTime and platform, the recipient, phone, address
 * and compNM, the money figures total, subAmount, needPay and bhbAmount, the status strings
 * hasPayOrder, isSupportLous and restLousStatus, and the goods in list. The goods use the nested
 * MerchBean, which ChaJiaDetailChild1 also refers to, so a change to its fields reaches both
 * classes. Every amount and flag is a string, so comparisons and sums need parsing first.
 */
package com.lanrolor.base.bean.pay;

import java.io.Serializable;
import java.util.ArrayList;

public class PayOrderDetailBean implements Serializable {
    private String address;
    private String bhbAmount;
    private String compNM;
    private String createTime;
    private String hasPayOrder;
    private String id;
    private String isSupportLous;
    private ArrayList<MerchBean> list;
    private String needPay;
    private String orderNo;
    private String phone;
    private String platform;
    private String recipient;
    private String restLousStatus;
    private String subAmount;
    private String total;

    public String getAddress() {
        return address;
    }

    public String getBhbAmount() {
        return bhbAmount;
    }

    public String getCompNM() {
        return compNM;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHasPayOrder() {
        return hasPayOrder;
    }

    public String getId() {
        return id;
    }

    public String getIsSupportLous() {
        return isSupportLous;
    }

    public ArrayList<MerchBean> getList() {
        return list;
    }

    /**
     * list is the only writable field, so the goods can be swapped for another list while every
     * other field stays as built.
     */
    public void setList(ArrayList<MerchBean> list) {
        this.list = list;
    }

    public String getNeedPay() {
        return needPay;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getRestLousStatus() {
        return restLousStatus;
    }

    public String getSubAmount() {
        return subAmount;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Being static, a MerchBean exists without an outer PayOrderDetailBean; it holds brand,
     * expNum, grade, headURL, name, num, price and unitName, all read-only strings.
     */
    public static class MerchBean implements Serializable {
        private String brand;
        private String expNum;
        private String grade;
        private String headURL;
        private String name;
        private String num;
        private String price;
        private String unitName;

        public String getBrand() {
            return brand;
        }

        public String getExpNum() {
            return expNum;
        }

        public String getGrade() {
            return grade;
        }

        public String getHeadURL() {
            return headURL;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public String getUnitName() {
            return unitName;
        }
    }
}
