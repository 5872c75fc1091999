package com.lanrolor.base.bean.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 权限列表
 */
public class UserRight implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Each permission is an int flag parsed from the JSON key of the same name; a missing key
     * leaves it at 0.
     */
    @SerializedName("area")
    private int area;//区域分析
    @SerializedName("bill")
    private int bill;//在线订单
    @SerializedName("merch")
    private int merch;//商品管理
    @SerializedName("report")
    private int report;//报表分析
    @SerializedName("account")
    private int account;//账号管理
    @SerializedName("orders")
    private int orders;
    @SerializedName("customers")
    private int customers;// 统计分析 - 客户管理
    @SerializedName("comments")
    private int comments;// 统计分析 - 评价管理
    /**
     * Sent as an int rather than a boolean, so callers must compare against a number; a JSON
     * true/false here would fail to parse.
     */
    @SerializedName("isadmin")
    private int isadmin;//是否管理员
    /**
     * The only non-int field; it is null when the response omits it, since no default is set.
     */
    @SerializedName("memberId")
    private String memberId;//会员Id

    /**
     * @return the area
     */
    public int getArea() {
        return area;
    }

    /**
     * @param area the area to set
     */
    public void setArea(int area) {
        this.area = area;
    }

    /**
     * @return the bill
     */
    public int getBill() {
        return bill;
    }

    /**
     * @param bill the bill to set
     */
    public void setBill(int bill) {
        this.bill = bill;
    }

    /**
     * @return the merch
     */
    public int getMerch() {
        return merch;
    }

    /**
     * @param merch the merch to set
     */
    public void setMerch(int merch) {
        this.merch = merch;
    }

    /**
     * @return the report
     */
    public int getReport() {
        return report;
    }

    /**
     * @param report the report to set
     */
    public void setReport(int report) {
        this.report = report;
    }

    /**
     * @return the account
     */
    public int getAccount() {
        return account;
    }

    /**
     * @param account the account to set
     */
    public void setAccount(int account) {
        this.account = account;
    }

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getCustomers() {
        return customers;
    }

    public void setCustomers(int customers) {
        this.customers = customers;
    }

    public int getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(int isadmin) {
        this.isadmin = isadmin;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }
}
