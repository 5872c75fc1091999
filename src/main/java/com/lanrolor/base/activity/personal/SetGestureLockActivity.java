/*
 * Runs gesture setup as a small state machine driven by onGestureEvent. mVerified says whether the
 * old gesture still has to be matched, and mFirstKey holds a first drawing awaiting confirmation.
 * Each drawn key is checked in this order: verification, length, first drawing, confirmation. A
 * matching second drawing is stored under gestureKey, Open_status is set to true, and the screen
 * closes.
 */
package com.lanrolor.base.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.view.GestureLockViewGroup;
import com.lanrolor.utils.SharedPreferencesUtil;

/**
 * 设置手势密码：模式 "first" 画两次相同的手势后保存；模式 "zero" 先画原手势，通过后再设置新手势。
 * 手势至少连 4 个点。
 */
public class SetGestureLockActivity extends BaseActivity {
    private static final String MODE = "mode";
    /**
     * The key's length is compared with this value, so a key of three characters is rejected.
     */
    private static final int MIN_POINTS = 4;
    private TextView mTip;
    /**
     * False only while the old gesture still has to be matched.
     */
    private boolean mVerified;
    /**
     * null means the next valid drawing counts as a first drawing.
     */
    private String mFirstKey;

    public static void start(Context context, String mode) {
        context.startActivity(new Intent(context, SetGestureLockActivity.class).putExtra(MODE, mode));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture;
    }

    @Override
    protected void initView(View view) {
        mTip = (TextView) findViewById(R.id.tip);
        findViewById(R.id.txt_login).setVisibility(View.GONE);
        final String saved = SharedPreferencesUtil.getInstance(this).getString("gestureKey");
        // Any mode other than zero, including a missing extra, skips the check of the old gesture.
        mVerified = !"zero".equals(getIntent().getStringExtra(MODE));
        show(mVerified ? "请绘制手势密码" : "请绘制原手势密码", Color.WHITE);
        ((GestureLockViewGroup) findViewById(R.id.gesturelock)).setOnGestureLockViewListener(
                new GestureLockViewGroup.OnGestureLockViewListener() {
                    @Override
                    public void onBlockSelected(int cId) {
                    }

                    @Override
                    public void onGestureEvent(String key) {
                        if (!mVerified) {
                            // A wrong drawing leaves mVerified false, so the user simply draws
                            // again. When no gesture was saved, saved is null and no drawing can
                            // match.
                            mVerified = key.equals(saved);
                            show(mVerified ? "请绘制新手势密码" : "原手势密码错误", mVerified ? Color.WHITE : Color.RED);
                        } else if (key.length() < MIN_POINTS) {
                            show("至少连接" + MIN_POINTS + "个点，请重新绘制", Color.RED);
                        } else if (mFirstKey == null) {
                            mFirstKey = key;
                            show("请再次绘制手势密码", Color.WHITE);
                        } else if (mFirstKey.equals(key)) {
                            SharedPreferencesUtil.getInstance(SetGestureLockActivity.this).put("gestureKey", key);
                            SharedPreferencesUtil.getInstance(SetGestureLockActivity.this).put("Open_status", "true");
                            toast("手势密码设置成功");
                            finish();
                        } else {
                            // Clearing the first drawing makes the next attempt start over with
                            // two fresh drawings.
                            mFirstKey = null;
                            show("两次绘制不一致，请重新绘制", Color.RED);
                        }
                    }

                    @Override
                    public void onUnmatchedExceedBoundary() {
                    }
                });
    }

    private void show(String text, int color) {
        mTip.setText(text);
        mTip.setTextColor(color);
    }

    @Override
    public String getSimpleName() {
        return "SetGestureLockActivity";
    }
}
