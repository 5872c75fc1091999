/*
 * A request payload pairing a product id with a quantity String.
 */
package com.lanrolor.base.bean.unstandard;

import java.io.Serializable;

/**
 *
 * 功 能: 非标商品 - 添加到模板
 *
 */
public class AddMubanBean implements Serializable {
	private String merchId; // 商品ID
	/**
	 * The initializer and the one-argument constructor both give "1". The two-argument constructor
	 * stores num exactly as passed, including null.
	 */
	private String num = "1";     // 商品数量(非购物车调此接口，则传 1)

	public AddMubanBean(String merchId){
		this.merchId = merchId;
		this.num="1";
	}

	public AddMubanBean(String merchId,String num){
		this.merchId = merchId;
		this.num = num;
	}
	public String getMerchId() {
		return merchId;
	}
	public void setMerchId(String merchId) {
		this.merchId = merchId;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}


}
