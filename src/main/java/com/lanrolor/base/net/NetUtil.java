/*
 * Sends write and login commands as form POSTs to the connector endpoint and hands each reply to a
 * NetCallback. Every public method builds a new map and calls BasePost with two flags. Login sends
 * device details and the client key. All other calls send the stored user imei and token. Reply
 * codes are handled as in the list helper, except that transport errors are also passed to
 * listener.onError.
 */
package com.lanrolor.base.net;

import com.lanrolor.base.app.MyApplication;
import com.lanrolor.base.http.URLConstants;
import com.lanrolor.base.util.DevicesInfo;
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

public class NetUtil {

    /**
     * The login command is the only call here that sends device details instead of a user token.
     */
    public static final String USER_LOGIN = "login4Restaurant";
    public static final String restSupplierDelete = "restSupplierDelete";//删除供应商
    public static final String restSupplierAdd = "restSupplierAdd";//添加供应商
    public static final String costExpendSave = "costExpendSave";//费用保存
    public static final String restAppHome = "restAppHome";//获取门店参数信息

    private static final String TAG = "SubmitUserInfos";

    private static final String SUCCESS = "SUCCESS";
    private static final String TIMEOUT = "TIMEOUT";
    private static final String FAILE = "FAILE";
    private static final String EMPTY = "EMPTY";

    private static final String DEPRECATED = "DEPRECATED";  //弃用



    //获取门店信息
    public static void restAppHome(final NetCallback listener){
        Map<String, String> params = new HashMap<>();
        BasePost(restAppHome, params, listener, true, false);
    }

    //添加供应商
    public static void restSupplierAdd(String suppId,final NetCallback listener){
        Map<String, String> params = new HashMap<>();
        params.put("suppId", suppId);
        BasePost(NetUtil.restSupplierAdd, params, listener, true, false);
    }

    //删除供应商
    public static void restSupplierDelete(String suppId,final NetCallback listener){
        Map<String, String> params = new HashMap<>();
        params.put("suppId", suppId);
        BasePost(NetUtil.restSupplierDelete, params, listener, true, false);
    }

    //费用保存
    public static void costExpendSave(String restId, String syear,String data,final NetCallback listener){
        Map<String, String> params = new HashMap<>();
        params.put("restId", restId);
        params.put("syear", syear);
        params.put("data", data);
        // The data field is sent exactly as the caller serialised it; BasePost adds only the
        // common fields.
        BasePost(NetUtil.costExpendSave, params, listener, true, false);
    }

    //登录
    public static void ActionLogin(String account, String pwd,final NetCallback listener){
        Map<String, String> params = new HashMap<>();
        params.put("userName", account);
        params.put("password", pwd);
        BasePost(USER_LOGIN, params, listener, false, true);

    }


    /**
     * @param isNeedDevices 手机信息是否需要带入
     */
    private static <T> T BasePost(String command, Map<String, String> params, final NetCallback listener, boolean isNeedLogin, boolean isNeedDevices) {
        KLog.d(">>>>>>>>请求action>>>>"+command);
        params.put("version", URLConstants.VERSION);
        params.put("command", command);

        if(isNeedDevices){
            params.put("os_info", URLConstants.ANDROID);
            // DevicesInfo.newInstance() is called separately for each of these three fields.
            params.put("os_version", DevicesInfo.newInstance().getDeviceSoftwareVersion());
            params.put("device_type", DevicesInfo.newInstance().getPhoneModel());  //手机类型
            params.put("imei", DevicesInfo.newInstance().getDeviceId());  //手机串号
            params.put("clientId", "");
            params.put("softKey", URLConstants.SOFT_KEY);
        }

        // This block runs after the device block, so if both flags were true the stored user imei
        // would replace the device id. None of the shown callers sets both flags.
        if(isNeedLogin){  //几口是否需要登陆
            params.put("imei", UserUtils.getInstance().getUserImei());
            params.put("token", UserUtils.getInstance().getUserToken());
        }

        ((PostFormBuilder) OkHttpUtils.post().url(URLConstants.OPENAPI_CONNECTOR))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // Transport errors close the loading dialog and are passed on to the listener.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SysAlertDialog.cancelLoadingDialog();
                        listener.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            KLog.json(response.toString());
                            String status = GsonUtil.getString(response, "code");
                            String msg = GsonUtil.getString(response, "message");
                            // As in the list helper, only SUCCESS reaches onResponse. TIMEOUT logs
                            // the user out without calling the listener, and every other code goes
                            // to onFailed.
                            if(SUCCESS.equals(status)) {
                                listener.onResponse(response, id);

                                }else if(TIMEOUT.equals(status)){
                                SysAlertDialog.showAutoHideDialog(MyApplication.getContext(), "", "你的帐号在其他设备登录或还未登录！", 0);
                                UserUtils.getInstance().logout();
                            }else if(FAILE.equals(status)){
                                listener.onFailed(msg);
                            }else if(DEPRECATED.equals(status)){
                                listener.onFailed(msg);
                            }else{
                                listener.onFailed(msg);
                            }
                            // If anything in the try throws, the stack trace is printed and this
                            // cancel is skipped.
                            SysAlertDialog.cancelLoadingDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        return null;
    }

}
