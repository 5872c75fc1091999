/*
 * Lists the signed-in user's repayment records in a pull-to-refresh view, one page at a time.
 * initView binds the views, makes the paging helper GetListInfos report to a callback listener,
 * and loads the first page if a user is logged in. Page start empties mList, each item is
 * appended, and page finish moves the page into RepayOrderListAdapter and decides whether pull-up
 * paging is allowed. A shared m_bListViewRefreshing flag, raised when a request is sent and
 * lowered by every finish or error callback, stops pull gestures from sending a second request
 * mid-load.
 */
package com.lanrolor.base.activity.baitiao;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.adapter.baitiao.RepayOrderListAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.baitiao.BaiTiaoPayList;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.Utils;

import java.util.ArrayList;

/**
 *
 * 白条还款记录
 *
 */
public class RepayOrderListActivity extends BaseActivity {

    /**
     * Scratch list for one page only; it is emptied at every page start, while the adapter keeps
     * the accumulated rows.
     */
    private ArrayList<BaiTiaoPayList> mList;
    private GetListInfos mGetListInfo;
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    PullToRefreshListView mLvRefreshList;
    LinearLayout mLlListLoading;
    TextView mTvListInfoHint;
    RepayOrderListAdapter adapter;
    /**
     * Raised before a first-page request and lowered in onGetPageFinish, onFinish and onError;
     * pull-up checks it before asking for the next page.
     */
    private boolean m_bListViewRefreshing;

    public static void start(Context context){
        // No extras are passed; the helper's repayOrderList request takes no record key.
        Intent intent = new Intent(context,RepayOrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repay_order_list;
    }

    @Override
    protected void initView(View rootView) {
        setTitle("白条还款记录");
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        //初始化成功或失败的回调
        initHttpListData();
        mLvRefreshList.setOnRefreshListener(refreshListener2);
        adapter = new RepayOrderListAdapter(RepayOrderListActivity.this);
        mLvRefreshList.setAdapter(adapter);
        // initHttpListData has already created mGetListInfo, so this first load can be sent;
        // without a logged-in user the loading view is left showing.
        if(UserUtils.getInstance().userIsLogin()) {
            //请求发送
            loadFootmarkInfoList(true);
        }
    }



    /**
     * ptr false defers a programmatic refresh by 500 ms, closing any refresh already shown. ptr
     * true either closes the header, when a load is in flight, or raises the flag and requests the
     * first page.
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
                // If the helper were missing, the flag would be raised with no request sent.
                if(mGetListInfo != null) {
                    mGetListInfo.repayOrderList(false);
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
            // nextPage is asked only when idle; a false return means no more pages and triggers
            // the all-loaded toast.
            if(!m_bListViewRefreshing) {
                if(!mGetListInfo.nextPage()) {
                    Toast.makeText(RepayOrderListActivity.this, "当前信息加载完毕!", Toast.LENGTH_SHORT).show();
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
                public void onGetItem(Object item) {//白条还款记录的bean
                    // Appends to mList, which exists only after onGetPageStart, so that callback
                    // must come first.
                    BaiTiaoPayList commentItem = (BaiTiaoPayList) item;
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
                        // The first page replaces the adapter contents; later pages are appended
                        // to them.
                        if (bFirstPage) adapter.clearAllItems();
                        if(mList != null) {
                            adapter.addAllItems(mList);
                        }
                        // BOTH keeps pull-up paging available while the total count reaches the
                        // page size: 10 rows against a page size of 10 gives BOTH, and 3 rows
                        // gives PULL_FROM_START.
                        mLvRefreshList.setMode(adapter.getCount() >=
                                mGetListInfo.getPageSize() ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                        // No rows at all shows the no-repayment-records hint.
                        if(adapter.getCount() <= 0) {
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                            mTvListInfoHint.setText("你没有还款记录");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Mirrors page finish without touching the adapter, so the list returns to
                    // idle however the request ends.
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
                    // When Utils.checkNetworkInfo returns 0 the no-network pull-down hint is
                    // shown; otherwise the no-content text is shown.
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
        // Re-binds the helper to this activity and listener each time, including when both were
        // created earlier.
        mGetListInfo.initlize(RepayOrderListActivity.this, mThemeInfosItemLoadListener);
    }


    @Override
    public String getSimpleName() {
        return null;
    }
}
