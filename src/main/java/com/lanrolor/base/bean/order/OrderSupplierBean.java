/*
 * Holds one seller's order summary (id, name, order count and total), all as Strings mapped from
 * JSON keys by Gson, with no parsing done here.
 */
package com.lanrolor.base.bean.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 供货商信息
 */
public class OrderSupplierBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The key here is "compID" with a capital D, unlike "compId" in ShoppingCarInfoBean, so each
	 * bean reads only its own spelling.
	 */
	@SerializedName("compID")
	private String compID;
	@SerializedName("orderNum")
	private String orderNum;
	@SerializedName("total")
	private String total;
	@SerializedName("compNM")
	private String compNM;

	public String getCompNM() {
		return compNM;
	}

	public void setCompNM(String compNM) {
		this.compNM = compNM;
	}

	public String getCompID() {
		return compID;
	}

	public void setCompID(String compID) {
		this.compID = compID;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
