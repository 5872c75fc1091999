/*
 * Describes one list entry through five String fields, id, merchNum, name, restId and systmpId,
 * each with a plain getter and setter.
 */
package com.lanrolor.base.bean.unstandard;

import java.io.Serializable;

public class MuBanListBean implements Serializable{
	private String id;
	private String merchNum;
	private String name;
	private String restId;
	/**
	 * systmpId is kept alongside the other fields, but toString does not print it.
	 */
	private String systmpId;

	public String getSystmpId() {
		return systmpId;
	}

	public void setSystmpId(String systmpId) {
		this.systmpId = systmpId;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getMerchNum() {
		return merchNum;
	}

	public void setMerchNum(String merchNum) {
		this.merchNum = merchNum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRestId() {
		return restId;
	}

	public void setRestId(String restId) {
		this.restId = restId;
	}

	/**
	 * Builds a one-line text of id, merchNum, name and restId, quoting each value. A null field
	 * appears as the text null inside the quotes.
	 */
	@Override
	public String toString() {
		return "MuBanListBean{" +
				"id='" + id + '\'' +
				", merchNum='" + merchNum + '\'' +
				", name='" + name + '\'' +
				", restId='" + restId + '\'' +
				'}';
	}
}
