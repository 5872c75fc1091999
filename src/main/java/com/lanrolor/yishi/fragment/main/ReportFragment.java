/*
 * Shows the report screen: headline figures for the overall report or for one restaurant id, a
 * grid of report shortcuts, and a headline ticker that advances every three seconds. initView
 * binds views and prepares two request helpers. On login or pull-to-refresh, loadData sends the
 * report request and the article list request. The report callback fills the figures, chooses
 * between the brand row, the restaurant row and the grid from the counts, and rebuilds the grid.
 * The article listener refills mNewsList and posts REFRESH_COMPLETE, which starts a background
 * loop that posts SCROLLING back to the handler.
 */
package com.lanrolor.yishi.fragment.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrolor.base.activity.ArticleListActivity;
import com.lanrolor.base.activity.other.WebsiteActivity;
import com.lanrolor.base.app.BaseFragment;
import com.lanrolor.base.bean.ArticleBean;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.ui.textview.AutoVerticalScrollTextView;
import com.lanrolor.utils.DataUtils;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.activity.report.BrandReportActivity;
import com.lanrolor.yishi.activity.report.RestReportActivity;
import com.lanrolor.yishi.adapter.report.ReportIndexGridAdapter;
import com.lanrolor.yishi.bean.MeFragmentInfo;
import com.lanrolor.yishi.bean.ReportMain;
import com.lanrolor.yishi.http.GetNewInfos;

import java.util.ArrayList;

/**
 *
 * 报表中心
 */
@SuppressLint("HandlerLeak")
public class ReportFragment extends BaseFragment {

    public static final String TAG = "ReportFragment";
    @Bind(R.id.ll_report_layout)
    LinearLayout mLlReportLayout;
    @Bind(R.id.ll_rest_layout)
    LinearLayout mLlRestLayout;
    @Bind(R.id.ll_brand_layout)
    LinearLayout mLlBrandLayout;
    @Bind(R.id.rest_name)
    TextView mTvRestName;
    @Bind(R.id.rest_softname)
    TextView mTvRestSoftname;
    @Bind(R.id.gridview_report)
    GridView mGridviewReport;
    @Bind(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @Bind(R.id.tv_number_people)
    TextView mTvNumberPeople;
    @Bind(R.id.tv_table_use)
    TextView mTvTableUse;
    @Bind(R.id.tv_coupons)
    TextView mTvCoupons;
    @Bind(R.id.tv_new_store)
    TextView mTvNewStore;
    @Bind(R.id.tv_number_table)
    TextView mTvNumberTable;
    @Bind(R.id.tv_number_line)
    TextView mTvNumberLine;
    @Bind(R.id.tv_coupons_grant)
    TextView mTvCouponsGrant;
    @Bind(R.id.tv_new_vip)
    TextView mTvNewVip;
    @Bind(R.id.textview_auto_roll)
    AutoVerticalScrollTextView mTvAutoRoll;
    @Bind(R.id.swipe)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Restaurant id taken from the arguments. When empty or null, loadData sends the overall
     * report request and the grid uses the response's own restaurant id.
     */
    String compId = "";//餐厅id
    private GetNewInfos mGetInfos;
    private GetListInfos mGetListInfo;
    private ArrayList<ArticleBean> mNewsList;
    private OnHttpRequestCallback httpRequestCallback;
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    /**
     * Message codes for mHandler: REFRESH_COMPLETE ends the spinner and starts the ticker loop,
     * and SCROLLING advances the headline by one.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    private static final int SCROLLING = 0X120;
    /**
     * Checked by the ticker thread before and after each sleep. It is cleared on pull-to-refresh
     * and in onDestroyView, and set again by REFRESH_COMPLETE.
     */
    private boolean isRunning = true;


    /**
     * Bound to the looper of the thread that creates the fragment, so ticker messages are handled
     * on that thread and not on the ticker thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    mSwipeLayout.setRefreshing(false);
                    isRunning = true;

                    // Each REFRESH_COMPLETE starts a new ticker thread. A pull-to-refresh sets
                    // isRunning false, so the old loop exits after its current 3000 ms sleep and
                    // posts nothing more. If a later REFRESH_COMPLETE sets
                    // isRunning true again before that sleep ends, the old thread keeps running
                    // alongside the new one.
                    new Thread() {

                        @Override
                        public void run() {
                            while (isRunning) {
                                SystemClock.sleep(3000);
                                if (isRunning)
                                    mHandler.sendEmptyMessage(SCROLLING);
                            }
                        }

                    }.start();

                    break;
                // number is incremented before indexing, so after the first title (index 0) the
                // first SCROLLING shows index 1. With five articles and number 7 it shows 7 % 5 =
                // 2. number is never reset, so after a reload the ticker continues from the old
                // count.
                case SCROLLING:
                    mTvAutoRoll.next();
                    number++;
                    // The size check avoids a zero modulus while a refresh has cleared mNewsList.
                    // SCROLLING only starts after a non-empty page, so the list already exists
                    // here.
                    if (mNewsList.size() > 0)
                        mTvAutoRoll.setText(mNewsList.get(number % mNewsList.size()).getTitle());
                    break;
            }
        }
    };
    /**
     * Set from the "isBack" argument in onCreate. The two-argument factory never stores that key,
     * so for it this stays false.
     */
    boolean isBack = false;
    /**
     * Ticker position. Both scrolling and the headline click index mNewsList with it modulo the
     * list size, so a click opens the article currently shown.
     */
    private int number = 0;

    /**
     * Grid adapter and the list it is filled from. Both are reused across refreshes rather than
     * recreated.
     */
    ReportIndexGridAdapter adapter;
    ArrayList<MeFragmentInfo> list;

    public static ReportFragment newInstance(boolean param1) {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putBoolean("isBack", param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ReportFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the back-icon flag under a different key from the other factory. It also stores the
     * restaurant id, which switches loadData to the single-restaurant request.
     */
    public static ReportFragment newInstance(boolean isShowBack, String compId) {

        Bundle data = new Bundle();
        data.putBoolean("key_show_back_icon", isShowBack);
        data.putString("compId", compId);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Only "isBack" is read here. The other two arguments are read in initView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isBack = getArguments().getBoolean("isBack");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report;
    }

    /**
     * ButterKnife.bind must come first because everything after it uses bound fields. The two init
     * methods must run before loadData, which calls the helpers they create.
     */
    @Override
    @SuppressLint("InlinedApi")
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        // This back-icon setup runs first. The "key_show_back_icon" check further down runs later
        // and may also show the icon, with the same click listener.
        if (!isBack) {
            setBackIconHide();
        } else {
            setBackIconShow().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });

        }
        initHttpData();
        initHttpListData();
        // A missing compId key yields null here, and TextUtils.isEmpty in loadData and onSuccess
        // treats null like empty.
        boolean isIsShowBack = false;
        if (getArguments() != null) {
            isIsShowBack = getArguments().getBoolean("key_show_back_icon");
            compId = getArguments().getString("compId");

        }
        // With neither flag set, the icon is hidden a second time. With only isBack set, it stays
        // shown from the earlier block.
        if (isIsShowBack) {
            setBackIconShow().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        } else if (!isBack) {
            setBackIconHide();
        }
        setTitle(getString(R.string.tab_two));
        adapter = new ReportIndexGridAdapter(mContext);
        mGridviewReport.setAdapter(adapter);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Clearing isRunning stops the current ticker loop. A new loop starts only after the
        // reloaded article page posts REFRESH_COMPLETE.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeLayout.setRefreshing(true);
                isRunning = false;
                loadData();
            }

        });
        // Without a login nothing loads until the user pulls to refresh.
        if (UserUtils.getInstance().userIsLogin()) {
            mSwipeLayout.setRefreshing(true);
            loadData();
        }

    }

    /**
     * 更新数据
     */
    private void loadData() {
        // Sends the single-restaurant report when compId is set, otherwise the overall report.
        // Both answer through httpRequestCallback, which tells them apart by statusCode. The
        // article list is requested alongside, and both listeners end the spinner, so whichever
        // finishes first stops it.
        if (!TextUtils.isEmpty(compId)) {
            mGetInfos.reportRestMain(compId);
        } else {
            mGetInfos.reportMain();
        }
        mGetListInfo.startGetArticleList(false);
    }


    /**
     * iv_more opens the article list. The headline opens the article at number % size; for
     * example, number 6 with five articles opens index 1, the title SCROLLING last set. The null
     * and size checks cover clicks before the first page arrives or after a refresh clears the
     * list.
     */
    @OnClick({R.id.iv_more, R.id.textview_auto_roll})
    public void onArticleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                ArticleListActivity.start(mContext);
                break;
            case R.id.textview_auto_roll:
                if (mNewsList != null && mNewsList.size() > 0) {
                    ArticleBean info = mNewsList.get(number % mNewsList.size());
                    WebsiteActivity.start(mContext, info.getTitle(), info.getId(), true);
                }
                break;
        }
    }

    /**
     * Each row opens its matching report screen, and the restaurant report is started with an
     * empty id.
     */
    @OnClick({R.id.ll_brand_layout, R.id.ll_rest_layout})
    public void onReportSortClick(View v) {
        switch (v.getId()) {
            case R.id.ll_brand_layout://集团数量报表
                BrandReportActivity.start(mContext);
                break;
            case R.id.ll_rest_layout://门店数量报表
                RestReportActivity.start(mContext, "");
                break;
        }
    }

    /**
     * The callback and helper are built once and kept, while initlize is called with them each
     * time initView runs.
     */
    private void initHttpData() {
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {

                @Override
                public void onSuccess(String statusCode, Object obj) {
                    // The cast assumes both report requests deliver a ReportMain.
                    ReportMain reportInfo = (com.lanrolor.yishi.bean.ReportMain) obj;
                    // Any exception while formatting is logged, such as Float.parseFloat failing
                    // on a value whose string form is not a number. The remaining figures are then
                    // left unset, but the visibility and grid steps below still run.
                    try {
                        mTvRestName.setText(reportInfo.getRestName());
                        mTvTotalMoney.setText(Html.fromHtml(String.format(
                                getString(R.string.total_money),
                                DataUtils.getDecimal(Float.parseFloat(reportInfo.getAmount() + "")))));
                        mTvNumberPeople.setText(Html.fromHtml(String.format(
                                getString(R.string.total_people),
                                String.valueOf(reportInfo.getPerson()))));
                        mTvNumberTable.setText(Html.fromHtml(String.format(
                                getString(R.string.total_table),
                                String.valueOf(reportInfo.getOrderNum()))));
                        mTvCoupons.setText(Html.fromHtml(String.format(
                                getString(R.string.total_no_pay),
                                DataUtils.getDecimal(Float.parseFloat(reportInfo.getNopay() + "")))));
                        mTvCouponsGrant.setText(Html.fromHtml(String.format(
                                getString(R.string.total_paid),
                                DataUtils.getDecimal(Float.parseFloat(reportInfo.getTotal() + "")))));
                        mTvNewStore.setText(Html.fromHtml(String.format(
                                getString(R.string.total_new_store),
                                DataUtils.getDecimal(Float.parseFloat(reportInfo.getPrepay() + "")))));
                        mTvNewVip.setText(Html.fromHtml(String.format(
                                getString(R.string.total_vip_num),
                                String.valueOf(reportInfo.getMemberNum()))));

                    } catch (Exception e) {
                        Log.e(TAG, String.valueOf(e.getMessage()), e);
                    }

                    // Visibility changes only for the overall report, so a single-restaurant
                    // response leaves the rows as they were. For example, brand 1 and rest 3 shows
                    // only the restaurant row, while brand 1 and rest 1 hides the whole row layout
                    // and shows the grid.
                    if (!TextUtils.equals("reportRestMain", statusCode)) {
                        if (TextUtils.equals("reportMain", statusCode)) {
                            int brand = reportInfo.getBrandNum();
                            int rest = reportInfo.getRestNum();
                            mLlReportLayout.setVisibility(View.VISIBLE);
                            if (brand > 1 && rest > 1) {
                                mLlBrandLayout.setVisibility(View.VISIBLE);
                                mLlRestLayout.setVisibility(View.VISIBLE);
                                mGridviewReport.setVisibility(View.GONE);
                            } else if (rest > 1) {
                                mLlBrandLayout.setVisibility(View.GONE);
                                mLlRestLayout.setVisibility(View.VISIBLE);
                                mGridviewReport.setVisibility(View.GONE);
                            } else if (brand > 1) {
                                mLlBrandLayout.setVisibility(View.VISIBLE);
                                mLlRestLayout.setVisibility(View.GONE);
                                mGridviewReport.setVisibility(View.GONE);
                            } else {
                                mLlReportLayout.setVisibility(View.GONE);
                                mGridviewReport.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The adapter is emptied before the list is refilled, so a repeated success
                    // does not duplicate entries.
                    adapter.clearAllItems();
                    if (list == null)
                        list = new ArrayList<>();
                    if (list.size() > 0) {
                        list.clear();
                    }
                    // Without a compId the grid takes the restaurant of the response; compId
                    // stays empty, so a refresh asks for the overall report again.
                    String restId = TextUtils.isEmpty(compId) ? reportInfo.getRestId() : compId;
                    // The grid is rebuilt on every success, with seven fixed entries all bound to
                    // that restaurant.
                    list.add(new MeFragmentInfo("#fe9900", "经营分析", restId));
                    list.add(new MeFragmentInfo("#cb99ca", "营业日报", restId));
                    list.add(new MeFragmentInfo("#96cdca", "菜品列表", restId));
                    list.add(new MeFragmentInfo("#98ccfe", "餐厅实况", restId));
                    list.add(new MeFragmentInfo("#659a32", "退菜报表", restId));
                    list.add(new MeFragmentInfo("#c9cd2e", "会员储值汇总", restId));
                    list.add(new MeFragmentInfo("#f66d5d", "日结表", restId));
                    adapter.addAllItems(list, true);
                    if (mSwipeLayout.isRefreshing()) {
                        mSwipeLayout.setRefreshing(false);
                    }
                }

                // Failures and errors only stop the spinner, so the figures and grid keep their
                // last values.
                @Override
                public void onFailure(String statusCode, Object obj) {
                    if (mSwipeLayout.isRefreshing()) {
                        mSwipeLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onError(String statusCode, Object obj) {
                    if (mSwipeLayout.isRefreshing()) {
                        mSwipeLayout.setRefreshing(false);
                    }
                }
            };

        }
        if (mGetInfos == null)
            mGetInfos = new GetNewInfos();
        mGetInfos.initlize(mContext, httpRequestCallback);
    }


    /**
     * The listener is built once. The helper fetches pages of five articles, and each page start
     * clears mNewsList, so it holds only the latest page.
     */
    private void initHttpListData() {
        if (mThemeInfosItemLoadListener == null) {
            mThemeInfosItemLoadListener = new OnListInfoItemLoadListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onGetItem(Object item) {
                    // Relies on onGetPageStart having created mNewsList before the first item
                    // arrives.
                    ArticleBean newsItem = (ArticleBean) item;
                    mNewsList.add(newsItem);
                }

                @Override
                public void onGetPageStart() {
                    if (mNewsList == null)
                        mNewsList = new ArrayList<ArticleBean>();
                    if (mNewsList.size() > 0)
                        mNewsList.clear();
                }

                // With at least one article, the first title is shown and REFRESH_COMPLETE is
                // posted 3000 ms later to stop the spinner and start the ticker. An empty page
                // starts no ticker.
                @Override
                public void onGetPageFinish(boolean bFirstPage) {
                    if (mNewsList != null && mNewsList.size() > 0) {
                        mTvAutoRoll.setText(mNewsList.get(0).getTitle());
                        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 3000);
                    }
                }

                // Ends the spinner even if the report request is still running.
                @Override
                public void onFinish() {
                    if (mSwipeLayout.isRefreshing()) {
                        mSwipeLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onError(boolean bFirstPage, String status, String failInfo) {
                    if (mSwipeLayout.isRefreshing()) {
                        mSwipeLayout.setRefreshing(false);
                    }
                }

            };
        }
        if (mGetListInfo == null)
            mGetListInfo = new GetListInfos();
        mGetListInfo.setPageSize(5);
        mGetListInfo.initlize(mContext, mThemeInfosItemLoadListener);
    }


    /**
     * Clearing isRunning lets the ticker thread exit after its current sleep. Removing all pending
     * messages keeps a queued REFRESH_COMPLETE or SCROLLING from reaching the views after the view
     * is destroyed.
     */
    @Override
    public void onDestroyView() {
        isRunning = false;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public String getSimpleName() {
        return TAG;
    }
}
