/*
 * Shows the fragment_service layout and binds its three clickable views with ButterKnife. Every
 * one of them shows the same fixed toast, and no other action is wired up.
 */
package com.lanrolor.yishi.fragment.main;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrolor.base.app.BaseFragment;
import com.lanrolor.yishi.R;

public class ServiceFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private static final String TAG = "ServiceFragment";

    @Override
    public String getSimpleName() {
        return ServiceFragment.TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    protected void initView(View rootView) {
        // This call attaches the click listeners to the passed-in root view. Without it, taps on
        // the three views do nothing.
        ButterKnife.bind(this,rootView);
    }

    @OnClick({R.id.tv_reputation, R.id.tv_public_to_raise_a_shop, R.id.tv_business_loan})
    public void onClickListener(View view) {
        // All three ids fall through to one toast. Any other id is ignored.
        switch (view.getId()) {
            case R.id.tv_reputation:
            case R.id.tv_public_to_raise_a_shop:
            case R.id.tv_business_loan:
                toast("即将上线，敬请期待");
                break;
            default:
                break;
        }
    }
}
