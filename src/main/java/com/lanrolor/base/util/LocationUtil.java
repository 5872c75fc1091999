/*
 * Asks the Baidu location SDK for a fix and hands the city name back to the caller's Handler as a
 * Message whose what is LOCATION_CALLBACK and whose obj is the city string. Client, handler and
 * options sit in static fields used by one static listener, so each getLocation call replaces
 * whatever the previous call set up.
 */
package com.lanrolor.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtil {

    private static LocationClient mLocationClient;
    private static Handler handler;
    private static LocationClientOption option;

    /**
     * One listener object serves every client; a null fix is ignored and produces no message.
     */
    static BDLocationListener bdlistener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {

                Message msg = new Message();
                msg.what = MyRequestCodeUtils.LOCATION_CALLBACK;
                msg.obj = location.getCity();// 根据经纬度获得城市名称(如"北京市")
                
                handler.sendMessage(msg);
                // Stopping here means one fix yields one message, even though getLocation sets a
                // 5000 ms repeat interval.
                mLocationClient.stop();
            }
        }
    };


    public static void getLocation(Context mContext,final Handler mHandler) {
        handler = mHandler;
        mLocationClient = new LocationClient(mContext); //声明LocationClient类
        option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");//返回的定位结果包含地址信息  
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setScanSpan(5000);//设置发起定位请求的间隔时间为5000ms  
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(bdlistener); // 注册监听函数
        mLocationClient.requestLocation();
        mLocationClient.start();//启动定位
    }

    
    /**
     * Does nothing unless a client exists and is running; afterwards the field stays null until
     * getLocation runs again.
     */
    public static void stopLocation() {
    	if(null!=mLocationClient && mLocationClient.isStarted()) {
    		mLocationClient.unRegisterLocationListener(bdlistener);
    		mLocationClient.stop();
    		mLocationClient = null;
    	}
    }

}
