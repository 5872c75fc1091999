/*
 * Describes one entry in full: the same id, merchNum, name and restId Strings as the list entry,
 * plus merchList holding its UnStandardMerch items.
 */
package com.lanrolor.base.bean.unstandard;

import java.io.Serializable;
import java.util.List;

public class MubanDetailBean implements Serializable {
	private String id;
	private String merchNum;
	private String name;
	private String restId;
	/**
	 * Stays null until set. The getter returns the stored list itself, so edits made through it
	 * change this bean. merchNum is not recomputed from this list's size.
	 */
	private List<UnStandardMerch> merchList;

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

	public List<UnStandardMerch> getMerchList() {
		return merchList;
	}

	public void setMerchList(List<UnStandardMerch> merchList) {
		this.merchList = merchList;
	}
}
