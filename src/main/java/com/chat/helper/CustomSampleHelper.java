/*
 * Registers this app's customization classes with the SDK's AOP binder, one class per pointcut:
 * chat UI and chat operations, conversation-list UI and operations, notifications, global config
 * and common widgets. InitHelper calls initCustom before it initializes the SDK.
 */
package com.chat.helper;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

/**
 * 本类中对IMKit必须初始化的部分进行声明
 *
 */
public class CustomSampleHelper {

	private static String TAG = CustomSampleHelper.class.getSimpleName();
	
	/**
	 * 下面几行代码用于向IMKit注册定制的对象，通过继承默认的实现类来重新对UI和事件进行定制
	 */
	public static void initCustom() {
		// bindAdvice is given class objects, not instances; each class must extend the matching
		// SDK base type for its pointcut.
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUICustomSample.class);
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, ChattingOperationCustomSample.class);
		AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, ConversationListUICustomSample.class);
		AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, ConversationListOperationCustomSample.class);
		AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitSampleHelper.class);
		AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, YWSDKGlobalConfigSample.class);
		AdviceBinder.bindAdvice(PointCutEnum.COMMON_WIDGET_POINTCUT, CommonWidgetSample.class);


	}



}
