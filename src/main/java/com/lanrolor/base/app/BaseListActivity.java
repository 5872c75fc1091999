/*
 * Drives a paged pull-to-refresh list for subclasses that load the data and fill the adapter. A
 * pull-down resets page to 1 and calls getData. A pull-up calls getData again unless the last
 * response's totalPage is below page. The callback built in initView ends the refresh and hides
 * the loading view on any outcome. On success it stores totalPage in MaxPage, clears the adapter
 * when the first page came back, increments page and passes the raw response to onSuccess.
 * initView builds the callback before calling initViews and then initRefresh.
 */
package com.lanrolor.base.app;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.adapter.MyBaseAdapter;
import com.lanrolor.base.net.NetCallback;
import com.lanrolor.utils.GsonUtil;
import com.lanrolor.utils.ToastUtil;
import com.lanrolor.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;

public abstract class BaseListActivity extends BaseActivity {

    /**
     * Called for setAdapter and for clearAllItems, so it must return the same instance each time
     * or the clear won't reach the shown list.
     */
    protected abstract MyBaseAdapter getAdapter();

    public abstract void getData();

    /**
     * Receives the raw response after page has been incremented, so page already names the next
     * page to request.
     */
    public abstract void onSuccess(String response);

    public abstract void onFail(String msg);

    protected NetCallback callback;
    protected LinearLayout mLlListLoading;
    protected PullToRefreshListView mLvRefreshList;
    protected TextView mTvListInfoHint;

    /**
     * Set only when a pull-down load starts, and cleared by each callback outcome. While true,
     * further pull-downs are ignored.
     */
    protected boolean m_bListViewRefreshing;

    /**
     * Taken from the response's totalPage. It is 0 when that value is empty.
     */
    protected int MaxPage = 0;// 目前最大页码

    protected PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadInfoList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // page is the next page to fetch. For example, with totalPage 3, after pages 1 to 3
            // page is 4, and 3 < 4 stops loading. With totalPage missing, MaxPage is 0, so loading
            // stops after the first page.
            if (MaxPage < page) {// 已经到最底页
                m_bListViewRefreshing = false;
                toast("当前信息加载完毕！");
                // The spinner for this refused pull-up is closed after 500 ms rather than at once.
                mLvRefreshList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLvRefreshList.onRefreshComplete();
                    }
                }, 500);
            } else {
                getData();
            }
        }
    };

    /**
     * 1-based number of the page getData should request next.
     */
    protected int page = 1;

    @Override
    protected void initView(View view) {
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
        mTvListInfoHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        callback = new NetCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Each of the three outcomes clears the flag and ends the refresh animation, so
                // the next pull can start.
                m_bListViewRefreshing = false;
                mLvRefreshList.onRefreshComplete();
                mLlListLoading.setVisibility(View.GONE);
                mTvListInfoHint.setVisibility(View.VISIBLE);
                // A result of 0 selects the no-network pull-down hint. Any other result shows the
                // no-content text.
                if (Utils.checkNetworkInfo(getApplicationContext()) == 0) {// 断网
                    mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_network_pull_down_hint));
                } else {// 有网
                    mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_content));
                }
            }

            @Override
            public void onFailed(String msg) {
                m_bListViewRefreshing = false;
                mLvRefreshList.onRefreshComplete();
                mLlListLoading.setVisibility(View.GONE);
                // The hint stays hidden, a 1000 ms toast shows the message, and then the
                // subclass's onFail runs.
                mTvListInfoHint.setVisibility(View.GONE);
                ToastUtil.showToast(mContext, msg, 1000);
                BaseListActivity.this.onFail(msg);
            }

            @Override
            public void onResponse(String response, int id) {
                m_bListViewRefreshing = false;
                mLvRefreshList.onRefreshComplete();
                mLlListLoading.setVisibility(View.GONE);
                mTvListInfoHint.setVisibility(View.GONE);

                try {
                    // A JSONException shows a toast and keeps the previous MaxPage.
                    if (TextUtils.isEmpty(GsonUtil.getString(response, "totalPage"))) {
                        MaxPage = 0;
                    } else {
                        MaxPage = Integer.parseInt(GsonUtil.getString(response, "totalPage"));
                    }
                } catch (JSONException e) {
                    toast("解析错误！");
                }

                // Only a response for page 1 clears the adapter, so a pull-down reload replaces
                // the old items instead of adding to them.
                if (page == 1) {
                    getAdapter().clearAllItems();
                }

                // Incremented before onSuccess, so after page 1 loads, page is 2.
                page++;

                onSuccess(response);
            }
        };
        // initViews runs once the callback exists, and before initRefresh, which needs the views
        // and the adapter.
        initViews(view);
        initRefresh();

    }

    protected abstract void initViews(View view);

    protected void initRefresh() {
        // The loading view stays up until the first callback hides it. Mode BOTH enables both
        // pull-down and pull-up.
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        mLvRefreshList.setOnRefreshListener(refreshListener2);
        mLvRefreshList.setAdapter(getAdapter());
        mLvRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 加载信息列表
     */
    protected void loadInfoList(boolean ptr) {
        // ptr false is the programmatic path. After 500 ms it ends any refresh in progress and
        // puts the list into the refreshing state. ptr true is the pull-down path.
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
            // A pull-down during a running load only closes its own spinner and sends no request.
            if (m_bListViewRefreshing) {
                mLvRefreshList.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvRefreshList.onRefreshComplete();
                    }
                });
                return;
            }
            m_bListViewRefreshing = true;
            // Resetting to 1 makes the coming response clear the adapter.
            page = 1;
            getData();

        }
    }
}
