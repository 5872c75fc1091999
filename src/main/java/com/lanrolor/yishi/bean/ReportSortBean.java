/*
 * Describes one report row whose identifiers, names, counts and amounts are all held as JSON
 * strings. Gson copies these without parsing, so callers convert numeric text such as paid, total
 * or backRate themselves. A row may nest child rows of the same type in list, which lets one
 * object hold a tree of rows. Both Gson and Java serialization walk that nesting recursively.
 */
package com.lanrolor.yishi.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportSortBean implements Serializable{

	private static final long serialVersionUID = 1L;
	@SerializedName("restId")
	private String restId;
	@SerializedName("tradeId")
	private String tradeId;
	/**
	 * Counts and amounts are Strings, so a value like "12.50" keeps its exact text and scale. An
	 * absent key leaves null rather than 0, and any caller that parses these values must handle
	 * null and non-numeric text.
	 */
	@SerializedName("num")
	private String num;
	@SerializedName("groupNM")
	private String groupNM;
	@SerializedName("tableNM")
	private String tableNM;
	
	
	@SerializedName("paid")
	private String paid;
	
	@SerializedName("free")
	private String free;
	
	@SerializedName("mname")
	private String mname;
	
	@SerializedName("orderNum")
	private String orderNum;
	
	@SerializedName("payNum")
	private String payNum;
	
	@SerializedName("backNum")
	private String backNum;
	
	@SerializedName("backAmount")
	private String backAmount;
	
	@SerializedName("backRate")
	private String backRate;
	
	@SerializedName("backReason")
	private String backReason;
	
	@SerializedName("backTime")
	private String backTime;
	
	@SerializedName("total")
	private String total;
	
	private ArrayList<ReportSortBean> list;

	public ArrayList<ReportSortBean> getList() {
		return list;
	}
	public void setList(ArrayList<ReportSortBean> list) {
		this.list = list;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getRestId() {
		return restId;
	}
	public void setRestId(String restId) {
		this.restId = restId;
	}
	public String getTradeId() {
		return tradeId;
	}
	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getGroupNM() {
		return groupNM;
	}
	public void setGroupNM(String groupNM) {
		this.groupNM = groupNM;
	}
	public String getTableNM() {
		return tableNM;
	}
	public void setTableNM(String tableNM) {
		this.tableNM = tableNM;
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
	public String getMname() {
		return mname;
	}
	public void setMname(String mname) {
		this.mname = mname;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public String getPayNum() {
		return payNum;
	}
	public void setPayNum(String payNum) {
		this.payNum = payNum;
	}
	public String getBackNum() {
		return backNum;
	}
	public void setBackNum(String backNum) {
		this.backNum = backNum;
	}
	public String getBackAmount() {
		return backAmount;
	}
	public void setBackAmount(String backAmount) {
		this.backAmount = backAmount;
	}
	public String getBackRate() {
		return backRate;
	}
	public void setBackRate(String backRate) {
		this.backRate = backRate;
	}
	public String getBackReason() {
		return backReason;
	}
	public void setBackReason(String backReason) {
		this.backReason = backReason;
	}
	public String getBackTime() {
		return backTime;
	}
	public void setBackTime(String backTime) {
		this.backTime = backTime;
	}
	
	
}
