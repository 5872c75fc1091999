/*
 * Tracks login state through the IMEI, token and avatar URL kept in AppConfig. A user counts as
 * logged in only when both IMEI and token are non-empty, and logout blanks all three plus the
 * stored restid preference. One lazily created instance serves all callers.
 */
package com.lanrolor.base.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanrolor.base.activity.account.LoginActivity;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.app.MyApplication;
import com.lanrolor.utils.SharedPreferencesUtil;

public class UserUtils {
	private static UserUtils instance;
	public static UserUtils getInstance() {
		if (instance == null) {
			instance = new UserUtils();
		}
		return instance;
	}
	/**
	 * On failure this also opens LoginActivity for result with LOGIN_REQUEST, so the calling
	 * activity's onActivityResult gets that code back.
	 */
	public boolean userIsLogin(Activity activity) {
		boolean result = true;
				
		if(TextUtils.isEmpty(getUserImei()) || TextUtils.isEmpty(getUserToken())) {
			activity.startActivityForResult(new Intent(activity,LoginActivity.class), MyRequestCodeUtils.LOGIN_REQUEST);
			result =  false;
		}
		
		return result;
	}
	
	public boolean userIsLogin() {
		boolean result = true;
		
		if(TextUtils.isEmpty(getUserImei()) || TextUtils.isEmpty(getUserToken())) {
			result =  false;
		}
		
		return result;
	}
	
	
	public  String getUserImei() {
		return AppConfig.getInstance().getUserImei();
	}
	
	public  String getUserToken() {
		return AppConfig.getInstance().getUserToken();
	}
	
	public  String getUserHeadUrl() {
		return AppConfig.getInstance().getUserHead();
	}
	
	public void logout() {
		// Empty strings are written rather than null; TextUtils.isEmpty treats both alike, so
		// userIsLogin returns false right after this.
		AppConfig.getInstance().setUserToken("");
		AppConfig.getInstance().setUserImei("");
		AppConfig.getInstance().setUserHead("");
		SharedPreferencesUtil.getInstance(MyApplication.getContext()).put("restid", "");
	}
	
}
