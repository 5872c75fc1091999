/*
 * Holds one member's balance record as read by Gson: code, name and phone text, a balance split
 * into two parts plus a combined figure, a deposit total and a points count. Every field has a
 * non-null starting value. Any key absent from the JSON therefore reads as an empty string,
 * BigDecimal.ZERO or 0 instead of null.
 */
package com.lanrolor.yishi.bean.report;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class MemberBalanceInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 会员卡号
	 */
	@SerializedName("mcode")
	private String mcode = "";
	@SerializedName("mname")
	private String mname = "";
	
	@SerializedName("mobile")
	private String mobile = "";
	/**
	 * 会员余额
	 */
	@SerializedName("balance")
	private BigDecimal balance = BigDecimal.ZERO;
	/**
	 * 赠送余额
	 */
	@SerializedName("balanceGift")
	private BigDecimal balanceGift = BigDecimal.ZERO;
	
	/**
	 * Held as its own field and never computed here from balance plus balanceGift, so it shows
	 * whatever the source sent even if the parts do not add up.
	 */
	@SerializedName("balanceSum")
	private BigDecimal balanceSum= BigDecimal.ZERO;
	
	@SerializedName("depositSum")
	private BigDecimal depositSum= BigDecimal.ZERO;
	
	@SerializedName("mpoints")
	private Integer mpoints = 0;

	/**
	 * @return the mcode
	 */
	public String getMcode() {
		return mcode;
	}

	/**
	 * @param mcode
	 *            the mcode to set
	 */
	public void setMcode(String mcode) {
		// Stores the argument as given, so passing null replaces the empty-string default; the
		// other setters behave the same way with their defaults.
		this.mcode = mcode;
	}

	/**
	 * @return the balance
	 */
	public BigDecimal getBalance() {
		return balance;
	}

	/**
	 * @param balance
	 *            the balance to set
	 */
	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	/**
	 * @return the balanceGift
	 */
	public BigDecimal getBalanceGift() {
		return balanceGift;
	}

	/**
	 * @param balanceGift
	 *            the balanceGift to set
	 */
	public void setBalanceGift(BigDecimal balanceGift) {
		this.balanceGift = balanceGift;
	}

	public BigDecimal getBalanceSum() {
		return balanceSum;
	}

	public void setBalanceSum(BigDecimal balanceSum) {
		this.balanceSum = balanceSum;
	}

	public BigDecimal getDepositSum() {
		return depositSum;
	}

	public void setDepositSum(BigDecimal depositSum) {
		this.depositSum = depositSum;
	}

	public String getMname() {
		return mname;
	}

	public void setMname(String mname) {
		this.mname = mname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Integer getMpoints() {
		return mpoints;
	}

	public void setMpoints(Integer mpoints) {
		this.mpoints = mpoints;
	}
	
	
	
}
