/*
 * Signs a user in by phone number and password, then signs the same user in to the chat kit. A tap
 * validates the fields, posts the credentials through NetUtil, copies the returned token, IMEI,
 * member id, logo and rights into AppConfig, then asks GetNewInfos for the chat account, whose
 * callback hands the IMBean to IMLogin. When the chat login succeeds, onBackPressed returns
 * RESULT_OK with the IMEI and token to the caller. A local receiver for chat login state is
 * registered during view setup and unregistered in onDestroy.
 */
package com.lanrolor.base.activity.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.chat.helper.LoginSampleHelper;
import com.chat.helper.NotificationInitSampleHelper;
import com.google.gson.reflect.TypeToken;
import com.lanrolor.base.http.URLConstants;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.other.WebsiteActivity;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.app.MyApplication;
import com.lanrolor.base.bean.BaseResponse;
import com.lanrolor.base.bean.IMBean;
import com.lanrolor.base.bean.user.UserInfoV2;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.net.NetCallback;
import com.lanrolor.base.net.NetUtil;
import com.lanrolor.base.util.LBHUtils;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.GsonUtil;
import com.lanrolor.utils.KeyBoardUtil;
import com.lanrolor.utils.SharedPreferencesUtil;
import com.lanrolor.utils.StringUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.ToastUtil;
import com.socks.library.KLog;

import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * 登录页面
 *
 */
public class LoginActivity extends BaseActivity {

    public static final String TAG = "LoginActivity";
    public static final String CALLBACK = "isCallBack";

    /**
     * Action the state receiver filters on; a broadcast only reaches it if its action string
     * matches exactly.
     */
    public static final String AUTO_LOGIN_STATE_ACTION = "com.openim.autoLoginStateActionn";

    EditText mPhoneNumber;
    EditText mPasswd;
    TextView mLogin2Register;
    /**
     * Set only by fieldAuthentication, after the fields are found non-empty, and read by
     * onLoginClick once validation passes.
     */
    String mPhoneNumberStr, mPasswordStr;

    /**
     * Both created lazily by initHttpData and kept for the life of the page, so every request
     * shares one callback.
     */
    private GetNewInfos submitInfos;
    private OnHttpRequestCallback httpRequestCallback;
    private boolean isCallBack = true;

    /**
     * Opens the page with request code 100 so the caller gets the IMEI and token back in
     * onActivityResult; when the extra is absent, initView falls back to true.
     */
    public static void start(Activity activity, boolean isCallBack) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(CALLBACK, isCallBack);
        activity.startActivityForResult(intent, 100);
    }

    boolean isClearGes = false;
    /**
     * Same as the two-argument start, with an extra flag that initView reads back and defaults to
     * false.
     */
    public static void start(Activity activity, boolean isCallBack, boolean isClearGes) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(CALLBACK, isCallBack);
        intent.putExtra("isClearGes", isClearGes);
        activity.startActivityForResult(intent, 100);
    }


    /**
     * Registers on the LocalBroadcastManager of the chat channel's application;
     * myUnregisterReceiver uses that same instance, so the pair stays matched.
     */
    private void myRegisterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AUTO_LOGIN_STATE_ACTION);
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).registerReceiver(mAutoLoginStateReceiver, filter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this);
        // Fields are looked up by id here, so the EditText and TextView references come from
        // findViewById rather than from the bind call.
        initView();
        isCallBack = getIntent().getBooleanExtra(CALLBACK, true);
        isClearGes = getIntent().getBooleanExtra("isClearGes", false);
        setTitle(getStr(R.string.login));

        setPrimaryText();

        initHttpData();
        // Registration here is undone in onDestroy; registering twice without that would leave a
        // stale receiver.
        myRegisterReceiver();

        //账号自动填写
        mPhoneNumber.setText(SharedPreferencesUtil.getInstance(this).getString("account"));

    }

    private void initView() {
        mPhoneNumber = (EditText) findViewById(R.id.login_phone_number);
        mPasswd = (EditText) findViewById(R.id.login_passwd);
        mLogin2Register = (TextView) findViewById(R.id.tv_login_to_register);

        findViewById(R.id.btn_user_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick();
            }
        });
    }

    /**
     * 设置底部“联系我们”文字样式及点击跳转
     */
    private void setPrimaryText() {
        String licenseStr = getStr(R.string.login_to_register);
        // The clickable span runs from the first occurrence of that character to the end of the
        // string, so only that tail opens the web page.
        int start = licenseStr.indexOf("联");
        SpannableString spannableString = LBHUtils.getColorString(licenseStr, start, licenseStr.length(), getColors(R.color.dark_red), (v) -> {
            WebsiteActivity.start(this, "联系我们", URLConstants.REGISTER_AGREEMENT);
        });
        // Without LinkMovementMethod, the clickable span in the text would not receive taps.
        mLogin2Register.setMovementMethod(LinkMovementMethod.getInstance());
        mLogin2Register.setText(spannableString);
    }

    public void onLoginClick() {
        if (fieldAuthentication()) {
            // The account is saved before the request, so even a failed attempt pre-fills the
            // phone field next time.
            SharedPreferencesUtil.getInstance(LoginActivity.this).put("account", mPhoneNumberStr);
            SysAlertDialog.showLoadingDialog(LoginActivity.this, "正在提交，请稍候...").show();
            NetUtil.ActionLogin(mPhoneNumberStr, mPasswordStr, new NetCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    toast("登录失败，请检查网络后重试！");
                }

                @Override
                public void onFailed(String msg) {
                    ToastUtil.showToast(mContext, msg, 1000);
                }

                @Override
                public void onResponse(String response, int id) {
                    // TypeToken keeps the generic type at runtime so Gson builds a UserInfoV2
                    // inside the BaseResponse instead of a plain map.
                    Type jsonType = new TypeToken<BaseResponse<UserInfoV2>>() {
                    }.getType();
                    BaseResponse<UserInfoV2> data = GsonUtil.Json2JavaType(response, jsonType);
                    UserInfoV2 userInfo = data.getData();
                    AppConfig.getInstance().setCompanyName(userInfo.getCompanyName().toString());
                    AppConfig.getInstance().setUserToken(userInfo.getToken().getToken());
                    AppConfig.getInstance().setUserImei(userInfo.getToken().getImei());
                    AppConfig.getInstance().setMerberId(userInfo.getToken().getMemberId());
                    AppConfig.getInstance().setUserHead(userInfo.getLogoURL());
                    AppConfig.getInstance().setIsAdamin(userInfo.getRight().getIsadmin());
                    // An admin flag of 1 overrides the per-user rights: for example isadmin 1 with
                    // orders 0 still stores orders 1 and report 1; any other value copies both
                    // rights as returned.
                    if(userInfo.getRight().getIsadmin() == 1) {
                        AppConfig.getInstance().setOrders(1);
                        AppConfig.getInstance().setReport(1);
                    }else {
                        AppConfig.getInstance().setOrders(userInfo.getRight().getOrders());
                        AppConfig.getInstance().setReport(userInfo.getRight().getReport());
                    }

                    // The account login alone does not close the page; it only finishes after the
                    // chat account is fetched and signed in.
                    getIMTaobaoUser();
                }
            });
        }
    }

    private void getIMTaobaoUser() {
        SysAlertDialog.showLoadingDialog(LoginActivity.this, "正在提交，请稍候...").show();
        submitInfos.getIMTaobaoUser();
    }

    /**
     * 登录信息校验
     */
    private boolean fieldAuthentication() {
        // Starts false, so any failed check, or the empty-field branch, returns false.
        boolean isVerification = false;
        if (StringUtils.isEmpty(mPhoneNumber) || StringUtils.isEmpty(mPasswd)) {
            toast("手机号、密码均不能为空！");
        } else {
            mPhoneNumberStr = getStr(mPhoneNumber);
            mPasswordStr = getStr(mPasswd);
            // Phone is checked before password; the first failing check shows its message and
            // moves focus to that field, and later checks are skipped.
            if (!StringUtils.isPhone(mPhoneNumberStr)) {
                toast("手机号码输入不正确，请重新输入！");
                mPhoneNumber.requestFocus();
            } else if (!StringUtils.IsPwd(mPasswordStr)) {
                toast("密码必须是6-20位数字或字母！");
                mPasswd.requestFocus();
            } else {
                isVerification = true;
            }
        }


        return isVerification;
    }

    private void initHttpData() {
        // Built only once; later calls reuse the same callback and GetNewInfos instance.
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {

                @Override
                public void onSuccess(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();

                    // statusCode names the finished request: only "getIMTaobaoUser" carries an
                    // IMBean, and any other success re-requests the chat account.
                    if(TextUtils.equals("getIMTaobaoUser", statusCode)) {
                        IMBean bean = (IMBean)obj;
                        IMLogin(bean);
                    } else {
                        //获取IM账号
                        SysAlertDialog.showLoadingDialog(LoginActivity.this, "正在提交，请稍候...").show();
                        submitInfos.getIMTaobaoUser();
                    }
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    toast(obj.toString());
                }

                @Override
                public void onError(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    toast(obj.toString());
                }
            };
        }
        if (submitInfos == null) {
            submitInfos = new GetNewInfos();
        }
        // Called on every setup so the request helper reports to this activity through the shared
        // callback.
        submitInfos.initlize(this, httpRequestCallback);
    }

    /**
     * Also the exit path after a chat login succeeds; the result is always RESULT_OK, carrying
     * whatever IMEI and token UserUtils holds at that moment.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("imei", UserUtils.getInstance().getUserImei());
        intent.putExtra("token", UserUtils.getInstance().getUserToken());
        setResult(Activity.RESULT_OK, intent);
        KeyBoardUtil.closeAllKeybord(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child page returning RESULT_OK for request 100 closes this page too, passing RESULT_OK
        // on without the IMEI and token extras.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public String getSimpleName() {
        return TAG;
    }

    /**********************************
     * IM
     ************************************/

    //登录状态
    private BroadcastReceiver mAutoLoginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Falls back to -1 when the broadcast carries no state; the value is only logged.
            int state = intent.getIntExtra("state", -1);
            YWLog.i(TAG, "mAutoLoginStateReceiver, loginState = " + state);
        }
    };

    @Override
    protected void onDestroy() {
        myUnregisterReceiver();
        super.onDestroy();
    }

    private void myUnregisterReceiver() {
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).unregisterReceiver(mAutoLoginStateReceiver);
    }

    /**
     * The chat kit is set up for this user id and app key before notifications are initialised.
     */
    private void IMinit(String userId, String appKey) {
        LoginSampleHelper.getInstance().initIMKit(userId, appKey);
        NotificationInitSampleHelper.init();
    }

    private void IMLogin(IMBean bean) {
        SysAlertDialog.showLoadingDialog(LoginActivity.this, "正在提交，请稍候...").show();
        // IMinit runs first so the kit instance fetched below already exists for this user id.
        IMinit(bean.getTaobaoUserId(),LoginSampleHelper.APP_KEY);
        AppConfig.getInstance().setTaobaoUserId(bean.getTaobaoUserId());
        // The user id is stored both in AppConfig and in the static field of LoginSampleHelper,
        // which the kit lookup below reads.
        LoginSampleHelper.userid = bean.getTaobaoUserId();
        // Checks the id just stored in AppConfig; an empty id means no chat login is attempted and
        // the dialog stays up.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getTaobaoUserId())) {
            YWIMKit mIMKit = YWAPI.getIMKitInstance(LoginSampleHelper.userid, LoginSampleHelper.APP_KEY);
            IYWLoginService mLoginService = mIMKit.getLoginService();
            YWLoginParam loginParam = YWLoginParam.createLoginParam(LoginSampleHelper.userid, bean.getPwd());
            mLoginService.login(loginParam, new IWxCallback() {
                @Override
                public void onSuccess(final Object... arg0) {
                    KLog.d("聊天登录成功onSuccess");
                    SysAlertDialog.cancelLoadingDialog();
                    LoginSampleHelper.getInstance().initSDK_Sample(MyApplication.getInstance());
                    // After the chat login succeeds, the saved gesture key is cleared and the open
                    // status is set to "false".
                    SharedPreferencesUtil.getInstance(LoginActivity.this).put
                            ("gestureKey", "");
                    SharedPreferencesUtil.getInstance(LoginActivity.this).put
                            ("Open_status", "false");
                    // Reuses the back handler to send the IMEI and token back and finish.
                    onBackPressed();

                }

                @Override
                public void onProgress(int arg0) {
                    KLog.d("聊天登录中。。。");
                }

                @Override
                public void onError(int errCode, String description) {
                    // On chat login failure the description is shown and the page stays open so
                    // the user can try again.
                    toast(description);
                    SysAlertDialog.cancelLoadingDialog();
                    KLog.d("聊天登录失败！！！");
                }
            });
        }
    }

}
