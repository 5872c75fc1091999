/*
 * Holds the integer codes used as activity request codes, result codes and Handler message what
 * values, such as LOGIN_REQUEST used by UserUtils and LOCATION_CALLBACK used by LocationUtil. Each
 * value here differs from every other, so a receiver can switch on several of them without
 * clashes; a new code should keep that.
 */
package com.lanrolor.base.util;

public class MyRequestCodeUtils {

    public static final int LOGIN_REQUEST = 100;

    public static final int SCANNIN_GREQUEST_CODE = 101;

    public static final int LOCATION_CALLBACK = 102;

    public static final int CAMERA_IMAGE_REQUEST = 111;

    public static final int PHOTO_IMAGE_LIST_REQUEST = 112;

    public static final int CROP_IMAGE_REQUEST = 114;


    public static final int REFRESH_INFO_SUCCESS = 121;  // 刷新个人信息成功

    public static final int CHECKPHOTO_REQUESTCODE = 122;

    public static final int ADDRESS_SET_SUCCESS = 123;  // 地址设置成功

    public static final int COMMENT_SUBMIT_SUCCESS = 124;  // 评价提交成功

    public static final int REST_ADD_USER_SUCCESS = 125;

    public static final int REPORT_PERIOD_SET_SUCCESS = 126;

    public static final int BOOK_ORDER_SUCCESS = 127;

    public static final int MERCH_ORDER_SUCCESS = 128;  // 商家订单预订成功

    public static final int EVENT_ORDER_RECEIVE_SUCCESS = 130;


    public static final int ALIPAY_FLAG = 200;

    public static final int ORDER_SUCCESS = 300;

    public static final int REFRESH_BACK = 301;
    
    public static final int BAITIAO_BACK = 302;

    public static final int Pay_Success = 303;


}
