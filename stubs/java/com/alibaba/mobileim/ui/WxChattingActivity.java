/*
 * Stand-in for the Alibaba mobile IM SDK (a sign-in and chat service that is not rebuilt). It keeps one
 * kit per user in memory: signing in succeeds for a non-empty user id and password, signing out always
 * succeeds, and the chat screens are plain placeholders. Callbacks arrive on the main looper.
 */
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Placeholder chat screen: names the two sides of the chat; no messages are sent. */
public class WxChattingActivity extends Activity {
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_TARGET_ID = "targetId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setPadding(32, 32, 32, 32);
        view.setText(getIntent().getStringExtra(EXTRA_USER_ID) + " 与 " + getIntent().getStringExtra(EXTRA_TARGET_ID) + " 的会话");
        setContentView(view);
    }
}
