/*
 * Hosts the main screen: a radio-group tab bar whose selection swaps the fragment in fl_content,
 * with FragmentFactory supplying one fragment per tab index. Tab changes go through
 * setTabSelection, which is called from the radio listener, from onCreateFragment at start, from
 * new intents and from activity results. It gates tab 1 on login and on the report permission, and
 * records both the requested tab and the displayed tab. Incoming intents and results may also open
 * order, payment, merchant or website screens after switching tabs. Back must be pressed twice
 * within 2.5 seconds to exit the app.
 */
package com.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanrolor.base.activity.event.GroupOrderListActivity;
import com.lanrolor.base.activity.merch.MerchantActivity;
import com.lanrolor.base.activity.order.MyOrderActivity;
import com.lanrolor.base.activity.other.WebsiteActivity;
import com.lanrolor.base.activity.pay.ToBePaidActivity;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.fragment.main.MeFragment;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.ui.MyRadioGroup;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.app.yiShiApplication;
import com.lanrolor.yishi.fragment.FragmentFactory;

import java.util.List;

@SuppressLint("InlinedApi")
public class MainActivity extends BaseActivity {

    public static final String TAG = "MainActivity";
    // Radio
    @Bind(R.id.rg_main_tab)
    MyRadioGroup mRgTab;

    /**
     * 记录当前所选中的Fragment
     */
    public String curFragmentTag = "";
    private FragmentManager m_fragmentManager;
    private long m_nLastExitTimeStamp;

    /**
     * Only logs the "msg" string extra of each broadcast it receives; it changes no state.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("------", "Main界面    广播  接收到消息  :" + intent.getStringExtra("msg"));
        }
    }

    MyBroadcastReceiver mBroadcastReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this);
        m_fragmentManager = getSupportFragmentManager();
        // Maps the checked button's id to its child position in the group, so tab indexes follow
        // the order of children in rg_main_tab, and setTabSelection casts each of those children
        // to RadioButton.
        mRgTab.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                setTabSelection(group.indexOfChild((findViewById(checkedId))));
            }
        });
        meFragment = (MeFragment) FragmentFactory.getMainInstanceByIndex(3);


        // fun increments the shared field i before adding, so a first run with i at 1 logs 3, 5
        // and 7 (2+1, 3+2, 4+3).
        for (int j = 1; j <= 3; j++) {
            Log.i("rerult", "pii:" + fun(j) + "\n");
        }

    }

    int i = 1;

    /**
     * Pre-increments the instance field i and adds j, so the same argument gives a larger result
     * on each call.
     */
    int fun(int j) {
        return ++i + j;
    }

    /**
     * NEW_TASK lets a non-activity context start it, and CLEAR_TASK removes every activity already
     * in the task, so this one becomes the task's root.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }


    /**
     * Always opens tab 0, whatever fragments were saved.
     */
    @Override
    protected void onCreateFragment(List<Fragment> savedFragments) {
        setTabSelection(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it instead of the one that
        // created the activity.
        setIntent(intent);
        String action = intent.getAction();
        // An "OrderActivity" action goes through the status routing in jumpToActivity. The
        // WebsiteActivity.TAG action returns to tab 0 and opens MerchantActivity with the code and
        // page extras.
        if ("OrderActivity".equals(action)) {
            jumpToActivity(intent, action);
        } else if (WebsiteActivity.TAG.equals(action)) {
            setTabSelection(0);
            MerchantActivity.start(this, 1, intent.getStringExtra("code"), intent.getStringExtra("page"));
        }
    }

    /**
     * Switches to tab 3, then picks a screen from the "status" extra. Empty or missing opens
     * MyOrderActivity with 0, and "9000" opens it with 1 or 3 depending on the action. Any other
     * status opens ToBePaidActivity. With "9000" and an action matching neither name, such as the
     * "" passed from onActivityResult, only the tab switch happens.
     */
    private void jumpToActivity(Intent data, String action) {
        String resultStatus = data.getStringExtra("status");
        setTabSelection(3);
        if (TextUtils.isEmpty(resultStatus)) {
            MyOrderActivity.start(this, 0);
        } else if (TextUtils.equals(resultStatus, "9000")) {
            if ("OrderActivity".equals(action)) {
                MyOrderActivity.start(this, 1);
            } else if ("MyCollectActivity".equals(action)) {
                MyOrderActivity.start(this, 3);
            }
        } else {
            ToBePaidActivity.start(MainActivity.this);
        }
    }

    MeFragment meFragment;
    /**
     * Tab last actually displayed; its button is re-checked when tab 1 is refused.
     */
    private int lastCheckIndex = 0;
    /**
     * Tab last requested, kept even when the request is refused, so a later result can retry it.
     */
    private int lastIndex = 0;

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标
     */
    public void setTabSelection(int index) {
        // Recorded before the checks, so tapping tab 1 while logged out sets lastIndex to 1 while
        // lastCheckIndex keeps the displayed tab.
        lastIndex = index;
        if (index == 1 && !UserUtils.getInstance().userIsLogin(this))
            return;

        // A report permission of 0 refuses tab 1: the previous tab's button is checked again and a
        // permission toast is shown.
        if (index == 1 && AppConfig.getInstance().getReport() == 0) {
            ((RadioButton) mRgTab.getChildAt(lastCheckIndex)).setChecked(true);
            toast("权限不足，请联系管理员增加权限");
        } else {
            lastCheckIndex = index;
            lastIndex = index;
            ((RadioButton) mRgTab.getChildAt(index)).setChecked(true);
            // The tab index is also the FragmentFactory index, so the tab order and the factory
            // order must match.
            setContainerFragment(FragmentFactory.getMainInstanceByIndex(index), R.id.fl_content);
        }
    }


    @Override
    public void onBackPressed() {
        // Exits only when this press comes within 2500 ms of the previous one by uptime. For
        // example, presses at 10000 and 11200 ms exit, while a 3000 ms gap restarts the window and
        // shows the hint again.
        if (SystemClock.uptimeMillis() - m_nLastExitTimeStamp < 2500) {
            // onBackPressed runs on the UI thread, and runOnUiThread executes immediately there,
            // so exitApp runs before super.onBackPressed.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    yiShiApplication.getInstance().exitApp(getApplicationContext(), false);
                }
            });
            super.onBackPressed();
        } else {
            m_nLastExitTimeStamp = SystemClock.uptimeMillis();
            Toast.makeText(this, "再次返回，退出" + getStr(com.lanrolor.lib.R.string.app_name), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        // Request 100 goes back to the tab the user tried to reach if they are now
                        // logged in, or else to the last displayed tab.
                        if (!UserUtils.getInstance().userIsLogin()) {
                            setTabSelection(lastCheckIndex);
                        } else {
                            setTabSelection(lastIndex);
                        }
                    }
                    break;

                case 128:
                    if (data != null) {
                        jumpToActivity(data, "");
                    }

                    break;
                case 130:
                    // Tab 3 is selected even without data; the group order list opens only when
                    // data is present.
                    setTabSelection(3);
                    if (data != null) {
                        GroupOrderListActivity.start(MainActivity.this);
                    }
                    break;
                // 扫描二维码/条形码返回
                case 101:
                    // Only scanned content starting with http: or https: is opened, in
                    // WebsiteActivity with an empty title; other codes are ignored.
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("codedContent");

                    if (result.startsWith("http:") || result.startsWith("https:")) {
                        WebsiteActivity.start(this, "", result);
                    }

                    break;

                default:
                    break;
            }

        }

    }

    @Override
    public String getSimpleName() {
        return TAG;
    }

    @Override
    protected void onResume() {
        super.onResume();


    }
}
