/*
 * Splash screen that either checks for a new version or waits a fixed time, then opens
 * MainActivity. When Utils.checkNetworkInfo returns 1 or 2, checkVersion asks VersionManager for
 * server data on a thread-pool thread and posts a code from 0 to 3 to m_vCheckHandler; otherwise
 * mLauncherHandler is posted after delayMillis. m_vCheckHandler sets AppConfig's update flag and
 * may show an update dialog. Through gotoIntent it then posts to mLauncherHandler, which starts
 * MainActivity and finishes. startTime, m_newVersionName and m_sDownUrl are written on the worker
 * thread before the message is sent and are read on the handler's thread afterwards.
 */
package com.lanrolor.yishi.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.activity.MainActivity;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.ThreadPoolUtils;
import com.lanrolor.utils.Utils;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.update.AppItem;
import com.lanrolor.yishi.update.UpdateService;
import com.lanrolor.yishi.update.VersionManager;

import java.util.Map;

public class LauncherActivity extends BaseActivity
{
    public static final String TAG = "LauncherActivity";
    /**
     * Minimum time in milliseconds the splash stays up; gotoIntent subtracts the time the version
     * check took from it.
     */
    private long delayMillis = 1600;

    private long startTime;
    private String m_newVersionName;
    private String m_sDownUrl;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(View rootView)
    {
        // checkNetworkInfo is called twice, once for each accepted result; any other result skips
        // the server request entirely.
        if (Utils.checkNetworkInfo(this) == 1 || Utils.checkNetworkInfo(this) == 2)
        {
            // 检测更新版本
            checkVersion();
        }
        else
        {
            mLauncherHandler.sendEmptyMessageDelayed(0, delayMillis);
        }
    }

    private void checkVersion()
    {
        ThreadPoolUtils.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Set before the request so gotoIntent can measure how long the check took.
                startTime = System.currentTimeMillis();
                VersionManager vManager = new VersionManager(LauncherActivity.this);
                // 获取服务器版本信息
                Map<String, String> verServerMap = vManager.getVersionServerInfo();
                // A "requestState" of "error" sends code 0, which continues to MainActivity
                // exactly like the no-update case.
                if (verServerMap.get("requestState").equals("error"))
                {
                    m_vCheckHandler.sendMessage(m_vCheckHandler.obtainMessage(0));
                }
                else
                {
                    // updateType 0 maps to code 1 (no update), 1 to code 2 (optional update) and 2
                    // to code 3 (forced update); other values send no message.
                    int updatType = Integer.parseInt(verServerMap.get("updateType"));
                    m_newVersionName = verServerMap.get("serverVersion");
                    m_sDownUrl = verServerMap.get("downUrl");
                    switch (updatType)
                    {
                        case 0: // 无需更新
                            m_vCheckHandler.sendMessage(m_vCheckHandler.obtainMessage(1));
                            break;
                        case 1: // 提示自动更新
                            m_vCheckHandler.sendMessage(m_vCheckHandler.obtainMessage(2));
                            break;
                        case 2: // 强制更新
                            m_vCheckHandler.sendMessage(m_vCheckHandler.obtainMessage(3));
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Created in a field initializer, so it is tied to the looper of the thread that constructs
     * the activity, and its callbacks run there rather than on the pool thread.
     */
    private Handler m_vCheckHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    AppConfig.getInstance().setIsHaveVersionUpdate(false);
                    gotoIntent();
                    break;
                case 1:
                    AppConfig.getInstance().setIsHaveVersionUpdate(false);
                    gotoIntent();
                    break;
                // Optional update: the download button and the dismiss listener may each call
                // gotoIntent, so MainActivity opens whether the user downloads or postpones. A
                // second posted message is ignored by the isFinishing check in mLauncherHandler.
                case 2:
                    AppConfig.getInstance().setIsHaveVersionUpdate(true);
                    Dialog dialog = SysAlertDialog.showAlertDialog(LauncherActivity.this, "温馨提示", "检测到新版本V" + m_newVersionName + "，立即\n" + "下载安装到最新版本！", "立即下载",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downUpdate(false);
                                    gotoIntent();
                                }
                            },
                            "以后更新",
                            null);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            gotoIntent();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    break;
                // Forced update: the only button starts the download, gotoIntent is never called
                // and an outside touch does not close the dialog, so this path does not move on to
                // MainActivity.
                case 3:
                    AppConfig.getInstance().setIsHaveVersionUpdate(true);
                    SysAlertDialog.showAlertDialog(LauncherActivity.this, "温馨提示", "当前版本过低已无法正常使用,请点击\n下载安装到最新版本V" + m_newVersionName + "！", "立即下载",
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    downUpdate(true);
                                }
                            }, null, null).setCanceledOnTouchOutside(false);
                    break;
            }

            return true;
        }

        // Pads the splash out to delayMillis. A check taking 500 ms gives a delay of 1100 ms; one
        // taking 2000 ms gives 0.
        private void gotoIntent() {
            long consumingTime = System.currentTimeMillis() - startTime;
            Log.d("LogoActivity", "消耗时间：" + consumingTime);
            // 如果消耗时间大于预定的延时时间，那么就直接发消息，执行后续任务
            long delay = consumingTime > delayMillis ? 0 : (delayMillis - consumingTime);
            mLauncherHandler.sendEmptyMessageDelayed(0, delay);
        }

        // Copies m_sDownUrl into the AppItem from AppItem.getInfo() and starts UpdateService with
        // it as the "appItem" extra. It then clears the update flag. With isMustUpdate it also
        // shows a notice with no buttons that an outside touch cannot dismiss.
        private void downUpdate(boolean isMustUpdate) {
            AppItem aItem = AppItem.getInfo();
            aItem.setDownloadUrl(m_sDownUrl);
            Intent intent = new Intent(LauncherActivity.this, UpdateService.class);
            intent.putExtra("appItem", aItem);
            startService(intent);
            // 更新提示清除
            AppConfig.getInstance().setIsHaveVersionUpdate(false);
            // 显示正在后台下载
            if (isMustUpdate) {
                SysAlertDialog.showAlertDialog(LauncherActivity.this, "版本更新提示", "正在下载中，请等待下载完成后\n安装到最新版本V"
                        + m_newVersionName + "！", null, null, null, null).setCanceledOnTouchOutside(false);
            }
        }
    });

    /**
     * Uses the default constructor, so it is bound to the creating thread's looper; every message
     * it handles starts MainActivity, unless the activity is already finishing.
     */
    private Handler mLauncherHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isFinishing()) {
                MainActivity.start(LauncherActivity.this);
                finish();
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String getSimpleName() {
        return TAG;
    }

}
