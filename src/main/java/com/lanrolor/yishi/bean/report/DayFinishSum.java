/*
 * Holds a summary for a billing period: a time range and bill date, head and order counts, money
 * totals and per-head and per-order averages. It also holds a list of subject entries along with
 * separate debit and credit totals. Gson fills it from JSON. The two counts start at 0 and every
 * other field starts null, so a missing key yields 0 for counts but null for amounts.
 */
package com.lanrolor.yishi.bean.report;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field therefore makes previously serialized instances unreadable.
 */
public class DayFinishSum implements Serializable {

	@SerializedName("startTime")
	private String startTime;
	@SerializedName("endTime")
	private String endTime;
	@SerializedName("billDate")
	private String billDate;
	@SerializedName("personNum")
	private Integer personNum = 0;
	@SerializedName("orderNum")
	private Integer orderNum = 0;
	/**
	 * BigDecimal keeps the exact decimal text from JSON, including its scale. "1.0" and "1.00" are
	 * not equal under equals, so compare amounts with compareTo.
	 */
	@SerializedName("amount")
	private BigDecimal amount;
	@SerializedName("paid")
	private BigDecimal paid;
	@SerializedName("personAvg")
	private BigDecimal personAvg;
	@SerializedName("orderAvg")
	private BigDecimal orderAvg;
	/**
	 * Item counts are BigDecimal rather than Integer, so fractional quantities such as 0.5 parse
	 * without loss.
	 */
	@SerializedName("backNum")
	private BigDecimal backNum;
	@SerializedName("backAmount")
	private BigDecimal backAmount;
	@SerializedName("giftNum")
	private BigDecimal giftNum;
	@SerializedName("giftAmount")
	private BigDecimal giftAmount;

	/**
	 * 挂账
	 */
	private ArrayList<SubjectDetail> subjectList = null;

	/**
	 * Stored as received. Nothing here totals subjectList, so these values may differ from the sum
	 * of the entries' lend and debtor amounts.
	 */
	@SerializedName("lendSum")
	private BigDecimal lendSum;
	@SerializedName("debtorSum")
	private BigDecimal debtorSum;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getBillDate() {
		return billDate;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	public Integer getPersonNum() {
		return personNum;
	}

	public void setPersonNum(Integer personNum) {
		this.personNum = personNum;
	}

	public Integer getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getPaid() {
		return paid;
	}

	public void setPaid(BigDecimal paid) {
		this.paid = paid;
	}

	public BigDecimal getPersonAvg() {
		return personAvg;
	}

	public void setPersonAvg(BigDecimal personAvg) {
		this.personAvg = personAvg;
	}

	public BigDecimal getOrderAvg() {
		return orderAvg;
	}

	public void setOrderAvg(BigDecimal orderAvg) {
		this.orderAvg = orderAvg;
	}

	public BigDecimal getBackNum() {
		return backNum;
	}

	public void setBackNum(BigDecimal backNum) {
		this.backNum = backNum;
	}

	public BigDecimal getBackAmount() {
		return backAmount;
	}

	public void setBackAmount(BigDecimal backAmount) {
		this.backAmount = backAmount;
	}

	public BigDecimal getGiftNum() {
		return giftNum;
	}

	public void setGiftNum(BigDecimal giftNum) {
		this.giftNum = giftNum;
	}

	public BigDecimal getGiftAmount() {
		return giftAmount;
	}

	public void setGiftAmount(BigDecimal giftAmount) {
		this.giftAmount = giftAmount;
	}

	/**
	 * A null field yields a fresh empty list that is not stored. With the field null,
	 * getSubjectList().add(x) is lost and the next call returns another empty list, so use
	 * setSubjectList to keep additions.
	 */
	public ArrayList<SubjectDetail> getSubjectList() {
		return subjectList == null ? new ArrayList<SubjectDetail>() : subjectList;
	}

	public void setSubjectList(ArrayList<SubjectDetail> subjectList) {
		this.subjectList = subjectList;
	}

	public BigDecimal getLendSum() {
		return lendSum;
	}

	public void setLendSum(BigDecimal lendSum) {
		this.lendSum = lendSum;
	}

	public BigDecimal getDebtorSum() {
		return debtorSum;
	}

	public void setDebtorSum(BigDecimal debtorSum) {
		this.debtorSum = debtorSum;
	}

}
