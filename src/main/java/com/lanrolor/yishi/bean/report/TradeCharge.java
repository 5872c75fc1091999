package com.lanrolor.yishi.bean.report;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * 账单应收应付信息
 * </p>
 */
public class TradeCharge implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("subName")
	private String subName;

	@SerializedName("debtor")
	private String debtor;

	/**
	 * 应收，应付
	 */
	private String totalTitle;

	/**
	 * 实付金额，实收金额
	 */
	private String payAmount;

	public TradeCharge() {

	}

	/**
	 * Leaves totalTitle and payAmount null; use the four-argument form when those columns are
	 * shown.
	 */
	public TradeCharge(String subName, String debtor) {
		this.subName = subName;
		this.debtor = debtor;
	}

	public TradeCharge(String subName, String debtor, String totalTitle, String payAmount) {
		this.subName = subName;
		this.debtor = debtor;
		this.totalTitle = totalTitle;
		this.payAmount = payAmount;
	}

	/**
	 * @return the subName
	 */
	public String getSubName() {
		return subName;
	}

	/**
	 * @param subName
	 *            the subName to set
	 */
	public void setSubName(String subName) {
		this.subName = subName;
	}

	/**
	 * @return the debtor
	 */
	public String getDebtor() {
		return debtor;
	}

	/**
	 * @param debtor
	 *            the debtor to set
	 */
	public void setDebtor(String debtor) {
		this.debtor = debtor;
	}

	/**
	 * @return the totalTitle
	 */
	public String getTotalTitle() {
		return totalTitle;
	}

	/**
	 * @param totalTitle
	 *            the totalTitle to set
	 */
	public void setTotalTitle(String totalTitle) {
		this.totalTitle = totalTitle;
	}

	/**
	 * @return the payAmount
	 */
	public String getPayAmount() {
		return payAmount;
	}

	/**
	 * @param payAmount
	 *            the payAmount to set
	 */
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

}
