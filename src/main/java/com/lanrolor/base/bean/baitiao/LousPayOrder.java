/*
 * Holds one payment order as twelve String fields behind plain getter and setter pairs, with
 * nothing parsed, checked or defaulted, so each value is null until set. Ten of its fields share
 * names with BaiTiaoPayList. restLousStatus and num exist only here, and singStr exists only
 * there, so a copy between the two classes must handle those three fields separately.
 */
package com.lanrolor.base.bean.baitiao;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java serialization derives one from the fields, so changing
 * them breaks reading back copies serialized before the change.
 */
public class LousPayOrder implements Serializable {
	private String restLousStatus;
	private String num;
	private String payNo;
	private String targ;
	private String restId;
	private String total;
	private String totalFee;
	private String payStatus;
	private String platform;
	private String tradeno;
	private String createTime;
	private String payTime;
	
	
	public String getRestLousStatus() {
		return restLousStatus;
	}
	public void setRestLousStatus(String restLousStatus) {
		this.restLousStatus = restLousStatus;
	}
	/**
	 * num is text like every other field here, so parse it before counting or sorting; as strings,
	 * "10" sorts before "9".
	 */
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getPayNo() {
		return payNo;
	}
	public void setPayNo(String payNo) {
		this.payNo = payNo;
	}
	public String getTarg() {
		return targ;
	}
	public void setTarg(String targ) {
		this.targ = targ;
	}
	public String getRestId() {
		return restId;
	}
	public void setRestId(String restId) {
		this.restId = restId;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getTotalFee() {
		return totalFee;
	}
	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getTradeno() {
		return tradeno;
	}
	public void setTradeno(String tradeno) {
		this.tradeno = tradeno;
	}
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	
}
