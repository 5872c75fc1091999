/*
 * Sends report commands to one open-API endpoint and hands each JSON reply, parsed into typed
 * beans, to a registered callback. Callers first get the shared instance and call initlize to set
 * the callback and context. Each request method fills its own parameters and calls
 * operationPersonalInfo, which adds version, command, login imei and token, then posts
 * asynchronously. The response handler passes the parsed reply to jsonAnalysis, which branches
 * first on the reply's code and then on mAction to choose a parser.
 */
package com.lanrolor.yishi.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrolor.base.http.URLConstants;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.DevicesInfo;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.net.JsonHttpResHandler;
import com.lanrolor.net.XYHttpClient;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.yishi.bean.MenuType;
import com.lanrolor.yishi.bean.ReportMain;
import com.lanrolor.yishi.bean.ReportSortBean;
import com.lanrolor.yishi.bean.TableStatusBean;
import com.lanrolor.yishi.bean.report.DayFinishSum;
import com.lanrolor.yishi.bean.report.MemberDepositSum;
import com.lanrolor.yishi.bean.report.TradeOrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared client for the report commands. Every public request method sets mAction and then posts
 * through operationPersonalInfo, and jsonAnalysis picks the parser by that same field. Each
 * response handler restores the action its request was sent with before parsing.
 */
public class GetNewInfos {

	private static final String TAG = "GetNewInfos";
	
	/**
	 * Values of the reply's "code" field; jsonAnalysis compares against them to pick between
	 * parsing, silence, logout and failure.
	 */
	private static final String SUCCESS = "SUCCESS";
	private static final String FAILE = "FAILE";
	private static final String TIMEOUT = "TIMEOUT";
	private static final String EMPTY = "EMPTY";
	public static final String REPORT_TABLE_STATUS = "reportTableStatus";	//（获取桌况）
	public static final String REPORT_MENU_TOP = "reportMenuTop";	//（获取菜品TOP信息）
	public static final String REPORT_MEMBER_DEPOSIT_SUM = "reportMemberDepositSum";	//（获取会员储值报告）
	public static final String REPORT_DAY_FINISH = "reportDayFinish";	//（获取当日完成情况）
	public static final String REPORT_MENU_TYPE = "reportMenuType";	//（获取菜品类型）
	public static final String REPORT_BACK_REASON_TYPE = "reportBackReasonType";	//（获取退订原因类型）
	public static final String START_HOUR_GET = "startHourGet";	//（获取经营日起始时间）
	public static final String START_HOUR_SET = "startHourSet";	//（设置经营日起始时间）
	public static final String REPORT_GRP_REST = "reportGrpRest";	//（获取某品牌下集团ID及餐厅名称）
	public static final String REPORT_GRP_BRAND = "reportGrpBrand";	//（获取所有品牌）
	public static final String REPORT_REST_MAIN = "reportRestMain";	//（获取经营得分汇总页）
	public static final String REPORT_TRADE_INFO_LIST = "reportTradeInfoList";	//（获取交易信息列表）
	public static final String REPORT_MAIN = "reportMain";	//（数据报告）
	public static final String REPORT_USER_ID = "reportUserId";	//（获取reportUserId）
	public static final String REPORT_TRADE_INFO = "reportTradeInfo";	//（获取交易基本信息）
	
	/**
	 * Command of the request being handled. Request methods and handler callbacks both write it,
	 * and jsonAnalysis reads it to pick a parser and to label callbacks.
	 */
	private String mAction;
	
	/**
	 * Created on the first getInstance call and reused afterwards; the context argument of
	 * getInstance is not used, so context only arrives through initlize.
	 */
	private static GetNewInfos g_instance = null;
	private OnHttpRequestCallback requestCallback;
	/**
	 * Set to true by every request method before posting, so imei and token are always added to
	 * the parameters.
	 */
	private boolean isNeedLogin;
	private Context mContext;

	public static GetNewInfos getInstance(Context context) {
		if (null == g_instance) {
			g_instance = new GetNewInfos();
		}
		return g_instance;
	}

	/**
	 * Must run before any request. With a null callback, the handler skips jsonAnalysis on success
	 * and skips onFailure on failure.
	 */
	public void initlize(Context context, OnHttpRequestCallback httpRequestCallback) {
		requestCallback = httpRequestCallback;
		mContext = context;
	}
	
	// reportUserId
	public void reportUserId() {
		// Sends only the common parameters; a successful reply's data is passed to the callback as
		// a raw string.
		mAction = REPORT_USER_ID;
		isNeedLogin = true;
		operationPersonalInfo(mAction, false, isNeedLogin, null);
	}
	
	// 获取菜品TOP信息
	public void getReportMenuTop(String date, String compId, String mtype, String fromDate, String toDate) {
		// The reply's data holds a "sum" object and a "rows" array; jsonAnalysis returns the sum
		// as a ReportSortBean carrying the rows as its list.
		mAction = REPORT_MENU_TOP;
		isNeedLogin = true;
		List<NameValuePair> valueParams = new ArrayList<NameValuePair>();
		valueParams.add(new BasicNameValuePair("date", date));
		valueParams.add(new BasicNameValuePair("compId", compId));
		valueParams.add(new BasicNameValuePair("mtype", mtype));
		valueParams.add(new BasicNameValuePair("fromDate", fromDate));
		valueParams.add(new BasicNameValuePair("toDate", toDate));
		operationPersonalInfo(mAction, false, isNeedLogin, valueParams);
	}
	
	// 获取会员储值报告
	public void getReportMemberDepositSum(String date, String compId, String fromDate, String toDate) {
		mAction = REPORT_MEMBER_DEPOSIT_SUM;
		isNeedLogin = true;
		List<NameValuePair> valueParams = new ArrayList<NameValuePair>();
		valueParams.add(new BasicNameValuePair("date", date));
		valueParams.add(new BasicNameValuePair("compId", compId));
		valueParams.add(new BasicNameValuePair("fromDate", fromDate));
		valueParams.add(new BasicNameValuePair("toDate", toDate));
		operationPersonalInfo(mAction, false, isNeedLogin, valueParams);
	}
	
	// 获取当日完成情况
	public void getReportDayFinish(String date, String compId) {
		// The reply's data is an array whose first element becomes a DayFinishSum; an empty array
		// makes getJSONObject(0) throw, which is reported through onError.
		mAction = REPORT_DAY_FINISH;
		isNeedLogin = true;
		List<NameValuePair> valueParams = new ArrayList<NameValuePair>();
		valueParams.add(new BasicNameValuePair("date", date));
		valueParams.add(new BasicNameValuePair("compId", compId));
		operationPersonalInfo(mAction, false, isNeedLogin, valueParams);
	}
	
	// 获取桌况
	public void getReportTableStatus(String compId) {
		// Parsed like the menu top reply: the sum becomes a TableStatusBean and the rows become
		// its TableItem list.
		mAction = REPORT_TABLE_STATUS;
		isNeedLogin = true;
		List<NameValuePair> valueParams = new ArrayList<NameValuePair>();
		valueParams.add(new BasicNameValuePair("compId", compId));
		operationPersonalInfo(mAction, false, isNeedLogin, valueParams);
	}
	
	// 获取菜品类型
	public void getReportMenuType(String compId) {
		mAction = REPORT_MENU_TYPE;
		isNeedLogin = true;
		List<NameValuePair> valueParams = new ArrayList<NameValuePair>();
		valueParams.add(new BasicNameValuePair("compId", compId));
		operationPersonalInfo(mAction, false, isNeedLogin, valueParams);
	}
	
	// 获取退款原因类型
	public void reportBackReasonType(String compId) {
		// The reply's data is an array of reason strings; jsonAnalysis turns it into id/name maps
		// with an "all reasons" entry first.
		mAction = REPORT_BACK_REASON_TYPE;
		isNeedLogin = true;
		List<NameValuePair> valueParams = new ArrayList<NameValuePair>();
		valueParams.add(new BasicNameValuePair("compId", compId));
		operationPersonalInfo(mAction, false, isNeedLogin, valueParams);
	}
	
	// 获取经营日起始时间
	public void getStartHour() {
		mAction = START_HOUR_GET;
		isNeedLogin = true;
		operationPersonalInfo(mAction, false, isNeedLogin, null);
	}
	
	// 设置经营日起始时间
	public void setStartHour(String startHour) {
		// On SUCCESS the callback receives the reply's "message" field; no branch of the data
		// parser handles this action, so that is its only success callback.
		mAction = START_HOUR_SET;
		isNeedLogin = true;
		List<NameValuePair> valueParams = new ArrayList<NameValuePair>();
		valueParams.add(new BasicNameValuePair("startHour", startHour));
		operationPersonalInfo(mAction, false, isNeedLogin, valueParams);
	}
	
	// 获取某品牌下集团ID及餐厅名称
	public void reportGrpRest(String brandName) {
		mAction = REPORT_GRP_REST;
		isNeedLogin = true;
		List<NameValuePair> valueParams = new ArrayList<NameValuePair>();
		valueParams.add(new BasicNameValuePair("brandName", brandName));
		operationPersonalInfo(mAction, false, isNeedLogin, valueParams);
	}
	
	// 获取所有品牌
	public void reportGrpBrand() {
		mAction = REPORT_GRP_BRAND;
		isNeedLogin = true;
		operationPersonalInfo(mAction, false, isNeedLogin, null);
	}
	
	// 获取经营得分汇总页
	public void reportRestMain(String compId) {
		mAction = REPORT_REST_MAIN;
		isNeedLogin = true;
		List<NameValuePair> valueParams = new ArrayList<NameValuePair>();
		valueParams.add(new BasicNameValuePair("compId", compId));
		operationPersonalInfo(mAction, false, isNeedLogin, valueParams);
	}
	
	// 获取交易基本信息
	public void reportTradeInfo(String compId, String tradeId) {
		// Shares a parser with reportTradeInfoList, so the reply's data must be an array and the
		// callback gets an ArrayList of TradeOrderInfo here too.
		mAction = REPORT_TRADE_INFO;
		isNeedLogin = true;
		List<NameValuePair> valueParams = new ArrayList<NameValuePair>();
		valueParams.add(new BasicNameValuePair("compId", compId));
		valueParams.add(new BasicNameValuePair("tradeId", tradeId));
		operationPersonalInfo(mAction, false, isNeedLogin, valueParams);
	}
	
	// 获取交易信息列表
	public void reportTradeInfoList(String compId, String tableId) {
		mAction = REPORT_TRADE_INFO_LIST;
		isNeedLogin = true;
		List<NameValuePair> valueParams = new ArrayList<NameValuePair>();
		valueParams.add(new BasicNameValuePair("compId", compId));
		valueParams.add(new BasicNameValuePair("tableId", tableId));
		// The date parameter is always sent, with an empty value.
		valueParams.add(new BasicNameValuePair("date", ""));
		operationPersonalInfo(mAction, false, isNeedLogin, valueParams);
	}
	
	// 数据报告
	public void reportMain() {
		mAction = REPORT_MAIN;
		isNeedLogin = true;
		operationPersonalInfo(mAction, false, isNeedLogin, null);
	}
	
	/**
	 * Posts one command. Parameter order is version, command, optional device fields, login
	 * fields, then the caller's values.
	 */
	private void operationPersonalInfo(final String action, boolean isNeedDevices, boolean isNeedLogin,
			List<NameValuePair> valueParams) {
		// Set again so the command parameter below carries this action.
		mAction = action;
		// A new handler is built for every request. Its callbacks set mAction back to the action
		// the request was sent with before parsing or reporting the response.
		JsonHttpResHandler httpResHandler = new JsonHttpResHandler() {
			
			@Override
			public void onSuccess(String content) {
				mAction = action;
				try {
					// String replies are parsed here; malformed text goes to onError instead of
					// jsonAnalysis.
					JSONObject response = new JSONObject(content);
					if (requestCallback != null && response != null) {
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
				if (requestCallback != null) {
					jsonAnalysis(response);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				mAction = action;
				if (requestCallback != null) {
					requestCallback.onFailure(mAction, "访问网络数据失败！");
				}
			}
		};
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Fixed protocol version sent with every command.
		params.add(new BasicNameValuePair("version", "20160607"));
		// The server routes the request by this command value, which is the same string that
		// jsonAnalysis later matches.
		params.add(new BasicNameValuePair("command", mAction));
		if (isNeedDevices) {
			params.add(new BasicNameValuePair("os_info", "android"));
			params.add(new BasicNameValuePair("os_version", DevicesInfo.newInstance().getDeviceSoftwareVersion()));
			params.add(new BasicNameValuePair("device_type", DevicesInfo.newInstance().getPhoneModel()));
			params.add(new BasicNameValuePair("imei", DevicesInfo.newInstance().getDeviceId()));
			params.add(new BasicNameValuePair("clientId", ""));
			params.add(new BasicNameValuePair("softKey", "ysrj"));
		}
		if (isNeedLogin) {
			params.add(new BasicNameValuePair("imei", UserUtils.getInstance().getUserImei()));
			params.add(new BasicNameValuePair("token", UserUtils.getInstance().getUserToken()));
		}
		// A null or empty list adds nothing, which is how the commands without their own
		// parameters are sent.
		if (valueParams != null && valueParams.size() > 0) {
			for (NameValuePair p : valueParams) {
				params.add(p);
			}
		}
		
		// Returns before the reply arrives; the handler above runs later, so callers learn the
		// outcome only through requestCallback.
		XYHttpClient.asyncPost(URLConstants.OPENAPI_CONNECTOR, httpResHandler, params);
	}
	
	private void jsonAnalysis(JSONObject response) {
		try {
			// A reply without "code" throws here and ends in onError.
			String code = response.getString("code");
			
			if (SUCCESS.equals(code)) {
				// The set command is answered with the message before the data check, since its
				// reply need not carry data.
				if (TextUtils.equals(START_HOUR_SET, mAction)) {
					requestCallback.onSuccess(mAction, response.getString("message"));
				}
				Gson gson = new Gson();
				
				String json = null;
				// isNull is true both for a missing "data" key and for a JSON null. json then
				// stays null and no success callback fires, except for START_HOUR_SET.
				if (!response.isNull("data")) {
					json = response.getString("data");
				}
				
				if (json != null) {
					if(TextUtils.equals(REPORT_REST_MAIN, mAction)
							|| TextUtils.equals(REPORT_MAIN, mAction)) {	//获取经营得分汇总页
						// The summary page and the data report share the ReportMain bean.
						ReportMain reportInfo = gson.fromJson(json.toString(), ReportMain.class);
						requestCallback.onSuccess(mAction,reportInfo);
					} else if (TextUtils.equals(REPORT_GRP_REST, mAction)
							|| TextUtils.equals(REPORT_GRP_BRAND, mAction)) {	//获取某品牌下集团ID及餐厅名称，,获取所有品牌
						Log.i("result", "REPORT_GRP_REST:" + json.toString());
						// Reads data again as an array from the response, because the string copy
						// cannot be handed to Gson as a list type.
						JSONArray jArray = response.optJSONArray("data");
						ArrayList<ReportSortBean> mReportSortList = 
								gson.fromJson(jArray.toString(), new TypeToken<ArrayList<ReportSortBean>>(){}.getType());
						requestCallback.onSuccess(mAction,mReportSortList);
					} else if (TextUtils.equals(REPORT_MENU_TOP, mAction)) {	//获取菜品TOP信息
						Log.i("result", "REPORT_MENU_TOP:" + json.toString());
						// The data string is parsed again as an object so that its "sum" and
						// "rows" parts can be read separately.
						JSONObject _json = new JSONObject(json);
						ReportSortBean reportBean = gson.fromJson(_json.optJSONObject("sum").toString(),ReportSortBean.class);
						// The sum bean is labelled as the total row before the rows are attached
						// beneath it.
						reportBean.setGroupNM("合计");
						JSONArray jArray = _json.optJSONArray("rows");
						ArrayList<ReportSortBean> mReportSortList = 
								gson.fromJson(jArray.toString(), new TypeToken<ArrayList<ReportSortBean>>(){}.getType());
						reportBean.setList(mReportSortList);
						requestCallback.onSuccess(mAction,reportBean);
					} else if (TextUtils.equals(REPORT_TABLE_STATUS, mAction)) {	//获取桌况
						Log.i("result", "REPORT_MENU_TOP:" + json.toString());
						// Same sum-plus-rows layout as the menu top reply, with TableStatusBean
						// for the sum and TableItem for each row.
						JSONObject _json = new JSONObject(json);
						TableStatusBean reportBean = gson.fromJson(_json.optJSONObject("sum").toString(),TableStatusBean.class);
						JSONArray jArray = _json.optJSONArray("rows");
						ArrayList<TableStatusBean.TableItem> mReportSortList = 
								gson.fromJson(jArray.toString(), new TypeToken<ArrayList<TableStatusBean.TableItem>>(){}.getType());
						reportBean.setList(mReportSortList);
						requestCallback.onSuccess(mAction,reportBean);
					} else if (TextUtils.equals(REPORT_MENU_TYPE, mAction)) {	//获取菜品类型
						Log.i("result", "REPORT_MENU_TYPE:" + json.toString());
						JSONArray jArray = response.optJSONArray("data");
						ArrayList<MenuType> mReportMenuTypeList = 
								gson.fromJson(jArray.toString(), new TypeToken<ArrayList<MenuType>>(){}.getType());
						requestCallback.onSuccess(mAction,mReportMenuTypeList);
					} else if (TextUtils.equals(REPORT_USER_ID, mAction)) {	//获取reportUserId
						// The data string is passed through unparsed; if data is a JSON object,
						// the caller receives its JSON text.
						requestCallback.onSuccess(mAction,json.toString());
					} else if (TextUtils.equals(START_HOUR_GET, mAction)) {	//获取经营日起始时间
						Log.i("result", "START_HOUR_GET:" + json.toString());
						requestCallback.onSuccess(mAction,json.toString());
					} else if (TextUtils.equals(REPORT_BACK_REASON_TYPE, mAction)) {	//获取退款原因
						Log.i("result", "REPORT_BACK_REASON_TYPE:" + json.toString());
						JSONArray jArray = response.optJSONArray("data");
						// Example: data ["a","b"] gives [{id:"", name:"所有原因"}, {id:"a", name:"a"},
						// {id:"b", name:"b"}]. The empty id stands for no filter, and each reason
						// string is used as both id and name.
						List<Map<String, Object>> mReasonList = new ArrayList<Map<String, Object>>();
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("id", "");
						map.put("name", "所有原因");
						mReasonList.add(map);
						for (int i = 0; i < jArray.length(); i++) {
							Map<String, Object> itemMap = new HashMap<String, Object>();
							itemMap.put("id", jArray.get(i));
							itemMap.put("name", jArray.get(i));
							mReasonList.add(itemMap);
						}
						requestCallback.onSuccess(mAction,mReasonList);
					} else if (TextUtils.equals(REPORT_TRADE_INFO_LIST, mAction) || TextUtils.equals(REPORT_TRADE_INFO, mAction)) {	//获取交易信息列表
						Log.i("result", "REPORT_TRADE_INFO:" + json.toString());
						// Both trade commands expect data to be an array of orders.
						JSONArray jArray = response.optJSONArray("data");
						ArrayList<TradeOrderInfo> mReportMenuTypeList = 
								gson.fromJson(jArray.toString(), new TypeToken<ArrayList<TradeOrderInfo>>(){}.getType());
						requestCallback.onSuccess(mAction,mReportMenuTypeList);
					} else if (TextUtils.equals(REPORT_MEMBER_DEPOSIT_SUM, mAction)) {	//获取会员储值报告
						Log.i("result", "REPORT_MEMBER_DEPOSIT_SUM:" + json.toString());
						// The member deposit report's data is a single object, so it is mapped
						// straight onto MemberDepositSum.
						MemberDepositSum reportInfo = gson.fromJson(json.toString(), MemberDepositSum.class);
						requestCallback.onSuccess(mAction,reportInfo);
					} else if (TextUtils.equals(REPORT_DAY_FINISH, mAction)) {	//获取当日完成情况
						// Only the first element of the array is used; any further elements are
						// ignored.
						JSONArray jArray = new JSONArray(json);
						JSONObject jObject = jArray.getJSONObject(0);
						DayFinishSum reportInfo = gson.fromJson(jObject.toString(), DayFinishSum.class);
						requestCallback.onSuccess(mAction,reportInfo);
					}
				}
			} else {
				// An EMPTY reply triggers neither onSuccess nor onFailure, so callers waiting on a
				// callback get nothing.
				if (EMPTY.equals(code)) {
					// 无数据时不回调
				} else if (TextUtils.equals(TIMEOUT, code)) {
					// On TIMEOUT, a dialog is shown on mContext and the user is logged out before
					// onFailure is reported, so a context from initlize is needed on this path.
					SysAlertDialog.showAutoHideDialog(mContext, "", "你的帐号在其他设备登录或还未登录！", 0);
					UserUtils.getInstance().logout();
					requestCallback.onFailure(mAction, "连接超时");
				} else {
					// Any other code passes the server's message on to onFailure; a reply without
					// "message" throws and becomes onError.
					String message = response.getString("message");
					requestCallback.onFailure(mAction,message);
				}
			}
		} catch (JSONException e) {
			// Every parse error inside the branches above, such as a missing key or a wrong type,
			// ends here and is reported through onError for the current action.
			Log.e(TAG, "jsonAnalysis() exception! detail:" + e.getMessage());
			requestCallback.onError(mAction, "解析数据出错了！");
		}
	}
	
}
