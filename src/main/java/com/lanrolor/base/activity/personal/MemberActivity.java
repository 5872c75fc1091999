/*
 * Shows the member points history as a paged pull-to-refresh list with two tabs, income (ptag "1")
 * and spending (ptag "2"), plus income and spending totals at the top. GetListInfos fetches pages
 * for the current ptag and reports through one OnListInfoItemLoadListener. onGetPageStart empties
 * the buffer, onGetItem fills it, and onGetPageFinish copies it into MemberRecordAdapter. Totals
 * arrive separately as JSON through callBcak. Every resume switches back to the income tab and
 * reloads, for example after returning from ConvertMemberActivity.
 */
package com.lanrolor.base.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.H5Activity;
import com.lanrolor.base.adapter.other.MemberRecordAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.MemberPointsBean;
import com.lanrolor.base.bean.MemberPointsDetailBean;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.http.callback.DataAndListCallback;
import com.lanrolor.utils.Utils;

import java.util.ArrayList;

/**
 * 积分收入明细
 */
public class MemberActivity extends BaseActivity implements DataAndListCallback {
    PullToRefreshListView mLvRefreshList;
    LinearLayout mLlListLoading;
    TextView mTvListInfoHint;
    /**
     * Holds one page only; it is created lazily in onGetPageStart and emptied there before each
     * page, so onGetItem depends on that call coming first.
     */
    private ArrayList<MemberPointsDetailBean> mOrderList;
    private GetListInfos mGetListInfo;
    /**
     * Set when a first-page request is sent and cleared by onGetPageFinish, onFinish or onError.
     * While it is set, further first-page loads and pull-up paging are skipped.
     */
    private boolean m_bListViewRefreshing;
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    MemberRecordAdapter adapter;
    Gson gson;
    public static final String REST_ID = "REST_ID";
    private String restId;
    TextView txt_all;
    TextView txt_get;
    TextView txt_other; //消费
    TextView txt_used;
    View view_get;
    View view_used;
    /**
     * Tab selector sent with each list request, "1" for income and "2" for spending; tab clicks
     * and onResume set it before loading.
     */
    private String ptag = "1";

    public static void start(Context activity) {
        Intent intent = new Intent(activity, MemberActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ptag = "1";
        loadOrderItems(true);
        // setStatus(1) resets only the tab colours; ptag is set to "1" above so the highlight and
        // the requested list match.
        setStatus(1);
    }

    @Override
    protected void initView(View rootView) {
        gson = new Gson();
        restId = getIntent().getStringExtra(REST_ID);
        setTitle("积分收支");
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
        txt_all = (TextView) findViewById(R.id.txt_all);
        txt_other = (TextView) findViewById(R.id.txt_other);
        txt_used = (TextView) findViewById(R.id.txt_used);
        txt_get = (TextView) findViewById(R.id.txt_get);
        view_used = findViewById(R.id.view_used);
        view_get = findViewById(R.id.view_get);
        // The title's right text opens H5Activity with type "Cardetail" to show the usage rules.
        setRightText("使用规则").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MemberActivity.this, H5Activity.class);
                intent.putExtra("type", "Cardetail");
                startActivity(intent);
            }
        });
        findViewById(R.id.rel_used).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus(2);
                ptag = "2";
                // Shows the loading view and hides any earlier hint before the new tab's list
                // arrives.
                mLlListLoading.setVisibility(View.VISIBLE);
                mTvListInfoHint.setVisibility(View.GONE);
                loadOrderItems(true);
            }
        });
        findViewById(R.id.rel_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus(1);
                ptag = "1";
                mLlListLoading.setVisibility(View.VISIBLE);
                mTvListInfoHint.setVisibility(View.GONE);
                loadOrderItems(true);
            }
        });
        findViewById(R.id.bt_convert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConvertMemberActivity.start(MemberActivity.this);
            }
        });
        initHttpListData();
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        adapter = new MemberRecordAdapter(this);
        mLvRefreshList.setAdapter(adapter);
        mLvRefreshList.setOnRefreshListener(refreshListener2);

    }

    /**
     * Resets both tabs to black text with a transparent underline, then colours only the chosen
     * one: 1 highlights income and any other value highlights spending.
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
     * With ptr false, it waits 500 ms, closes any refresh still showing and calls setRefreshing on
     * the list. With ptr true, it either just closes the spinner when a request is already
     * running, or marks the list busy and asks GetListInfos for the first page of the current
     * ptag.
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
                    mGetListInfo.getMmberPointsInfo(false, ptag);
                }

            }

        }

    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadOrderItems(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // nextPage is tried only when no first-page load is running; when it returns false,
            // the toast says all records are loaded.
            if (!m_bListViewRefreshing && !mGetListInfo.nextPage()) {
                Toast.makeText(MemberActivity.this, "当前信息加载完毕!", Toast.LENGTH_SHORT).show();
            }
        }

    };

    private void initHttpListData() {
        if (mThemeInfosItemLoadListener == null) {
            mThemeInfosItemLoadListener = new OnListInfoItemLoadListener() {

                @Override
                public void onStart() {
                }

                @Override
                public void onGetItem(Object item) {
                    // Items go into the page buffer only; the adapter receives them in
                    // onGetPageFinish.
                    MemberPointsDetailBean recommendItem = (MemberPointsDetailBean) item;
                    mOrderList.add(recommendItem);
                }

                @Override
                public void onGetPageStart() {
                    if (mOrderList == null) {
                        mOrderList = new ArrayList<MemberPointsDetailBean>();
                    }
                    if (mOrderList.size() > 0) {
                        mOrderList.clear();
                    }
                }

                @Override
                public void onGetPageFinish(boolean bFirstPage) {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    if (adapter != null) {
                        // A first page replaces the adapter contents, while later pages are
                        // appended after the rows already shown.
                        if (bFirstPage) {
                            adapter.clearAllItems();
                        }
                        if (mOrderList != null) {
                            adapter.addAllItems(mOrderList, true);
                        }
                        // Pull-up paging is enabled only once the adapter holds at least a full
                        // page. If getPageSize() returns 10, then 10 rows give Mode.BOTH and 7
                        // rows give PULL_FROM_START.
                        mLvRefreshList.setMode(adapter.getCount() >= mGetListInfo.getPageSize() ? PullToRefreshBase.Mode.BOTH
                                : PullToRefreshBase.Mode.PULL_FROM_START);
                        if (adapter.getCount() > 0) {
                        } else {
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                            mTvListInfoHint.setText("还没有记录");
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
                public void onError(boolean bFirstPage, String status, String failInfo) {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    // With no network (checkNetworkInfo returns 0), the hint shows the
                    // not_network_pull_down_hint string; otherwise it shows not_content.
                    if (Utils.checkNetworkInfo(MemberActivity.this) == 0) {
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
    public String getSimpleName() {
        return null;
    }

    /**
     * Parses the JSON into MemberPointsBean and fills the two totals by formatting the
     * member_other string with a label and an amount, rendered as HTML. The exchange value goes to
     * the spending line and incomme to the income line.
     */
    @Override
    public void callBcak(String jsonObject) {
        MemberPointsBean bean = gson.fromJson(jsonObject.toString(), MemberPointsBean.class);
        txt_other.setText(Html.fromHtml(String.format(getResources().getString(R.string.member_other), "累计支出", bean.getExchange())));
        txt_all.setText(Html.fromHtml(String.format(getResources().getString(R.string.member_other), "累计收入", bean.getIncomme())));
    }
}
