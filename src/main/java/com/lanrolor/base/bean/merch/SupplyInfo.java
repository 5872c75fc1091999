/*
 * Carries one seller's summary (id, name and five int scores or counts) mapped from JSON by Gson,
 * with plain accessors and a toString for display or logging.
 */
package com.lanrolor.base.bean.merch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SupplyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The int fields default to 0 when their key is missing from the JSON, so a real zero and an
	 * absent value look the same.
	 */
	@SerializedName("service")
	private int service;
	@SerializedName("grade")
	private int grade;
	@SerializedName("compId")
	private String compId;
	@SerializedName("num")
	private int num;
	@SerializedName("express")
	private int express;
	@SerializedName("levelScore")
	private int levelScore;
	@SerializedName("name")
	private String name;
	
	public int getService() {
		return service;
	}
	public void setService(int service) {
		this.service = service;
	}
	public int getGrade() {
		return grade;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	public String getCompId() {
		return compId;
	}
	public void setCompId(String compId) {
		this.compId = compId;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public int getExpress() {
		return express;
	}
	public void setExpress(int express) {
		this.express = express;
	}
	public int getLevelScore() {
		return levelScore;
	}
	public void setLevelScore(int levelScore) {
		this.levelScore = levelScore;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String toString() {
		// Wraps the two String fields in single quotes and leaves the ints bare, so a null name
		// prints as 'null'.
		return "SupplyInfo{service=" + service + ", grade=" + grade + ", compId='" + compId + "', num=" + num
				+ ", express=" + express + ", levelScore=" + levelScore + ", name='" + name + "'}";
	}

}
