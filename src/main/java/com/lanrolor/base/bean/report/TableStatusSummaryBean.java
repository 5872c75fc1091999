/*
 * Holds one store's table-status row: an order count, a table count, a subNum count and a String
 * table rate, each mapped by Gson under its annotated name. It has the same table fields as
 * ReportSummaryBean but none of the money or person figures. The accessors only read and write
 * their fields.
 */
package com.lanrolor.base.bean.report;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TableStatusSummaryBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("restId")
	private String restId;

	@SerializedName("restName")
	private String restName;
	
	@SerializedName("orderNum")
	private int orderNum;
	
	/**
	 * These counts default to 0. tableRate is not derived from them here, so it has to be set on
	 * its own.
	 */
	@SerializedName("tableNum")
	private int tableNum;
	
	@SerializedName("subNum")
	private int subNum;

	@SerializedName("tableRate")
	private String tableRate;

	public String getRestName() {
		return restName;
	}

	public void setRestName(String restName) {
		this.restName = restName;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public int getTableNum() {
		return tableNum;
	}

	public void setTableNum(int tableNum) {
		this.tableNum = tableNum;
	}

	public String getRestId() {
		return restId;
	}

	public void setRestId(String restId) {
		this.restId = restId;
	}

	public int getSubNum() {
		return subNum;
	}

	public void setSubNum(int subNum) {
		this.subNum = subNum;
	}

	public String getTableRate() {
		return tableRate;
	}

	public void setTableRate(String tableRate) {
		this.tableRate = tableRate;
	}

}
