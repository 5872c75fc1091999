/*
 * Changes the signed-in user's password. The save handler validates the three fields and, if they
 * pass, sends the old and new passwords through GetNewInfos. The shared callback cancels the
 * loading dialog, shows the server's message and closes the page only on success.
 */
package com.lanrolor.base.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanrolor.base.R;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.StringUtils;
import com.lanrolor.utils.SysAlertDialog;

/**
 * 修改密码页面
 */
public class ModifyPassWdActivity extends BaseActivity {
    public static final String TAG = "ModifyPassWdActivity";

    EditText mOldPasswd;
    EditText mNewPasswd;
    EditText mRePasswd;
    String mOldPasswdStr, mNewPasswordStr;

    private GetNewInfos submitInfos;
    private OnHttpRequestCallback httpRequestCallback;


    /**
     * Started without a request code, so this page returns no result to its caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ModifyPassWdActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_passwd;
    }

    @Override
    protected void initView(View rootView) {
        // The login check through UserUtils runs before views are bound and the request helper is
        // prepared.
        UserUtils.getInstance().userIsLogin(this);
        ButterKnife.bind(this);
        initView();

        setTitle(getStr(R.string.modify_passwd));
        initHttpData();
    }

    private void initView() {
        mOldPasswd = (EditText) findViewById(R.id.register_old_passwd);
        mNewPasswd = (EditText) findViewById(R.id.register_new_passwd);
        mRePasswd = (EditText) findViewById(R.id.register_re_passwd);
    }

    /**
     * Takes the tapped view; nothing is sent unless fieldAuthentication passes.
     */
    public void onSaveClick(View view) {
        if (fieldAuthentication()) {
            SysAlertDialog.showLoadingDialog(ModifyPassWdActivity.this, "正在提交，请稍候...");
            submitInfos.onUserChangePassWd(mOldPasswdStr, mNewPasswordStr);
        }
    }

    /**
     * 修改密码校验
     */
    private boolean fieldAuthentication() {
        boolean isVerification = false;
        // The repeat field is left out of the emptiness check; an empty repeat still fails below,
        // because the new password is non-empty and cannot equal it.
        if (StringUtils.isEmpty(mOldPasswd) ||  StringUtils.isEmpty(mNewPasswd)) {
            toast("新、旧密码均不能为空！");
        } else {
            mOldPasswdStr = getStr(mOldPasswd);
            mNewPasswordStr = getStr(mNewPasswd);
            String rePassword = getStr(mRePasswd);
            // The old password is only required to be non-empty; the new one must pass the format
            // rule before it is compared with the repeat.
            if (!StringUtils.IsPwd(mNewPasswordStr)) {
                toast("密码必须是6-20位数字或字母！");
                mNewPasswd.requestFocus();
            } else if (!mNewPasswordStr.equals(rePassword)) {
                toast("两次密码输入不一致！");
                mRePasswd.requestFocus();
            } else {
                isVerification = true;
            }
        }
        return isVerification;
    }


    private void initHttpData() {
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {

                // Only success closes the page; failure and error show the message and leave the
                // fields for another try.
                @Override
                public void onSuccess(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    toast(obj.toString());
                    finish();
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
        // Created once and reused; initlize rebinds it to this activity and callback on each
        // setup.
        if (submitInfos == null) {
            submitInfos = new GetNewInfos();
        }
        submitInfos.initlize(this, httpRequestCallback);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // A null result intent ends handling without closing the page.
                    if (data == null) {
                        return;
                    }
                    // The page closes only when the returned result leaves the user signed out.
                    if (!UserUtils.getInstance().userIsLogin()) {
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public String getSimpleName() {
        return TAG;
    }

}
