/*
 * Common-widget customization that CustomSampleHelper binds to the SDK's common-widget pointcut.
 * showCustomToast shows the given text centred on screen and returns true. getCustomDialog hands
 * back no dialog, and needHidePullToRefreshView keeps the loading view by returning false.
 */
package com.chat.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMCommonWidget;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.fundamental.widget.IYWAlertParams;

public class CommonWidgetSample extends IMCommonWidget {

	public CommonWidgetSample(Pointcut pointcut) {
		super(pointcut);
	}

	@Override
	public boolean showCustomToast(Context context,String title,int toastTime) {
		Toast toast = Toast.makeText(context, title, toastTime);
		// Gravity.CENTER with zero x and y offsets puts the toast in the middle of the screen
		// instead of its default place.
		toast.setGravity(Gravity.CENTER, 0, 0);	
		toast.show();
		
		
		return true;
	}
		
	public AlertDialog getCustomDialog(Context context, int type ,IYWAlertParams params, YWConversation conversation, YWMessage message){
		return null;
	}
	
	/**
	 * 设置会话列表是否显示正在加载更多的视图，开发者可通过重构此函数，去true隐藏视图，实现去掉这个“Loading...”的效果
	 * @return true为需要隐藏，false为显示
	 */
	public boolean needHidePullToRefreshView(Activity aty,YWConversation conv,int flag){
		return false;
	}
}
