/*
 * Shows the list of group-buying events in a pull-to-refresh list that a GetListInfos loader fills
 * page by page. initView sets up the views, the adapter and the loader, then always starts the
 * first load. Pull-down goes through loadMerchItems, which starts a request unless one is already
 * running. Pull-up asks the loader for the next page. Loader callbacks gather each page into
 * mEventList and then copy it into the adapter. m_bListViewRefreshing is set when a request starts
 * and cleared by every finishing or error callback.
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
import com.lanrolor.base.adapter.event.EventListAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.event.EventBean;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.Utils;

import java.util.ArrayList;

/**
 * 团购列表
 */
public class GroupShoppingListActivity extends BaseActivity {

    public static final String TAG = "GroupShoppingListActivity";

    PullToRefreshListView            mLvRefreshList;
    LinearLayout                     mLlListLoading;
    TextView                         mTvListInfoHint;

    private EventListAdapter         adapter;
    /**
     * True from the start of a request in loadMerchItems until onGetPageFinish, onFinish or
     * onError. While it is set, pull-down starts no new request and pull-up paging is ignored.
     */
    private boolean                  m_bListViewRefreshing;
    private GetListInfos mGetListInfo;
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    /**
     * Holds only the page being received: it is created or emptied in onGetPageStart, filled in
     * onGetItem, and copied into the adapter in onGetPageFinish.
     */
    private ArrayList<EventBean> mEventList;


    /**
     * Uses a plain startActivity, so the caller receives no result from this screen.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GroupShoppingListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    /**
     * The loader is initialised before the listener and the adapter are attached, and the first
     * load follows them, so loader callbacks find everything in place. Unlike the order list, this
     * screen loads whether or not the user is logged in.
     */
    @Override
    protected void initView(View rootView) {
        UserUtils.getInstance().userIsLogin(this);

        ButterKnife.bind(this);
        initView();
        setTitle("活动列表");
        initHttpListData();
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        mLvRefreshList.setOnRefreshListener(refreshListener2);
        adapter = new EventListAdapter(this);
        // The adapter is given the hint view as well, so it can change that view by itself too.
        adapter.setmTvListInfoHint(mTvListInfoHint);
        mLvRefreshList.setAdapter(adapter);

        if (mEventList != null) {
            mEventList = new ArrayList<>();
        }

        loadMerchItems(true);
    }

    private void initView() {
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadMerchItems(true);
        }


        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up is ignored during a load. When nextPage returns false, there are no more
            // pages and a toast says so.
            if (!m_bListViewRefreshing) {
                if (!mGetListInfo.nextPage()) {
                    Toast.makeText(GroupShoppingListActivity.this, "当前信息加载完毕!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * With ptr false, after a 500 ms delay it ends any refresh in progress and calls setRefreshing
     * to enter the refreshing state as a pull would. With ptr true, it starts a page request only
     * if none is running.
     */
    public void loadMerchItems(boolean ptr) {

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
            // A load is already running, so it only dismisses the pull header through the view's
            // message queue and starts no duplicate request.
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
                    mGetListInfo.startGetGroupShoppingList(false);
                }
            }
        }
    }

    /**
     * Creates the callback listener and the loader once each. initlize then rebinds them to this
     * activity on every call.
     */
    private void initHttpListData() {
        if (mThemeInfosItemLoadListener == null) {
            mThemeInfosItemLoadListener = new OnListInfoItemLoadListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onGetItem(Object item) {
                    EventBean recommendItem = (EventBean) item;
                    mEventList.add(recommendItem);
                }

                @Override
                public void onGetPageStart() {
                    if (mEventList == null) {
                        mEventList = new ArrayList<>();
                    }

                    if (mEventList.size() > 0) {
                        mEventList.clear();
                    }
                }

                // A first page clears the adapter so that a refresh replaces the list, while later
                // pages are appended to it.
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

                        if (mEventList != null) {
                            adapter.addAllItems(mEventList, true);
                        }

                        // Pull-up is allowed only when the adapter holds at least one page size of
                        // rows. For example, with a page size of 10, 10 rows give BOTH, while 3
                        // rows mean the last page has arrived and only pull-down stays.
                        mLvRefreshList.setMode(adapter.getCount() >= mGetListInfo.getPageSize()
                                ? PullToRefreshBase.Mode.BOTH
                                : PullToRefreshBase.Mode.PULL_FROM_START);

                        // The list is still empty after the copy, so the empty-list text is shown.
                        if (adapter.getCount() <= 0){
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                            mTvListInfoHint.setText("还没有活动信息");
                        }
                    }


                }

                @Override
                public void onFinish() {
                    // Resets the loading state in the same way as onGetPageFinish without changing
                    // the adapter.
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

                    // A network check result of 0 shows the not_network_pull_down_hint string, and
                    // any other result shows not_content.
                    if (Utils.checkNetworkInfo(GroupShoppingListActivity.this) == 0) {
                        mTvListInfoHint.setText(getString(R.string.not_network_pull_down_hint));
                    } else {
                        mTvListInfoHint.setText(getString(R.string.not_content));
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

        // Only RESULT_OK with request code 100 and non-null data is handled: the screen finishes
        // if the user is still logged out and reloads otherwise.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        boolean isLogin = UserUtils.getInstance().userIsLogin();
                        if (!isLogin) {
                            finish();
                        } else {
                            loadMerchItems(true);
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
