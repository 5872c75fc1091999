/*
 * Shows the repayment entries for one payment number as a pull-to-refresh list. start puts the pay
 * number in the intent, and initView reads it, wires the views, and links the paging helper
 * GetListInfos to a callback listener. For a logged-in user, initView then fires the first
 * request. The helper reports back through the listener: each page start empties mList, items are
 * appended to it, and page finish copies them into BillAdapter. The m_bListViewRefreshing flag is
 * set before a request and cleared by the finish and error callbacks, and it keeps pull gestures
 * from starting overlapping loads.
 */
package com.lanrolor.base.activity.baitiao;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.adapter.baitiao.BillAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.baitiao.LousBillBean;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.Utils;

import java.util.ArrayList;

/**
 *
 *  "还款记录" 的还款记录列表
 *
 */
public class RepayOrderDetailListActivity extends BaseActivity {

    /**
     * Holds only the current page's beans, because onGetPageStart empties it before each page; the
     * adapter, not this list, accumulates pages.
     */
    private ArrayList<LousBillBean> mList;
    private GetListInfos mGetListInfo;
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    PullToRefreshListView mLvRefreshList;
    LinearLayout mLlListLoading;
    TextView mTvListInfoHint;
    BillAdapter adapter;
    /**
     * True from the moment a request is sent until onGetPageFinish, onFinish or onError clears it;
     * while true, pull-down only closes the spinner and pull-up is ignored.
     */
    private boolean m_bListViewRefreshing;
    private String payNo;

    //将当前订单的支付编号payNo传进来
    public static void start(Context context,String payNo){
        // The extra key must match the "payNo" key that initView reads back.
        Intent intent = new Intent(context,RepayOrderDetailListActivity.class);
        intent.putExtra("payNo",payNo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repay_order_list;
    }

    @Override
    protected void initView(View rootView) {
        setTitle("白条还款记录");
        // Null if the activity was started without this extra; loadFootmarkInfoList then sends
        // nothing, because it needs a non-empty pay number.
        payNo = getIntent().getStringExtra("payNo");
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        //初始化成功或失败的回调
        initHttpListData();
        mLvRefreshList.setOnRefreshListener(refreshListener2);
        adapter = new BillAdapter(RepayOrderDetailListActivity.this);
        mLvRefreshList.setAdapter(adapter);
        // Runs after initHttpListData so that mGetListInfo already exists; when the user is not
        // logged in, no request is made and the loading view stays visible.
        if(UserUtils.getInstance().userIsLogin()) {
            //请求发送
            loadFootmarkInfoList(true);
        }
    }



    /**
     * With ptr false, it schedules a programmatic refresh 500 ms later on the view's thread,
     * ending any refresh still showing first. With ptr true, it sends the first-page request
     * directly, unless one is already running, in which case it only closes the refresh header.
     */
    public void loadFootmarkInfoList(boolean ptr) {
        if(!ptr) {
            mLvRefreshList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mLvRefreshList.isRefreshing()) {
                        mLvRefreshList.onRefreshComplete();
                    }
                    mLvRefreshList.setRefreshing();
                }
            }, 500);
        } else {
            if(m_bListViewRefreshing) {
                mLvRefreshList.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvRefreshList.onRefreshComplete();
                    }
                });
            } else {
                m_bListViewRefreshing = true;
                // The request goes out only when the helper exists and a pay number was given.
                if(mGetListInfo != null&& !TextUtils.isEmpty(payNo)) {
                    mGetListInfo.repayOrderDetailList(false,payNo);
                }
            }
        }
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadFootmarkInfoList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up is ignored during a load; nextPage returning false means there is no further
            // page, so a toast says everything is loaded.
            if(!m_bListViewRefreshing) {
                if(!mGetListInfo.nextPage()) {
                    Toast.makeText(RepayOrderDetailListActivity.this, "当前信息加载完毕!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    private void initHttpListData() {
        if(mThemeInfosItemLoadListener == null) {
            mThemeInfosItemLoadListener = new OnListInfoItemLoadListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onGetItem(Object item) {//还款记录的bean
                    // onGetItem relies on onGetPageStart having run first, since that is the only
                    // place mList is created.
                    LousBillBean commentItem = (LousBillBean) item;
                    mList.add(commentItem);
                }

                @Override
                public void onGetPageStart() {
                    if(mList == null) {
                        mList = new ArrayList<>();
                    }

                    if(mList.size() > 0) {
                        mList.clear();
                    }
                }

                @Override
                public void onGetPageFinish(boolean bFirstPage) {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    if (adapter != null) {
                        // The adapter is reset only on the first page; later pages are appended,
                        // so its count grows page by page.
                        if (bFirstPage) adapter.clearAllItems();
                        if(mList != null) {
                            adapter.addAllItems(mList);
                        }
                        // Pull-up is enabled only once the adapter holds at least a page: with a
                        // page size of 10, 10 items give BOTH and 7 items give PULL_FROM_START.
                        mLvRefreshList.setMode(adapter.getCount() >=
                                mGetListInfo.getPageSize() ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                        // An empty result after the merge shows the no-details hint.
                        if(adapter.getCount() <= 0) {
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                            mTvListInfoHint.setText("没有还款订单详情");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Clears the same state as page finish, so the spinner and loading view do not
                    // stay up after a request ends.
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);

                }

                @Override
                public void onError(boolean bFirstPage, String status, String failInfo) {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    // A return of 0 from Utils.checkNetworkInfo selects the no-network pull-down
                    // hint; any other value shows the no-content text.
                    if(Utils.checkNetworkInfo(getApplicationContext())==0){
                        mTvListInfoHint.setText(
                                getApplicationContext().getString(R.string.not_network_pull_down_hint));
                    }else{
                        mTvListInfoHint.setText(
                                getApplicationContext().getString(R.string.not_content));
                    }
                }
            };
        }

        if(mGetListInfo == null) {
            mGetListInfo = new GetListInfos();
        }
        // Called even when both objects already exist, re-binding the helper to this activity and
        // listener each time.
        mGetListInfo.initlize(RepayOrderDetailListActivity.this, mThemeInfosItemLoadListener);
    }


    @Override
    public String getSimpleName() {
        return null;
    }
}
