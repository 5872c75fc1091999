/*
 * Shows the user's unpaid supplier orders in a plain list, fetched in a single GetNewInfos request
 * with pull-to-refresh disabled. initView finds the views, builds the callback and helper, then
 * initLoadData shows the loading view and sends the request if a user is logged in. All three
 * callbacks dismiss the loading dialog and hide the spinner, then either fill the adapter or show
 * a hint that can be tapped to retry.
 */
package com.lanrolor.base.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.adapter.pay.PayOrderSupplierAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.order.OrderSupplierBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.SysAlertDialog;

import java.util.ArrayList;

/**
 * 未支付订单列表
 */
public class UnPaidActivity extends BaseActivity {

    public static String TAG = "UnPaidActivity";

    PullToRefreshListView mLvRefreshList;

    LinearLayout mLlListLoading;

    TextView mTvListInfoHint;

    /**
     * Created in initHttpData, which must run before initLoadData or the request is skipped.
     */
    private GetNewInfos mGetInfos;
    private OnHttpRequestCallback httpRequestCallback;
    PayOrderSupplierAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void initView(View view) {
        UserUtils.getInstance().userIsLogin(this);
        ButterKnife.bind(this);

        initView();
        // The title comes from the "title" intent extra, which the caller must supply.
        setTitle(getIntent().getStringExtra("title"));

        initHttpData();
        adapter = new PayOrderSupplierAdapter(this);
        mLvRefreshList.setAdapter(adapter);
        // Pull gestures are turned off, so tapping the hint text is the only way to reload.
        mLvRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        initLoadData();

    }

    private void initView() {
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);

        // Tapping the hint, which shows the failure or empty text, runs the load again.
        mTvListInfoHint.setOnClickListener(v ->
                initLoadData()
        );
    }

    /**
     * With no logged-in user nothing is sent and no callback arrives, so the loading view stays
     * visible until a later call.
     */
    private void initLoadData() {
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        if (UserUtils.getInstance().userIsLogin()) {
            if (mGetInfos != null) {
                mGetInfos.orderSupplierList2Pay();
            }
        }
    }

    private void initHttpData() {
        if (httpRequestCallback == null) {

            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String modeType, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    // Items are added only for the orderSupplierList2Pay mode type, but the empty
                    // check below runs for any mode type.
                    if (modeType.equals("orderSupplierList2Pay")) {
                        ArrayList<OrderSupplierBean> list = (ArrayList<OrderSupplierBean>) obj;
                        adapter.addAllItems(list);
                    }
                    // An empty result hides the spinner again and shows the no-orders hint.
                    if (adapter.getCount() <= 0) {
                        mLlListLoading.setVisibility(View.GONE);
                        mTvListInfoHint.setVisibility(View.VISIBLE);
                        mTvListInfoHint.setText("没有未支付订单");
                    }
                }

                @Override
                public void onFailure(String modeType, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                }

                @Override
                public void onError(String modeType, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                }
            };
        }

        if (mGetInfos == null) {
            mGetInfos = new GetNewInfos();
        }

        // Called on every initHttpData call to rebind the reused helper to this activity and
        // callback.
        mGetInfos.initlize(this, httpRequestCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /* 接收从其他Activity返回过来的数据 */
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // Request code 100 with data either reloads after a successful login or closes
                    // the screen if no user is logged in.
                    case 100:
                        if (data != null) {
                            if (!UserUtils.getInstance().userIsLogin()) {
                                //登录失败退出当前页面
                                finish();
                            } else {
                                //登录成功加载数据
                                initLoadData();
                            }
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public String getSimpleName() {
        return TAG;
    }
}
