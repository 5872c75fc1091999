/*
 * Shows a paged, pull-to-refresh list of records split into two tabs, and, through callBcak, the
 * two totals above them. Tab clicks, onResume and pull-down all go through loadOrderInfoList. It
 * starts a GetListInfos request for the tab in ptag unless one is already running. The listener
 * built in initHttpListData then rebuilds mMerchantInfoList for each page and hands it to the
 * adapter. m_bListViewRefreshing and loadingTag keep only one request in flight and let a tab
 * switch made during that request be detected. initHttpListData must run before the first load,
 * since the load skips the request while mGetListInfo is null.
 */
package com.lanrolor.base.activity.baihebi;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.H5Activity;
import com.lanrolor.base.activity.personal.ConvertMemberActivity;
import com.lanrolor.base.adapter.baihebi.BaiHeBiRecordAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.BHBRecord;
import com.lanrolor.base.bean.BHBRecordDetailBean;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.http.callback.DataAndListCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.Utils;

import java.util.ArrayList;

public class BaiHeBiRecordActivity extends BaseActivity implements DataAndListCallback {
    PullToRefreshListView mLvRefreshList;
    LinearLayout mLlListLoading;
    TextView mTvListInfoHint;
    TextView txt_all;
    TextView txt_other;
    View view_used;
    View view_get;
    TextView txt_get;
    TextView txt_used;
    /**
     * Receives each page's items and the request outcome. It is built once, in initHttpListData.
     */
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    /**
     * Runs the record requests. It stays null until initHttpListData, and loadOrderInfoList skips
     * the request while it is null.
     */
    private GetListInfos mGetListInfo;
    /**
     * Buffer for the items of the page being delivered. onGetPageStart empties it, so it holds at
     * most one page.
     */
    private ArrayList<BHBRecordDetailBean> mMerchantInfoList;
    BaiHeBiRecordAdapter adapter;
    /**
     * True from the moment loadOrderInfoList starts a request until onGetPageFinish, onFinish or
     * onError clears it. While it is true, further loads and pull-up paging start nothing.
     */
    private boolean m_bListViewRefreshing;
    Gson gson;
    /**
     * Tab whose records are requested: "1" for the rel_get tab, "2" for the rel_used tab.
     */
    private String ptag = "1";
    /**
     * Copy of ptag taken when a request starts, so onGetPageFinish can tell whether the tab
     * changed while the request ran.
     */
    private String loadingTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bhb_record;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 与选中的“收入”标签保持一致
        ptag = "1";
        // If a request is still in flight, this call only ends the refresh indicator. The tab
        // check in onGetPageFinish then catches the reset ptag.
        loadOrderInfoList(true);
        setStatus(1);
        // gson is assigned only here, and callBcak needs it non-null when the totals arrive.
        gson = new Gson();
    }

    @Override
    protected void initView(View rootView) {
        UserUtils.getInstance().userIsLogin(this);
        ButterKnife.bind(this);
        setTitle("百合币收支记录");
        initView();
        // Must come before the load below, because it creates mGetListInfo.
        initHttpListData();
        mLvRefreshList.setOnRefreshListener(refreshListener2);
        adapter = new BaiHeBiRecordAdapter(this);
        mLvRefreshList.setAdapter(adapter);
        if (UserUtils.getInstance().userIsLogin()) {
            loadOrderInfoList(true);
        }
    }

    private void initView() {
        txt_all = (TextView) findViewById(R.id.txt_all);
        txt_other = (TextView) findViewById(R.id.txt_other);
        txt_used = (TextView) findViewById(R.id.txt_used);
        txt_get = (TextView) findViewById(R.id.txt_get);
        view_used = findViewById(R.id.view_used);
        view_get = findViewById(R.id.view_get);
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
        // The rules link opens H5Activity with the extra type "member".
        setRightText("使用规则").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BaiHeBiRecordActivity.this, H5Activity.class);
                intent.putExtra("type", "member");
                startActivity(intent);
            }
        });
        // Expense tab: highlights it, switches ptag to "2", shows the loading view in place of the
        // empty hint, then reloads from the first page.
        findViewById(R.id.rel_used).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus(2);
                ptag = "2";
                mLlListLoading.setVisibility(View.VISIBLE);
                mTvListInfoHint.setVisibility(View.GONE);
                loadOrderInfoList(true);
            }
        });
        // Income tab: the same steps as the expense tab, with ptag "1".
        findViewById(R.id.rel_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus(1);
                ptag = "1";
                mLlListLoading.setVisibility(View.VISIBLE);
                mTvListInfoHint.setVisibility(View.GONE);
                loadOrderInfoList(true);
            }
        });
        findViewById(R.id.bt_convert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConvertMemberActivity.start(BaiHeBiRecordActivity.this);
            }
        });
    }

    /**
     * Both tabs are first reset to black text and a transparent underline. Then 1 colours the
     * rel_get text and underline with colorPrimary, and any other value colours rel_used instead.
     */
    private void setStatus(int position) {
        txt_used.setTextColor(getResources().getColor(R.color.black));
        txt_get.setTextColor(getResources().getColor(R.color.black));
        view_used.setBackgroundColor(getResources().getColor(R.color.transparent));
        view_get.setBackgroundColor(getResources().getColor(R.color.transparent));
        if (position == 1) {
            txt_get.setTextColor(getResources().getColor(R.color.colorPrimary));
            view_get.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            txt_used.setTextColor(getResources().getColor(R.color.colorPrimary));
            view_used.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }


    /**
     * 下拉刷新
     */

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadOrderInfoList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Short-circuit order matters: nextPage is only called when no request is running. A
            // false return from nextPage means there is no further page, and the toast reports
            // that.
            if (!m_bListViewRefreshing && mGetListInfo.nextPage() == false) {
                Toast.makeText(BaiHeBiRecordActivity.this, "当前信息加载完毕!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * With ptr true, it starts a first-page request for the current ptag, or only ends the refresh
     * animation on the next frame if a request is in flight. With ptr false, it waits 500 ms, ends
     * any running refresh and calls setRefreshing on the list.
     */
    public void loadOrderInfoList(boolean ptr) {
        //下拉刷新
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
            if (m_bListViewRefreshing == true) {
                mLvRefreshList.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvRefreshList.onRefreshComplete();
                    }
                });
            } else {
                // Set before the request, so repeat calls, including tab clicks, are ignored until
                // a listener callback clears it.
                m_bListViewRefreshing = true;
                if (mGetListInfo != null) {
                    loadingTag = ptag;
                    mGetListInfo.getRestBHBBillListV2(false, ptag);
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
                    // Each item is cast, so the pager must deliver BHBRecordDetailBean objects.
                    // onGetPageStart must have run first, or the list is still null.
                    BHBRecordDetailBean recommendItem = (BHBRecordDetailBean) item;
                    mMerchantInfoList.add(recommendItem);
                }

                @Override
                public void onGetPageStart() {

                    //初始化列表
                    if (mMerchantInfoList == null) {
                        mMerchantInfoList = new ArrayList<BHBRecordDetailBean>();
                    }

                    // Clearing the reused list keeps the previous page's items from being handed
                    // to the adapter again.
                    if (mMerchantInfoList.size() > 0) {
                        mMerchantInfoList.clear();
                    }

                }

                @Override
                public void onGetPageFinish(boolean bFirstPage) {

                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();

                    // A tab switch during the request was ignored by the busy flag, so here the
                    // new tab is requested instead of showing stale rows. Example: a request runs
                    // with loadingTag "1", the user taps rel_used so ptag becomes "2", and this
                    // call loads "2".
                    if (!ptag.equals(loadingTag)) {
                        loadOrderInfoList(true);
                        return;
                    }

                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);

                    if (adapter != null) {
                        // A first page replaces what the adapter shows; later pages are appended.
                        if (bFirstPage) {
                            adapter.clearAllItems();
                        }
                        if (mMerchantInfoList != null) {
                            adapter.addAllItems(mMerchantInfoList, true);
                        }
                        // Pull-up paging is enabled only once the adapter holds at least one page
                        // size of items. For example, with a page size of 10, 7 items leave only
                        // pull-down.
                        mLvRefreshList.setMode(adapter.getCount() >= mGetListInfo.getPageSize() ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                        // An empty result shows the hint text in place of the list.
                        if (adapter.getCount() <= 0) {
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                        }

                    }


                }

                @Override
                public void onFinish() {
                    // Resets the busy flag and hides both the loading view and the hint, without
                    // touching the adapter.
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

                    // A checkNetworkInfo return of 0 selects the no-network message. Any other
                    // value selects the no-content message.
                    if (Utils.checkNetworkInfo(getApplicationContext()) == 0) {
                        mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_network_pull_down_hint));
                    } else {
                        mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_content));
                    }
                }
            };
        }

        // GetListInfos is created once and reused. initlize passes it this activity and the
        // listener.
        if (mGetListInfo == null) {
            mGetListInfo = new GetListInfos();
        }
        mGetListInfo.initlize(this, mThemeInfosItemLoadListener);
    }

    @Override
    public String getSimpleName() {
        return null;
    }

    @Override
    public void callBcak(String jsonObject) {
        // The expense total is shown as received, while the income total is derived as totalUsed
        // plus deposit. Both must be integer strings, or Integer.parseInt throws
        // NumberFormatException. Example: totalUsed "30" and deposit "70" give "100". Each value
        // is put through the member_other format string and rendered with Html.fromHtml.
        BHBRecord bean = gson.fromJson(jsonObject.toString(), BHBRecord.class);
        txt_other.setText(Html.fromHtml(String.format(getResources().getString(R.string.member_other), "累计支出", bean.getTotalUsed())));
        txt_all.setText(Html.fromHtml(String.format(getResources().getString(R.string.member_other), "累计收入", "" + (Integer.parseInt(bean.getTotalUsed()) + Integer.parseInt(bean.getDeposit())))));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 100 with data, the screen closes if the user is no longer logged in,
        // and otherwise reloads the list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (null != data) {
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
}
