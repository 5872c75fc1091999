/*
 * Sends list and report queries as form POSTs to the single connector endpoint and routes each
 * reply to a NetCallback. Every public method fills a new map with its own fields, then calls
 * BasePost with a command name. BasePost adds version and command, plus paging fields and the
 * stored user imei and token when the flags ask for them, and then posts the form asynchronously.
 * The code field of the reply decides the path: SUCCESS goes to onResponse, TIMEOUT shows a notice
 * and logs out, and every other code goes to onFailed. After each parsed reply, the loading dialog
 * is cancelled.
 */
package com.lanrolor.base.net;

import com.lanrolor.base.app.MyApplication;
import com.lanrolor.base.http.URLConstants;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.GsonUtil;
import com.lanrolor.utils.SysAlertDialog;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class NetListUtil {

    /**
     * These constants are the values sent in the command field; the connector picks the operation
     * from that field.
     */
    public static final String REPORT_REST_LIST_BY_RIGHT = "reportRestListByRight";//获取门店列表
    public static final String costExpendGet = "costExpendGet";//费用录入获取费用
    public static final String costExpendOrderSum = "costExpendOrderSum";//费用录入获取营业总额
    public static final String costExpendOrderSumGrpRest = "costExpendOrderSumGrpRest";//费用录入/按月汇总营业总额
    public static final String costExpendOrderSumGrpDay = "costExpendOrderSumGrpDay";//费用录入/按天汇总营业总额
    public static final String costExpendOrderSumGrpSupp = "costExpendOrderSumGrpSupp";//费用录入/按平台汇总营业额
    public static final String supplierList = "supplierList";//获取全部供应商（秘制删选）
    public static final String restSupplierList = "restSupplierList";//获取默认供应商（秘制删选）

    private static final String TAG = "SubmitUserInfos";

    /**
     * BasePost compares the reply code to these values. EMPTY is never tested, so an EMPTY code
     * falls through to the default onFailed branch.
     */
    private static final String SUCCESS = "SUCCESS";
    private static final String TIMEOUT = "TIMEOUT";
    private static final String FAILE = "FAILE";
    private static final String EMPTY = "EMPTY";

    private static final String DEPRECATED = "DEPRECATED";  //弃用

    //获取供应商列表
    public static void getRestSupplierList(int page , final NetCallback listener){
        Map<String, String> params = new HashMap<>();
        BasePost(restSupplierList, params, page, listener, false, true);
    }

    //获取供应商列表
    public static void getSupplierList(String skey,int page , final NetCallback listener){
        Map<String, String> params = new HashMap<>();
        params.put("name", skey);
        // Example: getSupplierList("abc", 2, l) posts name=abc, version, command=supplierList,
        // pageNo=2, pageSize=20, imei and token.
        BasePost(supplierList, params, page, listener, true, true);
    }

    //费用录入获取费用
    public static void costExpendGet(String restId, String syear, final NetCallback listener){
        Map<String, String> params = new HashMap<>();
        params.put("restId", restId);
        params.put("syear", syear);
        // The caller passes 0 as the page, but isPaging is false, so no pageNo or pageSize is
        // sent.
        BasePost(costExpendGet, params, 0, listener, false, true);
    }

    //    费用录入获取营业总额
    public static void costExpendOrderSum(String syear, String restId, final NetCallback listener){
        Map<String, String> params = new HashMap<>();
        params.put("syear", syear);
        params.put("restId", restId);
        BasePost(costExpendOrderSum, params, 0, listener, false, true);
    }

    //     获取门店列表
    public static void getRestList(final NetCallback listener){
        Map<String, String> params = new HashMap<>();
        BasePost(REPORT_REST_LIST_BY_RIGHT, params, 0, listener, false, true);
    }

    //    费用录入/按月汇总营业总额
    public static void costExpendOrderSumGrpRest(String restId, String syear,String mouth, final NetCallback listener){
        Map<String, String> params = new HashMap<>();
        params.put("restId", restId);
        params.put("syear", syear);
        params.put("smonth", mouth);
        BasePost(costExpendOrderSumGrpRest, params, 0, listener, false, true);
    }

    //    费用录入/按天汇总营业总额
    public static void costExpendOrderSumGrpDay(String restId, String syear,String mouth, final NetCallback listener){
        Map<String, String> params = new HashMap<>();
        params.put("restId", restId);
        params.put("syear", syear);
        params.put("smonth", mouth);
        BasePost(costExpendOrderSumGrpDay, params, 0, listener, false, true);
    }

    //    费用录入/按平台汇总营业额
    public static void costExpendOrderSumGrpSupp(String restId, String fromDate, String toDate,String platform, final NetCallback listener){
        Map<String, String> params = new HashMap<>();
        params.put("restId", restId);
        params.put("fromDate", fromDate);
        params.put("toDate", toDate);
        params.put("platform", platform);
        BasePost(costExpendOrderSumGrpSupp, params, 0, listener, false, true);
    }


    /**
     * BasePost writes into the given map, so a caller's own entries named version, command,
     * pageNo, pageSize, imei or token are replaced. Every request in this class sets isNeedLogin
     * to true.
     */
    private static void BasePost(String command, Map<String, String> params, int page, final NetCallback listener, boolean isPaging, boolean isNeedLogin) {
        KLog.d(">>>>>>>>请求action>>>>"+command);
        params.put("version", URLConstants.VERSION);
        params.put("command", command);

        if(isPaging){  //是否有分页
            params.put("pageNo", String.valueOf(page));
            // The page size is fixed at 20. The page number is sent as given, with no range check.
            params.put("pageSize", String.valueOf(20));
        }

        if(isNeedLogin){  //几口是否需要登陆
            params.put("imei", UserUtils.getInstance().getUserImei());
            params.put("token", UserUtils.getInstance().getUserToken());
        }

        ((PostFormBuilder) OkHttpUtils.post().url(URLConstants.OPENAPI_CONNECTOR))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SysAlertDialog.cancelLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            KLog.json(response.toString());
                            // The code and message fields are read from the raw JSON string. A
                            // missing code falls through to the default branch.
                            String status = GsonUtil.getString(response, "code");
                            String msg = GsonUtil.getString(response, "message");
                            if(SUCCESS.equals(status)) {
                                listener.onResponse(response, id);

                            }else if(TIMEOUT.equals(status)){
                                // On TIMEOUT the listener is not called at all. The user sees a
                                // notice that the account is signed in elsewhere or not signed in,
                                // and is then logged out.
                                SysAlertDialog.showAutoHideDialog(MyApplication.getContext(), "", "你的帐号在其他设备登录或还未登录！", 0);
                                UserUtils.getInstance().logout();
                            }else if(FAILE.equals(status)){
                                // FAILE, DEPRECATED and unknown codes all reach onFailed with the
                                // same message field, so the listener cannot tell them apart.
                                listener.onFailed(msg);
                            }else if(DEPRECATED.equals(status)){
                                listener.onFailed(msg);
                            }else{
                                listener.onFailed(msg);
                            }
                            // This cancel runs after every status branch. If parsing or a listener
                            // callback throws, control jumps to the catch and the dialog is not
                            // cancelled here.
                            SysAlertDialog.cancelLoadingDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
