/*
 * Carries one set of report totals and counts that Gson fills from JSON keys matching the
 * @SerializedName values, and that can also pass through Java serialization. There is no explicit
 * constructor, so Gson builds instances with the implicit no-arg one. Any key missing from the
 * JSON leaves its field at 0 or null.
 */
package com.lanrolor.yishi.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReportMain implements Serializable{

	/**
	 * Fixed at 1 so streams written before a field change still match on deserialization; changing
	 * the value makes older serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName("restId")
	private String restId;
	@SerializedName("restName")
	private String restName;
	/**
	 * Money values are float, which keeps only about seven significant digits. For example,
	 * 123456.78 is stored as 123456.78125, so round or format the value before display or equality
	 * checks.
	 */
	@SerializedName("total")
	private float total;
	@SerializedName("orderNum")
	private int orderNum;
	@SerializedName("memberNum")
	private int memberNum;
	@SerializedName("person")
	private int person;
	@SerializedName("amount")
	private float amount;
	@SerializedName("nopay")
	private float nopay;
	
	@SerializedName("prepay")
	private float prepay;
	
	
	@SerializedName("brandNum")
	private int brandNum;
	
	@SerializedName("restNum")
	private int restNum;
	
	
	
	public float getTotal() {
		return total;
	}
	public void setTotal(float total) {
		this.total = total;
	}
	public int getRestNum() {
		return restNum;
	}
	public void setRestNum(int restNum) {
		this.restNum = restNum;
	}
	public int getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}
	public int getBrandNum() {
		return brandNum;
	}
	public void setBrandNum(int brandNum) {
		this.brandNum = brandNum;
	}
	public int getPerson() {
		return person;
	}
	public void setPerson(int person) {
		this.person = person;
	}
	public float getAmount() {
		return amount;
	}
	public void setAmount(float amount) {
		this.amount = amount;
	}
	public float getPrepay() {
		return prepay;
	}
	public void setPrepay(float prepay) {
		this.prepay = prepay;
	}
	public int getMemberNum() {
		return memberNum;
	}
	public void setMemberNum(int memberNum) {
		this.memberNum = memberNum;
	}
	public String getRestName() {
		return restName;
	}
	public void setRestName(String restName) {
		this.restName = restName;
	}
	public float getNopay() {
		return nopay;
	}
	public void setNopay(float nopay) {
		this.nopay = nopay;
	}
	public String getRestId() {
		return restId;
	}
	public void setRestId(String restId) {
		this.restId = restId;
	}
	 
	 
	
}
