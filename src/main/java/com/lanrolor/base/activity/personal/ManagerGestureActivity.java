/*
 * Manages the gesture lock settings kept in SharedPreferences: "gestureKey" holds a stored gesture
 * and is empty when none is set, while "Open_status" holds "true" when the lock is switched on.
 * Three rows let the user set a first gesture, change an existing one, or toggle the lock. The
 * first two open SetGestureLockActivity with a mode string, "first" to create and "zero" to
 * change. The status label reads "取消手势密码" while the lock is on and "开启手势密码" otherwise.
 */
package com.lanrolor.base.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.utils.SharedPreferencesUtil;
import com.socks.library.KLog;

public class ManagerGestureActivity extends BaseActivity {
    LinearLayout ll_change_status;
    TextView txt_status;

    public static void start(Context context) {
        Intent intent = new Intent(context, ManagerGestureActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_gesture;
    }

    @Override
    protected void initView(View rootView) {
        setTitle("手势密码管理");
        ll_change_status = (LinearLayout) findViewById(R.id.ll_change_status);
        txt_status = (TextView) findViewById(R.id.txt_status);
        // Comparing with "true".equals treats a missing or null value as off.
        if ("true".equals(SharedPreferencesUtil.getInstance(this).getString("Open_status"))) {
            txt_status.setText("取消手势密码");
        } else {
            txt_status.setText("开启手势密码");
        }
        // Setup is refused when a gesture is already stored; an existing gesture can only be
        // replaced through the change row, which in turn requires one to exist.
        findViewById(R.id.ll_set_gesturelock).setOnClickListener((v)-> {
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this)
                        .getString("gestureKey"))) {
                    toast("已经设置过手势密码");
                    KLog.d("+++++++++");
                } else {
                    SetGestureLockActivity.start(this, "first");
                    KLog.d("+++++++++11111111");
                }
        });
        findViewById(R.id.ll_change_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(ManagerGestureActivity.this)
                        .getString("gestureKey"))) {
                    toast("您还没有设置手势密码");
                } else {
                    SetGestureLockActivity.start(ManagerGestureActivity.this, "zero");
                }

            }
        });
        // Turning the lock on with no stored gesture still writes "true" at once, then opens the
        // setup screen in "first" mode so a key can be recorded.
        ll_change_status.setOnClickListener( v -> {

                // Turning the lock off only flips the flag; the stored gestureKey is kept, so
                // switching back on later needs no new gesture.
                if ("true".equals(SharedPreferencesUtil.getInstance(this).getString("Open_status"))) {
                    SharedPreferencesUtil.getInstance(this).put("Open_status", "false");
                    txt_status.setText("开启手势密码");
                } else {
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this)
                            .getString("gestureKey"))) {
                        SharedPreferencesUtil.getInstance(this).put("Open_status", "true");
                        txt_status.setText("取消手势密码");
                        SetGestureLockActivity.start(this, "first");
                    } else {
                        txt_status.setText("取消手势密码");
                        SharedPreferencesUtil.getInstance(this).put("Open_status", "true");
                    }

                }

        });
    }

    @Override
    protected void onResume() {
        // Re-reads the preference on each resume so the label follows any change made on another
        // screen, such as SetGestureLockActivity.
        txt_status = (TextView) findViewById(R.id.txt_status);
        if ("true".equals(SharedPreferencesUtil.getInstance(this).getString("Open_status"))) {
            if (txt_status!=null){
                txt_status.setText("取消手势密码");
            }
        } else {
            if (txt_status!=null){
                txt_status.setText("开启手势密码");
            }
        }
        super.onResume();
    }

    @Override
    public String getSimpleName() {
        return null;
    }
}
