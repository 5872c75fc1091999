/*
 * Carries one payment order record that Gson fills from JSON. @SerializedName ties each annotated
 * field to its JSON key, and the unannotated ones (amount, payOrderNo, restLousStatus,
 * isSupportLous, singStr, isChecked, list) are matched by their field names under Gson's default
 * naming. Every accessor except getPayway passes its field through unchanged. getPayway rewrites
 * the stored payway from a raw code to a display label when it is read, so what it returns, and
 * what the object later serializes, depends on whether it has already been read.
 */
package com.lanrolor.base.bean.pay;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PayOrderBean implements Serializable {
	/**
	 * Fixing the version at 1L stops Java deserialization from rejecting previously written
	 * instances after fields change, as long as this number is left alone.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName("id")
	private String id;// id
	@SerializedName("orderNo")
	private String orderNo;// orderNo
	@SerializedName("memberId")
	private String memberId;// memberId
	@SerializedName("restId")
	private String restId;// restId
	@SerializedName("compID")
	private String compID;// compID
	@SerializedName("compNM")
	private String compNM;// compNM
	@SerializedName("compName")
	private String compName;// compName
	@SerializedName("total")
	private String total;
	@SerializedName("discount")
	private String discount;
	private String amount;
	private String payOrderNo;

	public String getRestLousStatus() {
		return restLousStatus;
	}

	public void setRestLousStatus(String restLousStatus) {
		this.restLousStatus = restLousStatus;
	}

	private String restLousStatus;

	public String getIsSupportLous() {
		return isSupportLous;
	}

	public void setIsSupportLous(String isSupportLous) {
		this.isSupportLous = isSupportLous;
	}

	private String isSupportLous;
	public String getPayOrderNo() {
		return payOrderNo;
	}

	public void setPayOrderNo(String payOrderNo) {
		this.payOrderNo = payOrderNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getSingStr() {
		return singStr;
	}

	public void setSingStr(String singStr) {
		this.singStr = singStr;
	}
	private String singStr;//签名字符串
	/**
	 * A primitive, so it starts false and stays false when the JSON has no matching key;
	 * setChecked is the only way this class changes it.
	 */
	private boolean isChecked;//是否选中

	public boolean isChecked() {
		return isChecked;
	}


	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getId() {
		return id;
	}



	public void setId(String id) {
		this.id = id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getRestId() {
		return restId;
	}

	public void setRestId(String restId) {
		this.restId = restId;
	}

	public String getCompID() {
		return compID;
	}

	public void setCompID(String compID) {
		this.compID = compID;
	}

	public String getCompNM() {
		return compNM;
	}

	public void setCompNM(String compNM) {
		this.compNM = compNM;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public String getDeliveryfee() {
		return deliveryfee;
	}

	public void setDeliveryfee(String deliveryfee) {
		this.deliveryfee = deliveryfee;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getSureReceiveTime() {
		return sureReceiveTime;
	}

	public void setSureReceiveTime(String sureReceiveTime) {
		this.sureReceiveTime = sureReceiveTime;
	}

	public String getExpTime() {
		return expTime;
	}

	public void setExpTime(String expTime) {
		this.expTime = expTime;
	}

	public String getAcceptTime() {
		return acceptTime;
	}

	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}

	public String getCancleTime() {
		return cancleTime;
	}

	public void setCancleTime(String cancleTime) {
		this.cancleTime = cancleTime;
	}

	@SerializedName("step")
	private String step;
	@SerializedName("orderDesc")
	private String orderDesc;
	@SerializedName("deliveryfee")
	private String deliveryfee;
	@SerializedName("createTime")
	private String createTime;
	@SerializedName("payTime")
	private String payTime;
	@SerializedName("sureReceiveTime")
	private String sureReceiveTime;
	@SerializedName("expTime")
	private String expTime;
	@SerializedName("acceptTime")
	private String acceptTime;
	@SerializedName("cancleTime")
	private String cancleTime;

	/**
	 * Reading changes state here: "offline" becomes 现金支付 and "online" becomes 支付宝, and the label
	 * is written back into payway. For example, after setPayway("online") the first call stores
	 * and returns 支付宝, and later calls match neither code and return the same label. Null or any
	 * other value falls through both checks and comes back unchanged. Calling setPayway again
	 * restores a raw code.
	 */
	public String getPayway() {
		// TextUtils.equals handles null, so a null payway reaches neither branch instead of
		// throwing.
		if(TextUtils.equals(payway, "offline")){
			payway ="现金支付";
		}else if(TextUtils.equals(payway, "online")){
			payway ="支付宝";
		}
		return payway;
	}

	public void setPayway(String payway) {
		this.payway = payway;
	}

	@SerializedName("payway")
	private String payway;
	public String getPayTimeOnline() {
		return payTimeOnline;
	}

	public void setPayTimeOnline(String payTimeOnline) {
		this.payTimeOnline = payTimeOnline;
	}

	@SerializedName("payTimeOnline")
	private String payTimeOnline;

	public String getPayNo() {
		return payNo;
	}

	public void setPayNo(String payNo) {
		this.payNo = payNo;
	}

	@SerializedName("payNo")
	private String payNo;

	public ArrayList<PayOrderDetailBean> getList() {
		return list;
	}

	public void setList(ArrayList<PayOrderDetailBean> list) {
		this.list = list;
	}

	/**
	 * Unannotated, so Gson fills it from a "list" key and leaves it null when that key is absent.
	 * The getter hands out this same ArrayList, so edits made through it change the bean.
	 */
	private ArrayList<PayOrderDetailBean> list;

	/**
	 * Returns only what was deserialized or set; nothing in this class derives it from orderNo.
	 */
	public String getOrderNoEnd5() {
		return orderNoEnd5;
	}

	public void setOrderNoEnd5(String orderNoEnd5) {
		this.orderNoEnd5 = orderNoEnd5;
	}

	@SerializedName("orderNoEnd5")
	private String orderNoEnd5;

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	/**
	 * A primitive int, so a missing "orderNum" key leaves it at 0, and a non-integer JSON value
	 * makes Gson's parsing fail.
	 */
	@SerializedName("orderNum")
	private int orderNum;
}
