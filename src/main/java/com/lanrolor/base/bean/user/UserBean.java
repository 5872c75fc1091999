/*
 * Holds the logged-in user's fields as Gson maps them from JSON, plus a user count. Values are
 * reached through plain getters and setters, and the class implements Serializable.
 */
package com.lanrolor.base.bean.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*************************************************************
 * <p>登录用户信息</p>
 **************************************************************/
public class UserBean implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("logoURL")
	private String logoURL;
	@SerializedName("realCd")
	private String realCd;
	private int userCount;
	/**
	 * Starts as "", so a new bean returns "" rather than null. A parse without this key does the
	 * same, because the no-arg constructor runs the initializer.
	 */
	@SerializedName("memberId") private String memberId = "";
    @SerializedName("realNm") private String realNm;//真实姓名

    public UserBean() {
	}

	public String getLogoURL() {
		return logoURL;
	}

	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}

	public String getRealCd() {
		return realCd;
	}

	public void setRealCd(String realCd) {
		this.realCd = realCd;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getRealNm() {
		return realNm;
	}

	public void setRealNm(String realNm) {
		this.realNm = realNm;
	}
}
