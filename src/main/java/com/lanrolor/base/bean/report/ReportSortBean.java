/*
 * Holds one grouped entry of a store report, with amount, count, paid and free values all kept as
 * Strings. Entries of the same type can nest under it through list. Gson maps the annotated fields
 * by their given names and maps list by its field name. The accessors do no conversion.
 */
package com.lanrolor.base.bean.report;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportSortBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * This self-referencing list lets entries form a tree. It is null when absent, and nothing
	 * limits how deep the nesting goes.
	 */
	private ArrayList<ReportSortBean> list;
	
	@SerializedName("restId")
	private String restId;
	
	@SerializedName("groupNM")
	private String groupNM;
	
	//金额
	@SerializedName("total")  
	private String total;
	
	//个数
	@SerializedName("num")  
	private String num;
	
	//付费
	@SerializedName("paid")  
	private String paid;
	
	//免费
	@SerializedName("free")  
	private String free;

	/**
	 * Returns the live list, not a copy, so changes made through it alter this bean.
	 */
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

}
