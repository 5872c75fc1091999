/*
 * Holds personal-center figures that Gson maps from JSON by their @SerializedName keys, with
 * lousStatus and level matched by field name because they carry no annotation. All values,
 * including counts such as disCount and amounts such as balance, are strings and stay null when
 * their key is missing, so callers must parse them and handle null. The accessors only store and
 * return values; nothing is computed or checked.
 */
package com.lanrolor.base.bean.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalCenterDataBean implements Serializable {
	/**
	 * Pinned at 1L so that Java deserialization accepts instances written before fields were added
	 * or removed, provided this constant is not changed.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName("points")
	private String points;// points
	@SerializedName("express")
	private String express;// express
	@SerializedName("accept")
	private String accept;// accept
	@SerializedName("expressOK")
	private String expressOK;// expressOK
	@SerializedName("submit")
	private String submit;// submit

	@SerializedName("disCount")
	private String disCount;// 优惠券张数 disCount
	@SerializedName("balance")
	private String balance;// 余额 balance

	@SerializedName("groupOrder")
	private String groupOrder;// 待分享拼团 groupOrder

	@SerializedName("payTotal")
	private String payTotal;// payTotal
	@SerializedName("notPay")
	private String notPay;// notPay
	@SerializedName("waitPay")
	private String waitPay;// waitPay
	@SerializedName("hasPay")
	private String hasPay;// hasPay
	@SerializedName("rated")
	private String rated;// rated
	@SerializedName("realCd")
	private String realCd;// realCd

	@SerializedName("msg")
	private String msg;// msg

	/**
	 * Unannotated like level below, so both rely on the JSON key matching the field name exactly;
	 * renaming either field would leave it null after parsing.
	 */
	private String lousStatus;//是否授权

	private String level;
	@SerializedName("bhbDeposit")
	private String bhbDeposit;


	/**
	 * Pairs with getBhbDeposit at the end of the class, which returns the same reference stored
	 * here.
	 */
	public void setBhbDeposit(String bhbDeposit) {
		this.bhbDeposit = bhbDeposit;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLousStatus() {
		return lousStatus;
	}

	public void setLousStatus(String lousStatus) {
		this.lousStatus = lousStatus;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getDisCount() {
		return disCount;
	}

	public void setDisCount(String disCount) {
		this.disCount = disCount;
	}

	public String getSubmit() {
		return submit;
	}

	public void setSubmit(String submit) {
		this.submit = submit;
	}

	public String getExpressOK() {
		return expressOK;
	}

	public void setExpressOK(String expressOK) {
		this.expressOK = expressOK;
	}

	public String getAccept() {
		return accept;
	}

	public void setAccept(String accept) {
		this.accept = accept;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getExpress() {
		return express;
	}

	public void setExpress(String express) {
		this.express = express;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getPayTotal() {
		return payTotal;
	}

	public void setPayTotal(String payTotal) {
		this.payTotal = payTotal;
	}

	public String getNotPay() {
		return notPay;
	}

	public void setNotPay(String notPay) {
		this.notPay = notPay;
	}

	public String getWaitPay() {
		return waitPay;
	}

	public void setWaitPay(String waitPay) {
		this.waitPay = waitPay;
	}

	public String getHasPay() {
		return hasPay;
	}

	public void setHasPay(String hasPay) {
		this.hasPay = hasPay;
	}

	public String getRated() {
		return rated;
	}

	public void setRated(String rated) {
		this.rated = rated;
	}

	public String getRealCd() {
		return realCd;
	}

	public void setRealCd(String realCd) {
		this.realCd = realCd;
	}

	public String getGroupOrder() {
		return groupOrder;
	}

	public void setGroupOrder(String groupOrder) {
		this.groupOrder = groupOrder;
	}

	/**
	 * Static, so it is called on the class and returns the same constant for every instance; Gson
	 * skips static fields by default, so the constant never appears in the JSON.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getBhbDeposit() {
		return bhbDeposit;
	}
}
