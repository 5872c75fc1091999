/*
 * Shows one order stage's list with pull-to-refresh and paged loading. The stage type string from
 * newInstance selects both the GetListInfos request and the adapter. Results come back through one
 * OnListInfoItemLoadListener: onGetPageStart resets the stage's item list, onGetItem collects each
 * item into it, and onGetPageFinish copies the list into the adapter and picks the pull mode. The
 * request path and these callbacks share m_bListViewRefreshing, so a second load cannot start
 * while one is running, and initHttpListData must run before loadOrderItems, which sends nothing
 * while mGetListInfo is null.
 */
package com.lanrolor.base.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.adapter.order.MyOrderExpListAdapter;
import com.lanrolor.base.adapter.order.MyOrderListAdapter;
import com.lanrolor.base.app.BaseFragment;
import com.lanrolor.base.bean.merch.ShoppingCarInfoBean;
import com.lanrolor.base.bean.order.MemberOrderExpressBean;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.utils.Utils;

import java.util.ArrayList;

public class MyOrderFragment extends BaseFragment {

    private static final String TAG = "MyOrderFragment";
    public static final String STEP = "step";

    PullToRefreshListView mLvRefreshList;
    LinearLayout mLlListLoading;
    TextView mTvListInfoHint;
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    private GetListInfos mGetListInfo;
    /**
     * True from the moment a first-page request starts until the listener reports page finish,
     * finish or error. While it is true, a pull-down only closes the refresh header and a pull-up
     * is ignored.
     */
    private boolean m_bListViewRefreshing;
    private MyOrderListAdapter adapter;
    private MyOrderExpListAdapter expListAdapter;
    private ArrayList<ShoppingCarInfoBean> mRecommendList;
    private ArrayList<MemberOrderExpressBean> mOrderExpList;
    /**
     * The stage type string taken from the arguments: "express" selects the shipment list and
     * expListAdapter, and any other value selects the order list and adapter.
     */
    private String mStep;
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            loadOrderItems(true);
        }

        // Pull-up loads the next page through nextPage; a false result shows the all-loaded toast.
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (!m_bListViewRefreshing) {
                if (!mGetListInfo.nextPage()) {
                    Toast.makeText(mContext, "当前信息加载完毕!", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    };

    /**
     * The enum's type string, not the enum itself, goes into the arguments under STEP; for
     * example, EXPRESS is stored as "express".
     */
    public static MyOrderFragment newInstance(MyOrderActivity.OrderType CollectType) {
        MyOrderFragment fragment = new MyOrderFragment();

        Bundle bundle = new Bundle();
        bundle.putString(STEP, CollectType.getType());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        // The views, then the request helper, must exist before loading starts at the end of this
        // method.
        initView();
        initHttpListData();
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        // mStep is read before loadOrderItems, which compares it with each stage's type.
        mStep = getArguments().getString(STEP);
        mLvRefreshList.setOnRefreshListener(refreshListener2);
        adapter = new MyOrderListAdapter(mContext);
        adapter.setStep(mStep);
        expListAdapter = new MyOrderExpListAdapter(mContext);
        if (mRecommendList != null) {
            mRecommendList = new ArrayList<ShoppingCarInfoBean>();
        }
        if (mOrderExpList != null) {
            mOrderExpList = new ArrayList<MemberOrderExpressBean>();
        }
        loadOrderItems(true);
    }

    private void initView() {
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
    }

    /**
     * With ptr true, a first-page request starts at once. With ptr false, after 500 ms any running
     * refresh is ended and the list is put back into the refreshing state, so the pull-down
     * listener runs the reload.
     */
    public void loadOrderItems(boolean ptr) {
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
            // A load is already running, so no second request is sent; only the pull-down header
            // is closed, on the view's next message loop pass.
            if (m_bListViewRefreshing) {
                mLvRefreshList.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvRefreshList.onRefreshComplete();
                    }

                });

            } else {
                // Set before the request; cleared in onGetPageFinish, onFinish or onError.
                m_bListViewRefreshing = true;
                if (mGetListInfo != null) {
                    // Each stage calls its own request with false and switches the list to the
                    // matching adapter; the "express" stage uses expListAdapter, and the other
                    // three share adapter.
                    if (TextUtils.equals(MyOrderActivity.OrderType.SUBMIT.getType(), mStep)) {
                        //待受理
                        mGetListInfo.startGetOrderListBySubmit(false);
                        mLvRefreshList.setAdapter(adapter);
                    } else if (TextUtils.equals(MyOrderActivity.OrderType.UN_PAY.getType(), mStep)) {
                        //待支付
                        mGetListInfo.startGetOrderListByNeedPay(false);
                        mLvRefreshList.setAdapter(adapter);
                    } else if (TextUtils.equals(MyOrderActivity.OrderType.ACCEPT.getType(), mStep)) {
                        //待发货
                        mGetListInfo.startGetOrderWaitExp4Resturant(false);
                        mLvRefreshList.setAdapter(adapter);
                    } else if (TextUtils.equals(MyOrderActivity.OrderType.EXPRESS.getType(), mStep)) {
                        //待收货
                        mGetListInfo.startGetOrderExpressList4Resturant(false);
                        mLvRefreshList.setAdapter(expListAdapter);
                    }
                }
            }
        }
    }

    /**
     * 初始化数据请求
     */
    private void initHttpListData() {
        if (mThemeInfosItemLoadListener == null) {
            mThemeInfosItemLoadListener = new OnListInfoItemLoadListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onGetItem(Object item) {
                    switch (mStep) {
                        case "express":
                            MemberOrderExpressBean bean = (MemberOrderExpressBean) item;
                            mOrderExpList.add(bean);
                            break;
                        default:
                            ShoppingCarInfoBean recommendItem = (ShoppingCarInfoBean) item;
                            mRecommendList.add(recommendItem);
                            break;
                    }
                }

                @Override
                public void onGetPageStart() {

                    switch (mStep) {
                        case "express":
                            if (mOrderExpList == null) {
                                mOrderExpList = new ArrayList<MemberOrderExpressBean>();
                            }
                            if (mOrderExpList.size() > 0) {
                                mOrderExpList.clear();
                            }
                            break;
                        default:
                            if (mRecommendList == null) {
                                mRecommendList = new ArrayList<ShoppingCarInfoBean>();
                            }
                            if (mRecommendList.size() > 0) {
                                mRecommendList.clear();
                            }
                            break;
                    }

                }

                @Override
                public void onGetPageFinish(boolean bFirstPage) {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);

                    mTvListInfoHint.setVisibility(View.GONE);
                    switch (mStep) {
                        case "express":
                            if (expListAdapter != null) {
                                if (bFirstPage) {
                                    expListAdapter.clearAllItems();
                                }
                                if (mOrderExpList != null) {
                                    expListAdapter.addAllItems(mOrderExpList, true);
                                }
                                // Pull-up stays enabled only while the adapter holds at least a
                                // page of rows. If getPageSize returned 10, then 10 rows give BOTH
                                // and 7 rows allow pull-down only; the count is the running total,
                                // for example 20 after two full pages.
                                mLvRefreshList
                                        .setMode(expListAdapter.getCount() >= mGetListInfo
                                                .getPageSize() ? PullToRefreshBase.Mode.BOTH
                                                : PullToRefreshBase.Mode.PULL_FROM_START);
                                // An empty adapter after the page shows the no-orders hint instead
                                // of a blank list.
                                if (expListAdapter.getCount() <= 0) {
                                    mTvListInfoHint.setVisibility(View.VISIBLE);
                                    mTvListInfoHint.setText("还没有订单信息");
                                }
                            }
                            break;
                        default:
                            if (adapter != null) {
                                if (bFirstPage) {
                                    adapter.clearAllItems();
                                }
                                if (mRecommendList != null) {
                                    adapter.addAllItems(mRecommendList, true);
                                }
                                mLvRefreshList
                                        .setMode(adapter.getCount() >= mGetListInfo
                                                .getPageSize() ? PullToRefreshBase.Mode.BOTH
                                                : PullToRefreshBase.Mode.PULL_FROM_START);
                                if (adapter.getCount() <= 0) {
                                    mTvListInfoHint.setVisibility(View.VISIBLE);
                                    mTvListInfoHint.setText("还没有订单信息");
                                }
                            }
                            break;
                    }

                }

                @Override
                public void onFinish() {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                }

                @Override
                public void onError(boolean bFirstPage, String status,
                                    String failInfo) {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    // 0 表示没有网络连接
                    if (Utils.checkNetworkInfo(mContext) == 0) {
                        mTvListInfoHint
                                .setText(mContext
                                        .getString(R.string.not_network_pull_down_hint));
                    } else {
                        mTvListInfoHint.setText(mContext
                                .getString(R.string.not_content));
                    }
                }
            };
        }
        // The helper is created once and re-initialised with the same listener on each call.
        if (mGetListInfo == null) {
            mGetListInfo = new GetListInfos();
        }
        mGetListInfo.initlize(mContext, mThemeInfosItemLoadListener);
    }


    @Override
    public String getSimpleName() {
        return TAG;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result forwarded by MyOrderActivity, for example request 300, reloads the first
        // page; the reload runs before super.
        loadOrderItems(true);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
