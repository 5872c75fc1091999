/*
 * Shows the user's orders awaiting payment in a pull-to-refresh expandable list, fetched page by
 * page through a GetListInfos helper. initView finds the views, builds the load listener and
 * helper, attaches the adapter and starts the first load if a user is logged in. Each page arrives
 * as onGetPageStart, then one onGetItem per order into the list buffer, then onGetPageFinish,
 * which copies the buffer into the adapter. m_bListViewRefreshing is set before a request and
 * cleared by onGetPageFinish, onFinish and onError, and it stops pull-down and pull-up from
 * starting a second request.
 */
package com.lanrolor.base.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lanrolor.base.R;
import com.lanrolor.base.adapter.pay.PayPendingOrderAdapter;
import com.lanrolor.base.app.BaseExpandableListActivity;
import com.lanrolor.base.bean.pay.PayOrderBean;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.Utils;

import java.util.ArrayList;

public class ToBePaidActivity extends BaseExpandableListActivity {

    /**
     * Returned by getSimpleName below.
     */
    public static String TAG = "ToBeCommetActivity";

    PullToRefreshExpandableListView mLvRefreshList;

    LinearLayout mLlListLoading;

    TextView mTvListInfoHint;

    /**
     * Holds only the page being received: created or emptied in onGetPageStart, filled in
     * onGetItem and handed to the adapter in onGetPageFinish, so onGetItem relies on
     * onGetPageStart having run first.
     */
    private ArrayList<PayOrderBean> list;
    private GetListInfos mGetListInfo;
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    PayPendingOrderAdapter adapter;
    //标识ListView是否处于刷新数据状态中,false表示否
    private boolean m_bListViewRefreshing;

    /**
     * Request code 121 lets the calling activity tell this screen's result apart in its own
     * onActivityResult.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ToBePaidActivity.class);
        activity.startActivityForResult(intent, 121);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_expand_container;
    }

    @Override
    protected void initView(View view) {
        UserUtils.getInstance().userIsLogin(this);
        ButterKnife.bind(this);
        initView();
        setTitle("待支付");
        Log.d("---------","ToBePaidActivity  一个很奇怪的待支付界面");

        // Must run before any loadOrderInfoList call, because the request is silently skipped
        // while mGetListInfo is still null.
        initHttpListData();
        adapter = new PayPendingOrderAdapter(this);
        mLvRefreshList.setOnRefreshListener(refreshListener2);
        // The adapter is created before the first load, so onGetPageFinish finds it non-null.
        setListAdapter(adapter);
        // With no logged-in user the list stays empty until onActivityResult sees request code 100
        // with a successful login.
        if (UserUtils.getInstance().userIsLogin()) {
            loadOrderInfoList(true);
        }
    }

    private void initView() {
        mLvRefreshList = (PullToRefreshExpandableListView) findViewById(R.id.elv_buy_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
    }

    //设置数据更新监听 List表使用
    private PullToRefreshBase.OnRefreshListener2<ExpandableListView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
            //初始加载信息执行
            loadOrderInfoList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
            // A pull-up during a running load is ignored. When nextPage returns false there are no
            // more pages, and a toast says so.
            if (!m_bListViewRefreshing) {
                boolean bRefreshHint = mGetListInfo.nextPage();
                if (!bRefreshHint) {
                    Toast.makeText(ToBePaidActivity.this, "当前信息加载完毕!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    /**
     * 加载订单信息
     *
     * @param ptr true：直接执行加载数据，false：将列表设置为刷新状态
     */
    public void loadOrderInfoList(boolean ptr) {
        // With ptr false, after 500 ms any running refresh animation is ended and setRefreshing
        // shows the header again, which leads through onPullDownToRefresh back into this method
        // with ptr true.
        if (!ptr) {
            mLvRefreshList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mLvRefreshList.isRefreshing()) {
                        mLvRefreshList.onRefreshComplete();
                    }
                    mLvRefreshList.setRefreshing();
                }
            }, 500);
        } else {
            // A pull-down while a request is running only closes the header. It is posted so it
            // runs after the gesture handling, and the running request's result is the one shown.
            if (m_bListViewRefreshing) {
                mLvRefreshList.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvRefreshList.onRefreshComplete();
                    }
                });
            } else {
                // Set before the request and cleared in onGetPageFinish, onFinish or onError.
                m_bListViewRefreshing = true;
                //请求获取 待付款订单列表信息
                if (mGetListInfo != null) {
                    mGetListInfo.startGetPayOrderList(false);
                }
            }
        }
    }

    private void initHttpListData() {
        if (mThemeInfosItemLoadListener == null) {
            mThemeInfosItemLoadListener = new OnListInfoItemLoadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onGetItem(Object item) {
                    // Assumes the helper delivers PayOrderBean objects; any other type throws
                    // ClassCastException.
                    PayOrderBean recommendItem = (PayOrderBean) item;
                    list.add(recommendItem);
                }

                @Override
                public void onGetPageStart() {
                    if (list == null) {
                        list = new ArrayList<>();

                    }
                    if (list.size() > 0) {
                        list.clear();
                    }
                }

                @Override
                public void onGetPageFinish(boolean bFirstPage) {
                    // Clearing the flag here reopens both pull-down and pull-up for the next
                    // request.
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    if (adapter != null) {
                        // On the first page the adapter is emptied, so a pull-down replaces the
                        // list and later pages append to it.
                        if (bFirstPage) {
                            adapter.clearAllItems();
                        }
                        if (list != null) {
                            // After adding, pull-up stays enabled only while the total group count
                            // reaches the page size. For example, with a page size of 10, seven
                            // groups allow only pull-down, while ten or more allow both
                            // directions.
                            adapter.addAllItems(list, true);
                        }
                        //若商品列表Item数小于PageSize则不允许上拉更新
                        mLvRefreshList.setMode((adapter.getGroupCount() >=
                                mGetListInfo.getPageSize()) ?
                                PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                        // The empty hint is shown only after a page has loaded with no groups at
                        // all.
                        if (adapter.getGroupCount() <= 0) {
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                            mTvListInfoHint.setText("没有待支付订单");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Resets the same loading state as onGetPageFinish but leaves the adapter
                    // untouched.
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                }


                @Override
                public void onError(boolean bFirstPage, final String status, final String failInfo) {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    // A result of 0 from checkNetworkInfo selects the not_network_pull_down_hint
                    // text, and any other value selects not_content.
                    if (Utils.checkNetworkInfo(getApplicationContext()) == 0) {
                        mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_network_pull_down_hint));
                    } else {
                        mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_content));
                    }
                }
            };
        }
        // The helper is kept across calls, while initlize runs every time to bind it to this
        // activity and listener.
        if (mGetListInfo == null) {
            mGetListInfo = new GetListInfos();
        }

        mGetListInfo.initlize(this, mThemeInfosItemLoadListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /* 接收从其他Activity返回过来的数据 */
        switch (resultCode) {
            // Only RESULT_OK with request code 100 and non-null data is handled. Every other
            // result is ignored.
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 100:
                        if (data != null) {
                            if (!UserUtils.getInstance().userIsLogin()) {
                                //登录失败退出当前页面
                                finish();
                            } else {
                                //登录成功加载数据
                                loadOrderInfoList(true);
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
