/*
 * Sets up the chat SDK for the app process. Only in the main process does it bind the
 * customizations, then initialize the SDK with the application, then turn on SDK log output.
 */
package com.chat.helper;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.wxlib.util.SysUtil;

public class InitHelper {

	/**
	 * 初始化IMSDK
	 * @param app
	 */
	public static void initYWSDK(Application app) {
		//只在主进程中初始化SDK
		if(SysUtil.isMainProcess()){
			//注册IMKit的定制实现
			CustomSampleHelper.initCustom();
			//向OpenIMSDK注册初始化参数
			LoginSampleHelper.getInstance().initSDK_Sample(app);

            YWAPI.enableSDKLogOutput(true);
		}
	}
	
}
