/*
 * Sends the app's API requests and turns their JSON replies into beans or strings for one
 * registered callback. Each public request method stores a command name in mAction, packs its
 * arguments into name/value pairs and hands them to operationPersonalInfo. operationPersonalInfo
 * adds a fixed version, the command, optional device fields and an optional imei/token pair, then
 * posts everything asynchronously to one connector URL. When a reply arrives, that request's
 * handler restores the command into mAction and passes the parsed JSON to jsonAnalysis.
 * jsonAnalysis branches first on the reply's code and then on the command. Most outcomes reach the
 * OnHttpRequestCallback set through initlize, tagged with the command; login and register replies
 * also write the session into AppConfig.
 */
package com.lanrolor.base.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.bean.ActivitiesDetailBean;
import com.lanrolor.base.bean.AdBean;
import com.lanrolor.base.bean.AttributeBean;
import com.lanrolor.base.bean.IMBean;
import com.lanrolor.base.bean.MemberPointBean;
import com.lanrolor.base.bean.OrderSignBean;
import com.lanrolor.base.bean.baitiao.ApplyBean;
import com.lanrolor.base.bean.baitiao.LousMainBean;
import com.lanrolor.base.bean.baitiao.LousPayOrder;
import com.lanrolor.base.bean.event.EventBean;
import com.lanrolor.base.bean.event.GroupOrderPayBean;
import com.lanrolor.base.bean.merch.CommentMerchBean;
import com.lanrolor.yishi.bean.MenuType;
import com.lanrolor.base.bean.merch.MerchCatLevelOne;
import com.lanrolor.base.bean.merch.RecommendInfo;
import com.lanrolor.base.bean.merch.ShoppingCarInfoBean;
import com.lanrolor.base.bean.merch.SupplyInfo;
import com.lanrolor.base.bean.order.OrderMerchBean;
import com.lanrolor.base.bean.order.OrderSupplierBean;
import com.lanrolor.base.bean.pay.ChaJiaDetailBean;
import com.lanrolor.base.bean.pay.PayOrderBean;
import com.lanrolor.base.bean.pay.PayOrderDetailBean;
import com.lanrolor.base.bean.pay.PersonalCenterDataBean;
import com.lanrolor.base.bean.report.BrandGroupBean;
import com.lanrolor.base.bean.report.ReportMain;
import com.lanrolor.base.bean.report.ReportSortBean;
import com.lanrolor.base.bean.report.ReportSummaryBean;
import com.lanrolor.yishi.bean.TableStatusBean;
import com.lanrolor.base.bean.smart.BomCookingStyleBean;
import com.lanrolor.base.bean.smart.RestCookingStyle;
import com.lanrolor.base.bean.unstandard.MerchGroup1;
import com.lanrolor.base.bean.unstandard.MuBanListBean;
import com.lanrolor.base.bean.unstandard.MubanDetailBean;
import com.lanrolor.base.bean.unstandard.PayOrderBean2;
import com.lanrolor.base.bean.unstandard.RestOrderRecommendBean;
import com.lanrolor.base.bean.unstandard.UnStandardPayOrderBean;
import com.lanrolor.base.bean.user.AddressBean;
import com.lanrolor.base.bean.user.MsgInfoBean;
import com.lanrolor.base.bean.user.UserInfo;
import com.lanrolor.base.bean.user.UserRight;
import com.lanrolor.base.bean.user.UserRightBean;
import com.lanrolor.base.bean.user.UserToken;
import com.lanrolor.base.util.DevicesInfo;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.net.JsonHttpResHandler;
import com.lanrolor.net.XYHttpClient;
import com.lanrolor.utils.SysAlertDialog;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public string constants are the values sent as the command parameter. They are also the
 * values jsonAnalysis compares mAction against, so changing one changes both the request sent and
 * the parsing branch its reply takes.
 */
public class GetNewInfos {
    // 用户注册登陆
    public final static String USER_REGISTER = "reg4Restaurant";
    /**
     * Replies to this command and to USER_REGISTER are the only ones kept out of the JSON log and
     * the only ones that write token, imei, member id and head image into AppConfig.
     */
    public final static String USER_LOGIN = "login4Restaurant";
    public final static String USER_LOGOUT = "logout";
    public final static String USER_CHANGE_PWD = "changePWD";
    /**
     * Holds the same value as USER_CHANGE_PWD. jsonAnalysis compares by string value, so a reply
     * tagged with either constant takes the message-only path.
     */
    public final static String CHANGE_PWD = "changePWD";
    /**
     * 常用地址选项
     */
    public final static String ADDRESS_OPTION_SET = "addressOptionSet";
    /**
     * Under an EMPTY reply code this command's callback receives null, not an AddressBean, so
     * receivers must handle a missing address.
     */
    public final static String ADDRESS_OPTION_GET = "addressOptionGet";
    /**
     * 获取商品信息
     */
    public final static String MERCHINFO = "merchInfo";
    /**
     * 商品一级列表
     */
    public final static String MERCHCATLEVEL1_COMMAND = "merchCatLevel1";
    /**
     * 获取商品列表
     */
    public final static String MERCHCATLEVEL2_COMMAND = "merchCatList4Restaurant";
    /**
     * 商品二级列表
     */
    public final static String merchCatLevel2 = "merchCatLevel2";
    /**
     * 获取首页列表
     */
    public final static String REST_HOME_CATEGORY = "restHomeCategory";
    /**
     * 热门智能排序
     */
    public final static String SHOPPING_INTELLIGENCE = "shoppingIntelligence";
    /**
     * 再次购买列表
     */
    public final static String SHOPPING_AGAINBY_ORDER = "shoppingAgainByOrder";
    /**
     * 获取用户中心数据
     */
    public final static String REST_PERSON_CENTER_V2 = "restPersonCenterV2";
    /**
     * 头像上传
     */
    public final static String MEMBER_HEADER_UPLOAD = "memberHeaderUpload";
    /**
     * 获取会员id
     */
    public static final String GETMEMBERID = "imOnlineUserList";
    /**
     * 会员积分
     */
    public final static String MemberPoints = "memberPoints";
    /**
     * 会员积分兑换欢乐豆
     */
    public final static String MemberPointsExchageBHB = "memberPointsExchageBHB";
    /**
     * 获取模板列表
     */
    public final static String RestOrderTemplateList = "restOrderTemplateList";
    /**
     * 获取模板详细信息
     */
    public final static String RestOrderTemplateInfo = "restOrderTemplateInfo";
    /**
     * 删除模板商品
     */
    public final static String RestOrderTemplateMerchRemove = "restOrderTemplateMerchRemove";
    /**
     * 保存拟单
     */
    public final static String RestOrderTemplateSave = "restOrderTemplateSave";
    /**
     * 用户模板下一级分类
     */
    public final static String restOrderTemplateCategoryList = "restOrderTemplateCategoryList";
    /**
     * 获取模板推荐信息
     */
    public final static String restOrderRecommend = "restOrderRecommend";
    /**
     * 删除模板
     */
    public final static String EstOrderTemplateRemove = "restOrderTemplateRemove";
    /**
     * 获取用户首页一级分类
     */
    public final static String MerchCatListEx = "merchCatListEx";
    /**
     * 删除下级用户
     */
    public final static String USER_REMOVE = "userRemove";
    /**
     * 用户权限
     */
    public final static String USER_RIGHT = "userRight4Restaurant";
    /**
     * 用户权限设置
     */
    public final static String USER_RIGHT_UPDATE = "userRightUpdate4Restaurant";
    // 首页轮播广告
    /**
     * 首页轮播广告
     */
    public final static String BANNER_LIST_COMMAND = "bannerList";
    // 购物车
    /**
     * 购物车列表
     */
    public final static String SHOOPING_CAR_LIST = "shoopingCarList";
    /**
     * 获取菜品偏好分类
     */
    public final static String BOM_COOKING_STYLE = "bomCookingStyle";
    /**
     * 菜品偏好
     */
    public final static String REST_COOKING_STYLE = "restCookingStyle";
    /**
     * 修改菜品偏好
     */
    public final static String REST_COOKING_STYLE_UPD = "restCookingStyleUpd";
    /**
     * 智能购物车列表
     */
    public final static String SHOOPING_FANCY_LIST = "shoopingFancyList";
    /**
     * 购物车添加商品
     */
    public final static String SHOOPING_CAR_APPEND_MERCH = "shoopingCarAppendMerch";
    /**
     * 购物车修改商品数量
     */
    public final static String SHOOPING_CAR_CHG_MERCH_NUM = "shoopingCarChgMerchNum";
    /**
     * 购物车移除商品
     */
    public final static String SHOOPING_CAR_REMOVE_MERCH = "shoopingCarRemoveMerch";
    /**
     * 购物车创建采购订单
     */
    public final static String SHOOPING_CAR2PURCHASE_ORDER_V2 = "shoopingCar2PurchaseOrderV2";
    /**
     * 购物车创建采购费用抵扣点菜
     */
    public final static String SHOOPING_CAR2MEMBER_ORDER = "shoopingCar2MemberOrder";
    /**
     * 确认收货
     */
    public final static String ORDER_STEP2EXPRESS_OK = "confirmReceipt";
    /**
     * 确认收货 无评价
     */
    public final static String CONFIRM_RECEIPT_V2 = "confirmReceiptV2";
    /**
     * 正常点菜
     */
    public final static String SHOOPING_CAR2PAY_ORDER = "createJoinPayOrder";
    /**
     * 购物车创建拼单支付订单
     */
    public final static String SHOOPING_CAR2PAY_ORDER_V2 = "createJoinPayOrderV2";
    /**
     * 购物车创建采购订单
     */
    public final static String SHOOPING_CAR2PURCHASE_ORDER = "shoopingCar2PurchaseOrder";
    /***
     * 保存订单评价
     */
    public final static String RATED_ORDER_SAVE = "ratedOrderSave";
    // 订单列表
    /**
     * 采购单列表
     */
    public final static String ORDER_SUPPLIER_LIST2PAY = "orderSupplierList2Pay";
    /**
     * 订单详情
     */
    public final static String ORDER_DETAIL = "orderDetail";
    /***
     * 欠费订单详情
     */
    public final static String orderDetailMore = "orderDetailMore";
    /**
     * 通过订单ID、获取支付流水号 实现微信支付
     */
    public final static String sSignGroupOrderPayOrder = "signGroupOrderPayOrder";
    /**
     * 创建支付订单
     */
    public final static String CREATE_PAY_ORDER = "createPayOrder";
    /**
     * 取消订单
     */
    public final static String ORDER_STEP2CANCEL = "orderStep2Cancel";
    /**
     * 获取供应商头像
     */
    public final static String SuppHeadImg = "suppHeadImg";
    // 一键购订单 allOrder2PayOrder
    public final static String AllOrder2PayOrder = "allOrder2PayOrder";

    /**
     * 获取供应商电话
     */
    public final static String SuppUserPhone = "suppUserPhone";

    // 白条主页面
    public final static String LousMain = "lousMain";
    /**
     * The request carries one targ parameter, and a SUCCESS reply's data is parsed into a
     * LousPayOrder bean.
     */
    public final static String creatLousPayOrder = "creatLousPayOrder";

    // 非标品点菜，使用欠费
    public static final String unStand2MemberOrder = "unStand2MemberOrder";

    // 创建非标品点菜订单
    public final static String UnStand2PayOrder = "unStand2PayOrder";
    /**
     * 是否被收藏
     */
    public final static String IS_COLLECT = "isCollect";
    /**
     * 商品收藏开启/关闭
     */
    public static final String MERCH_COLLECT_TOGGLE = "merchCollectToggle";

    /**
     * 获取IM标识
     */
    public final static String getIMTaobaoUser = "getIMTaobaoUser";
    //供应商列表
    public final static String ImTaobaoUserList = "imTaobaoUserList";
    // 白条认证
    public final static String LousAuth = "lousAuth";

    // 统计接口
    /**
     * 近期销量排行
     */
    public final static String REPORT_MENU_TOP = "reportMenuTop";
    /**
     * 统计用户id
     */
    public final static String REPORT_USER_ID = "reportUserId";
    /**
     * 桌台状态
     */
    public final static String REPORT_TABLE_STATUS = "reportTableStatus";
    /**
     * 统计基础数据
     */
    public final static String REPORT_TABLE = "reportTable";
    /**
     * 获取桌台提醒开启时间
     */
    public final static String START_HOUR_GET ="startHourGet";
    /**
     * 设置桌台提醒开启时间
     */
    public final static String START_HOUR_SET = "startHourSet";
    /**
     * 桌台交易
     */
    public final static String REPORT_MENU_TYPE = "reportMenuType";
    /**
     * 查询支付单信息
     */
    public final static String groupPayOrderInfo = "groupPayOrderInfo";
    /**
     * 统计详细信息
     */
    public final static String REPORT_MAIN_DETAIL = "reportMainDetail";
    /**
     * 按品牌统计采购概括
     */
    public final static String REPORT_BRAND = "reportBrand";
    /**
     * 品牌下门店
     */
    public final static String REPORT_GRP_REST = "reportGrpRest";
    /**
     * 统计品牌列表
     */
    public final static String REPORT_GRP_BRAND = "reportGrpBrand";
    /**
     * 统计首页
     */
    public final static String REPORT_MAIN = "reportMainNew";
    /**
     * 门店统计首页
     */
    public final static String REPORT_REST_MAIN = "reportRestMain";

    /**
     * 文章收藏开启/关闭
     */
    public final static String DOC_COLLECT_TOGGLE = "docCollectToggle";
    /**
     * 供应商收藏开启/关闭
     */
    public final static String SUPP_COLLECT_TOGGLE = "suppCollectToggle";


    // 未读消息提示
    public final static String MESSAGES_NEWHINT4RESTAURANT = "messagesNewHint4Restaurant";

    // 消息列表
    public final static String MESSAGES_LIST4RESTAURANT = "messagesList4Restaurant";

    // 确认收货
    public final static String GROUP_SHOPPING_CONFIRM_RECEIPT = "groupShoppingConfirmReceipt";
    // 拼团订单
    public final static String GROUP_SHOOPPING2PAY_ORDER = "groupShopping2Order";
    // 按月分组统计
    public final static String GRAPH_BAR_GROUP_BY_MONTH = "graphBarGroupByMonth";
    // 拼团详情
    public final static String GROUP_SHOPPING_INFO_BY_ID = "groupShoppingInfo4Restaurant";
    // 订单抵扣
    public final static String MEMBER_ORDER2PAY_ORDERV3 = "memberOrder2PayOrderV3";
    // 会员欢乐豆
    public final static String RESTBHBINFO = "restBHBInfo";
    // 采购费用抵扣点菜
    public final static String MEMBER_ORDER2PAY_ORDER = "memberOrder2PayOrder";

    /**
     * TAG labels the Log.e messages from the parsing paths. The five private code constants below
     * are the values of the reply's code field that jsonAnalysis branches on; any other code is
     * treated as a failure, and its message is passed to onFailure.
     */
    private static final String TAG = "SubmitUserInfos";
    // 登录失效
    private final static String TIMEOUT = "TIMEOUT";
    // 请求失败
    private final static String FAILE = "FAILE";
    // 请求返回成功
    private final static String SUCCESS = "SUCCESS";
    // 返回数据为空
    private final static String EMPTY = "EMPTY";

    // 版本号过低，请更新版本
    private final static String DEPRECATED = "DEPRECATED";

    /**
     * Starts false, and every assignment in this class sets it to true. Methods that never assign
     * it pass on whatever earlier calls left. So once any login-requiring request has run, later
     * calls such as getBannerList or getMerchInfo also send the stored imei and token.
     */
    private boolean isNeedLogin;
    /**
     * This holds the action of the most recent call. Each request's handler sets it back to that
     * request's action when its reply arrives, before the reply is parsed and reported.
     */
    private String mAction;
    /**
     * The single receiver for every reply. It is replaced on each initlize call, so a reply to a
     * request issued before a re-registration goes to the newest receiver, not to the one that was
     * set when the request was sent.
     */
    private OnHttpRequestCallback requestCallback;

    /**
     * Created lazily by getInstance and then shared, so the fields above are one set of state for
     * the whole app.
     */
    private static GetNewInfos g_instance;
    /**
     * Used only to show the auto-hiding dialogs for the TIMEOUT and DEPRECATED reply codes.
     */
    private Context mContext;

    /**
     * Returns the shared instance and creates it on the first call. mContext and requestCallback
     * are set only by initlize. Until that has run, the handler's null checks drop successful
     * replies without parsing them.
     */
    public static GetNewInfos getInstance(Context context) {
        if (g_instance == null) {
            g_instance = new GetNewInfos();
        }
        return g_instance;
    }

    /**
     * 初始化消息分发对象
     *
     * @param context
     * @param httpRequestCallback
     */
    public void initlize(Context context, OnHttpRequestCallback httpRequestCallback) {
        // Both values are read later, when replies arrive, so the context passed here must still
        // be usable for dialogs when a TIMEOUT or DEPRECATED reply comes back.
        requestCallback = httpRequestCallback;
        mContext = context;
    }

    /**
     * 用户注册
     */
    public void onUserRegister(String... str) {
        // Expects at least two arguments: str[0] is sent as both realCd and phone, and str[1] as
        // the password. Fewer arguments throw ArrayIndexOutOfBoundsException before anything is
        // sent. isNeedDevices is true here, so the device fields are added too.
        mAction = USER_REGISTER;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("realCd", str[0]));
        pairs.add(new BasicNameValuePair("phone", str[0]));
        pairs.add(new BasicNameValuePair("Regclient", "android"));
        pairs.add(new BasicNameValuePair("regPassword", str[1])); // 注册密码
        operationPersonalInfo(mAction, true, isNeedLogin, pairs);
    }

    /**
     * 商品二级列表
     */
    public void merchCatLevel2(String str) {
        // Sends the device fields along with parentId. A SUCCESS reply's data array is turned into
        // a flat list of MerchGroup1 items, one per element, with no nested sub-level handling.
        mAction = merchCatLevel2;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("parentId", str));
        operationPersonalInfo(mAction, true, isNeedLogin, pairs);
    }

    /**
     * 用户登陆
     */
    public void onUserLogin(String... str) {
        // str[0] is the user name and str[1] the password. On SUCCESS, jsonAnalysis parses
        // UserInfo, stores the token, imei, member id, company name and rights in AppConfig, then
        // reports the UserInfo.
        mAction = USER_LOGIN;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("userName", str[0]));
        pairs.add(new BasicNameValuePair("password", str[1]));
        operationPersonalInfo(mAction, true, isNeedLogin, pairs);
    }

    /**
     * 获取供应商电话
     */
    public void SuppUserPhone(String str) {
        // The reply's data array is reduced to its first element as a string. An absent or empty
        // array is reported as a null result, not as an error.
        mAction = SuppUserPhone;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("compId", str)); // compId
        operationPersonalInfo(mAction, true, isNeedLogin, pairs);
    }

    /***
     * 欠费订单详情
     */
    public void orderDetailMore(String str) {
        // jsonAnalysis reads only the first element of the reply's data array, as a
        // ChaJiaDetailBean. An empty array makes that read throw inside a local try, so no
        // callback is made at all.
        mAction = orderDetailMore;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("orderId", str)); // orderId
        operationPersonalInfo(mAction, true, isNeedLogin, pairs);
    }

    /**
     * 获取IM标识
     */
    public void getIMTaobaoUser() {
        // Both isNeedDevices and isNeedLogin are true, so the request carries imei twice: the
        // device id from the device block first, then the stored user imei. A null pair list is
        // accepted because operationPersonalInfo skips it.
        mAction = getIMTaobaoUser;
        isNeedLogin = true;
        operationPersonalInfo(mAction, true, isNeedLogin, null);
    }

    /**
     * 修改密码
     */
    public void onUserChangePassWd(String... pwds) {
        // pwds[0] is the old password and pwds[1] the new one. The SUCCESS reply takes the
        // message-only path, so the callback receives the server's message text rather than data.
        mAction = USER_CHANGE_PWD;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("oldPassword", pwds[0])); // 原密码
        pairs.add(new BasicNameValuePair("newPassword", pwds[1])); // 新密码
        operationPersonalInfo(mAction, true, isNeedLogin, pairs);
    }

    /**
     * 用户登出
     */
    public void onUserLogout() {
        // The SUCCESS reply is reported as its message string only. jsonAnalysis does not touch
        // AppConfig or UserUtils for this command.
        mAction = USER_LOGOUT;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 获取用户个人中心数据
     */
    public void getPersonCenter() {
        // The reply's data object is parsed with Gson into a PersonalCenterDataBean. A JSON null
        // data ends in the NullPointerException handler and is reported through onError.
        mAction = REST_PERSON_CENTER_V2;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 用户积分
     */
    public void getMemberPoints() {
        // The SUCCESS reply's data object is parsed into a MemberPointBean and passed to onSuccess
        // under this command.
        mAction = MemberPoints;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 积分转换欢乐豆
     *
     * @param bhbNum 欢乐豆数量
     */
    public void doMemberPointsExchageBHB(String bhbNum) {
        // When the SUCCESS reply has null data, the callback receives the literal SUCCESS string.
        // If data is present, no parsing branch matches this command, so no callback is made.
        mAction = MemberPointsExchageBHB;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("bhbNum", bhbNum));

        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 查询企业指定支付单信息
     *
     * @param payOrderNo 支付ID
     */
    public void groupPayOrderInfo(String payOrderNo) {
        // The SUCCESS reply's data is parsed into an ActivitiesDetailBean for the payment order
        // named by payOrderNo.
        mAction = groupPayOrderInfo;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("payOrderNo", payOrderNo));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取企业用户模板下一级分类
     *
     * @param id Id
     * @param systmpId 系统模板ID
     */
    public void restOrderTemplateCategoryList(String id, String systmpId) {
        // systmpId is added before id. The reply's data array is turned into a list of MerchGroup1
        // items, one per element.
        mAction = restOrderTemplateCategoryList;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("systmpId", systmpId));
        pairs.add(new BasicNameValuePair("id", id));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 白条认证提交操作
     */
    public void LousAuth(ApplyBean data) {
        // The five fields are read from the bean when the request is built, so later changes to it
        // are not sent. The SUCCESS reply is reported as its message string.
        mAction = LousAuth;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("name", data.getName()));
        pairs.add(new BasicNameValuePair("cellPhone", data.getCellPhone()));
        pairs.add(new BasicNameValuePair("imgIdCardA", data.getImgIdCardA()));
        pairs.add(new BasicNameValuePair("imgIdCardB", data.getImgIdCardB()));
        pairs.add(new BasicNameValuePair("imgLicense", data.getImgLicense()));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 白条主页面
     */
    public void LousMain() {
        // No request pairs are sent beyond the common ones. The SUCCESS reply's data is parsed
        // into a LousMainBean.
        mAction = LousMain;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }
    /**
     * 一键购
     *
     * @param platform 平台类型 ALIPAY/WEBCHAT
     */
    public void AllOrder2PayOrder(String platform, String orderId, String bhbAmount) {
        // The reply's data is parsed into an OrderSignBean, and the reply's top-level message is
        // copied into that bean before it is reported.
        mAction = AllOrder2PayOrder;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("platform", platform));
        pairs.add(new BasicNameValuePair("orderId", orderId));
        pairs.add(new BasicNameValuePair("bhbAmount", bhbAmount));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }
    /**
     * 获取用户未读消息
     */
    public void messagesNewHint4Restaurant() {
        // The reply's data is passed to the callback as a raw string, without any parsing into a
        // bean.
        mAction = MESSAGES_NEWHINT4RESTAURANT;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 获取用户消息数据
     */
    public void messagesList4Restaurant() {
        // The reply's data must be a JSON array, parsed into MsgInfoBean items. If data is not an
        // array, optJSONArray yields null and the toString call ends in the NullPointerException
        // handler, so onError is called.
        mAction = MESSAGES_LIST4RESTAURANT;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 获取用户ID详情
     */
    public void reportUserId() {
        // The SUCCESS reply's data is handed back as its raw string form.
        mAction = REPORT_USER_ID;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 首页轮播广告
     */
    public void getBannerList() {
        // Does not set isNeedLogin, so whether imei and token are sent depends on earlier calls.
        // The data array is parsed into AdBean items.
        mAction = BANNER_LIST_COMMAND;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 获取用户首页一级分类
     */
    public void getMerchCatListEx() {
        // The SUCCESS reply's data array is turned into MerchGroup1 items, one per element, in
        // server order.
        mAction = MerchCatListEx;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 保存拟单
     */
    public void RestOrderTemplateSave(String id, String systmpId, String name, String jsonData) {
        // The four pairs go out in the order id, systmpId, name, jsonData. The SUCCESS reply's
        // data string is returned as the saved template's id.
        mAction = RestOrderTemplateSave;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("id", id));
        pairs.add(new BasicNameValuePair("systmpId", systmpId));
        pairs.add(new BasicNameValuePair("name", name));
        pairs.add(new BasicNameValuePair("jsonData", jsonData));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取白条欠款完成的订单
     */
    public void creatLousPayOrder(String targ) {
        // The targ value is sent unchanged, and the reply becomes a LousPayOrder bean.
        mAction = creatLousPayOrder;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("targ", targ));//id
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 供应商列表
     */
    public void getImTaobaoUserList(String id) {
        // The id argument is sent under the compId key. Each element of the reply's data array
        // becomes an IMBean in the reported list.
        mAction = ImTaobaoUserList;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("compId", id));//id
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 删除模板
     */
    public void EstOrderTemplateRemove(String id) {
        // The SUCCESS reply takes the message-only path, so receivers get the server's message
        // text, not data.
        mAction = EstOrderTemplateRemove;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("id", id));//id
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 删除模板商品
     *
     * @param id 模板ID
     */
    public void RestOrderTemplateMerchRemove(String id, String merchId) {
        // Both the template id and the merchandise id are required by the request. The SUCCESS
        // reply is reported as its message string.
        mAction = RestOrderTemplateMerchRemove;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("id", id));//id
        pairs.add(new BasicNameValuePair("merchId", merchId));//id
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取模板推荐信息
     *
     * @param id 系统模板ID
     * @param str 推荐数据json
     */
    public void getRestOrderRecommend(String id, String str) {
        // str is sent under jsonData. The reply list gets label entries inserted by jsonAnalysis,
        // so receivers must expect those as well as data items.
        mAction = restOrderRecommend;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("id", id));
        pairs.add(new BasicNameValuePair("jsonData", str));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 非标品订单
     */
    public void UnStand2PayOrder(String merchId, String paylater, String address, String phone, String recipient, String platform) {
        // orderDesc, longitudes and latitudes are sent with null values, and bhbAmount is fixed at
        // "0". The SUCCESS reply is parsed into an UnStandardPayOrderBean.
        mAction = UnStand2PayOrder;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("merchId", merchId));//id
        pairs.add(new BasicNameValuePair("orderDesc", null));
        pairs.add(new BasicNameValuePair("paylater", paylater));
        pairs.add(new BasicNameValuePair("address", address));
        pairs.add(new BasicNameValuePair("phone", phone));
        pairs.add(new BasicNameValuePair("recipient", recipient));
        pairs.add(new BasicNameValuePair("longitudes", null));
        pairs.add(new BasicNameValuePair("latitudes", null));
        pairs.add(new BasicNameValuePair("platform", platform));//支付平台
        pairs.add(new BasicNameValuePair("bhbAmount", "0"));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 非标品点菜，使用欠费
     */
    public void unStand2MemberOrder(String merchId, String paylater, String address, String phone, String recipient) {
        // Sends the same fields as UnStand2PayOrder but without platform or bhbAmount. The reply
        // is parsed into a PayOrderBean2.
        mAction = unStand2MemberOrder;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("merchId", merchId));//id
        pairs.add(new BasicNameValuePair("orderDesc", null));
        pairs.add(new BasicNameValuePair("paylater", paylater));
        pairs.add(new BasicNameValuePair("address", address));
        pairs.add(new BasicNameValuePair("phone", phone));
        pairs.add(new BasicNameValuePair("recipient", recipient));
        pairs.add(new BasicNameValuePair("longitudes", null));
        pairs.add(new BasicNameValuePair("latitudes", null));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取当前模板信息
     */
    public void getRestOrderTemplateInfo(String id) {
        // The SUCCESS reply's data object is parsed into a MubanDetailBean for the template id
        // that was sent.
        mAction = RestOrderTemplateInfo;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("id", id));//id
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取供应商头像
     */
    public void getSuppHeadImg(String id) {
        // The reply's data is read with getString rather than parsed, both when it is null and
        // when it is not, and that string is what the callback receives.
        mAction = SuppHeadImg;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("compId", id));//id
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 根据ID获取拼团详情
     */
    public void getGroupShoppingInfoByID(String id) {
        // Does not set isNeedLogin. The reply's data object is parsed into an EventBean.
        mAction = GROUP_SHOPPING_INFO_BY_ID;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("id", id));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 通过订单ID、获取支付流水号 实现微信支付
     */
    public void getsSignGroupOrderPayOrder(String platform, String payNo) {
        // The payment number is sent under the lowercase key payno. The reply is parsed into a
        // PayOrderBean.
        mAction = sSignGroupOrderPayOrder;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("platform", platform));//WEBCHAT/ALIPAY
        pairs.add(new BasicNameValuePair("payno", payNo));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取商品信息
     */
    public void getMerchInfo(String... param) {
        // Only param[0] is read, as merchId. The reply is assembled into a RecommendInfo that has
        // optional rating, supplier and attribute parts and a required image list.
        mAction = MERCHINFO;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("merchId", param[0]));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * GetUserID
     */
    public void getMemberId(String... param) {
        // param[0] is sent as compId. The callback gets the first data element as a JSONObject, or
        // an empty string when the array is missing or empty.
        mAction = GETMEMBERID;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("compId", param[0]));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 近期销量排行
     */
    public void getReportMenuTop(String date, String compId, String mtype) {
        // The three pairs go out as date, compId, mtype. The reply becomes one ReportSortBean
        // total that holds the row list.
        mAction = REPORT_MENU_TOP;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("date", date));
        pairs.add(new BasicNameValuePair("compId", compId));
        pairs.add(new BasicNameValuePair("mtype", mtype));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 商品收藏开启/关闭
     */
    public void merchCollectToggle(String id) {
        // The reply's data is returned as a string. IS_COLLECT and the three toggle commands share
        // that branch.
        mAction = MERCH_COLLECT_TOGGLE;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("id", id));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 供应商收藏开启/关闭
     */
    public void suppCollectToggle(String id) {
        // Same shape as merchCollectToggle. Only the command differs, so the reply is likewise
        // reported as the data string.
        mAction = SUPP_COLLECT_TOGGLE;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("id", id));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 拼团确认收货
     */
    public void setGroupShoppingConfirmReceipt(String payOrderId) {
        // The SUCCESS reply is one of the message-only cases, so receivers get the message text.
        mAction = GROUP_SHOPPING_CONFIRM_RECEIPT;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("payOrderId", payOrderId));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 文章收藏开启/关闭
     */
    public void docCollectToggle(String id) {
        // The reply's data is passed back as a string through the same branch as the other collect
        // commands.
        mAction = DOC_COLLECT_TOGGLE;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("id", id));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取模板列表
     */
    public void getRestOrderTemplateList() {
        // An absent or empty data array is reported as null, not as an empty list. Otherwise each
        // element becomes a MuBanListBean.
        mAction = RestOrderTemplateList;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 是否被收藏
     *
     * @param mtype 1:商品 3:供应商 4:文章(攻略)
     * @param id 商品ID/供应商ID/攻略ID
     */
    public void isCollect(String mtype, String id) {
        // The reply's data is handed back as a raw string; nothing in this class interprets it.
        mAction = IS_COLLECT;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("mtype", mtype));
        pairs.add(new BasicNameValuePair("id", id));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取菜品偏好分类
     */
    public void getBomCookingStyle() {
        // Each top-level element must carry a sub array. A non-empty sub is parsed and attached
        // through setSub.
        mAction = BOM_COOKING_STYLE;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 获取菜品偏好
     */
    public void getRestCookingStyle() {
        // The reply is parsed into a RestCookingStyle. An EMPTY reply code is reported as a null
        // result.
        mAction = REST_COOKING_STYLE;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 修改菜品偏好、设置会员专属偏好
     *
     * @param cid
     * 菜品偏好编码（如果移除偏好，则cid=0）
     */
    public void setRestCookingStyleUpd(String cid) {
        // The cid value is passed through unchanged. The SUCCESS reply takes the message-only
        // path.
        mAction = REST_COOKING_STYLE_UPD;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("cid", cid));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 热门智能排序
     *
     * @param day 推荐依据最近几天销量
     * @param priority   价格排序(1-递增,2-递减)，销量排序(1-按销量升序,2-按销量降序).
     */
    public void getShoppingIntelligence(String day, String priority) {
        // The reply is grouped into ShoppingCarInfoBean entries, each holding its merchList. An
        // EMPTY code yields an empty list instead.
        mAction = SHOPPING_INTELLIGENCE;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("day", day));
        pairs.add(new BasicNameValuePair("priority", priority));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 再次购买列表
     *
     * @param orderId 订单id
     */
    public void getShoppingAgainByOrder(String orderId) {
        // Shares the cart parsing branch and the EMPTY empty-list handling with shoopingCarList
        // and getShoppingIntelligence.
        mAction = SHOPPING_AGAINBY_ORDER;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("orderId", orderId));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取桌台使用状态
     */
    public void getReportTableStatus(String compId) {
        // The reply's data must hold a sum object and a rows array. They become one
        // TableStatusBean that carries the TableItem list.
        mAction = REPORT_TABLE_STATUS;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("compId", compId));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 按月分组
     */
    public void getGraphBarGroupByMonth() {
        // No parameters beyond the common ones. The reply's data is returned as a raw string.
        mAction = GRAPH_BAR_GROUP_BY_MONTH;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 更新用户头像
     */
    public void memberHeaderUpload(String... str) {
        // str[0] is sent as imgHead. isNeedLogin is not set here, so the token is sent only if an
        // earlier call set the flag. The reply's data is returned as a string.
        mAction = MEMBER_HEADER_UPLOAD;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("imgHead", str[0]));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 商品一级列表
     */
    public void getMerchCatLevel1() {
        // Does not set isNeedLogin. The data array is parsed straight into MerchCatLevelOne items,
        // without handling nested sub arrays.
        mAction = MERCHCATLEVEL1_COMMAND;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 获取商品列表
     */
    public void getMerchCatLevelAll() {
        // Shares a parsing branch with getHomeCategory. Each element's sub array is attached as
        // the second level of the category tree.
        mAction = MERCHCATLEVEL2_COMMAND;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 获取首页分类列表
     */
    public void getHomeCategory() {
        // Same two-level parsing as getMerchCatLevelAll. Every element needs a sub key, or
        // getJSONArray throws and onError is called.
        mAction = REST_HOME_CATEGORY;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 购物车添加商品
     */
    public void shoopingCarAppendMerch(String... str) {
        // str[0] is the merchandise id and str[1] the quantity. The SUCCESS reply is reported as
        // its message string.
        mAction = SHOOPING_CAR_APPEND_MERCH;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("merchId", str[0]));
        pairs.add(new BasicNameValuePair("num", str[1]));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /***
     * 收货地址常用选择设置
     */
    public void addressOptionSet(AddressBean bean) {
        // The nine bean fields are copied into pairs in a fixed order. The SUCCESS reply takes the
        // message-only path.
        mAction = ADDRESS_OPTION_SET;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("province", bean.getProvince()));
        pairs.add(new BasicNameValuePair("provinceName", bean.getProvinceName()));
        pairs.add(new BasicNameValuePair("city", bean.getCity()));
        pairs.add(new BasicNameValuePair("cityName", bean.getCityName()));
        pairs.add(new BasicNameValuePair("address", bean.getAddress()));
        pairs.add(new BasicNameValuePair("phone", bean.getPhone()));
        pairs.add(new BasicNameValuePair("recipient", bean.getRecipient()));
        pairs.add(new BasicNameValuePair("longitudes", bean.getLongitudes()));
        pairs.add(new BasicNameValuePair("latitudes", bean.getLatitudes()));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取收货地址
     */
    public void addressOptionGet() {
        // The reply is parsed into an AddressBean. An EMPTY reply code is reported as null.
        mAction = ADDRESS_OPTION_GET;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 购物车移除商品
     */
    public void shoopingCarRemoveMerch(String... str) {
        // Only str[0] is sent, as merchId. The SUCCESS reply is reported as its message.
        mAction = SHOOPING_CAR_REMOVE_MERCH;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("merchId", str[0]));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取用户购物车列表
     */
    public void shoopingCarList() {
        // An EMPTY code yields an empty list rather than null, so list screens can render with no
        // entries.
        mAction = SHOOPING_CAR_LIST;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 购物车修改商品数量
     */
    public void shoopingCarChgMerchNum(String... str) {
        // Arguments are merchandise id, then the new quantity, both as strings. The SUCCESS reply
        // is reported as its message.
        mAction = SHOOPING_CAR_CHG_MERCH_NUM;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("merchId", str[0]));
        pairs.add(new BasicNameValuePair("num", str[1]));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 购物车创建采购订单
     */
    public void shoopingCar2PurchaseOrder(String... str) {
        // Sends only merchId. The reply's grouped data has each merchList parsed into
        // OrderMerchBean items through setMerchOrderList.
        mAction = SHOOPING_CAR2PURCHASE_ORDER;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("merchId", str[0]));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 购物车创建采购订单
     *
     * @param str 0：merchId订单id；1：carFrom ： 1：直接去结算，2：再次购买过来
     */
    public void shoopingCar2PurchaseOrderV2(String... str) {
        // str[1] is carFrom. The reply shares the OrderMerchBean grouping branch with the first
        // version of this command.
        mAction = SHOOPING_CAR2PURCHASE_ORDER_V2;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("merchId", str[0]));
        pairs.add(new BasicNameValuePair("carFrom", str[1]));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 购物车创建采购费用抵扣点菜
     *
     * @param orderId
     */
    public void memberOrder2payOrder(String orderId) {
        // The reply's data is parsed into a PayOrderBean, in the same branch as the other
        // pay-order commands.
        mAction = MEMBER_ORDER2PAY_ORDER;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("orderId", orderId));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 订单抵扣
     *
     * @param orderId
     * @param bhb 欢乐豆数量
     * @param platform : WEBCHAT/ALIPAY
     */
    public void memberOrder2payOrderV3(String orderId, String bhb, String platform) {
        // Note that the pairs go out as orderId, platform, bhbAmount, not in the parameter order
        // of this method. The reply is a PayOrderBean.
        mAction = MEMBER_ORDER2PAY_ORDERV3;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("orderId", orderId));
        pairs.add(new BasicNameValuePair("platform", platform));//WEBCHAT/ALIPAY
        pairs.add(new BasicNameValuePair("bhbAmount", bhb));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取会员欢乐豆
     */
    public void getRestBHBInfo() {
        // An empty pair list is treated like null and adds nothing. The reply's data string is
        // passed on as is, so a JSON null data reaches the callback as null.
        mAction = RESTBHBINFO;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 确认收货无评价
     *
     * @param expId
     */
    public void confirmReceiptV2(String expId) {
        // The SUCCESS reply is reported as its message string, with no bean parsing.
        mAction = CONFIRM_RECEIPT_V2;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("expId", expId));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 购物车创建拼单支付订单
     *
     * @param str 下单参数
     */
    public void shoopingCar2PayOrder(String... str) {
        // Sends the SHOOPING_CAR2PAY_ORDER_V2 command despite the method name. It needs seven
        // arguments, and longitudes and latitudes are sent as empty strings. The reply is a
        // PayOrderBean.
        mAction = SHOOPING_CAR2PAY_ORDER_V2;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("merchId", str[0]));
        pairs.add(new BasicNameValuePair("orderDesc", str[1]));
        pairs.add(new BasicNameValuePair("address", str[2]));
        pairs.add(new BasicNameValuePair("phone", str[3]));
        pairs.add(new BasicNameValuePair("recipient", str[4]));
        pairs.add(new BasicNameValuePair("paylater", str[5]));
        pairs.add(new BasicNameValuePair("carFrom", str[6]));//1-直接去结算 2-再次购买
        pairs.add(new BasicNameValuePair("longitudes", ""));
        pairs.add(new BasicNameValuePair("latitudes", ""));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 采购费用抵扣点菜
     *
     * @param str 0：merchIds集合；1：orderDesc；2：address；3：phone；4：recipient； 5：paylater；6：carFrom
     */
    public void shoopingCar2MemberOrder(String... str) {
        // Sends the same seven fields in the same order as shoopingCar2PayOrder, but the SUCCESS
        // reply takes the message-only path instead of producing a PayOrderBean.
        mAction = SHOOPING_CAR2MEMBER_ORDER;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("merchId", str[0]));
        pairs.add(new BasicNameValuePair("orderDesc", str[1]));
        pairs.add(new BasicNameValuePair("address", str[2]));
        pairs.add(new BasicNameValuePair("phone", str[3]));
        pairs.add(new BasicNameValuePair("recipient", str[4]));
        pairs.add(new BasicNameValuePair("paylater", str[5]));
        pairs.add(new BasicNameValuePair("carFrom", str[6]));//1-直接去结算 2-再次购买
        pairs.add(new BasicNameValuePair("longitudes", ""));
        pairs.add(new BasicNameValuePair("latitudes", ""));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 发起拼团
     *
     * @param mEventBean 活动bean
     */
    public void groupShopping2PayOrder(EventBean mEventBean, String payway) {
        // platform is always sent as an empty string. id, bookNum and orderDesc come from the
        // bean, and the reply is parsed into a GroupOrderPayBean.
        mAction = GROUP_SHOOPPING2PAY_ORDER;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("groupId", mEventBean.getId()));
        pairs.add(new BasicNameValuePair("num", mEventBean.getBookNum()));
        pairs.add(new BasicNameValuePair("orderDesc", mEventBean.getOrderDesc()));
        pairs.add(new BasicNameValuePair("platform", ""));
        // Without address info the address, phone and recipient keys are left out entirely rather
        // than sent empty.
        if (mEventBean.getAddressInfo() != null) {
            pairs.add(new BasicNameValuePair("address", mEventBean.getAddressInfo().getAddInfo()));
            pairs.add(new BasicNameValuePair("phone", mEventBean.getAddressInfo().getPhone()));
            pairs.add(new BasicNameValuePair("recipient", mEventBean.getAddressInfo().getRecipient()));
        }
        pairs.add(new BasicNameValuePair("longitudes", ""));
        pairs.add(new BasicNameValuePair("latitudes", ""));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 保存订单评价
     *
     * @param str 0：orderId；1：express；2：service；3：jsonData
     */
    public void ratedOrderSave(String... str) {
        // Expects four arguments in the documented order. The SUCCESS reply takes the message-only
        // path.
        mAction = RATED_ORDER_SAVE;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("orderId", str[0]));
        pairs.add(new BasicNameValuePair("express", str[1]));
        pairs.add(new BasicNameValuePair("service", str[2]));
        pairs.add(new BasicNameValuePair("jsonData", str[3]));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取智能购物车列表
     */
    public void shoopingFancyList() {
        // Parsed like the cart list, but this command is not among the EMPTY cases, so an EMPTY
        // reply produces no callback for it.
        mAction = SHOOPING_FANCY_LIST;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 获取品牌下门店统计列表
     */
    public void reportGrpRest(String brandName) {
        // The reply's data array is parsed into ReportSortBean items through the branch shared
        // with reportGrpBrand.
        mAction = REPORT_GRP_REST;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("brandName", brandName));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取统计品牌列表
     */
    public void reportGrpBrand() {
        // No extra parameters. The reply gives a ReportSortBean list, like reportGrpRest.
        mAction = REPORT_GRP_BRAND;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 根据门店ID获取统计首页基础数据
     */
    public void reportRestMain(String compId) {
        // The reply is parsed into a ReportMain, the same bean type used for reportMain.
        mAction = REPORT_REST_MAIN;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("compId", compId));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取统计详细信息
     */
    public void reportMainDetail(String fromDate, String toDate, String date) {
        // The reply's data string is parsed as an array of ReportSummaryBean, sharing a branch
        // with reportTable.
        mAction = REPORT_MAIN_DETAIL;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("fromDate", fromDate));
        pairs.add(new BasicNameValuePair("toDate", toDate));
        pairs.add(new BasicNameValuePair("date", date));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取品牌月份数据
     */
    public void reportBrand(String fromDate, String toDate, String date) {
        // Each data element must carry a list array. A non-empty one becomes that BrandGroupBean's
        // ReportSummaryBean list.
        mAction = REPORT_BRAND;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("fromDate", fromDate));
        pairs.add(new BasicNameValuePair("toDate", toDate));
        pairs.add(new BasicNameValuePair("date", date));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取统计基础数据
     *
     * @param str 0：date；1：fromDate；2：toDate
     */
    public void reportTable(String... str) {
        // str[0] is read before the length check, so at least one argument is required.
        mAction = REPORT_TABLE;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("date", str[0]));
        // The from and to dates are sent only with three or more arguments. With (d) or (d, f)
        // only date is sent; with (d, f, t) all three are sent.
        if (null != str && str.length > 2) {
            pairs.add(new BasicNameValuePair("fromDate", str[1]));
            pairs.add(new BasicNameValuePair("toDate", str[2]));
        }
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 取消订单
     */
    public void orderStep2Cancel(String... str) {
        // Only str[0] is sent, as orderId. The SUCCESS reply is reported as its message.
        mAction = ORDER_STEP2CANCEL;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("orderId", str[0]));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 确认收货
     */
    public void orderStep2ExpressOK(String... str) {
        // The command value is confirmReceipt. Unlike confirmReceiptV2, its reply is parsed into a
        // PayOrderBean rather than returned as a message.
        mAction = ORDER_STEP2EXPRESS_OK;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("orderId", str[0]));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 采购单列表获取
     */
    public void orderSupplierList2Pay() {
        // The reply's data array is parsed directly into OrderSupplierBean items by Gson.
        mAction = ORDER_SUPPLIER_LIST2PAY;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 创建支付订单
     *
     * @param str 采购订单
     */
    public void createPayOrder(String... str) {
        // Only str[0] is sent, as orderId. The reply is parsed into a PayOrderBean.
        mAction = CREATE_PAY_ORDER;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("orderId", str[0]));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 订单详细数据
     *
     * @param str 订单
     */
    public void orderDetail(String... str) {
        // str[0] is the order id. The reply's first data element becomes a PayOrderDetailBean
        // together with its merchandise list.
        mAction = ORDER_DETAIL;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("orderId", str[0]));
        // A second argument is optional and is sent as tomaster. Any further arguments are
        // ignored.
        if (str.length > 1) {
            pairs.add(new BasicNameValuePair("tomaster", str[1]));
        }
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 删除下级用户
     */
    public void userRemove(String memberId) {
        // The SUCCESS reply is one of the message-only cases.
        mAction = USER_REMOVE;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("memberId", memberId));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取子账号权限及数据权限
     */
    public void userRight(String memberId) {
        // The reply is turned into a two-item UserRightBean list, with orders first and report
        // second.
        mAction = USER_RIGHT;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("memberId", memberId));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 获取首页统计信息
     */
    public void reportMain() {
        // No extra parameters. The reply is parsed into a ReportMain.
        mAction = REPORT_MAIN;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 获取桌台提醒开启时间
     */
    public void getStartHour() {
        // The reply's data is returned as a raw string.
        mAction = START_HOUR_GET;
        isNeedLogin = true;
        operationPersonalInfo(mAction, false, isNeedLogin, null);
    }

    /**
     * 设置桌台提醒开启时间
     */
    public void setStartHour(String startHour) {
        // The value is sent unchanged. The SUCCESS reply takes the message-only path.
        mAction = START_HOUR_SET;
        isNeedLogin = true;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("startHour", startHour));
        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * 更新用户权限
     */
    public void userRightUpdate(String... str) {
        // Expects six arguments: realCd, password, memberId, orders, report, restIds. isNeedLogin
        // is not set here. The reply's data is returned as a string.
        mAction = USER_RIGHT_UPDATE;
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("realCd", str[0]));
        pairs.add(new BasicNameValuePair("password", str[1]));
        pairs.add(new BasicNameValuePair("memberId", str[2]));
        pairs.add(new BasicNameValuePair("orders", str[3]));
        pairs.add(new BasicNameValuePair("report", str[4]));
        pairs.add(new BasicNameValuePair("restIds", str[5]));

        operationPersonalInfo(mAction, false, isNeedLogin, pairs);
    }

    /**
     * Builds and posts a single request. action is captured by the handler, so each reply is
     * parsed under its own command even if later calls have changed mAction in the meantime. The
     * boolean flags decide which common blocks are added, and valueParams are appended last.
     */
    private void operationPersonalInfo(final String action, boolean isNeedDevices, boolean isNeedLogin, List<NameValuePair> valueParams) {
        // The public methods have already stored the same value, but setting it here guarantees
        // the command parameter below matches the action the handler captures.
        mAction = action;
        // A handler is built for each request. Its callbacks restore this request's action into
        // mAction before parsing, and read requestCallback at response time.
        JsonHttpResHandler httpResHandler = new JsonHttpResHandler() {
            @Override
            public void onSuccess(String content) {
                mAction = action;
                try {
                    // The raw body is parsed here. A body that is not a JSON object throws
                    // JSONException, which goes to onError, not onFailure.
                    JSONObject response = new JSONObject(content);
                    if (null != requestCallback && null != response) {
                        jsonAnalysis(response);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "operationPersonalInfo() exception! response:" + e.getMessage());
                    requestCallback.onError(mAction, "返回信息错误！");
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                mAction = action;
                if (null != requestCallback) {
                    jsonAnalysis(response);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                mAction = action;
                if (null != requestCallback) {
                    // Only the log keeps the error details; the callback always receives the same
                    // fixed text.
                    Log.d("getNewinfos--", "登录返回错误onFailure:" + error.getMessage() + " " + content);
                    requestCallback.onFailure(mAction, "访问网络数据失败！");
                }
            }
        };
        // Order of the final parameters: version, command, the device block, the login block, then
        // the request's own pairs.
        List<NameValuePair> params = new ArrayList<>();
        // A fixed version value is sent with every request, whatever the command.
        params.add(new BasicNameValuePair("version", "20160607"));
        params.add(new BasicNameValuePair("command", mAction));
        // Only the methods that pass true (register, login, merchCatLevel2, SuppUserPhone,
        // orderDetailMore, getIMTaobaoUser and onUserChangePassWd) add this block.
        if (isNeedDevices) {
            params.add(new BasicNameValuePair("os_info", "android"));
            params.add(new BasicNameValuePair("os_version", DevicesInfo.newInstance().getDeviceSoftwareVersion()));
            params.add(new BasicNameValuePair("device_type", DevicesInfo.newInstance().getPhoneModel()));
            params.add(new BasicNameValuePair("imei", DevicesInfo.newInstance().getDeviceId()));
            params.add(new BasicNameValuePair("clientId", ""));
            params.add(new BasicNameValuePair("softKey", "ysrj"));
        }
        // When both blocks are included, imei is sent twice: the device id from the block above,
        // then the stored user imei.
        if (isNeedLogin) {
            params.add(new BasicNameValuePair("imei", UserUtils.getInstance().getUserImei()));
            params.add(new BasicNameValuePair("token", UserUtils.getInstance().getUserToken()));
        }
        // Null or empty lists add nothing. Pairs are appended in the order their method built
        // them.
        if (null != valueParams && valueParams.size() > 0) {
            for (NameValuePair p : valueParams) {
                params.add(p);
            }
        }
        // The call returns at once. Results arrive later through httpResHandler, so callers must
        // wait for the callback and not read state right after calling.
        XYHttpClient.asyncPost(URLConstants.OPENAPI_CONNECTOR, httpResHandler, params);
    }

    /**
     * Turns one parsed reply into a callback for mAction. The code field picks the outcome; under
     * SUCCESS either the message is returned or the data is parsed according to the command.
     * JSONException and NullPointerException from any branch become onError, and some codes or
     * unmatched commands produce no callback.
     */
    @SuppressWarnings("unchecked")
    private void jsonAnalysis(JSONObject response) {
        try {
            // A reply without a code field throws JSONException here and is reported through
            // onError.
            String code = response.getString("code");
            KLog.i("----------", mAction + "---------------------");
            // 登录/注册响应含有令牌，不输出到日志
            if (!USER_REGISTER.equals(mAction) && !USER_LOGIN.equals(mAction)) {
                KLog.json(response.toString());
            }
            // Under SUCCESS, the data key is read only in the else branch, so the message-only
            // commands never depend on it.
            if (SUCCESS.equals(code)) {
                // These commands return only the reply's message. Adding a command here means its
                // data is never read, and removing one sends it into the data parsing chain below.
                if (SHOOPING_CAR_APPEND_MERCH.equals(mAction) || USER_LOGOUT.equals(mAction) || USER_CHANGE_PWD.equals(mAction) //
                        || ADDRESS_OPTION_SET.equals(mAction) || ORDER_STEP2CANCEL.equals(mAction) //
                        || CONFIRM_RECEIPT_V2.equals(mAction) || RATED_ORDER_SAVE.equals(mAction)//
                        || TextUtils.equals(USER_REMOVE, mAction) || TextUtils.equals(START_HOUR_SET, mAction) //
                        || SHOOPING_CAR_REMOVE_MERCH.equals(mAction) || TextUtils.equals( //
                        GROUP_SHOPPING_CONFIRM_RECEIPT, mAction) || TextUtils.equals(REST_COOKING_STYLE_UPD, mAction) //
                        || TextUtils.equals(SHOOPING_CAR2MEMBER_ORDER, mAction) || TextUtils.equals(SHOOPING_CAR_CHG_MERCH_NUM, mAction)//
                        || TextUtils.equals(RestOrderTemplateMerchRemove, mAction)//
                        || TextUtils.equals(EstOrderTemplateRemove, mAction)//
                        || TextUtils.equals(LousAuth, mAction))
                {
                    // A SUCCESS reply without a message field throws JSONException and ends in
                    // onError.
                    requestCallback.onSuccess(mAction, response.getString("message"));
                } else {
                    // A new Gson instance is created per reply. The json variable holds the data
                    // value as a string so the branches below can re-parse it.
                    Gson gson = new Gson();
                    String json = null;
                    // A JSON null in "data" leaves json null. Branches that call json.toString()
                    // would then throw a NullPointerException, which is reported through onError.
                    if (!response.isNull("data")) {
                        json = response.getString("data");
                    }
                    // Only two commands treat null data as a result of their own. Every other
                    // command continues into the chain below with json still null.
                    if (json == null) {
                        if (TextUtils.equals(MemberPointsExchageBHB, mAction)) {
                            requestCallback.onSuccess(mAction, SUCCESS);
                            return;
                        } else if (TextUtils.equals(SuppHeadImg, mAction)) {
                            String url = response.getString("data");
                            requestCallback.onSuccess(mAction, url);
                            return;
                        }
                    }
                    // Register and login replies share the parsing of the user, the company name
                    // and the token. Only login also reads rights.
                    if (USER_REGISTER.equals(mAction) || USER_LOGIN.equals(mAction)) {
                        UserInfo userInfo = gson.fromJson(json.toString(), UserInfo.class);
                        JSONObject _json = new JSONObject(json);
                        // companyName must exist in data; get throws JSONException otherwise and
                        // the login is reported as onError.
                        AppConfig.getInstance().setCompanyName(_json.get("companyName").toString());
                        // The nested token object supplies the token, imei and member id that
                        // operationPersonalInfo later reads back through UserUtils when
                        // isNeedLogin is set.
                        JSONObject token = _json.getJSONObject("token");
                        UserToken userToken = gson.fromJson(token.toString(), UserToken.class);
                        userInfo.setUserToken(userToken);
                        AppConfig.getInstance().setUserToken(userToken.getToken()); // 登陆成功后保存
                        AppConfig.getInstance().setUserImei(userToken.getImei()); // 登陆成功后保存
                        AppConfig.getInstance().setMerberId(userToken.getMemberId());  //登录成功保存
                        AppConfig.getInstance().setUserHead(userInfo.getLogoURL());
                        // Register replies skip this block, so after registering the stored rights
                        // stay whatever they were before.
                        if (USER_LOGIN.equals(mAction)) {
                            JSONObject right = _json.getJSONObject("right");
                            UserRight userRight = gson.fromJson(right.toString(), UserRight.class);
                            AppConfig.getInstance().setIsAdamin(userRight.getIsadmin());
                            // An admin always gets orders and report set to 1. For example,
                            // isadmin 0 with orders 1 and report 0 stores orders 1 and report 0,
                            // while isadmin 1 stores 1 and 1 whatever the other fields say.
                            if (userRight.getIsadmin() == 1) {
                                AppConfig.getInstance().setOrders(1);
                                AppConfig.getInstance().setReport(1);
                            } else {
                                AppConfig.getInstance().setOrders(userRight.getOrders());
                                AppConfig.getInstance().setReport(userRight.getReport());
                            }
                        }
                        requestCallback.onSuccess(mAction, userInfo);

                        // 轮播广告
                    } else if (BANNER_LIST_COMMAND.equals(mAction)) {
                        // data must be an array. optJSONArray returns null otherwise, and the
                        // toString call then ends in the NullPointerException handler.
                        JSONArray jArray = response.optJSONArray("data");
                        ArrayList<AdBean> adList = gson.fromJson(jArray.toString(), new TypeToken<ArrayList<AdBean>>() {
                        }.getType());
                        requestCallback.onSuccess(mAction, adList);

                        // 商品详情
                    } else if (MERCHINFO.equals(mAction)) {
                        // The base bean is parsed from the whole data object, then the nested
                        // parts are parsed separately and attached to it.
                        RecommendInfo recommendInfo = gson.fromJson(json.toString(), RecommendInfo.class);
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optJSONObject("newRated") != null) {
                            CommentMerchBean newRatedInfo = gson.fromJson(jsonObject.optJSONObject("newRated").toString(), CommentMerchBean.class);
                            recommendInfo.setNewRatedInfo(newRatedInfo);
                        }
                        if (jsonObject.optJSONObject("rateSupp") != null) {
                            SupplyInfo supplyInfo = gson.fromJson(jsonObject.optJSONObject("rateSupp").toString(), SupplyInfo.class);
                            recommendInfo.setSupplyInfo(supplyInfo);
                        }
                        if (jsonObject.optJSONArray("extendList") != null) {
                            ArrayList<AttributeBean> extendList = gson.fromJson(jsonObject.get("extendList").toString(), new TypeToken<List<AttributeBean>>() {
                            }.getType());
                            recommendInfo.setExtendList(extendList);
                        }
                        // imageList is required: get throws JSONException when it is missing, so
                        // the whole reply goes to onError.
                        ArrayList<String> imageList = gson.fromJson(jsonObject.get("imageList").toString(), new TypeToken<List<String>>() {
                        }.getType());
                        recommendInfo.setImageList(imageList);
                        requestCallback.onSuccess(mAction, recommendInfo);

                        // 商品一级分类列表
                    } else if (MERCHCATLEVEL1_COMMAND.equals(mAction)) {
                        // Parsed in one Gson call, without the per-element sub handling used by
                        // the home category branch.
                        ArrayList<MerchCatLevelOne> MerchCatLevel1List = gson.fromJson( //
                                response.optJSONArray("data").toString(), new TypeToken<ArrayList<MerchCatLevelOne>>() {
                                }.getType());
                        requestCallback.onSuccess(mAction, MerchCatLevel1List);

                        // 获取全部商品信息列表
                    } else if (TextUtils.equals(REST_HOME_CATEGORY, mAction) || MERCHCATLEVEL2_COMMAND.equals(mAction)) {
                        // Builds a two-level tree. Each top element becomes a MerchCatLevelOne,
                        // and its sub array, when non-empty, becomes its child list.
                        JSONArray jArray = response.optJSONArray("data");
                        ArrayList<MerchCatLevelOne> merchCatLevel1List = new ArrayList<MerchCatLevelOne>();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jArray.get(i);
                            MerchCatLevelOne catOne = gson.fromJson(jsonObject.toString(), MerchCatLevelOne.class);
                            // getJSONArray throws when sub is missing or not an array, so one
                            // malformed element fails the whole reply.
                            JSONArray jArray1 = jsonObject.getJSONArray("sub");
                            // An empty sub skips setList, leaving the child list as Gson built it
                            // from the element.
                            if (jArray1.length() > 0) {
                                ArrayList<MerchCatLevelOne> catTwoList = gson.fromJson(jArray1.toString(), new TypeToken<ArrayList<MerchCatLevelOne>>() {
                                }.getType());
                                catOne.setList(catTwoList);
                            }
                            merchCatLevel1List.add(catOne);
                        }
                        requestCallback.onSuccess(mAction, merchCatLevel1List);

                        // 菜品偏好分类
                    } else if (TextUtils.equals(BOM_COOKING_STYLE, mAction)) {
                        // Same two-level pattern as the category tree, but with
                        // BomCookingStyleBean and setSub.
                        JSONArray jArray = response.optJSONArray("data");
                        ArrayList<BomCookingStyleBean> bomCookingStyleBeanArrayList = new ArrayList<BomCookingStyleBean>();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jArray.get(i);
                            BomCookingStyleBean catOne = gson.fromJson(jsonObject.toString(), BomCookingStyleBean.class);
                            JSONArray jArray1 = jsonObject.getJSONArray("sub");
                            if (jArray1.length() > 0) {
                                ArrayList<BomCookingStyleBean> catTwoList = gson.fromJson(jArray1.toString(), new TypeToken<ArrayList<BomCookingStyleBean>>() {
                                }.getType());
                                catOne.setSub(catTwoList);
                            }
                            bomCookingStyleBeanArrayList.add(catOne);
                        }
                        requestCallback.onSuccess(mAction, bomCookingStyleBeanArrayList);

                        // 购物车、智能排序、再次购买、智能购物车列表
                    } else if (TextUtils.equals(SHOPPING_INTELLIGENCE, mAction) || SHOOPING_CAR_LIST.equals(mAction) //
                            || SHOPPING_AGAINBY_ORDER.equals(mAction) || SHOOPING_FANCY_LIST.equals(mAction)) {
                        // Each element is one vendor group. Its merchList must exist, and when
                        // non-empty it is parsed into RecommendInfo items.
                        JSONArray jArray = response.optJSONArray("data");
                        ArrayList<ShoppingCarInfoBean> merchListByVerder = new ArrayList<ShoppingCarInfoBean>();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jArray.get(i);
                            ShoppingCarInfoBean info = gson.fromJson(jsonObject.toString(), ShoppingCarInfoBean.class);
                            JSONArray jArray1 = jsonObject.getJSONArray("merchList");
                            if (jArray1.length() > 0) {
                                ArrayList<RecommendInfo> merchList = gson.fromJson(jArray1.toString(), new TypeToken<ArrayList<RecommendInfo>>() {
                                }.getType());
                                info.setMerchInfoList(merchList);
                            }
                            merchListByVerder.add(info);
                        }
                        requestCallback.onSuccess(mAction, merchListByVerder);

                        // 购物车创建采购订单
                    } else if (TextUtils.equals(SHOOPING_CAR2PURCHASE_ORDER_V2, mAction) || SHOOPING_CAR2PURCHASE_ORDER.equals(mAction)) {
                        // Like the cart branch, but the merchandise is parsed into OrderMerchBean
                        // and stored through setMerchOrderList.
                        JSONArray jArray = response.optJSONArray("data");
                        ArrayList<ShoppingCarInfoBean> merchListByVerder = new ArrayList<ShoppingCarInfoBean>();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jArray.get(i);
                            ShoppingCarInfoBean info = gson.fromJson(jsonObject.toString(), ShoppingCarInfoBean.class);
                            JSONArray jArray1 = jsonObject.getJSONArray("merchList");
                            if (jArray1.length() > 0) {
                                ArrayList<OrderMerchBean> merchList = gson.fromJson(jArray1.toString(), new TypeToken<ArrayList<OrderMerchBean>>() {
                                }.getType());
                                info.setMerchOrderList(merchList);
                            }
                            merchListByVerder.add(info);
                        }
                        requestCallback.onSuccess(mAction, merchListByVerder);

                        // 个人中心数据
                    } else if (REST_PERSON_CENTER_V2.equals(mAction)) {
                        PersonalCenterDataBean personalData = gson.fromJson(json.toString(), PersonalCenterDataBean.class);
                        requestCallback.onSuccess(mAction, personalData);

                        //  未读消息
                    } else if (MESSAGES_NEWHINT4RESTAURANT.equals(mAction)) {
                        requestCallback.onSuccess(mAction, json.toString());

                        // 获取用户消息
                    } else if (MESSAGES_LIST4RESTAURANT.equals(mAction)) {
                        ArrayList<MsgInfoBean> msgList = gson.fromJson(response.optJSONArray("data").toString(), new TypeToken<ArrayList<MsgInfoBean>>() {
                        }.getType());
                        requestCallback.onSuccess(mAction, msgList);

                        // 常用地址获取
                    } else if (ADDRESS_OPTION_GET.equals(mAction)) {
                        AddressBean address = gson.fromJson(json.toString(), AddressBean.class);
                        requestCallback.onSuccess(mAction, address);

                        // 头像上传
                    } else if (MEMBER_HEADER_UPLOAD.equals(mAction)) {
                        requestCallback.onSuccess(mAction, json.toString());

                        // 统计用户id
                    } else if (REPORT_USER_ID.equals(mAction)) {
                        requestCallback.onSuccess(mAction, json.toString());

                        // 采购单列表
                    } else if (ORDER_SUPPLIER_LIST2PAY.equals(mAction)) {
                        ArrayList<OrderSupplierBean> mOrderSupplierList = gson.fromJson(response.optJSONArray("data").toString(), new TypeToken<ArrayList<OrderSupplierBean>>() {
                        }.getType());
                        requestCallback.onSuccess(mAction, mOrderSupplierList);

                        // 订单详情
                    } else if (ORDER_DETAIL.equals(mAction)) {
                        // If data is not an array, no callback is made for this reply.
                        JSONArray jArray = response.optJSONArray("data");
                        if (jArray != null) {
                            // Only the first order in the array is reported. An empty array makes
                            // get(0) throw JSONException, which leads to onError.
                            JSONObject jsonObject = (JSONObject) jArray.get(0);
                            PayOrderDetailBean payOrder = gson.fromJson(jsonObject.toString(), PayOrderDetailBean.class);
                            JSONArray jArray1 = jsonObject.getJSONArray("merchList");
                            if (jArray1.length() > 0) {

                                ArrayList<PayOrderDetailBean.MerchBean> merchList = gson.fromJson( //
                                        jArray1.toString(), new TypeToken<ArrayList<PayOrderDetailBean.MerchBean>>() {
                                        }.getType());
                                payOrder.setList(merchList);
                            }
                            requestCallback.onSuccess(mAction, payOrder);
                        }
                    } else if (TextUtils.equals(MEMBER_ORDER2PAY_ORDER, mAction) || TextUtils.equals(SHOOPING_CAR2PAY_ORDER_V2, mAction) //
                            || SHOOPING_CAR2PAY_ORDER.equals(mAction) || ORDER_STEP2EXPRESS_OK.equals(mAction) || CREATE_PAY_ORDER.equals(mAction)) {
                        // Five commands share this branch and all produce a PayOrderBean from the
                        // data object.
                        PayOrderBean payOrder = gson.fromJson(json.toString(), PayOrderBean.class);
                        requestCallback.onSuccess(mAction, payOrder);

                        // 用户权限获取
                    } else if (TextUtils.equals(USER_RIGHT, mAction)) {
                        // The data object supplies the orders and report flags through getAuth,
                        // plus the dataRight array.
                        JSONObject _json = new JSONObject(json);
                        ArrayList<UserRightBean> list = new ArrayList<UserRightBean>();
                        // For example, data with orders 1 and report 0 yields [isAuth 1 named
                        // 采购权限, isAuth 0 named 查看报表 carrying the DataRight list].
                        list.add(getAuth(_json, "orders", "采购权限"));
                        UserRightBean userRight = getAuth(_json, "report", "查看报表");
                        // A missing dataRight array makes optJSONArray return null, so toString
                        // fails and the reply is reported through onError.
                        ArrayList<UserRightBean.DataRight> dataRightList = gson.fromJson( //
                                _json.optJSONArray("dataRight").toString(), new TypeToken<ArrayList<UserRightBean.DataRight>>() {
                                }.getType());
                        userRight.setList(dataRightList);
                        list.add(userRight);
                        requestCallback.onSuccess(mAction, list);

                        // 更新用户权限
                    } else if (TextUtils.equals(USER_RIGHT_UPDATE, mAction)) {
                        requestCallback.onSuccess(mAction, json.toString());

                        // 获取统计首页
                    } else if (TextUtils.equals(REPORT_MAIN, mAction)) {
                        ReportMain reportInfo = gson.fromJson(json.toString(), ReportMain.class);
                        requestCallback.onSuccess(mAction, reportInfo);

                        // 获取统计品牌
                    } else if (TextUtils.equals(REPORT_GRP_REST, mAction) || TextUtils.equals(REPORT_GRP_BRAND, mAction)) {
                        ArrayList<ReportSortBean> mReportSortList = gson.fromJson( //
                                response.optJSONArray("data").toString(), new TypeToken<ArrayList<ReportSortBean>>() {
                                }.getType());
                        requestCallback.onSuccess(mAction, mReportSortList);

                        // 门店统计首页
                    } else if (TextUtils.equals(REPORT_REST_MAIN, mAction)) {
                        ReportMain reportInfo = gson.fromJson(json.toString(), ReportMain.class);
                        requestCallback.onSuccess(mAction, reportInfo);

                        // 近期销售排行
                    } else if (TextUtils.equals(REPORT_MENU_TOP, mAction)) {
                        // data must contain a sum object and a rows array. Either one missing
                        // leads to a NullPointerException and onError.
                        JSONObject _json = new JSONObject(json);
                        ReportSortBean reportBean = gson.fromJson(_json.optJSONObject("sum").toString(), ReportSortBean.class);
                        // The sum row is labelled 合计 and becomes the parent that holds the ranked
                        // rows.
                        reportBean.setGroupNM("合计");
                        ArrayList<ReportSortBean> mReportSortList = gson.fromJson( //
                                _json.optJSONArray("rows").toString(), new TypeToken<ArrayList<ReportSortBean>>() {
                                }.getType());
                        reportBean.setList(mReportSortList);
                        requestCallback.onSuccess(mAction, reportBean);

                        // 桌台状态
                    } else if (TextUtils.equals(REPORT_TABLE_STATUS, mAction)) {
                        JSONObject _json = new JSONObject(json);
                        // Uses the same sum and rows layout as the sales ranking, but
                        // TableStatusBean takes the sum and TableItem takes each row.
                        TableStatusBean reportBean = gson.fromJson(_json.optJSONObject("sum").toString(), TableStatusBean.class);
                        ArrayList<TableStatusBean.TableItem> mReportSortList = gson.fromJson( //
                                _json.optJSONArray("rows").toString(), new TypeToken<ArrayList<TableStatusBean.TableItem>>() {
                                }.getType());
                        reportBean.setList(mReportSortList);
                        requestCallback.onSuccess(mAction, reportBean);

                        // 统计桌台交易
                    } else if (TextUtils.equals(REPORT_MENU_TYPE, mAction)) {
                        // The data array is parsed directly into MenuType items.
                        ArrayList<MenuType> mReportMenuTypeList = gson.fromJson( //
                                response.optJSONArray("data").toString(), new TypeToken<ArrayList<MenuType>>() {
                                }.getType());
                        requestCallback.onSuccess(mAction, mReportMenuTypeList);

                        // 桌台提醒开启时间
                    } else if (TextUtils.equals(START_HOUR_GET, mAction)) {
                        requestCallback.onSuccess(mAction, json.toString());

                    } else if (TextUtils.equals(REPORT_MAIN_DETAIL, mAction) || TextUtils.equals(REPORT_TABLE, mAction)) {
                        // Unlike most list branches, this one parses the data string instead of
                        // optJSONArray, so a null data ends in the NullPointerException handler.
                        ArrayList<ReportSummaryBean> reportSummaryList = gson.fromJson( //
                                json.toString(), new TypeToken<ArrayList<ReportSummaryBean>>() {
                                }.getType());
                        requestCallback.onSuccess(mAction, reportSummaryList);

                        // 按品牌统计采购概括
                    } else if (TextUtils.equals(REPORT_BRAND, mAction)) {
                        // Each element must contain a list array; a non-empty one is attached as
                        // that brand's ReportSummaryBean list.
                        JSONArray jArray = response.optJSONArray("data");
                        ArrayList<BrandGroupBean> reportListByBrand = new ArrayList<BrandGroupBean>();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jArray.get(i);
                            BrandGroupBean info = gson.fromJson(jsonObject.toString(), BrandGroupBean.class);
                            JSONArray jArray1 = jsonObject.getJSONArray("list");
                            if (jArray1.length() > 0) {
                                ArrayList<ReportSummaryBean> reportList = gson.fromJson(jArray1.toString(), new TypeToken<ArrayList<ReportSummaryBean>>() {
                                }.getType());
                                info.setReportList(reportList);
                            }
                            reportListByBrand.add(info);
                        }
                        requestCallback.onSuccess(mAction, reportListByBrand);

                        // 拼团详情
                    } else if (TextUtils.equals(GROUP_SHOPPING_INFO_BY_ID, mAction)) {
                        EventBean info = gson.fromJson(json.toString(), EventBean.class);
                        requestCallback.onSuccess(mAction, info);

                        // 发起拼团
                    } else if (TextUtils.equals(GROUP_SHOOPPING2PAY_ORDER, mAction)) {
                        GroupOrderPayBean info = gson.fromJson(json.toString(), GroupOrderPayBean.class);
                        requestCallback.onSuccess(mAction, info);

                        // 收藏状态 商品、文章、供应商
                    } else if (IS_COLLECT.equals(mAction) || DOC_COLLECT_TOGGLE.equals(mAction) || MERCH_COLLECT_TOGGLE.equals(mAction) || SUPP_COLLECT_TOGGLE.equals(mAction)) {
                        requestCallback.onSuccess(mAction, json.toString());

                        // 按月分组统计
                    } else if (GRAPH_BAR_GROUP_BY_MONTH.equals(mAction)) {
                        requestCallback.onSuccess(mAction, json.toString());

                        // 菜品偏好
                    } else if (REST_COOKING_STYLE.equals(mAction)) {
                        RestCookingStyle info = gson.fromJson(json.toString(), RestCookingStyle.class);
                        requestCallback.onSuccess(mAction, info);

                        // 获取在线会员
                    } else if (GETMEMBERID.equals(mAction)) {
                        // Only the first member object is reported. An empty or missing array
                        // reports an empty string, so receivers must accept two result types.
                        JSONArray jArray = response.optJSONArray("data");
                        if (jArray != null && jArray.length() > 0) {
                            JSONObject jsonObject = (JSONObject) jArray.get(0);
                            requestCallback.onSuccess(mAction, jsonObject);
                        } else {
                            requestCallback.onSuccess(mAction, "");
                        }
                        // 订单抵扣
                    } else if (TextUtils.equals(MEMBER_ORDER2PAY_ORDERV3, mAction)) {
                        PayOrderBean payOrder = gson.fromJson(json.toString(), PayOrderBean.class);
                        requestCallback.onSuccess(mAction, payOrder);
                    }
                    // 获取会员欢乐豆
                    else if (TextUtils.equals(RESTBHBINFO, mAction)) {
                        // json is passed without toString, so this is the one branch where a null
                        // data reaches the callback as null instead of failing.
                        requestCallback.onSuccess(mAction, json);
                    }
                    // 通过订单ID、获取支付流水号 实现微信支付
                    else if (TextUtils.equals(sSignGroupOrderPayOrder, mAction)) {
                        PayOrderBean payOrder = gson.fromJson(json.toString(), PayOrderBean.class);
                        requestCallback.onSuccess(mAction, payOrder);
                    }
                    // 会员积分
                    else if (TextUtils.equals(MemberPoints, mAction)) {
                        MemberPointBean payOrder = gson.fromJson(json.toString(), MemberPointBean.class);
                        requestCallback.onSuccess(mAction, payOrder);
                    } else if (TextUtils.equals(MerchCatListEx, mAction)) {
                        // Each element is parsed on its own into MerchGroup1. The same loop shape
                        // is used for the template category list and merchCatLevel2.
                        JSONArray jArray = response.optJSONArray("data");
                        List<MerchGroup1> list = new ArrayList<MerchGroup1>();
                        MerchGroup1 temp;
                        for (int i = 0; i < jArray.length(); i++) {
                            temp = gson.fromJson(jArray.get(i).toString(), MerchGroup1.class);
                            list.add(temp);
                        }
                        requestCallback.onSuccess(mAction, list);
                    }
                    else if(TextUtils.equals(RestOrderTemplateList, mAction)) {
                        JSONArray jArray = response.optJSONArray("data");
                        // An empty template list is reported as null rather than as an empty list.
                        if (jArray == null || jArray.length() == 0) {
                            requestCallback.onSuccess(mAction,null);
                        } else {
                            List<MuBanListBean> list = new ArrayList<MuBanListBean>();
                            MuBanListBean temp;
                            for (int i = 0; i < jArray.length(); i++) {
                                temp = gson.fromJson(jArray.get(i).toString(), MuBanListBean.class);
                                list.add(temp);
                            }
                            requestCallback.onSuccess(mAction, list);
                        }
                    }
                    // 模板详细信息
                    else if(TextUtils.equals(RestOrderTemplateInfo, mAction)) {
                        MubanDetailBean mMubanDetailBean = gson.fromJson(json.toString(), MubanDetailBean.class);
                        requestCallback.onSuccess(mAction, mMubanDetailBean);
                    }
                    // 信息推荐
                    else if (TextUtils.equals(restOrderRecommend, mAction)) {
                        JSONArray jArray = response.optJSONArray("data");
                        List<RestOrderRecommendBean> list = new ArrayList<RestOrderRecommendBean>();

                        // The list always starts with a 推荐 label entry, even when data is empty.
                        list.add(new RestOrderRecommendBean("推荐"));
                        RestOrderRecommendBean temp;
                        for (int i = 0; i < jArray.length(); i++) {
                            // A 其他 label is inserted before the second element. For example, data
                            // [a, b, c] yields [推荐, a, 其他, b, c], and data [a] yields [推荐, a].
                            if (i == 1) {
                                list.add(new RestOrderRecommendBean("其他"));
                            }
                            temp = gson.fromJson(jArray.get(i).toString(), RestOrderRecommendBean.class);
                            list.add(temp);
                        }
                        requestCallback.onSuccess(mAction, list);
                    }
                    // 非标品点菜
                    else if (TextUtils.equals(UnStand2PayOrder, mAction)) {
                        UnStandardPayOrderBean mBean = gson.fromJson(json.toString(), UnStandardPayOrderBean.class);
                        requestCallback.onSuccess(mAction, mBean);
                    }
                    // 非标品点菜-欠费
                    else if (TextUtils.equals(unStand2MemberOrder, mAction)) {
                        PayOrderBean2 mBean = gson.fromJson(json.toString(), PayOrderBean2.class);
                        requestCallback.onSuccess(mAction, mBean);
                    }
                    // 获取供应商电话
                    else if (TextUtils.equals(SuppUserPhone, mAction)) {
                        JSONArray jArray = response.optJSONArray("data");
                        if (jArray == null || jArray.length() == 0) {
                            requestCallback.onSuccess(mAction,null);
                        } else {
                            requestCallback.onSuccess(mAction, jArray.get(0).toString());
                        }
                    }
                    // 获取供应商头像
                    else if (TextUtils.equals(SuppHeadImg, mAction)) {
                        String url = response.getString("data");
                        KLog.d("是不是null"+url);
                        requestCallback.onSuccess(mAction, url);
                    }
                    // 获取IM标识
                    else if (TextUtils.equals(getIMTaobaoUser, mAction)) {
                        IMBean mBean = gson.fromJson(json.toString(), IMBean.class);
                        requestCallback.onSuccess(mAction, mBean);
                    }
                    //供应商列表
                    else if (TextUtils.equals(ImTaobaoUserList, mAction)) {
                        JSONArray jArray = response.optJSONArray("data");
                        List<IMBean> list = new ArrayList<>();
                        IMBean temp;
                        for (int i = 0; i < jArray.length(); i++) {
                            temp = gson.fromJson(jArray.get(i).toString(), IMBean.class);
                            list.add(temp);
                        }
                        requestCallback.onSuccess(mAction, list);
                    }
                    // 白条主页面
                    else if (TextUtils.equals(LousMain, mAction)) {
                        LousMainBean mBean = gson.fromJson(json.toString(), LousMainBean.class);
                        requestCallback.onSuccess(mAction, mBean);
                    }
                    // 一键购
                    else if (TextUtils.equals(AllOrder2PayOrder, mAction)) {
                        OrderSignBean mBean = gson.fromJson(json.toString(), OrderSignBean.class);
                        mBean.setMessage(response.getString("message"));
                        requestCallback.onSuccess(mAction, mBean);
                    }
                    // 获取白条欠款完成的订单
                    else if (TextUtils.equals(creatLousPayOrder, mAction)) {
                        LousPayOrder mBean = gson.fromJson(json.toString(), LousPayOrder.class);
                        requestCallback.onSuccess(mAction, mBean);
                    }
                    // 支付单信息
                    else if (TextUtils.equals(groupPayOrderInfo, mAction)) {
                        ActivitiesDetailBean mBean = gson.fromJson(json.toString(), ActivitiesDetailBean.class);
                        requestCallback.onSuccess(mAction, mBean);
                    }
                    //欠费订单详情
                    else if(TextUtils.equals(orderDetailMore, mAction))
                    {
                        JSONArray jArray = response.optJSONArray("data");
                        // A JSONException here, for example from an empty array, is caught locally
                        // and only printed, so this command gets no callback in that case.
                        try {
                            ChaJiaDetailBean temp = gson.fromJson(jArray.get(0).toString(), ChaJiaDetailBean.class);
                            requestCallback.onSuccess(mAction, temp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // 保存拟单
                    else if (TextUtils.equals(RestOrderTemplateSave, mAction)) {
                        String mubanid = json.toString();
                        requestCallback.onSuccess(mAction, mubanid);
                    }
                    //用户模板下一级分类
                    else if(TextUtils.equals(restOrderTemplateCategoryList, mAction)) {
                        JSONArray jArray = response.optJSONArray("data");
                        List<MerchGroup1> list = new ArrayList<>();
                        MerchGroup1 temp;
                        for (int i = 0; i < jArray.length(); i++) {
                            temp = gson.fromJson(jArray.get(i).toString(), MerchGroup1.class);
                            list.add(temp);
                        }
                        requestCallback.onSuccess(mAction, list);
                    }
                    else if (TextUtils.equals(merchCatLevel2, mAction)) {
                        JSONArray jArray = response.optJSONArray("data");
                        List<MerchGroup1> list = new ArrayList<MerchGroup1>();
                        MerchGroup1 temp;
                        for (int i = 0; i < jArray.length(); i++) {
                            temp = gson.fromJson(jArray.get(i).toString(), MerchGroup1.class);
                            list.add(temp);
                        }
                        requestCallback.onSuccess(mAction, list);
                    }
                }
            } else if (EMPTY.equals(code)) {
                // Only these three commands turn EMPTY into an empty list, and only address and
                // cooking style turn it into null. Any other command gets no callback for an EMPTY
                // reply.
                if (TextUtils.equals(SHOPPING_INTELLIGENCE, mAction)//
                        || TextUtils.equals(SHOPPING_AGAINBY_ORDER, mAction)//
                        || TextUtils.equals(SHOOPING_CAR_LIST, mAction))//
                {
                    ArrayList<ShoppingCarInfoBean> merchListByVerder = new ArrayList<ShoppingCarInfoBean>();
                    requestCallback.onSuccess(mAction, merchListByVerder);
                } else if (TextUtils.equals(ADDRESS_OPTION_GET, mAction)) {
                    requestCallback.onSuccess(mAction, null);
                } else if (TextUtils.equals(REST_COOKING_STYLE, mAction)) {
                    requestCallback.onSuccess(mAction, null);
                }
            } else if (TextUtils.equals(TIMEOUT, code)) {
                // The TIMEOUT reply shows a dialog and logs the user out through UserUtils;
                // requestCallback is not called, so the caller hears nothing for this request.
                SysAlertDialog.showAutoHideDialog(mContext, "", "你的帐号在其他设备登录或还未登录！", Toast.LENGTH_SHORT);
                UserUtils.getInstance().logout();
            } else if (TextUtils.equals(FAILE, code)) {
                KLog.d("失败" + response.getString("message"));
                // The server's message text is passed to onFailure, as in the catch-all branch
                // below.
                requestCallback.onFailure(mAction, response.getString("message"));
            } else if (TextUtils.equals(DEPRECATED, code)) {
                // Only a dialog is shown for DEPRECATED, and no callback is made.
                SysAlertDialog.showAutoHideDialog(mContext, "提示", "版本过低，请升级新版本", Toast.LENGTH_LONG);
            } else {
                // Any unknown code is treated as a failure. A missing message field throws
                // JSONException here, which leads to onError instead.
                String str = response.getString("message");
                requestCallback.onFailure(mAction, str);
            }
        } catch (JSONException e) {
            // Parse errors from any branch are reported with one fixed text, tagged with the
            // command being parsed.
            Log.e(TAG, "jsonAnalysis() exception! detail:" + e.getMessage());
            requestCallback.onError(mAction, "解析数据出错了！");
        } catch (NullPointerException e) {
            // Catches the null array and null data cases from the branches above, so they reach
            // the receiver as onError rather than crashing.
            Log.e(TAG, "jsonAnalysis() null data! detail:" + e.getMessage());
            requestCallback.onError(mAction, "解析数据出错了！");
        }

    }

    /**
     * Builds one right entry with a display name and the 0/1 flag read from key.
     */
    private UserRightBean getAuth(JSONObject json, String key, String name) {
        UserRightBean userRigh = new UserRightBean();
        // optInt gives 0 when the key is missing or not numeric, so an absent right reads as not
        // authorised.
        int isAuth = json.optInt(key);
        userRigh.setIsAuth(isAuth);
        userRigh.setName(name);
        return userRigh;
    }
}
