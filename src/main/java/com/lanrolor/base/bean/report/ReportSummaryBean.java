/*
 * Holds one store's summary row: its identity, an amount, order and person counts, paid and free
 * values, two table counts and a table rate. The money values and the rate are Strings passed
 * through exactly as given. The counts are primitive ints that stay 0 when their key is missing.
 * Each accessor only reads or writes its own field, and no field is derived from another.
 */
package com.lanrolor.base.bean.report;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReportSummaryBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("restId")
	private String restId;

	@SerializedName("restName")
	private String restName;
	
	@SerializedName("amount")
	private String amount;
	
	/**
	 * orderNum and person are ints, so a missing value reads as 0 rather than null and cannot be
	 * told apart from a real zero.
	 */
	@SerializedName("orderNum")
	private int orderNum;
	
	@SerializedName("person")
	private int person;

	@SerializedName("paid")
	private String paid;

	@SerializedName("free")
	private String free;

	/**
	 * tableNum and subNum are independent counts. The tableRate beside them is a stored String and
	 * is not computed from them, so updating a count does not change the rate.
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

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public String getRestId() {
		return restId;
	}

	public void setRestId(String restId) {
		this.restId = restId;
	}

	public int getPerson() {
		return person;
	}

	public void setPerson(int person) {
		this.person = person;
	}

	public String getPaid() {
		return paid;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}

	public String getFree() {
		return free;
	}

	public void setFree(String free) {
		this.free = free;
	}

	public int getTableNum() {
		return tableNum;
	}

	public void setTableNum(int tableNum) {
		this.tableNum = tableNum;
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
