/*
 * Reports the device model from Build and telephony details (device ID, software version, phone
 * type, operator name) from a TelephonyManager fetched through the application context when the
 * shared instance is created.
 */
package com.lanrolor.base.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lanrolor.base.app.MyApplication;

/**
 * 手机设备信息
 */
public class DevicesInfo {
	public static DevicesInfo devicesInfo;
	TelephonyManager tm = (TelephonyManager) MyApplication.getInstance().getApplicationContext()
			.getSystemService(Context.TELEPHONY_SERVICE);

	public static DevicesInfo newInstance() {
		if (devicesInfo == null) {
			devicesInfo = new DevicesInfo();
		}
		return devicesInfo;
	}

	public String getPhoneModel() {
		return Build.MODEL;
	}

	public String getDeviceId() {
		return tm.getDeviceId();
	}

	public String getDeviceSoftwareVersion() {
		return tm.getDeviceSoftwareVersion();
	}

	public String getDeviceType() {
		// getPhoneType yields an int constant, so the type comes back as its decimal digits, not
		// as a name.
		return String.valueOf(tm.getPhoneType());
	}

	public String getNetworkOperatorName() {
		return tm.getNetworkOperatorName();
	}
}
