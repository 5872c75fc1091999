/*
 * Shows the service screen, whose three entries each open CreditPageActivity with a different
 * title and body text. Both strings come from resources and are read when the entry is clicked,
 * not when the view is built. getLayoutId supplies the layout that BaseFragment inflates. initView
 * then looks up the three text views in that layout and attaches the click handlers. The click
 * handlers pass mContext, which BaseFragment is expected to have set before any click can occur.
 */
package com.lanrolor.base.fragment.main;

import android.os.Bundle;
import android.view.View;

import com.lanrolor.base.R;
import com.lanrolor.base.activity.other.CreditPageActivity;
import com.lanrolor.base.app.BaseFragment;

public class ServiceFragment extends BaseFragment {

    private static final String TAG = "ServiceFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    protected void initView(View rootView) {
        // The reputation entry reads its strings through getResources().getString, while the two
        // entries below use the shorter getString, and both forms return the same text.
        findViewById(R.id.tv_reputation).setOnClickListener(v -> {
            String title = getResources().getString(R.string.reputation);
            String content = getResources().getString(R.string.tips_credit);
            CreditPageActivity.start(mContext, title, content);
        });
        findViewById(R.id.tv_public_to_raise_a_shop).setOnClickListener(v -> {
            String title = getString(R.string.public_to_raise_a_shop);
            String content = getString(R.string.tips_publish);
            CreditPageActivity.start(mContext, title, content);
        });
        findViewById(R.id.tv_business_loan).setOnClickListener(v -> {
            String title = getString(R.string.business_loan);
            String content = getString(R.string.tips_business_loan);
            CreditPageActivity.start(mContext, title, content);
        });
    }

    @Override
    public String getSimpleName() {
        return TAG;
    }
}
