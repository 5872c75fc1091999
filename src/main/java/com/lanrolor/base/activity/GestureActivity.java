/*
 * Runs a gesture unlock screen. It reads a stored gesture key from shared preferences and closes
 * at once if none is stored. Otherwise it compares each finished gesture string from
 * GestureLockViewGroup with that key, closing on a match and showing a red error otherwise. A
 * login link opens LoginActivity instead, and the back key closes every activity tracked by
 * MyActivityManager. A static Handler with a weak reference maps message codes 0 and 1 to the same
 * error and success display, and its queue is cleared in onDestroy.
 */
package com.lanrolor.base.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.activity.account.LoginActivity;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.app.MyActivityManager;
import com.lanrolor.base.view.GestureLockViewGroup;
import com.lanrolor.utils.SharedPreferencesUtil;

import java.lang.ref.WeakReference;

public class GestureActivity extends Activity {
    GestureLockViewGroup gv;
    TextView tip;
    String key;
    /**
     * The handler is a static nested class holding only a WeakReference, so a queued message does
     * not keep a destroyed activity reachable.
     */
    private MyHandler mHandler = new MyHandler(this);

    private static class MyHandler extends Handler {
        private final WeakReference<GestureActivity> mActivity;

        public MyHandler(GestureActivity activity) {
            mActivity = new WeakReference<GestureActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped.
            GestureActivity activity = mActivity.get();
            if (activity != null) {
                if (msg.what == 0) {
                    activity.setText(0);
                } else if (msg.what == 1) {
                    activity.setText(1);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        // An empty or null value means no gesture has been set.
        key = SharedPreferencesUtil.getInstance(this).getString("gestureKey");
        if (TextUtils.isEmpty(key)) {
            // This finishes before any view is looked up, so tip and gv stay null on this path.
            finish();
        } else {
            tip = (TextView) findViewById(R.id.tip);
            tip.setText("请输入手势密码解锁");
            gv = (GestureLockViewGroup) findViewById(R.id.gesturelock);
            gv.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
                @Override
                public void onBlockSelected(int cId) {

                }

                @Override
                public void onGestureEvent(String inkey) {
                    if (key.equals("")) {
                        tip.setText("解锁成功");
                        tip.setTextColor(Color.WHITE);
                        finish();
                    } else {
                        // This is plain string equality, so the gesture must reproduce the stored
                        // key exactly, including the order of its cells.
                        if (inkey.equals(key)) {
                            tip.setText("解锁成功");
                            tip.setTextColor(Color.WHITE);
                            finish();
                        } else {
                            // A wrong gesture keeps the screen open for another try, and no
                            // attempt limit is kept here.
                            tip.setText("输入错误");
                            tip.setTextColor(Color.RED);
                        }
                    }
                }

                @Override
                public void onUnmatchedExceedBoundary() {

                }
            });
            findViewById(R.id.txt_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.start(GestureActivity.this, false);
                    // Switching to login closes the lock screen so it is not left underneath.
                    GestureActivity.this.finish();
                }
            });

        }
    }

    /**
     * A result of 0 shows the error in red. Any other value shows success and finishes without
     * changing the text colour.
     */
    private void setText(int result) {
        if (result == 0) {
            tip.setText("输入错误");
            tip.setTextColor(Color.RED);
        } else {
            tip.setText("解锁成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes every pending message and callback, so none reaches setText after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back on the lock screen closes the whole app
                MyActivityManager.getMyActivityManager().finishAllActivity();
                this.finish();
                // The flag is reset after all activities are finished, including this one.
                BaseActivity.isActive = false;
                break;
            default:
                break;
        }
        // Returning false leaves the key event unconsumed, so the default handling also runs.
        return false;
    }
}
