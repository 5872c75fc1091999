/*
 * Lists paid orders in a pull-to-refresh list and loads pages through GetListInfos only when the
 * user is logged in. The listener built in initHttpListData buffers each page in mMerchantInfoList
 * and hands it to the adapter when the page ends, replacing the rows on a first page.
 * m_bListViewRefreshing is set when a first-page request starts and cleared by each end callback,
 * so gestures during a load start nothing new. After a result with request code 100, the list
 * reloads if the user is still logged in; otherwise the screen closes.
 */
package com.lanrolor.base.activity.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.adapter.pay.PayOrderAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.pay.PayOrderBean;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.Utils;

import java.util.ArrayList;

/**
 * desc: 已支付页面
 */
public class PaidActivity extends BaseActivity {

    /**
     * Returned by getSimpleName as this screen's name.
     */
    public static String TAG = "CommentMerchListActivity";

    PullToRefreshListView mLvRefreshList;

    LinearLayout mLlListLoading;

    TextView mTvListInfoHint;

    PayOrderAdapter adapter;

    private GetListInfos mGetListInfo;
    private ArrayList<PayOrderBean> mMerchantInfoList;
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    private boolean m_bListViewRefreshing;

    /**
     * Launches the screen with no extras; login state alone decides what it loads.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PaidActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void initView(View layout) {
        // This login check with the activity as context runs before any view is bound.
        UserUtils.getInstance().userIsLogin(this);
        ButterKnife.bind(this);
        initView();
        setTitle("已支付");
        // The loading panel stays visible until a listener end callback hides it.
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        initHttpListData();
        mLvRefreshList.setOnRefreshListener(refreshListener2);
        adapter = new PayOrderAdapter(this);
        // Flag 2 selects this screen's adapter mode; ChoosePayActivity passes 1.
        adapter.setFlag(2);
        mLvRefreshList.setAdapter(adapter);
        // When not logged in no request is sent, so the loading panel stays visible.
        if (UserUtils.getInstance().userIsLogin()) {
            loadOrderInfoList(true);
        }
    }

    private void initView() {
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
    }

    /**
     * Follows the same two paths as in ChoosePayActivity. false posts a delayed programmatic
     * refresh that comes back through onPullDownToRefresh, and true either ends the spinner of a
     * running load or starts the paid-order request, which sends no company id.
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
                // Posted so the spinner ends after the library has finished entering its refresh
                // state.
                mLvRefreshList.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvRefreshList.onRefreshComplete();
                    }
                });
            } else {
                // Cleared in onGetPageFinish, onFinish or onError.
                m_bListViewRefreshing = true;
                if (this.mGetListInfo != null) {
                    mGetListInfo.startGetOrderSuccessList(false);
                }
            }
        }
    }


    /**
     * Pull-down restarts from the first page; pull-up requests the next page only when no
     * first-page load is running, and a toast appears if nextPage returns false.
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
                if (!mGetListInfo.nextPage()) {
                    Toast.makeText(PaidActivity.this, "当前信息加载完毕!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    /**
     * Builds the listener once and re-registers it with GetListInfos through initlize on every
     * call.
     */
    private void initHttpListData() {
        if (mThemeInfosItemLoadListener == null) {
            mThemeInfosItemLoadListener = new OnListInfoItemLoadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onGetItem(Object itemInfo) {
                    // The cast requires PayOrderBean items from the paid-order request.
                    PayOrderBean recommendItem = (PayOrderBean) itemInfo;
                    mMerchantInfoList.add(recommendItem);
                }

                @Override
                public void onGetPageStart() {
                    // Each page start empties the buffer, so it holds only the current page's
                    // items.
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

                        // With a page size of 10, 10 rows enable both directions and 3 rows leave
                        // only pull-down.
                        mLvRefreshList.setMode(adapter.getCount() >= mGetListInfo.getPageSize()
                                ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);

                        // Shown only when the adapter holds no rows after the update.
                        if (adapter.getCount() <= 0) {
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                            mTvListInfoHint.setText("没有已支付订单");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 100:
                        if (data != null) {
                            // A logged-out user closes the screen, and a logged-in user gets the
                            // first page reloaded.
                            if (!UserUtils.getInstance().userIsLogin()) {
                                finish();
                            } else {
                                loadOrderInfoList(true);
                            }
                        }
                        break;
                }
        }
    }

    @Override
    public String getSimpleName() {
        return TAG;
    }
}
