/*
 * Pairs a subject name with its debtor and lend amounts as read by Gson. The fields have no
 * initial values, so a missing key leaves its field null; check for null before doing BigDecimal
 * arithmetic.
 */
package com.lanrolor.yishi.bean.report;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class SubjectDetail implements Serializable {
	@SerializedName("name")
	private String name;
	@SerializedName("debtor")
	private BigDecimal debtor;
	@SerializedName("lend")
	private BigDecimal lend;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public BigDecimal getLend() {
		return lend;
	}
	public void setLend(BigDecimal lend) {
		this.lend = lend;
	}
	public BigDecimal getDebtor() {
		return debtor;
	}
	public void setDebtor(BigDecimal debtor) {
		this.debtor = debtor;
	}
	
}
