package com.lanrolor.yishi.bean.report;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>
 * 账单信息
 * </p>
 */
public class TradeOrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 流水Id
	 */
	@SerializedName("tradeId")
	private String tradeId;

	/**
	 * 除去退菜和赠送的总金额
	 */
	@SerializedName("amount")
	private String amount;

	/**
	 * 实付
	 */
	@SerializedName("paid")
	private String paid;

	/**
	 * 账单日期
	 */
	@SerializedName("createTime")
	private String createTime;

	/**
	 * 付款时间
	 */
	@SerializedName("paidTime")
	private String paidTime;

	/**
	 * 总点菜数量
	 */
	@SerializedName("menuNum")
	private Integer menuNum = 0;

	/**
	 * 开台数
	 */
	@SerializedName("personNum")
	private Integer personNum = 0;

	/**
	 * 退菜数量
	 */
	@SerializedName("backNum")
	private String backNum;

	/**
	 * 赠送菜品数量
	 */
	@SerializedName("giftNum")
	private String giftNum;

	/**
	 * 支付方式
	 */
	@SerializedName("payNum")
	private String payNum;

	/**
	 * 菜品明细
	 */
	private ArrayList<TradeOrderDetail> menulist = new ArrayList<>();

	/**
	 * 应收应付
	 */
	private ArrayList<TradeCharge> chargelist = new ArrayList<>();

	/**
	 * @return the tradeId
	 */
	public String getTradeId() {
		return tradeId;
	}

	/**
	 * @param tradeId
	 *            the tradeId to set
	 */
	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	/**
	 * @return the amount
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * @param amount
	 *            the amount to set
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * @return the paid
	 */
	public String getPaid() {
		return paid;
	}

	/**
	 * @param paid
	 *            the paid to set
	 */
	public void setPaid(String paid) {
		this.paid = paid;
	}

	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the menuNum
	 */
	public Integer getMenuNum() {
		return menuNum;
	}

	/**
	 * @param menuNum
	 *            the menuNum to set
	 */
	public void setMenuNum(Integer menuNum) {
		this.menuNum = menuNum;
	}

	/**
	 * @return the personNum
	 */
	public Integer getPersonNum() {
		return personNum;
	}

	/**
	 * @param personNum
	 *            the personNum to set
	 */
	public void setPersonNum(Integer personNum) {
		this.personNum = personNum;
	}

	/**
	 * @return the backNum
	 */
	public String getBackNum() {
		return backNum;
	}

	/**
	 * @param backNum
	 *            the backNum to set
	 */
	public void setBackNum(String backNum) {
		this.backNum = backNum;
	}

	/**
	 * @return the giftNum
	 */
	public String getGiftNum() {
		return giftNum;
	}

	/**
	 * @param giftNum
	 *            the giftNum to set
	 */
	public void setGiftNum(String giftNum) {
		this.giftNum = giftNum;
	}

	/**
	 * @return the payNum
	 */
	public String getPayNum() {
		return payNum;
	}

	/**
	 * @param payNum
	 *            the payNum to set
	 */
	public void setPayNum(String payNum) {
		this.payNum = payNum;
	}

	/**
	 * @return the menulist
	 */
	public ArrayList<TradeOrderDetail> getMenulist() {
		return menulist;
	}

	/**
	 * @param menulist
	 *            the menulist to set
	 */
	public void setMenulist(ArrayList<TradeOrderDetail> menulist) {
		this.menulist = menulist;
	}

	/**
	 * @return the chargelist
	 */
	public ArrayList<TradeCharge> getChargelist() {
		return chargelist;
	}

	/**
	 * @param chargelist
	 *            the chargelist to set
	 */
	public void setChargelist(ArrayList<TradeCharge> chargelist) {
		this.chargelist = chargelist;
	}

	/**
	 * @return the paidTime
	 */
	public String getPaidTime() {
		return paidTime;
	}

	/**
	 * @param paidTime
	 *            the paidTime to set
	 */
	public void setPaidTime(String paidTime) {
		this.paidTime = paidTime;
	}

}
