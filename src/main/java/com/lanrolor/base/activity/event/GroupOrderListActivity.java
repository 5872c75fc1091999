/*
 * Shows the signed-in user's group-buying orders in a pull-to-refresh list that is filled page by
 * page. initView wires the views, the adapter and a GetListInfos loader, and it starts the first
 * load only when the user is logged in. Pull-down goes through loadOrderInfoList, which starts a
 * request unless one is already running. Pull-up asks the loader for the next page. Loader
 * callbacks collect each page's items in mMerchantInfoList and then copy them into the adapter.
 * m_bListViewRefreshing is shared across these paths: it is set when a request starts and cleared
 * by every finishing or error callback.
 */
package com.lanrolor.base.activity.event;

import android.app.Activity;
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
import com.lanrolor.base.adapter.event.GroupOrderListAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.event.GroupOrderBean;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.Utils;

import java.util.ArrayList;

/**
 * 团购订单列表
 */
public class GroupOrderListActivity extends BaseActivity {

    public static String TAG = "GroupOrderListActivity";


    PullToRefreshListView            mLvRefreshList;
    LinearLayout                     mLlListLoading;
    TextView                         mTvListInfoHint;
    /**
     * Set only when a request is started in loadOrderInfoList, and cleared in onGetPageFinish,
     * onFinish and onError. While it is true, a second pull-down starts no request and pull-up
     * paging is ignored.
     */
    private boolean                  m_bListViewRefreshing;
    private GetListInfos mGetListInfo;
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    GroupOrderListAdapter adapter;

    /**
     * Holds just the page being received: onGetPageStart creates or empties it, onGetItem fills
     * it, and onGetPageFinish copies it into the adapter.
     */
    private ArrayList<GroupOrderBean> mMerchantInfoList;

    /**
     * Starts the screen with request code 130 so that the caller's onActivityResult receives its
     * result.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, GroupOrderListActivity.class);
        context.startActivityForResult(intent, 130);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    /**
     * The views, the loader and the adapter are all set up before any load, so loader callbacks
     * find them in place. If the user is not logged in, no load starts and the loading panel stays
     * visible.
     */
    @Override
    protected void initView(View rootView) {
        UserUtils.getInstance().userIsLogin(this);

        ButterKnife.bind(this);
        initView();

        setTitle("活动订单");

        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        // Must run before loadOrderInfoList, because that method skips the request when
        // mGetListInfo is still null.
        initHttpListData();
        mLvRefreshList.setOnRefreshListener(refreshListener2);
        adapter = new GroupOrderListAdapter(this);
        mLvRefreshList.setAdapter(adapter);

        if (UserUtils.getInstance().userIsLogin()){
            loadOrderInfoList(true);
        }

    }

    private void initView() {
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadOrderInfoList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Paging is ignored while a load is running. When nextPage returns false, a toast
            // tells the user that everything has been loaded.
            if (!m_bListViewRefreshing) {
                if (!mGetListInfo.nextPage()) {
                    Toast.makeText(GroupOrderListActivity.this, "当前信息加载完毕!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * With ptr false, it waits 500 ms, ends any refresh in progress and calls setRefreshing, which
     * puts the list into its refreshing state as a pull would. With ptr true, it starts a fresh
     * page request unless one is already running.
     */
    public void loadOrderInfoList(boolean ptr) {

        if (ptr == false) {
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
            // A request is already running, so it only closes the pull header on the view's
            // message queue, leaving the header from this pull from hanging, and it starts no
            // second request.
            if (m_bListViewRefreshing) {
                mLvRefreshList.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvRefreshList.onRefreshComplete();
                    }
                });
            } else {
                m_bListViewRefreshing = true;
                if (mGetListInfo != null) {
                    mGetListInfo.startGetGroupShoppingOrderList(false);
                }
            }
        }
    }

    /**
     * The listener and the loader are each created once, but initlize binds them to this activity
     * on every call.
     */
    private void initHttpListData() {
        if (mThemeInfosItemLoadListener == null) {
            mThemeInfosItemLoadListener = new OnListInfoItemLoadListener() {

                @Override
                public void onStart() {
                }

                @Override
                public void onGetItem(Object item) {
                    GroupOrderBean commentItem = (GroupOrderBean) item;
                    mMerchantInfoList.add(commentItem);
                }

                @Override
                public void onGetPageStart() {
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

                        // Pull-up stays enabled only while the adapter holds at least one page
                        // size of rows. For example, with a page size of 10, 10 rows give BOTH,
                        // while 7 rows allow pull-down only because no further page is expected.
                        mLvRefreshList.setMode(adapter.getCount() >= mGetListInfo.getPageSize()
                                ? PullToRefreshBase.Mode.BOTH
                                : PullToRefreshBase.Mode.PULL_FROM_START);

                        // The adapter is still empty after the copy, so the empty-list text is
                        // shown in place of the list content.
                        if (adapter.getCount() <= 0){
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                            mTvListInfoHint.setText("没有活动信息");
                        }
                    }


                }

                @Override
                public void onFinish() {
                    // Clears the same loading state as onGetPageFinish but leaves the adapter
                    // untouched.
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

                    // A network check result of 0 selects the not_network_pull_down_hint string.
                    // Any other result shows not_content.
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

        // Only RESULT_OK is handled. For request 100 with data, it finishes the screen if the user
        // is still logged out and otherwise reloads. Request 303 always reloads.
        if (resultCode == Activity.RESULT_OK){

            switch (requestCode) {
                case 100:
                    if (data != null) {
                        boolean isLogin = UserUtils.getInstance().userIsLogin();
                        if (!isLogin) {
                            finish();
                        } else {
                            loadOrderInfoList(true);
                        }
                    }
                    break;
            }
            if (requestCode == 303){
                loadOrderInfoList(true);
            }
        }

    }

    @Override
    public String getSimpleName() {
        return TAG;
    }
}
