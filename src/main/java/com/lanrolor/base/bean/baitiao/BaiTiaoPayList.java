/*
 * Holds one payment record as eleven String fields, each behind a plain getter and setter pair.
 * Nothing is parsed, checked or defaulted, so every value is null until its setter runs, and
 * setters store whatever they get, null and empty text included. Amounts, statuses and times are
 * all kept as text, so callers must parse them before comparing or doing arithmetic.
 */
package com.lanrolor.base.bean.baitiao;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field makes copies serialized earlier fail to deserialize.
 */
public class BaiTiaoPayList implements Serializable {
	private String createTime;
	private String payNo;
	private String payStatus;
	private String payTime;
	private String platform;
	private String restId;
	private String singStr;
	private String targ;
	private String total;
	private String totalFee;
	private String tradeno;
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getPayNo() {
		return payNo;
	}
	public void setPayNo(String payNo) {
		this.payNo = payNo;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getRestId() {
		return restId;
	}
	public void setRestId(String restId) {
		this.restId = restId;
	}
	public String getSingStr() {
		return singStr;
	}
	public void setSingStr(String singStr) {
		this.singStr = singStr;
	}
	public String getTarg() {
		return targ;
	}
	public void setTarg(String targ) {
		this.targ = targ;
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
	public String getTradeno() {
		return tradeno;
	}
	public void setTradeno(String tradeno) {
		this.tradeno = tradeno;
	}
	
  
}
