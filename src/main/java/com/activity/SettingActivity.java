/*
 * Settings screen that checks for app updates, opens the about page and the report period
 * settings, and logs the user out. A version check runs VersionManager on a thread pool, stores
 * the server version and download URL in fields, and posts a result code to m_vcHandler. On the
 * main thread the handler closes the loading dialog, updates AppConfig's update flag and shows the
 * matching dialog; accepting starts UpdateService. loadingType tracks progress across these steps
 * and blocks overlapping checks. Logout goes from a confirmation dialog through GetNewInfos, whose
 * callback clears the local user and then logs out of the IM kit before the activity finishes.
 */
package com.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.login.YWLoginState;
import com.chat.helper.LoginSampleHelper;
import com.lanrolor.base.http.URLConstants;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.other.WebsiteActivity;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.ThreadPoolUtils;
import com.lanrolor.yishi.activity.report.ReportPeriodSettingActivity;
import com.lanrolor.yishi.update.AppItem;
import com.lanrolor.yishi.update.UpdateService;
import com.lanrolor.yishi.update.VersionManager;

import java.util.Map;

public class SettingActivity extends BaseActivity {
    public static final String TAG = "SettingActivity";
    @Bind(R.id.btn_user_logout)
    Button mBtnUserLogout;
    /**
     * IM kit from LoginSampleHelper; when it is null, initView skips the screen setup and logout()
     * finishes without an IM logout.
     */
    private YWIMKit mIMKit;
    @Bind(R.id.tv_hint)
    TextView mTvSoftSettingUpdate;
    private GetNewInfos mGetInfos;
    private OnHttpRequestCallback httpRequestCallback;
    private VersionManager m_vManager;
    /**
     * Written on the pool thread by onVerCheck, then read by the handler and downUpdate on the
     * main thread.
     */
    private String m_sDownUrl;
    private String m_sReVerName;
    /**
     * 0 when idle, 1 while a version check runs, 2 once a download has started. Only handler
     * replies reset it to 0, and those come only from checks, so after a download starts, later
     * taps only show the downloading hint.
     */
    private int loadingType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this);
        // Prepares the logout request helper before any button can call onUserLogout.
        initHttpData();

        m_vManager = new VersionManager(this);
        mIMKit = LoginSampleHelper.getInstance().getIMKit();
        // Without an IM kit, the title, hint text and logout button visibility are all left as
        // they are.
        if (mIMKit != null) {
            setTitle(getIntent().getStringExtra("title"));
            mTvSoftSettingUpdate.setText("");

            // The logout button is shown only to a logged-in user.
            if (UserUtils.getInstance().userIsLogin()) {
                mBtnUserLogout.setVisibility(View.VISIBLE);
            } else {
                mBtnUserLogout.setVisibility(View.GONE);
            }
        }
    }


    @OnClick(R.id.rl_about_us)
    public void onAboutUsClick(View v) {
        WebsiteActivity.start(this, "关于我们", URLConstants.ABOUT_US_URL);
    }

    /**
     * 检查版本
     */
    @OnClick(R.id.rl_check_update)
    public void onCheckUpdate(View v) {
        onVerCheck();
    }

    @OnClick(com.lanrolor.yishi.R.id.rl_summary_period)
    public void onPeriodSettingClick(View v) {
        ReportPeriodSettingActivity.start(this);
    }

    protected void onVerCheck() {
        // Refuses to start while a check (1) or a download (2) is underway, showing a short
        // self-hiding hint that says which one.
        if (loadingType != 0) {
            String msgHint = "正在加载中，请稍后!";
            if (loadingType != 1) {
                msgHint = "正在下载最新版本中，请稍后！";
            }
            SysAlertDialog.showAutoHideDialog(this, "", msgHint, Toast.LENGTH_SHORT);
            return;
        }

        SysAlertDialog.showLoadingDialog(this, "正在检查,最新版本...");

        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Marks the check as running; every reply message sets it back to 0 in the
                // handler.
                loadingType = 1;

                Map<String, String> map = m_vManager.getVersionServerInfo();
                // A requestState of "error" becomes message 0; otherwise updateType 0, 1 and 2
                // become messages 1, 2 and 3. updateType goes through Integer.parseInt, so a
                // non-numeric value throws on the pool thread.
                if (map.get("requestState").equals("error")) {
                    m_vcHandler.sendMessage(m_vcHandler.obtainMessage(0));
                } else {
                    int updatType = Integer.parseInt(map.get("updateType"));
                    m_sReVerName = map.get("serverVersion");
                    m_sDownUrl = map.get("downUrl");
                    switch (updatType) {
                        case 0:
                            // 是最新版本
                            m_vcHandler.sendMessage(m_vcHandler.obtainMessage(1));
                            break;
                        case 1:
                            // 需要更新
                            m_vcHandler.sendMessage(m_vcHandler.obtainMessage(2));
                            break;
                        case 2:
                            // 强制更新
                            m_vcHandler.sendMessage(m_vcHandler.obtainMessage(3));
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Created during field initialisation on the main thread with no explicit looper, so it is
     * bound to the main looper and handles every reply from the pool thread there.
     */
    private Handler m_vcHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Every reply closes the loading dialog and marks the screen idle before showing the
            // result-specific dialog.
            SysAlertDialog.cancelLoadingDialog();
            loadingType = 0;
            switch (msg.what) {
                case 0:
                    SysAlertDialog.showAutoHideDialog(SettingActivity.this, "温馨提示", "版本检测失败!", Toast.LENGTH_SHORT);
                    break;
                case 1:
                    // Up to date: clears the stored update flag and writes a hint into tv_hint.
                    AppConfig.getInstance().setIsHaveVersionUpdate(false);
                    mTvSoftSettingUpdate.setText("已是最新版本");
                    SysAlertDialog.showAutoHideDialog(SettingActivity.this, "温馨提示", "当前为最新版本!", Toast.LENGTH_SHORT);
                    break;
                case 2:
                    AppConfig.getInstance().setIsHaveVersionUpdate(true);
                    // Optional update: the later button has no listener, so choosing it starts
                    // nothing, and touching outside cannot dismiss the dialog.
                    SysAlertDialog.showAlertDialog(SettingActivity.this, "温馨提示",
                            "检测到新版本V" + m_sReVerName + "，立即下载安装！",
                            "立即下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downUpdate(false);
                                }
                            }, "以后更新", null).setCanceledOnTouchOutside(false);
                    break;
                case 3:
                    AppConfig.getInstance().setIsHaveVersionUpdate(true);
                    // Forced update: only a download button is offered, and touching outside
                    // cannot dismiss the dialog.
                    SysAlertDialog.showAlertDialog(SettingActivity.this, "温馨提示", "当前版本过低已无法正常使用,请点击"
                            + "\n下载安装到最新版本V" + m_sReVerName + "！", "立即下载",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downUpdate(true);
                                }
                            }, null, null).setCanceledOnTouchOutside(false);
                    break;
                default:
                    // Unknown codes return false, so Handler falls back to its own handleMessage.
                    return false;
            }
            return true;
        }

        // Marks a download as running, passes the stored URL to UpdateService in an AppItem extra
        // and clears the update flag. sure is true only from the forced-update dialog.
        private void downUpdate(boolean sure) {

            loadingType = 2;
            AppItem aItem = AppItem.getInfo();
            aItem.setDownloadUrl(m_sDownUrl);

            Intent i = new Intent(SettingActivity.this, UpdateService.class);
            i.putExtra("appItem", aItem);
            startService(i);

            AppConfig.getInstance().setIsHaveVersionUpdate(false);
            // 强制更新弹出框
            if (sure) {
                // For a forced update, a buttonless dialog that outside touches cannot dismiss
                // stays up while the service downloads.
                SysAlertDialog.showAlertDialog(SettingActivity.this, "版本更新提示",
                        "正在下载中，请等待下载完成后\n安装到最新版本V" + m_sReVerName
                                + "！", null, null, null, null).setCanceledOnTouchOutside(false);
            }
        }

    });

    /**
     * 退出登录
     */
    @OnClick(R.id.btn_user_logout)
    public void onUserLogout() {
        // Only the confirm button sends the logout request; cancel and back just dismiss the
        // dialog.
        SysAlertDialog.createAlertDialog(this, "登出提示", "是否退出当前用户？", "确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mGetInfos.onUserLogout();
            }
        }, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 初始化网络请求回调
     */
    private void initHttpData() {

        // The callback and the helper are created once and reused, while initlize runs again on
        // every call with this activity.
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String statusCode, Object obj) {

                    SysAlertDialog.cancelLoadingDialog();
                    // A successful "logout" reply clears the local user and then runs logout() for
                    // the IM kit, which finishes the activity.
                    if ("logout".equals(statusCode)) {
                        SysAlertDialog.showLoadingDialog(SettingActivity.this, "正在退出...");
                        UserUtils.getInstance().logout();
                        logout();
                    }
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    // A failed logout still clears the local user and closes the screen, but skips
                    // the IM logout; other failures and errors show obj's text as a toast.
                    if ("logout".equals(statusCode)) {
                        UserUtils.getInstance().logout();
                        finish();
                    } else {
                        toast(obj.toString());
                    }
                }

                @Override
                public void onError(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    toast(obj.toString());
                }
            };
        }

        if (mGetInfos == null) {
            mGetInfos = new GetNewInfos();
        }
        mGetInfos.initlize(this, httpRequestCallback);
    }

    @Override
    public String getSimpleName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 登出操作
     */
    public void logout() {
        // Both outcomes of the IM logout close the loading dialog and finish the activity. Only
        // success shows a toast and sets the helper's auto-login state to idle.
        SysAlertDialog.showLoadingDialog(this, "正在退出...");
        if (mIMKit != null) {
            IYWLoginService mLoginService = mIMKit.getLoginService();
            mLoginService.logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... arg0) {
                    SysAlertDialog.cancelLoadingDialog();
                    SettingActivity.this.toast("退出成功");
                    YWLog.i(TAG, "退出成功");
                    LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.idle);
                    finish();
                }

                @Override
                public void onProgress(int arg0) {

                }

                @Override
                public void onError(int arg0, String errMsg) {
                    SysAlertDialog.cancelLoadingDialog();
                    // 退出失败依然关闭
                    finish();
                }
            });
        } else {
            finish();
        }

    }
}
