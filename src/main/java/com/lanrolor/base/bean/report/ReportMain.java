/*
 * Carries one store's report snapshot as a Gson-mapped, Java-serializable value object. Current
 * figures and growth rates are Strings, the earlier money figures are BigDecimal, and counts are
 * int or Integer. Every field has a plain getter and setter with no checks or arithmetic, so each
 * rate is stored exactly as supplied and is never derived from its paired current and earlier
 * values. Field initializers give zero for the earlier figures and Integer counts, an empty
 * brandTop and startHour "5". The class keeps its implicit no-arg constructor, so these defaults
 * stay in place for any key missing from parsed JSON.
 */
package com.lanrolor.base.bean.report;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ReportMain implements Serializable {

	/**
	 * Fixed so that Java-serialized instances stay readable after the class is recompiled, as long
	 * as field changes remain compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * restId and restName have no initializer, so they stay null until they are set or present in
	 * the JSON.
	 */
	@SerializedName("restId")
	private String restId;
	
	@SerializedName("restName")
	private String restName;
	
	//当前 营业额
	@SerializedName("amountCurr")  
	private String amountCurr;
	
	//从前 营业
	@SerializedName("amountBefore")  
	private BigDecimal amountBefore = BigDecimal.ZERO;
	
	//营业额 增长率
	@SerializedName("amountRate")  
	private String amountRate;
	
	//当前 实收
	@SerializedName("payCurr")  
	private String payCurr;
	
	//从前 实收
	@SerializedName("payBefore")  
	private BigDecimal payBefore = BigDecimal.ZERO;
	
	//实收 增长率
	@SerializedName("payRate")  
	private String payRate;
	
	//当前 订单数
	@SerializedName("orderCurr")  
	private Integer orderCurr = 0;
	
	//从前 订单数
	@SerializedName("orderBefore")  
	private Integer orderBefore = 0;
	
	//订单数 增长率
	@SerializedName("orderRate")  
	private String orderRate;
	
	//当前 月流水
	@SerializedName("monthCurr")  
	private String monthCurr;
	
	//从前 月流水
	@SerializedName("monthBefore")  
	private BigDecimal monthBefore = BigDecimal.ZERO;
	
	//月流水 增长率
	@SerializedName("monthRate")  
	private String monthRate;

	//休息店铺 数
	@SerializedName("restNum")  
	private int restNum;
	
	//营业店铺 数
	@SerializedName("brandNum")  
	private int brandNum;
	
	//被加载店铺 数
	@SerializedName("orderNum")  
	private int orderNum;
	
	//当前 实收 人数
	@SerializedName("person")  
	private int person;
	
	//使用的 点餐台的数量 
	@SerializedName("payNum")  
	private Integer payNum = 0;
	
	//点餐台 总数量 
	@SerializedName("tableNum")  
	private Integer tableNum = 0;
	
	//点餐 开台 比率  开台数/点餐数
	@SerializedName("total")  
	private String total;
	
	//开台 有客率 点餐开台数/开台数
	@SerializedName("tableRate")  
	private String tableRate;
	
	//当前 单店营业 最高的品牌
	@SerializedName("brandTop")  
	private String brandTop = "";
	
	//当前 单店定制的 一天起始点
	@SerializedName("startHour")  
	private String startHour = "5";
	
	private ArrayList<GroupName> top3Menu;

	/**
	 * total is a caller-supplied String. Nothing here computes it from payNum and tableNum, so
	 * changing either count leaves it as it was.
	 */
	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * The primitive counters restNum, orderNum, brandNum and person default to 0 and cannot hold
	 * null, unlike the Integer counts.
	 */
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

	public String getRestName() {
		return restName;
	}

	public void setRestName(String restName) {
		this.restName = restName;
	}

	public String getRestId() {
		return restId;
	}

	public void setRestId(String restId) {
		this.restId = restId;
	}

	/**
	 * The current amount is a String while amountBefore is a BigDecimal, so comparing them means
	 * parsing this value first. amountRate is not recalculated when either one changes.
	 */
	public String getAmountCurr() {
		return amountCurr;
	}

	public void setAmountCurr(String amountCurr) {
		this.amountCurr = amountCurr;
	}

	public BigDecimal getAmountBefore() {
		return amountBefore;
	}

	/**
	 * Accepts null and then replaces the BigDecimal.ZERO default, so later reads return null
	 * instead of zero.
	 */
	public void setAmountBefore(BigDecimal amountBefore) {
		this.amountBefore = amountBefore;
	}

	public String getAmountRate() {
		return amountRate;
	}

	public void setAmountRate(String amountRate) {
		this.amountRate = amountRate;
	}

	public String getPayCurr() {
		return payCurr;
	}

	public void setPayCurr(String payCurr) {
		this.payCurr = payCurr;
	}

	public BigDecimal getPayBefore() {
		return payBefore;
	}

	public void setPayBefore(BigDecimal payBefore) {
		this.payBefore = payBefore;
	}

	public String getPayRate() {
		return payRate;
	}

	public void setPayRate(String payRate) {
		this.payRate = payRate;
	}

	/**
	 * Unboxing the returned Integer into an int throws NullPointerException if a setter stored
	 * null.
	 */
	public Integer getOrderCurr() {
		return orderCurr;
	}

	public void setOrderCurr(Integer orderCurr) {
		this.orderCurr = orderCurr;
	}

	public Integer getOrderBefore() {
		return orderBefore;
	}

	public void setOrderBefore(Integer orderBefore) {
		this.orderBefore = orderBefore;
	}

	public String getOrderRate() {
		return orderRate;
	}

	public void setOrderRate(String orderRate) {
		this.orderRate = orderRate;
	}

	public String getMonthCurr() {
		return monthCurr;
	}

	public void setMonthCurr(String monthCurr) {
		this.monthCurr = monthCurr;
	}

	public BigDecimal getMonthBefore() {
		return monthBefore;
	}

	public void setMonthBefore(BigDecimal monthBefore) {
		this.monthBefore = monthBefore;
	}

	public String getMonthRate() {
		return monthRate;
	}

	public void setMonthRate(String monthRate) {
		this.monthRate = monthRate;
	}

	public Integer getPayNum() {
		return payNum;
	}

	public void setPayNum(Integer payNum) {
		this.payNum = payNum;
	}

	public Integer getTableNum() {
		return tableNum;
	}

	public void setTableNum(Integer tableNum) {
		this.tableNum = tableNum;
	}

	public String getTableRate() {
		return tableRate;
	}

	public void setTableRate(String tableRate) {
		this.tableRate = tableRate;
	}

	/**
	 * Returns an empty String rather than null until a value is set.
	 */
	public String getBrandTop() {
		return brandTop;
	}

	public void setBrandTop(String brandTop) {
		this.brandTop = brandTop;
	}

	/**
	 * The day-start hour is kept as the String "5" by default, so a caller that needs it as a
	 * number must parse it.
	 */
	public String getStartHour() {
		return startHour;
	}

	public void setStartHour(String startHour) {
		this.startHour = startHour;
	}

	/**
	 * Returns the stored list itself, so any change made through it alters this object.
	 */
	public ArrayList<GroupName> getTop3Menu() {
		return top3Menu;
	}

	public void setTop3Menu(ArrayList<GroupName> top3Menu) {
		this.top3Menu = top3Menu;
	}
	
	public class GroupName implements Serializable {
		private String groupNM;

		public String getGroupNM() {
			return groupNM;
		}

		public void setGroupNM(String groupNM) {
			this.groupNM = groupNM;
		}
	}

}
