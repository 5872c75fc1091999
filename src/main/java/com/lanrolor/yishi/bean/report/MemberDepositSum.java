/*
 * Holds member deposit totals as three groups: deposit, consume and balance, each with a sum, a
 * gift part and a plain part. All nine BigDecimal fields start at BigDecimal.ZERO. A JSON object
 * carrying only depositSum of 100 still returns 0, not null, for deposit and depositGift.
 */
package com.lanrolor.yishi.bean.report;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p>
 * 充值汇总信息
 * </p>
 */
public class MemberDepositSum implements Serializable {
	/**
	 * Kept at 1 so Java serialization accepts instances written before field changes; altering the
	 * value rejects those older instances.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each group's sum is stored independently of its two parts. Nothing here checks that
	 * depositSum equals deposit plus depositGift, so display or total the values as delivered.
	 */
	@SerializedName("depositSum")
	private BigDecimal depositSum = BigDecimal.ZERO;
	
	@SerializedName("depositGift")
	private BigDecimal depositGift = BigDecimal.ZERO;
	
	@SerializedName("deposit")
	private BigDecimal deposit = BigDecimal.ZERO;
	
	@SerializedName("consumeSum")
	private BigDecimal consumeSum = BigDecimal.ZERO;
	
	@SerializedName("consumeGift")
	private BigDecimal consumeGift = BigDecimal.ZERO;
	
	@SerializedName("consume")
	private BigDecimal consume = BigDecimal.ZERO;
	
	@SerializedName("balanceSum")
	private BigDecimal balanceSum = BigDecimal.ZERO;
	
	@SerializedName("balance")
	private BigDecimal balance = BigDecimal.ZERO;
	
	@SerializedName("balanceGift")
	private BigDecimal balanceGift = BigDecimal.ZERO;

	public BigDecimal getDepositSum() {
		return depositSum;
	}

	public void setDepositSum(BigDecimal depositSum) {
		this.depositSum = depositSum;
	}

	public BigDecimal getDepositGift() {
		return depositGift;
	}

	public void setDepositGift(BigDecimal depositGift) {
		this.depositGift = depositGift;
	}

	public BigDecimal getDeposit() {
		return deposit;
	}

	public void setDeposit(BigDecimal deposit) {
		this.deposit = deposit;
	}

	public BigDecimal getConsumeSum() {
		return consumeSum;
	}

	public void setConsumeSum(BigDecimal consumeSum) {
		this.consumeSum = consumeSum;
	}

	public BigDecimal getConsumeGift() {
		return consumeGift;
	}

	public void setConsumeGift(BigDecimal consumeGift) {
		this.consumeGift = consumeGift;
	}

	public BigDecimal getConsume() {
		return consume;
	}

	public void setConsume(BigDecimal consume) {
		this.consume = consume;
	}

	public BigDecimal getBalanceSum() {
		return balanceSum;
	}

	public void setBalanceSum(BigDecimal balanceSum) {
		this.balanceSum = balanceSum;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public BigDecimal getBalanceGift() {
		return balanceGift;
	}

	public void setBalanceGift(BigDecimal balanceGift) {
		this.balanceGift = balanceGift;
	}

}
