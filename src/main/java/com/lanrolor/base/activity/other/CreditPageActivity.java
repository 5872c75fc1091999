/*
 * Shows a caller-supplied title and body text, and lets the user call the service line. The static
 * start method packs both strings into the intent, and initView reads them back into the page
 * title and the content text view. onApplyClick opens the phone dialer with the service number
 * from string resources.
 */
package com.lanrolor.base.activity.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.app.BaseActivity;

/**
 * 显示标题和内容的页面，可拨打客服电话
 */
public class CreditPageActivity extends BaseActivity {
	public static final String TAG = "CreditPageActivity";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";
    TextView mTvContent;
    /**
     * 启动页面
     * @param context
     * @param title 标题
     * @param content 内容
     */
    public static void start(Context context, String title, String content) {
        Intent starter = new Intent(context, CreditPageActivity.class);
        starter.putExtra(EXTRA_TITLE, title);
        starter.putExtra(EXTRA_CONTENT, content);

        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_page;
    }

    @Override
    protected void initView(View rootView) {
    	// Title and content come only from the extras written by start; if an extra is missing,
    	// getStringExtra returns null.
    	setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        mTvContent = (TextView) findViewById(R.id.tv_content);
    	mTvContent.setText(getIntent().getStringExtra(EXTRA_CONTENT));
    }

    public void onApplyClick(View v) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + getString(R.string.service_telphone));
        intent.setData(data);
        startActivity(intent);
    }
    @Override
    public String getSimpleName() {
    	return TAG;
    }
}
