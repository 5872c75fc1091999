package com.lanrolor.yishi.bean.report;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * 菜品销售情况
 * </p>
 */
public class TradeOrderDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to 0 when the key is absent, but an explicit JSON null makes getTag return null.
	 */
	@SerializedName("tag")
	private Integer tag = 0;

	@SerializedName("mname")
	private String mname;

	@SerializedName("payNum")
	private String payNum;

	@SerializedName("paid")
	private String paid;
	/**
	 * 点菜数量
	 */
	@SerializedName("orderNum")
	private String orderNum;

	/**
	 * 价格
	 */
	@SerializedName("price")
	private String price;

	/**
	 * 实时价格，自然/套餐/指定/时价
	 */
	@SerializedName("sourcePrice")
	private String sourcePrice;

	/**
	 * 折扣
	 */
	@SerializedName("discount")
	private String discount;

	/**
	 * 金额
	 */
	@SerializedName("amount")
	private String amount;

	public TradeOrderDetail() {
	}

	/**
	 * Builds rows locally; paid, orderNum and discount stay null and tag stays 0.
	 */
	public TradeOrderDetail(String mname,String payNum,String price,String sourcePrice,String amount){
		this.mname = mname;
		this.payNum = payNum;
		this.price = price;
		this.sourcePrice = sourcePrice;
		this.amount = amount;
	}
	/**
	 * @return the tag
	 */
	public Integer getTag() {
		return tag;
	}

	/**
	 * @param tag
	 *            the tag to set
	 */
	public void setTag(Integer tag) {
		this.tag = tag;
	}

	/**
	 * @return the mname
	 */
	public String getMname() {
		return mname;
	}

	/**
	 * @param mname
	 *            the mname to set
	 */
	public void setMname(String mname) {
		this.mname = mname;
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
	 * @return the orderNum
	 */
	public String getOrderNum() {
		return orderNum;
	}

	/**
	 * @param orderNum
	 *            the orderNum to set
	 */
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @return the sourcePrice
	 */
	public String getSourcePrice() {
		return sourcePrice;
	}

	/**
	 * @param sourcePrice
	 *            the sourcePrice to set
	 */
	public void setSourcePrice(String sourcePrice) {
		this.sourcePrice = sourcePrice;
	}

	/**
	 * @return the discount
	 */
	public String getDiscount() {
		return discount;
	}

	/**
	 * @param discount
	 *            the discount to set
	 */
	public void setDiscount(String discount) {
		this.discount = discount;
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

}
