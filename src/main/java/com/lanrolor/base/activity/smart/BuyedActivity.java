/*
 * Lists frequently bought items grouped by supplier and lets the user reorder checked items. It
 * reuses the shopping-car layout and ShoppingCarListAdapter with flag 2. initLoadData requests
 * shoopingFancyList when the user is logged in. A reply fills the adapter and expands every group,
 * while a failure turns the hint into a tap-to-retry prompt. comfirmOrder turns the checked items
 * into JSON for OrderActivity.
 */
package com.lanrolor.base.activity.smart;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.OrderActivity;
import com.lanrolor.base.activity.merch.ShoppingCarActivity;
import com.lanrolor.base.adapter.merch.ShoppingCarListAdapter;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.app.BaseExpandableListActivity;
import com.lanrolor.base.bean.merch.ShoppingCarInfoBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;

import java.util.ArrayList;

/**
 * 已购买（智能购物车）：按供应商列出常买的商品，勾选后直接再次下单。
 */
public class BuyedActivity extends BaseExpandableListActivity {
    private CheckBox mCbAll;
    private LinearLayout mLlListLoading;
    private TextView mTvListInfoHint;
    private PullToRefreshExpandableListView mLvRefreshList;
    private ShoppingCarListAdapter adapter;
    private GetNewInfos mGetInfos;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BuyedActivity.class));
    }

    /**
     * Public accessor that lets code outside this activity reach the select-all box.
     */
    public CheckBox getmCbAll() {
        return mCbAll;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_car;
    }

    @Override
    protected void initView(View rootView) {
        setTitle(getString(R.string.buyed));
        mLvRefreshList = (PullToRefreshExpandableListView) findViewById(R.id.elv_shopping_car_list);
        // Pull-to-refresh is off. Reloading happens only through the hint tap or onActivityResult.
        mLvRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
        // The hint acts as the retry button after a failure. Tapping it while it shows the empty
        // notice also reloads.
        mTvListInfoHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLoadData();
            }
        });
        mCbAll = (CheckBox) findViewById(R.id.cb_all);
        mCbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's new checked state is passed to the adapter's toggleCheckAll.
                adapter.toggleCheckAll(mCbAll.isChecked());
            }
        });
        adapter = new ShoppingCarListAdapter(this);
        adapter.setFlag(2);
        adapter.setmLvRefreshList(mLvRefreshList);
        setListAdapter(adapter);
        mGetInfos = new GetNewInfos();
        mGetInfos.initlize(this, new OnHttpRequestCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String statusCode, Object obj) {
                mLlListLoading.setVisibility(View.GONE);
                // Replies with any other status code only hide the loading view.
                if (GetNewInfos.SHOOPING_FANCY_LIST.equals(statusCode)) {
                    adapter.addAllItems((ArrayList<ShoppingCarInfoBean>) obj);
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        mLvRefreshList.getRefreshableView().expandGroup(i);
                    }
                    // The empty notice is set only here. A non-empty result leaves the hint
                    // hidden, as initLoadData left it.
                    if (adapter.getGroupCount() <= 0) {
                        mTvListInfoHint.setVisibility(View.VISIBLE);
                        mTvListInfoHint.setText("还没有购买过商品");
                    }
                }
            }

            @Override
            public void onFailure(String statusCode, Object obj) {
                showRetry();
            }

            @Override
            public void onError(String statusCode, Object obj) {
                showRetry();
            }
        });
        initLoadData();
    }

    private void showRetry() {
        mLlListLoading.setVisibility(View.GONE);
        mTvListInfoHint.setVisibility(View.VISIBLE);
        mTvListInfoHint.setText("获取信息失败，请点击重试");
    }

    private void initLoadData() {
        // When not logged in, no request is sent and nothing on screen changes.
        if (UserUtils.getInstance().userIsLogin(this)) {
            mLlListLoading.setVisibility(View.VISIBLE);
            mTvListInfoHint.setVisibility(View.GONE);
            mGetInfos.shoopingFancyList();
        }
    }

    /** 布局中“结算”按钮：勾选的商品再次下单 */
    public void comfirmOrder(View v) {
        ArrayList<ShoppingCarListAdapter.CheckedMerch> merchList = adapter.getCheckedMerchList();
        // The checks run in order: first whether anything is selected, then whether AppConfig's
        // orders permission is zero. Only after both does the order screen open.
        if (merchList.isEmpty()) {
            toast("你还没有选择商品");
        } else if (AppConfig.getInstance().getOrders() == 0) {
            toast("你没有该权限，请联系管理员");
        } else {
            // The checked items travel as a Gson JSON string, tagged with
            // ShoppingCarActivity.CAR_FROM_AGAIN.
            OrderActivity.start(this, new Gson().toJson(merchList), ShoppingCarActivity.CAR_FROM_AGAIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 100, the list reloads when the user is now logged in; otherwise the
        // screen closes.
        if (requestCode == 100) {
            if (UserUtils.getInstance().userIsLogin()) {
                initLoadData();
            } else {
                finish();
            }
        }
    }

    @Override
    public String getSimpleName() {
        return "BuyedActivity";
    }
}
