/*
 * Shows paid orders and their items in an expandable pull-to-refresh list that GetListInfos loads
 * page by page. Between onGetPageStart and onGetPageFinish, items for a page are collected one at
 * a time into page. They are then handed to BuyAgainOrderAdapter in one go. Pulling down restarts
 * the request from the first page. Pulling up asks for the next page until nextPage reports there
 * is none.
 */
package com.lanrolor.base.activity.smart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lanrolor.base.R;
import com.lanrolor.base.adapter.merch.BuyAgainOrderAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.smart.MemberPayOrderBean;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.util.UserUtils;

import java.util.ArrayList;

/**
 * 历史交易：付过款的支付单和其中的商品；“再次购买”把商品放回购物车（BuyAgainOrderAdapter）。
 */
public class BuyAgainActivity extends BaseActivity {
    private PullToRefreshExpandableListView mLvRefreshList;
    private LinearLayout mLlListLoading;
    private TextView mTvListInfoHint;
    private BuyAgainOrderAdapter adapter;
    private GetListInfos mGetListInfo;
    /**
     * Buffer for the page being received, cleared at the start of each page and filled item by
     * item.
     */
    private final ArrayList<MemberPayOrderBean> page = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expand_container;
    }

    @Override
    protected void initView(View rootView) {
        setTitle(getIntent().getStringExtra("title"));
        mLvRefreshList = (PullToRefreshExpandableListView) findViewById(R.id.elv_buy_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
        adapter = new BuyAgainOrderAdapter(this);
        mLvRefreshList.getRefreshableView().setAdapter(adapter);
        mGetListInfo = new GetListInfos();
        mGetListInfo.initlize(this, new OnListInfoItemLoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onGetItem(Object item) {
                page.add((MemberPayOrderBean) item);
            }

            @Override
            public void onGetPageStart() {
                page.clear();
            }

            @Override
            public void onGetPageFinish(boolean bFirstPage) {
                mLvRefreshList.onRefreshComplete();
                mLlListLoading.setVisibility(View.GONE);
                if (bFirstPage) {
                    adapter.clearAllItems();
                }
                // A copy is passed so that the next onGetPageStart, which clears the buffer,
                // cannot touch rows the adapter may still hold.
                adapter.addAllItems(new ArrayList<>(page), true);
                // Every group is expanded so each order's items are visible without tapping.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    mLvRefreshList.getRefreshableView().expandGroup(i);
                }
                // The total group count across all pages is compared with the page size. With a
                // page size of 10, a first page of 7 orders allows only pull-down, while 10 orders
                // also enables pull-up for more.
                mLvRefreshList.setMode(adapter.getGroupCount() >= mGetListInfo.getPageSize()
                        ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                // The hint text is set every time but shown only when there are no orders.
                mTvListInfoHint.setVisibility(adapter.getGroupCount() > 0 ? View.GONE : View.VISIBLE);
                mTvListInfoHint.setText("还没有交易记录");
            }

            @Override
            public void onFinish() {
                mLvRefreshList.onRefreshComplete();
                mLlListLoading.setVisibility(View.GONE);
            }

            // Errors show the same empty-list text instead of failInfo.
            @Override
            public void onError(boolean bFirstPage, String status, String failInfo) {
                mLvRefreshList.onRefreshComplete();
                mLlListLoading.setVisibility(View.GONE);
                mTvListInfoHint.setVisibility(View.VISIBLE);
                mTvListInfoHint.setText("还没有交易记录");
            }
        });
        mLvRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<android.widget.ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<android.widget.ExpandableListView> refreshView) {
                mGetListInfo.startGetPayOrderJoinMerchList(false, "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<android.widget.ExpandableListView> refreshView) {
                // When nextPage returns false, the pull-up indicator is closed here and the end of
                // the list is reported.
                if (!mGetListInfo.nextPage()) {
                    mLvRefreshList.onRefreshComplete();
                    toast("当前信息加载完毕!");
                }
            }
        });
        // Without a login nothing is requested and the loading view stays hidden.
        if (UserUtils.getInstance().userIsLogin(this)) {
            mLlListLoading.setVisibility(View.VISIBLE);
            mGetListInfo.startGetPayOrderJoinMerchList(false, "");
        }
    }

    @Override
    public String getSimpleName() {
        return "BuyAgainActivity";
    }
}
