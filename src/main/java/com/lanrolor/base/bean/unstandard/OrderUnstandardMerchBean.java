/*
 * Pairs a product id with a quantity String for an order. The only constructor takes both and
 * stores them without checks, and there is no no-arg constructor.
 */
package com.lanrolor.base.bean.unstandard;

import java.io.Serializable;

public class OrderUnstandardMerchBean implements Serializable {
	private String merchId;
	private String num;

	public OrderUnstandardMerchBean(String merchId, String num) {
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
