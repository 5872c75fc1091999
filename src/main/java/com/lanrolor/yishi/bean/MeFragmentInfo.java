/*
 * Holds the data for one entry: an image resource number or a color string, a label, and optional
 * id, status, count text, remarks and target string. Each constructor fills only its own subset of
 * fields and leaves the rest at Java defaults (0 or null). Code that reads an entry must therefore
 * handle null remarks, statusNum or targetIntent unless it knows which constructor built the
 * entry.
 */
package com.lanrolor.yishi.bean;

public class MeFragmentInfo {
	private int id;
	private int operateImg;
	private String colorbg;
	private String operateText;
	private int status;
	private String statusNum;
	private String remarks;
	
	public MeFragmentInfo(){}
	
	/**
	 * The overload is picked by the static type of the first argument: an int selects this image
	 * form and a String selects the color form below. No constructor sets both operateImg and
	 * colorbg, so one of them keeps its default after construction.
	 */
	public MeFragmentInfo(int operateImg, String operateText){
		this.operateImg = operateImg;
		this.operateText = operateText;
	}
	public MeFragmentInfo(String colorbg, String operateText){
		this.colorbg = colorbg;
		this.operateText = operateText;
	}
	public MeFragmentInfo(String colorbg, String operateText, String remarks){
		this.colorbg = colorbg;
		this.operateText = operateText;
		this.remarks = remarks;
	}
	public MeFragmentInfo(int operateImg, String operateText, String remarks){
		this.operateImg = operateImg;
		this.operateText = operateText;
		this.remarks = remarks;
	}
	/**
	 * Assigns targetIntent even though that field is declared further down the class; colorbg and
	 * remarks remain null.
	 */
	public MeFragmentInfo(int id, int operateImg, String operateText, int status, String statusNum,String targetIntent){
		this.id = id;
		this.operateImg = operateImg;
		this.operateText = operateText;
		this.status = status;
		this.statusNum = statusNum;
		this.targetIntent = targetIntent;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getOperateImg() {
		return operateImg;
	}

	public void setOperateImg(int operateImg) {
		this.operateImg = operateImg;
	}

	public String getOperateText() {
		return operateText;
	}

	public void setOperateText(String operateText) {
		this.operateText = operateText;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	private String targetIntent;

	public String getTargetIntent() {
		return targetIntent;
	}

	public void setTargetIntent(String targetIntent) {
		this.targetIntent = targetIntent;
	}

	public String getStatusNum() {
		return statusNum;
	}

	public void setStatusNum(String statusNum) {
		this.statusNum = statusNum;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getColorbg() {
		return colorbg;
	}

	public void setColorbg(String colorbg) {
		this.colorbg = colorbg;
	}
}
