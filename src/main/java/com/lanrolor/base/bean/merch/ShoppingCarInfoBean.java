/*
 * Holds one order group as read from and sent as JSON through Gson: the seller fields (compId,
 * compNM), money amounts, times, delivery address and coordinates, the payment state, and the
 * lines bought as merchInfoList or merchOrderList. Most fields are Strings, amounts included, so
 * no parsing or arithmetic happens here and numeric handling falls to callers. Objects are plain
 * accessors with no checks: a JSON key that is absent leaves the field at its Java default (null,
 * 0 or false), or at its initializer. The class is also Serializable, so it can be passed whole as
 * one Java object.
 */
package com.lanrolor.base.bean.merch;

import com.google.gson.annotations.SerializedName;
import com.lanrolor.base.bean.order.OrderMerchBean;
import com.lanrolor.base.bean.pay.PayOrderBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车信息
 */
public class ShoppingCarInfoBean implements Serializable {
	/**
	 * Fixed version id, so Java deserialization accepts a stream written by a class with this same
	 * value even after fields change; changing it makes older serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName("compId")
	private String compId;
	@SerializedName("compNM")
	private String compNM;
	@SerializedName("discount")
	private String discount;
	@SerializedName("payway")
	private String payway;
	/**
	 * Static fields are skipped by both Gson and Java serialization, so these step and payway
	 * strings never appear in the JSON or the serialized form.
	 */
	public static final String STEP_SUBMIT = "submit";// 已生成
	public static final String STEP_NEED_PAY = "accept";
	public static final String STEP_EXPRESS = "express";// 配送中
	public static final String STEP_WAIT_EXP = "WaitExp";
    public static final String PAYWAY_PAYFIRST = "payfirst";// 先付后货
    public static final String PAYWAY_PAYLATER = "paylater";// 先货后付
	@SerializedName("total")
	private String total;
	@SerializedName("createTime")
	private String createTime;
	private String hasPayOrder;
	@SerializedName("restId")
	private String restId;
	@SerializedName("phone")
	private String phone;
	@SerializedName("cancelTime")
	private String cancelTime;
	@SerializedName("orderDesc")
	private String orderDesc;
	@SerializedName("payTime")
	private String payTime;
	@SerializedName("payStatus")
	private String payStatus;
	@SerializedName("recipient")
	private String recipient;
	@SerializedName("sureReceiveTime")
	private String sureReceiveTime;
	@SerializedName("id")
	private String id;
	@SerializedName("expTime")
	private String expTime;
	@SerializedName("longitudes")
	private String longitudes;
	@SerializedName("latitudes")
	private String latitudes;
	@SerializedName("orderNo")
	private String orderNo;
	@SerializedName("deliveryfee")
	private String deliveryfee;
	@SerializedName("address")
	private String address;
	@SerializedName("acceptTime")
	private String acceptTime;
	@SerializedName("memberId")
	private String memberId;
	@SerializedName("step")
	private String step;
	private String bhbAmount;
	private String platform;
	/**
	 * Starts as "" instead of null, so a newly built bean, or JSON that lacks this key, gives an
	 * empty message; JSON that sends this key as null still sets it to null.
	 */
	private String buyerMessage = "";
	private String isSupportLous;
	private String isSubOrder;
	private String restLousStatus;
	private String orderMinAmount;
	/**
	 * An int rather than a String, so a missing key reads as 0 and cannot be told apart from an
	 * explicit 0; it is stored apart from the payway string.
	 */
	private int paylater;

	public String getOrderMinAmount() {
		return orderMinAmount;
	}

	public void setOrderMinAmount(String orderMinAmount) {
		this.orderMinAmount = orderMinAmount;
	}

	public String getRestLousStatus() {
		return restLousStatus;
	}

	public void setRestLousStatus(String restLousStatus) {
		this.restLousStatus = restLousStatus;
	}
	public String getHasPayOrder() {
		return hasPayOrder;
	}

	public void setHasPayOrder(String hasPayOrder) {
		this.hasPayOrder = hasPayOrder;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	/**
	 * Either list stays null until it is set or comes from JSON, so callers must check for null
	 * before iterating.
	 */
	private ArrayList<RecommendInfo> merchInfoList;

	private ArrayList<OrderMerchBean> merchOrderList;

	/**
	 * Gson maps this field to the JSON key "isChecked" even though its accessors are isChecked()
	 * and setChecked().
	 */
	private boolean isChecked;

	private String needPay;

	/**
	 * Java serialization of this bean also writes the nested payOrder and the list elements, so
	 * those types must be serializable as well, or writeObject throws NotSerializableException.
	 */
	private PayOrderBean payOrder;

	public String getIsSubOrder() {
		return isSubOrder;
	}

	public void setIsSubOrder(String isSubOrder) {
		this.isSubOrder = isSubOrder;
	}

	public String getIsSupportLous() {
		return isSupportLous;
	}

	public void setIsSupportLous(String isSupportLous) {
		this.isSupportLous = isSupportLous;
	}

	public String getBhbAmount() {
		return bhbAmount;
	}

	public void setBhbAmount(String bhbAmount) {
		this.bhbAmount = bhbAmount;
	}

	public PayOrderBean getPayOrder() {
		return payOrder;
	}

	public void setPayOrder(PayOrderBean payOrder) {
		this.payOrder = payOrder;
	}

	public String getNeedPay() {
		return needPay;
	}

	public void setNeedPay(String needPay) {
		this.needPay = needPay;
	}

	public String getCompId() {
		return compId;
	}

	public void setCompId(String compId) {
		this.compId = compId;
	}

	public String getCompNM() {
		return compNM;
	}

	public void setCompNM(String compNM) {
		this.compNM = compNM;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to or removing from the result changes
	 * this bean.
	 */
	public ArrayList<RecommendInfo> getMerchInfoList() {
		return merchInfoList;
	}

	public void setMerchInfoList(ArrayList<RecommendInfo> merchInfoList) {
		this.merchInfoList = merchInfoList;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public String getBuyerMessage() {
		return buyerMessage;
	}

	public void setBuyerMessage(String buyerMessage) {
		this.buyerMessage = buyerMessage;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getRestId() {
		return restId;
	}

	public void setRestId(String restId) {
		this.restId = restId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String getSureReceiveTime() {
		return sureReceiveTime;
	}

	public void setSureReceiveTime(String sureReceiveTime) {
		this.sureReceiveTime = sureReceiveTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExpTime() {
		return expTime;
	}

	public void setExpTime(String expTime) {
		this.expTime = expTime;
	}

	public String getLongitudes() {
		return longitudes;
	}

	public void setLongitudes(String longitudes) {
		this.longitudes = longitudes;
	}

	public String getLatitudes() {
		return latitudes;
	}

	public void setLatitudes(String latitudes) {
		this.latitudes = latitudes;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getDeliveryfee() {
		return deliveryfee;
	}

	public void setDeliveryfee(String deliveryfee) {
		this.deliveryfee = deliveryfee;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAcceptTime() {
		return acceptTime;
	}

	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public ArrayList<OrderMerchBean> getMerchOrderList() {
		return merchOrderList;
	}

	public void setMerchOrderList(ArrayList<OrderMerchBean> merchOrderList) {
		this.merchOrderList = merchOrderList;
	}

	public String getPayway() {
		return payway;
	}

	public void setPayway(String payway) {
		this.payway = payway;
	}

	/**
	 * Returns 0 when the JSON had no paylater key.
	 */
	public int getPaylater() {
		return paylater;
	}

	public void setPaylater(int paylater) {
		this.paylater = paylater;
	}

	@Override
	public String toString() {
		// Names the fields one by one; platform, isSupportLous, isSubOrder, restLousStatus and
		// orderMinAmount are not in the list, so they do not show up in this text.
		return "ShoppingCarInfoBean{" +
				"compId='" + compId + '\'' +
				", compNM='" + compNM + '\'' +
				", discount='" + discount + '\'' +
				", payway='" + payway + '\'' +
				", total='" + total + '\'' +
				", createTime='" + createTime + '\'' +
				", hasPayOrder='" + hasPayOrder + '\'' +
				", restId='" + restId + '\'' +
				", phone='" + phone + '\'' +
				", cancelTime='" + cancelTime + '\'' +
				", orderDesc='" + orderDesc + '\'' +
				", payTime='" + payTime + '\'' +
				", payStatus='" + payStatus + '\'' +
				", recipient='" + recipient + '\'' +
				", sureReceiveTime='" + sureReceiveTime + '\'' +
				", id='" + id + '\'' +
				", expTime='" + expTime + '\'' +
				", longitudes='" + longitudes + '\'' +
				", latitudes='" + latitudes + '\'' +
				", orderNo='" + orderNo + '\'' +
				", deliveryfee='" + deliveryfee + '\'' +
				", address='" + address + '\'' +
				", acceptTime='" + acceptTime + '\'' +
				", memberId='" + memberId + '\'' +
				", bhbAmount='" + bhbAmount + '\'' +
				", step='" + step + '\'' +
				", buyerMessage='" + buyerMessage + '\'' +
				", paylater=" + paylater +
				", merchInfoList=" + merchInfoList +
				", merchOrderList=" + merchOrderList +
				", isChecked=" + isChecked +
				", needPay='" + needPay + '\'' +
				", payOrder=" + payOrder +
				'}';
	}
}
