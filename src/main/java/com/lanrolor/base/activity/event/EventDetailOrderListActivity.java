/*
 * Lists the orders for the group id passed to start(), in pages, using a pull-to-refresh list. A
 * pull down or the first load requests the first page from GetListInfos, and a pull up asks it for
 * the next page. Results come back through the listener built in initHttpListData: each page's
 * items are gathered in mMerchantInfoList, then added to the adapter when the page finishes.
 * m_bListViewRefreshing is shared between the loader and the callbacks.
 */
package com.lanrolor.base.activity.event;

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
import com.lanrolor.base.adapter.event.EventDetailOrderListAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.event.GroupOrderBean;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.utils.Utils;

import java.util.ArrayList;

/**
 * 活动订单列表
 *
 */
public class EventDetailOrderListActivity extends BaseActivity {

    public static String TAG = "EventDetailOrderListActivity";
    public static String ID = "id";

    @Override
    public String getSimpleName() {
        return TAG;
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, EventDetailOrderListActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this);
        initView();
        setTitle("订单列表");
        groupId = getIntent().getStringExtra(ID);
        // The loading view stays visible until onGetPageFinish, onFinish or onError hides it.
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);

        initHttpListData();
        mLvRefreshList.setOnRefreshListener(refreshListener2);
        adapter = new EventDetailOrderListAdapter(this);
        mLvRefreshList.setAdapter(adapter);
        // initHttpListData must run before this, since it creates mGetListInfo.
        loadOrderInfoList(true);
    }

    private void initView(){
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView)findViewById(R.id.tv_list_info_hint);

    }

    String groupId = "";
    public void loadOrderInfoList(boolean ptr) {
        // With ptr false, after 500 ms it ends any refresh in progress and puts the list back into
        // the refreshing state, so a load is driven through the list itself instead of being
        // requested here.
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
            // This flag blocks overlapping requests. It is reset in onGetPageFinish, onFinish and
            // onError.
            if (m_bListViewRefreshing) {
                // Ends the pull gesture's spinner on the next UI pass, because no new request is
                // made.
                mLvRefreshList.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvRefreshList.onRefreshComplete();
                    }
                });

            } else {
                m_bListViewRefreshing = true;
                if (mGetListInfo != null) {
                    mGetListInfo.startGetGroupShoppingOrderListBuGroupId(false,groupId);
                }
            }
        }
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            loadOrderInfoList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // When no request is running, a false result from nextPage() means no more pages, and
            // the user is told everything has loaded.
            if (!m_bListViewRefreshing && !mGetListInfo.nextPage()) {
                Toast.makeText(EventDetailOrderListActivity.this, "当前信息加载完毕!", Toast.LENGTH_SHORT).show();
            }

        }
    };

    private boolean m_bListViewRefreshing;
    PullToRefreshListView mLvRefreshList;
    LinearLayout mLlListLoading;
    TextView mTvListInfoHint;

    private GetListInfos mGetListInfo;

    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    /**
     * Buffers only the current page: onGetPageStart creates or empties it, and onGetItem appends
     * to it, so a page must start before its items arrive.
     */
    private ArrayList<GroupOrderBean> mMerchantInfoList;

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
                        mMerchantInfoList = new ArrayList<GroupOrderBean>();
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
                        // A first page replaces the adapter's contents, and later pages add to
                        // them.
                        if (bFirstPage) {
                            adapter.clearAllItems();
                        }
                        if(mMerchantInfoList != null){
                            adapter.addAllItems(mMerchantInfoList,true);
                        }

                        // Pull-up loading stays on only when the adapter holds at least a page's
                        // worth. With a page size of 10, 10 items allow both directions, while 7
                        // items allow only pull-down.
                        mLvRefreshList.setMode(adapter.getCount() >= mGetListInfo.getPageSize() ?
                                PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                        if (adapter.getCount() <=0){
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                            mTvListInfoHint.setText("没有订单信息");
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
                public void onError(boolean bFirstPage, String errCode, String errInfo) {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    // The hint shows one message when checkNetworkInfo returns 0 and another for
                    // any other result.
                    if (Utils.checkNetworkInfo(getApplicationContext()) == 0) {
                        mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_network_pull_down_hint));
                    }else{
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
    EventDetailOrderListAdapter adapter;
}
