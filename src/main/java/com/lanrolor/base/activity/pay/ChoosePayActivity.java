/*
 * Shows a pull-to-refresh list of the orders for the company id passed in the launching intent.
 * The user ticks orders, sees a running count and total, and submits the ticked orders as one pay
 * order. GetListInfos fetches pages and reports the page start, each item and the page end to the
 * listener built in initHttpListData. That listener buffers one page in mMerchantInfoList and
 * hands it to the adapter when the page ends. m_bListViewRefreshing is set when a first-page
 * request starts and cleared by each end callback, so pull gestures during a load start no new
 * request. Submission goes through GetNewInfos, whose callback closes the loading dialog and, on a
 * createPayOrder success, sets up AlipayUtil with this activity.
 */
package com.lanrolor.base.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.adapter.pay.PayOrderAdapter;
import com.lanrolor.base.alipay.AlipayUtil;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.pay.PayOrderBean;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.Utils;

import java.util.ArrayList;

/**
 * desc: 选择支付页面
 */
public class ChoosePayActivity extends BaseActivity {

    /**
     * Intent extra key for the company id that initView reads and each first-page order request
     * sends.
     */
    public static final String COMP_ID = "compId";
    public static String TAG = "ChoosePayActivity";

    PullToRefreshListView mLvRefreshList;

    LinearLayout mLlListLoading;

    TextView mTvListInfoHint;


    PayOrderAdapter adapter;

    TextView mTotalPrice;

    CheckBox mCbAll;

    private GetNewInfos mGetInfos;
    private GetListInfos mGetListInfo;
    private ArrayList<PayOrderBean> mMerchantInfoList;
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    private boolean m_bListViewRefreshing;

    private OnHttpRequestCallback httpRequestCallback;

    private String compId;

    /**
     * Launches the screen for one company, putting the id under COMP_ID.
     */
    public static void start(Activity context, String compId) {
        Intent intent = new Intent(context, ChoosePayActivity.class);
        intent.putExtra(COMP_ID, compId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_pay;
    }

    @Override
    protected void initView(View layout) {
        ButterKnife.bind(this);
        initView();
        // The loading panel stays visible until one of the listener's end callbacks hides it.
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        setTitle("选择支付");
        // Read before loadOrderInfoList, because the first-page request sends compId.
        compId = getIntent().getStringExtra(COMP_ID);
        initHttpListData();
        initHttpData();
        // The refresh listener is attached before the first load, so gestures during that load are
        // already routed through loadOrderInfoList.
        mLvRefreshList.setOnRefreshListener(refreshListener2);
        adapter = new PayOrderAdapter(this);
        // Flag 1 selects this screen's adapter mode; PaidActivity passes 2 to the same adapter.
        adapter.setFlag(1);
        mLvRefreshList.setAdapter(adapter);
        // Passing true starts the request at once instead of posting a delayed refresh gesture.
        loadOrderInfoList(true);
    }

    private void initView() {
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);

        mTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mCbAll = (CheckBox) findViewById(R.id.cb_all);
        // By the time the click is handled the box already holds its new state, which goes to the
        // adapter; the total is then recomputed from the adapter so the label matches the rows.
        mCbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.toggleCheckAll(mCbAll.isChecked());
                setAllPrice(adapter.getCheckedMerchPrice());
            }
        });

        findViewById(R.id.tv_submit_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit();
            }
        });
    }

    /**
     * Exposes the select-all box to callers outside this activity.
     */
    public CheckBox getmCbAll() {
        return mCbAll;
    }

    public void onSubmit() {
        // An orders value of 0 in AppConfig stops submission before the selection is even checked.
        if (AppConfig.getInstance().getOrders() == 0) {
            toast("你没有该权限，请联系管理员");
            return;
        }

        // A null or empty id string means nothing is ticked; otherwise the result of
        // createPayOrder arrives in httpRequestCallback.
        String orderId = adapter.getCheckedOrderId();
        if (!TextUtils.isEmpty(orderId)) {
            mGetInfos.createPayOrder(orderId);
        } else {
            toast("你还没有选择订单");
        }
    }

    /**
     * The string resource is a format template filled with the checked count first and the price
     * second, then rendered as HTML. For example, 2 orders at 30.5 fill its first and second
     * placeholders with those values.
     */
    public void setAllPrice(PayOrderAdapter.OrderCheckInfo checkedMerchPrice) {
        mTotalPrice.setText(Html.fromHtml(
                String.format(getResources().getString(R.string.total_order_and_price_txt),
                        checkedMerchPrice.getCheckedNum(), checkedMerchPrice.getCheckedPrice())));
    }

    /**
     * With false, after 500 ms any running refresh is ended and setRefreshing is called, which
     * makes the library call onPullDownToRefresh and so this method with true. With true, a load
     * already in flight only ends the current spinner; otherwise a first-page request starts.
     */
    public void loadOrderInfoList(boolean bPullRefresh) {
        if (!bPullRefresh) {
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
            if (m_bListViewRefreshing) {
                // Posted so onRefreshComplete runs after the library has finished entering its
                // refresh state for the gesture that led here.
                mLvRefreshList.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvRefreshList.onRefreshComplete();
                    }
                });
            } else {
                // Set before the request and cleared in onGetPageFinish, onFinish or onError.
                m_bListViewRefreshing = true;
                if (this.mGetListInfo != null) {
                    mGetListInfo.startGetOrderList2Pay(false, compId);
                }
            }
        }
    }


    /**
     * Pull-down always restarts from the first page. Pull-up asks for the next page only when no
     * first-page load is running.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2
            = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadOrderInfoList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (!m_bListViewRefreshing) {
                // A false return from nextPage means there is no further page, so only the toast
                // is shown.
                if (!mGetListInfo.nextPage()) {
                    Toast.makeText(ChoosePayActivity.this, "当前信息加载完毕!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    /**
     * The listener is built once and kept, but initlize is called on every run with that same
     * listener.
     */
    private void initHttpListData() {
        if (mThemeInfosItemLoadListener == null) {
            mThemeInfosItemLoadListener = new OnListInfoItemLoadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onGetItem(Object itemInfo) {
                    // This cast only works if GetListInfos delivers PayOrderBean items for this
                    // request.
                    PayOrderBean recommendItem = (PayOrderBean) itemInfo;
                    mMerchantInfoList.add(recommendItem);
                }

                @Override
                public void onGetPageStart() {
                    // The buffer is created lazily and emptied at each page start, so it never
                    // holds more than one page.
                    if (mMerchantInfoList == null) {
                        mMerchantInfoList = new ArrayList<>();
                    }
                    if (mMerchantInfoList.size() > 0) {
                        mMerchantInfoList.clear();
                    }
                }

                @Override
                public void onGetPageFinish(boolean bFirstPage) {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);

                    if (adapter != null) {
                        if (bFirstPage) {
                            adapter.clearAllItems();
                        }
                        if (mMerchantInfoList != null) {
                            adapter.addAllItems(mMerchantInfoList, true);
                        }

                        // Pull-up is offered only while the row count reaches the page size. With
                        // a page size of 10, 10 rows give BOTH and 7 rows give PULL_FROM_START
                        // only.
                        mLvRefreshList.setMode(adapter.getCount() >= mGetListInfo.getPageSize()
                                ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);

                        // The empty text appears only after the adapter update, so an empty first
                        // page shows it.
                        if (adapter.getCount() <= 0) {
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                            mTvListInfoHint.setText("还没有订单");
                        }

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
                public void onError(boolean bPtr, String tips, String failInfo) {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);

                    if (Utils.checkNetworkInfo(getApplicationContext()) == 0) {
                        mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_network_pull_down_hint));
                    } else {
                        mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_content));
                    }
                }
            };
        }

        if (mGetListInfo == null) {
            mGetListInfo = new GetListInfos();
        }
        mGetListInfo.initlize(this, mThemeInfosItemLoadListener);
    }



    /**
     * The same once-built-callback pattern is used for the GetNewInfos helper that sends pay order
     * requests.
     */
    private void initHttpData() {
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String operFlag, Object objResultInfo) {
                    // Each of the three callbacks closes the loading dialog, whatever the outcome.
                    SysAlertDialog.cancelLoadingDialog();

                    // Only the createPayOrder operation is handled; its result is cast to
                    // PayOrderBean and AlipayUtil is set up with this activity.
                    if ("createPayOrder".equals(operFlag)) {
                        PayOrderBean payOrderBean = (PayOrderBean) objResultInfo;
                        AlipayUtil alipay = AlipayUtil.getInstance();
                        alipay.initlize(ChoosePayActivity.this);
                    }

                }

                @Override
                public void onFailure(String operFlag, Object objResultInfo) {
                    SysAlertDialog.cancelLoadingDialog();
                }

                @Override
                public void onError(String operFlag, Object objResultInfo) {
                    SysAlertDialog.cancelLoadingDialog();
                }
            };
        }

        if (mGetInfos == null) {
            mGetInfos = new GetNewInfos();
        }
        mGetInfos.initlize(this, httpRequestCallback);
    }

    /**
     * Returns TAG as this screen's name for BaseActivity.
     */
    @Override
    public String getSimpleName() {
        return TAG;
    }
}
