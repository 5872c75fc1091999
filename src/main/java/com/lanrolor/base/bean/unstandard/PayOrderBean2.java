/*
 * Holds payment data for one order: an id, total, needPay and three String support or status
 * flags, each with a plain getter and setter. The field declarations are interleaved with the
 * accessors, which has no effect on behavior. Every field starts null until it is set.
 */
package com.lanrolor.base.bean.unstandard;

import java.io.Serializable;

public class PayOrderBean2 implements Serializable {
	private String id;
	private String total;
	private String needPay;

	public String getIsSupportPayLater() {
		return isSupportPayLater;
	}

	public void setIsSupportPayLater(String isSupportPayLater) {
		this.isSupportPayLater = isSupportPayLater;
	}

	/**
	 * The support flags are Strings, so callers must compare text values rather than test
	 * booleans.
	 */
	private String isSupportPayLater;

	public String getRestLousStatus() {
		return restLousStatus;
	}

	public void setRestLousStatus(String restLousStatus) {
		this.restLousStatus = restLousStatus;
	}

	private String restLousStatus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsSupportLous() {
		return isSupportLous;
	}

	public void setIsSupportLous(String isSupportLous) {
		this.isSupportLous = isSupportLous;
	}

	private String isSupportLous;

	public String getNeedPay() {
		return needPay;
	}

	public void setNeedPay(String needPay) {
		this.needPay = needPay;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
