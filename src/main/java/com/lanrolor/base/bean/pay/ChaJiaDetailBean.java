/*
 * Holds one detail record as plain strings, plus a nested SubOrderBean and a list of
 * ChaJiaDetailChild1 entries, each reached through a getter and setter pair that stores or returns
 * the reference as given. Nothing here parses, validates or derives a value. Every field is null
 * until it is set, and callers must convert amount strings such as total, needPay or subAmount
 * before doing arithmetic.
 */
package com.lanrolor.base.bean.pay;

import com.lanrolor.base.bean.order.SubOrderBean;
import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance works only if the SubOrderBean, the list implementation and
 * its elements are serializable too; otherwise writing the object throws NotSerializableException.
 */
public class ChaJiaDetailBean implements Serializable {
	private String compNM;
	private  String phone;
	private  String orderNo;
	private String isSupportLous;
	/**
	 * Amounts are text, so a value like "12.50" must be parsed by the caller, and a non-numeric
	 * string fails there rather than here.
	 */
	private  String needPay;
	private  String address;
	private String createTime;
	private  String total;
	private  String subAmount;
	private String bhbAmount;
	private String step;
	private String recipient;
	private String restname;

	private SubOrderBean subOrder;

	public SubOrderBean getSubOrder() {
		return subOrder;
	}

	public void setSubOrder(SubOrderBean subOrder) {
		this.subOrder = subOrder;
	}

	public String getIsSupportLous() {
		return isSupportLous;
	}

	public void setIsSupportLous(String isSupportLous) {
		this.isSupportLous = isSupportLous;
	}
	/**
	 * Placing this field between methods has no effect; id is read and written only through getId
	 * and setId at the end of the class.
	 */
	private String id;

	public String getRestLousStatus() {
		return restLousStatus;
	}

	public void setRestLousStatus(String restLousStatus) {
		this.restLousStatus = restLousStatus;
	}

	private String restLousStatus;


	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	private String platform;

	/**
	 * Returns the stored list itself, so a caller that adds or removes entries changes this bean's
	 * content; it is null if setExpList was never called.
	 */
	public List<ChaJiaDetailChild1> getExpList() {
		return expList;
	}

	public void setExpList(List<ChaJiaDetailChild1> expList) {
		this.expList = expList;
	}

	private  List<ChaJiaDetailChild1> expList;
	public String getCompid() {
		return compid;
	}

	public void setCompid(String compid) {
		this.compid = compid;
	}

	private String compid;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBhbAmount() {
		return bhbAmount;
	}

	public void setBhbAmount(String bhbAmount) {
		this.bhbAmount = bhbAmount;
	}

	public String getCompNM() {
		return compNM;
	}

	public void setCompNM(String compNM) {
		this.compNM = compNM;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getSubAmount() {
		return subAmount;
	}

	public void setSubAmount(String subAmount) {
		this.subAmount = subAmount;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getRestname() {
		return restname;
	}

	public void setRestname(String restname) {
		this.restname = restname;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNeedPay() {
		return needPay;
	}

	public void setNeedPay(String needPay) {
		this.needPay = needPay;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
