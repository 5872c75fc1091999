/*
 * Shows one of three report lists in a pull-to-refresh list, chosen by the type extra: 1 is the
 * daily bill list, 2 the monthly list and 3 the returned-dish summary, which has three sub-views
 * picked from a title popup. initView reads compId, type and date from the intent, sets up the two
 * HTTP helpers, sets the header and tab texts for the type, and starts the first load.
 * loadMerchInfoList picks a GetListInfos request from type, sortType, date, the from/to range and
 * the category or reason filter; results arrive through the list listener into mMerchantInfoList
 * and reach the adapter when the page finishes. Date tabs, pickers and header popups only change
 * those shared fields and then call loadMerchInfoList again.
 */
package com.lanrolor.yishi.activity.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.base.view.SingleRowPopupWindow;
import com.lanrolor.ui.dialog.datepicker.DoubleDatePickerDialog;
import com.lanrolor.utils.DataUtils;
import com.lanrolor.utils.DateTimeUtils;
import com.lanrolor.utils.DisplayUtil;
import com.lanrolor.utils.ScreenUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.Utils;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.adapter.report.ReportDateOrMonthAdapter;
import com.lanrolor.yishi.bean.MenuType;
import com.lanrolor.yishi.bean.ReportSortBean;
import com.lanrolor.yishi.http.GetListInfos;
import com.lanrolor.yishi.http.GetNewInfos;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class DateAndMonthReportActivity extends BaseActivity {

    /**
     * Returned by getSimpleName.
     */
    public static final String TAG = "DateAndMonthReportActivity";
    /**
     * Intent extra keys; start writes them and initView reads them back.
     */
    public static final String TYPE = "type", DATE = "date", COMP_ID = "compId";

    @Bind(R.id.lv_refresh_list)
    PullToRefreshListView mLvRefreshList;

    @Bind(R.id.ll_list_Loading)
    LinearLayout mLlListLoading;
    @Bind(R.id.tv_list_info_hint)
    TextView mTvListInfoHint;

    @Bind(R.id.tv_amount_money)
    TextView mTvAmountMoney;//营业额
    @Bind(R.id.tv_fact_money)
    TextView mTvFactMoney;
    @Bind(R.id.tv_free_money)
    TextView mTvFreeMoney;

    @Bind(R.id.tv_category1)
    TextView mTvCategory1;
    @Bind(R.id.tv_category2)
    TextView mTvCategory2;
    @Bind(R.id.tv_category3)
    TextView mTvCategory3;
    @Bind(R.id.tv_category4)
    TextView mTvCategory4;
    @Bind(R.id.tv_category5)
    TextView mTvCategory5;//选择

    @Bind(R.id.tv_header_title)
    TextView mTvHeaderTitle;//类别
    @Bind(R.id.tv_header_title2)
    TextView mTvHeaderTitle2;
    @Bind(R.id.tv_header_title3)
    TextView mTvHeaderTitle3;
    @Bind(R.id.tv_header_title4)
    TextView mTvHeaderTitle4;//金额或者时间等
    @Bind(R.id.tv_header_title5)
    TextView mTvHeaderTitle5;

    @Bind(R.id.ll_bottom_layout)
    LinearLayout mLlBottomLayout;
    @Bind(R.id.v_divider)
    View mDivider;

    /**
     * Created in initView with the report type and company id; it receives rows only in
     * onGetPageFinish.
     */
    ReportDateOrMonthAdapter adapter;

    /**
     * Built once in initHttpListData and handed to mGetListInfo, which calls it back for every
     * item and page of a list request.
     */
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    /**
     * True from the moment a list request is sent until onGetPageFinish, onFinish or onError
     * clears it; while it is set, loadMerchInfoList sends nothing and pull-up paging is ignored.
     */
    private boolean m_bListViewRefreshing;
    private GetListInfos mGetListInfo;

    /**
     * Receives the category and reason responses requested only for type 3.
     */
    private OnHttpRequestCallback httpRequestCallback;
    private GetNewInfos mGetInfos;

    /**
     * Holds the items of the page being received; onGetPageStart creates it on first use and
     * empties it, and onGetPageFinish copies it into the adapter.
     */
    private ArrayList<ReportSortBean> mMerchantInfoList;

    /**
     * Category choices for the header popup: an "所有菜品" entry with an empty id first, then one map
     * per menu type with its code as "id" and its name as "name".
     */
    private List<Map<String, Object>> mSortList;
    /**
     * The three returned-dish sub-views, built only for type 3; their "id" values 1 to 3 are the
     * values sortType takes.
     */
    private List<Map<String, Object>> mReportBackSortList;
    /**
     * Replaced wholesale by the reason response; itemsOnClick reads "id" and "name" from each
     * entry.
     */
    private List<Map<String, Object>> mReasonList;
    /**
     * Whichever popup is showing; both item listeners dismiss it through this field after a pick.
     */
    private PopupWindow mSinglePopup;

    /**
     * Passed unchanged to every list request. "0" is set by the first tab, "-1", "0m", "-1m" and
     * "-3" by the other tabs depending on type, a yyyy-MM-dd string by the day picker, and "" when
     * the fifth tab or a range is used.
     */
    private String date = "0";
    private String compId = "";   //公司ID
    private int type = 0;         //分类 1代表日账单 2代表月账单 3代表退菜汇总
    /**
     * Empty unless a range was picked in showDateRange, then both are yyyy-MM-dd; every tab except
     * the third and fifth resets them to empty.
     */
    private String fromDate = "", toDate = "";
    /**
     * Category code from mSortList used as the returned-dish filter; empty means all categories.
     * It is kept when switching sub-views.
     */
    private String mtype = "";
    /**
     * Reason id from mReasonList, sent only with the reason-analysis request.
     */
    private String reason = "";
    private int sortType = 1;//1.所有菜品  2.原因分析 3.明细记录

    private TextView mEtTitle;
    /**
     * Row last picked in the category popup, reasonPos in the reason popup and selectReportPos in
     * the sub-view popup; each is passed back in so the popup opens on the current choice.
     */
    private int selectPos;
    private int reasonPos;
    private int selectReportPos;

    /**
     * Packs compId, type and date into the extras that initView expects; the caller's activity is
     * used both to build the intent and to start it.
     */
    public static void start(Activity activity, String compId, int type, String date) {
        Intent intent = new Intent(activity, DateAndMonthReportActivity.class);
        intent.putExtra(COMP_ID, compId);
        intent.putExtra(TYPE, type);
        intent.putExtra(DATE, date);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_date_and_month_report;
    }

    @Override
    protected void initView(View rootView) {
        UserUtils.getInstance().userIsLogin(this);
        // Binding must come before any of the bound fields below are touched.
        ButterKnife.bind(this);

        compId = getIntent().getStringExtra(COMP_ID);
        type = getIntent().getIntExtra(TYPE, 0);
        date = getIntent().getStringExtra(DATE);
        // An empty date is normalised to "0", the same value the first tab sets.
        if (date.isEmpty() || "".equals(date)) {
            date = "0";
        }

        // The list listener and the HTTP callback are set up before any request is sent, so no
        // response can arrive without a handler.
        initHttpListData();
        initHttpData();

        // mSortList must exist before getReportMenuType is sent, because its success callback
        // appends to this list.
        mSortList = new ArrayList<>();
        mReasonList = new ArrayList<>();
        // Only the returned-dish report needs categories; its success callback then chains the
        // reason request.
        if (mGetInfos != null && type == 3)
            mGetInfos.getReportMenuType(compId);

        // The loading view stays visible until the first page finishes or fails.
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        mTvHeaderTitle.setText("时间");
        mTvHeaderTitle4.setVisibility(View.VISIBLE);
        mTvCategory1.setSelected(true);
        mTvCategory2.setSelected(false);
        mTvCategory5.setSelected(false);

        // Per-type header and tab texts; any type other than 1 to 3 keeps the defaults set just
        // above.
        switch (type) {
            case 1: //日账单
                // A date handed in from the intent marks the fifth tab as selected and puts the
                // date in the title instead of the daily-report title.
                if (date.isEmpty() || "0".equals(date)) {
                    setTitle("营业日报");
                    mTvCategory1.setSelected(true);
                    mTvCategory2.setSelected(false);
                    mTvCategory5.setSelected(false);
                } else {
                    setTitle(date + "报表");
                    mTvCategory1.setSelected(false);
                    mTvCategory2.setSelected(false);
                    mTvCategory5.setSelected(true);
                }
                mTvHeaderTitle2.setText("桌号");
                mTvHeaderTitle3.setText("订单金额");
                mTvHeaderTitle4.setText("折扣金额");
                mTvCategory1.setText("今日报表");
                mTvCategory2.setText("昨日报表");
                break;
            case 2: //月账单
                setTitle("经营分析");
                mTvHeaderTitle2.setText("营业额");
                mTvHeaderTitle3.setText("单数");
                mTvHeaderTitle4.setVisibility(View.VISIBLE);
                mTvHeaderTitle4.setText("单均");
                mTvCategory1.setText("本月");
                mTvCategory2.setText("上月");
                mTvCategory4.setVisibility(View.VISIBLE);
                mTvCategory4.setText("本季度");
                break;
            case 3:
                // Builds mReportBackSortList before the title click below can open a popup over
                // it.
                setRetreatFoodSort();
                mLlBottomLayout.setVisibility(View.GONE);
                // The title becomes tappable and opens the sub-view popup; the bottom summary is
                // hidden because the total row fills nothing for this type.
                mEtTitle = setTitle2("退菜汇总表");
                mEtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_white_icon, 0);
                mEtTitle.setEnabled(true);
                mEtTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is one third of the screen wide, for example 1080 / 3 = 360
                        // px, and is shown 55 dp below the top of the title.
                        mSinglePopup = new SingleRowPopupWindow(DateAndMonthReportActivity.this, mReportBackSortList, itemsReportSortOnClick, ScreenUtils.getScreenWidth(DateAndMonthReportActivity.this) / 3, selectReportPos, R.drawable.hollow_bg);
                        mSinglePopup.showAtLocation(mEtTitle, Gravity.TOP, 0, DisplayUtil.dip2px(DateAndMonthReportActivity.this, 55));
                    }
                });
                mTvCategory1.setText("今日");
                mTvCategory2.setText("本月");
                mTvCategory4.setVisibility(View.VISIBLE);
                mTvCategory4.setText("上月");
                mTvCategory5.setText("选择");
                mTvHeaderTitle.setText("所有菜品");
                mTvHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_icon, 0);

                mTvHeaderTitle2.setText("数量");
                mTvHeaderTitle3.setText("金额");
                mTvHeaderTitle4.setText("退菜率");
                break;
        }

        // Type and company id go to the adapter before rows arrive; loading with true sends the
        // first request directly, without waiting for the pull animation.
        adapter = new ReportDateOrMonthAdapter(this);
        adapter.setType(type);
        adapter.setCompId(compId);
        mLvRefreshList.setAdapter(adapter);
        mLvRefreshList.setOnRefreshListener(refreshListener2);
        loadMerchInfoList(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 退菜汇总类型，包括：
     * 退菜汇总表
     * 原因分析
     * 明细记录
     */
    private void setRetreatFoodSort() {
        // Fixed list of the three returned-dish sub-views; each map carries the id that becomes
        // sortType and the name shown in the title.
        mReportBackSortList = new ArrayList<>();

        HashMap<String, Object> sortSummary = new HashMap<>();
        sortSummary.put("id", 1);
        sortSummary.put("name", "退菜汇总表");
        mReportBackSortList.add(sortSummary);

        HashMap<String, Object> sortReason = new HashMap<>();
        sortReason.put("id", 2);
        sortReason.put("name", "原因分析");
        mReportBackSortList.add(sortReason);

        HashMap<String, Object> sortDetail = new HashMap<>();
        sortDetail.put("id", 3);
        sortDetail.put("name", "明细记录");
        mReportBackSortList.add(sortDetail);
    }

    /**
     * Runs when a sub-view is picked from the title popup; it switches the column headers, then
     * reloads with the new sortType.
     */
    AdapterView.OnItemClickListener itemsReportSortOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectReportPos = position;
            // The id stored by setRetreatFoodSort is an Integer, so the cast unboxes it to 1, 2 or
            // 3.
            sortType = (int) mReportBackSortList.get(position).get("id");
            switch (sortType) {

                case 2://原因分析
                    mTvHeaderTitle.setText("菜品");
                    mTvHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    mTvHeaderTitle2.setText("数量");
                    mTvHeaderTitle3.setText("单价");
                    mTvHeaderTitle4.setText("所有原因");
                    // In reason analysis the arrow moves to the fourth header, which then opens
                    // the reason popup; in the other two sub-views the arrow sits on the first
                    // header.
                    mTvHeaderTitle4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_icon, 0);
                    break;
                case 1://退菜汇总表
                    mTvHeaderTitle.setText("所有菜品");
                    mTvHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_icon, 0);

                    mTvHeaderTitle2.setText("数量");
                    mTvHeaderTitle3.setText("金额");
                    mTvHeaderTitle4.setText("退菜率");
                    mTvHeaderTitle4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    break;
                case 3://明细记录
                    mTvHeaderTitle.setText("所有菜品");
                    mTvHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_icon, 0);

                    mTvHeaderTitle2.setText("数量");
                    mTvHeaderTitle3.setText("小计");
                    mTvHeaderTitle4.setText("时间");
                    mTvHeaderTitle4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
            }
            mEtTitle.setText(mReportBackSortList.get(position).get("name").toString());
            // The adapter must know the new sub-view before the reload returns rows in the new
            // shape.
            adapter.setSortType(sortType);
            loadMerchInfoList(true);
            mSinglePopup.dismiss();

        }
    };

    /**
     * Only the arrowed header of the current sub-view opens a popup; taps on it in any other
     * sub-view are ignored.
     */
    @OnClick({R.id.tv_header_title, R.id.tv_header_title4})
    public void onMenuTypeChoose(View v) {
        switch (v.getId()) {
            case R.id.tv_header_title://类别
                if (sortType == 1 || sortType == 3) {
                    // Category popup, one third of the screen wide, dropped below the divider at
                    // its left edge.
                    mSinglePopup = new SingleRowPopupWindow(this, mSortList, itemsOnClick, ScreenUtils.getScreenWidth(this) / 3, selectPos, R.drawable.border_white_bg);
                    mSinglePopup.showAsDropDown(mDivider);
                }
                break;
            case R.id.tv_header_title4://原因
                if (sortType == 2) {
                    mSinglePopup = new SingleRowPopupWindow(this, mReasonList, itemsOnClick, ScreenUtils.getScreenWidth(this) / 3, reasonPos, R.drawable.border_white_bg);
                    // The reason popup is shifted right by two thirds of the screen width, for
                    // example 1080 / 3 * 2 = 720 px, so it lines up under the fourth header.
                    mSinglePopup.showAsDropDown(mDivider, ScreenUtils.getScreenWidth(this) / 3 * 2, 0);
                }
                break;

        }
    }

    /**
     * Shared by the category and reason popups; sortType tells which list the clicked position
     * indexes.
     */
    AdapterView.OnItemClickListener itemsOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (sortType == 1 || sortType == 3) {
                selectPos = position;
                // Picking "所有菜品" sets mtype to its empty id, which clears the category filter.
                mtype = mSortList.get(position).get("id").toString();
                mTvHeaderTitle.setText(mSortList.get(position).get("name").toString());
            } else if (sortType == 2) {
                reasonPos = position;
                reason = mReasonList.get(position).get("id").toString();
                mTvHeaderTitle4.setText(mReasonList.get(position).get("name").toString());
            }
            // Every pick reloads from the first page and then closes the popup.
            loadMerchInfoList(true);
            mSinglePopup.dismiss();
        }
    };

    /**
     * 初始化网络获取数据
     */
    private void initHttpListData() {
        // The listener is created only once, while initlize and the page size of 20 are applied on
        // every call.
        if (mThemeInfosItemLoadListener == null) {
            mThemeInfosItemLoadListener = new OnListInfoItemLoadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onGetItem(Object item) {
                    // Every item from mGetListInfo is expected to be a ReportSortBean.
                    ReportSortBean reportItem = (ReportSortBean) item;
                    if (reportItem.getGroupNM() != null) {
                        // A row grouped as "合计" is the total row: it fills the bottom summary and
                        // is not added to the list; rows with any other or no group name are
                        // listed.
                        if (reportItem.getGroupNM().equals("合计")) {
                            switch (type) {
                                case 1: //日账单
                                    mTvAmountMoney.setVisibility(View.INVISIBLE);  //无营业总额
                                    // The daily report hides the turnover figure and shows the
                                    // total and the free amount parsed as floats.
                                    mTvFactMoney.setText(DataUtils.getDecimal(Float.parseFloat(reportItem.getTotal())));
                                    mTvFreeMoney.setText(DataUtils.getDecimal(Float.parseFloat(reportItem.getFree())));
                                    break;
                                case 2: //月账单
                                    mTvAmountMoney.setText(DataUtils.getDecimal(Float.parseFloat(reportItem.getTotal())));
                                    mTvFactMoney.setText(reportItem.getNum() + "");
                                    // Average per order is total divided by order count; for
                                    // example a total of "300" and a count of "4" gives 300f / 4 =
                                    // 75.0, which DataUtils.getDecimal then formats.
                                    mTvFreeMoney.setText(DataUtils.getDecimal(Float.parseFloat(reportItem.getTotal()) / Integer.parseInt(reportItem.getNum()))); //单均
                                    break;
                                // The returned-dish report drops its total row without showing it.
                                case 3: //退菜汇总
                                    break;

                            }
                        } else {
                            mMerchantInfoList.add(reportItem);
                        }
                    } else {
                        mMerchantInfoList.add(reportItem);
                    }
                }

                @Override
                public void onGetPageStart() {
                    // Each page starts from an empty buffer, so only that page's items are added
                    // to the adapter.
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
                        // The first page replaces the adapter's rows, and later pages are
                        // appended.
                        if (bFirstPage) {
                            adapter.clearAllItems();
                        }
                        if (mMerchantInfoList != null) {
                            adapter.addAllItems(mMerchantInfoList);
                        }
                        // Pull-up paging is offered only when the adapter holds at least a full
                        // page of 20 rows; with 12 rows the list allows pull-down only.
                        mLvRefreshList
                                .setMode(adapter.getCount() >= mGetListInfo.getPageSize() ? Mode.BOTH
                                        : Mode.PULL_FROM_START);
                        // An empty result shows the hint that was hidden a few lines above.
                        if (adapter.getCount() <= 0) {
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Ends the loading state without touching the adapter or the empty hint.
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
                    // The hint text is chosen by Utils.checkNetworkInfo's result: the no-network
                    // pull-down hint or the no-content hint.
                    if (Utils.checkNetworkInfo(getApplicationContext()) == 0)
                        mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_network_pull_down_hint));
                    else
                        mTvListInfoHint
                                .setText(getApplicationContext().getString(R.string.not_content));
                }
            };
        }

        if (mGetListInfo == null) {
            mGetListInfo = new GetListInfos();
        }

        // Each call re-attaches the listener and resets the page size, even when mGetListInfo
        // already existed.
        mGetListInfo.initlize(this, mThemeInfosItemLoadListener);
        mGetListInfo.setPageSize(20);
    }

    private void initHttpData() {
        // Handles two chained responses, told apart by the status code string rather than by the
        // type of obj.
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    // Category response: the list of MenuType objects is turned into id/name maps
                    // after the leading "所有菜品" entry.
                    if (TextUtils.equals("reportMenuType", statusCode)) {
                        ArrayList<MenuType> mReportMenuTypeList = (ArrayList<MenuType>) obj;
                        Map<String, Object> allMap = new HashMap<>();
                        allMap.put("id", "");
                        allMap.put("name", "所有菜品");
                        mSortList.add(allMap);

                        Map<String, Object> typeMap;
                        for (MenuType type : mReportMenuTypeList) {
                            typeMap = new HashMap<>();
                            typeMap.put("id", type.getCode());
                            typeMap.put("name", type.getName());
                            mSortList.add(typeMap);
                        }

                        // Reasons are requested only after categories succeed, so a category
                        // failure also leaves mReasonList empty.
                        mGetInfos.reportBackReasonType(compId);

                    } else if (TextUtils.equals("reportBackReasonType", statusCode)) {
                        mReasonList = (List<Map<String, Object>>) obj;
                    }

                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    // Both failure paths close the loading dialog and the loading view, so the
                    // screen stops waiting.
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                }

                @Override
                public void onError(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                }
            };
        }

        if (mGetInfos == null) {
            mGetInfos = new GetNewInfos();
        }

        // initlize is applied on every call, so the callback above is attached to mGetInfos before
        // initView sends getReportMenuType.
        mGetInfos.initlize(this, httpRequestCallback);
    }

    /**
     * With ptr false, after 500 ms it ends any running refresh and calls setRefreshing on the
     * list, whose refresh listener is refreshListener2. With ptr true it sends the request for the
     * current filters, unless one is already in flight.
     */
    public void loadMerchInfoList(boolean ptr) {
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
            // While a load is in flight a second call sends nothing and only ends the pull
            // animation, so the response of the first load is what gets shown.
            if (m_bListViewRefreshing) {
                mLvRefreshList.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvRefreshList.onRefreshComplete();
                    }
                });
            } else {
                // The flag is set before the request is sent and stays set until one of the list
                // listener's finishing callbacks clears it.
                m_bListViewRefreshing = true;
                if (mGetListInfo != null) {
                    // Each request receives false as its first argument; a type outside 1 to 3
                    // sends nothing.
                    switch (type) {
                        case 1: //日账单
                            mGetListInfo.startGetReportRestDayDetilList(false, date, compId);
                            break;
                        case 2: //月账单
                            mGetListInfo.startGetReportRestGrpByDayList(false, date, compId, fromDate, toDate);
                            break;
                        case 3: //退菜汇总
                            // sortType picks among the detail, summary and reason endpoints; only
                            // the reason endpoint takes reason, the others take mtype.
                            switch (sortType) {
                                case 3: //明细记录
                                    mGetListInfo.startGetReportBackMenuDetailList(false, date, compId, mtype, fromDate, toDate);
                                    break;
                                case 1: //退菜汇总
                                    mGetListInfo.startGetReportBackMenuList(false, date, compId, mtype, fromDate, toDate);
                                    break;
                                case 2: //原因分析
                                    mGetListInfo.startGetReportBackReasonList(false, date, compId, reason, fromDate, toDate);
                                    break;
                            }

                            break;
                    }
                }
            }
        }
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull-down always reloads the first page through the same guarded path.
            loadMerchInfoList(true);
        }


        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull-up asks for the next page only when idle; nextPage returning false means no
            // further page, and a toast says everything is loaded.
            if (m_bListViewRefreshing == false) {
                if (!mGetListInfo.nextPage()) {
                    Toast.makeText(DateAndMonthReportActivity.this,
                            "当前信息加载完毕!", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    };

    /**
     * Each tab marks itself selected and the others unselected, sets date and the range for the
     * current type, and reloads.
     */
    @OnClick({R.id.tv_category1, R.id.tv_category2, R.id.tv_category3, R.id.tv_category4, R.id.tv_category5})
    public void onChooseDate(View v) {
        switch (v.getId()) {
            case R.id.tv_category1:
                mTvCategory1.setSelected(true);
                mTvCategory2.setSelected(false);
                mTvCategory3.setSelected(false);
                mTvCategory4.setSelected(false);
                mTvCategory5.setSelected(false);
                if (type == 1)
                    setTitle(getString(R.string.date_report));
                else if (type == 2)
                    setTitle("本月分析");

                // The first tab is "today" or "this month" for every type: date "0" and no range.
                fromDate = "";
                toDate = "";
                date = "0";
                loadMerchInfoList(true);
                break;
            case R.id.tv_category2:
                mTvCategory1.setSelected(false);
                mTvCategory2.setSelected(true);
                mTvCategory3.setSelected(false);
                mTvCategory4.setSelected(false);
                mTvCategory5.setSelected(false);
                // The second tab sets "-1" for the daily and monthly reports and "0m" for the
                // returned-dish report, whose second tab reads "本月".
                if (type == 1) {
                    date = "-1";
                    setTitle(getString(R.string.yesterday_report));
                } else if (type == 2) {
                    date = "-1";
                    setTitle("上月分析");
                } else if (type == 3) {
                    date = "0m";
                }

                fromDate = "";
                toDate = "";
                loadMerchInfoList(true);
                break;
            // The third tab only changes the selection and sends no request.
            case R.id.tv_category3:
                mTvCategory1.setSelected(false);
                mTvCategory2.setSelected(false);
                mTvCategory3.setSelected(true);
                mTvCategory4.setSelected(false);
                mTvCategory5.setSelected(false);

                break;
            case R.id.tv_category4:
                mTvCategory1.setSelected(false);
                mTvCategory2.setSelected(false);
                mTvCategory3.setSelected(false);
                mTvCategory4.setSelected(true);
                mTvCategory5.setSelected(false);
                fromDate = "";
                toDate = "";
                // The fourth tab means "this quarter" with "-3" for type 2 and "last month" with
                // "-1m" for type 3; for type 1 it reloads with the date left unchanged.
                if (type == 2) {
                    date = "-3";
                    setTitle("本季度分析");
                } else if (type == 3) {
                    date = "-1m";
                }
                loadMerchInfoList(true);
                break;
            case R.id.tv_category5:
                // date is cleared before any picker returns; the daily report picks a single day,
                // while the other two reports pick a range.
                date = "";
                if (type == 1) {
                    mTvCategory1.setSelected(false);
                    mTvCategory2.setSelected(false);
                    mTvCategory3.setSelected(false);
                    mTvCategory4.setSelected(false);
                    mTvCategory5.setSelected(true);
                    showDayPicker();
                } else if (type == 2) {
                    showDateRange();
                } else if (type == 3) {
                    mTvCategory1.setSelected(false);
                    mTvCategory2.setSelected(false);
                    mTvCategory3.setSelected(false);
                    mTvCategory4.setSelected(false);
                    mTvCategory5.setSelected(true);
                    showDateRange();
                }
                break;
        }
    }

    /**
     * One Calendar is reused for both ends: the start is formatted into fromDate before its fields
     * are overwritten with the end for toDate. The dialog opens on today.
     */
    public void showDateRange() {
        final Calendar c = Calendar.getInstance();
        DoubleDatePickerDialog doubleDatePickerDialog = new DoubleDatePickerDialog(DateAndMonthReportActivity.this, 0,
                new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
                                          int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        mTvCategory1.setSelected(false);
                        mTvCategory2.setSelected(false);
                        mTvCategory3.setSelected(false);
                        mTvCategory4.setSelected(false);
                        mTvCategory5.setSelected(true);
                        // Clearing date leaves only the picked range for the request.
                        date = "";
                        // Picker months are zero-based, the same as Calendar.MONTH, so they are
                        // set as given; month 0 formats as "01" with yyyy-MM-dd.
                        c.set(Calendar.YEAR, startYear);
                        c.set(Calendar.MONTH, startMonthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, startDayOfMonth);
                        fromDate = DateTimeUtils.clanderToDateTime(c, "yyyy-MM-dd");

                        c.set(Calendar.YEAR, endYear);
                        c.set(Calendar.MONTH, endMonthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, endDayOfMonth);
                        toDate = DateTimeUtils.clanderToDateTime(c, "yyyy-MM-dd");
                        // Reloads only after a range is picked, so dismissing the dialog sends no
                        // request.
                        loadMerchInfoList(true);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true);

        doubleDatePickerDialog.show();
    }

    /**
     * 日期选择
     */
    public void showDayPicker() {
        // The picker is seeded from the fifth tab's text parsed as yyyy-MM-dd.
        final Calendar localCalendar = Calendar.getInstance();
        Date strdate = DateTimeUtils.strToDate("yyyy-MM-dd", mTvCategory5.getText().toString());
        localCalendar.setTime(strdate);
        DayPickerDialog dp = new DayPickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                localCalendar.set(Calendar.YEAR, year);
                localCalendar.set(Calendar.MONTH, monthOfYear);
                localCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The picked day becomes both the request date and the title, for example
                // "<yyyy-MM-dd>报表".
                date = DateTimeUtils.clanderToDateTime(localCalendar, "yyyy-MM-dd");
                setTitle(date + "报表");
                loadMerchInfoList(true);
            }

        }, localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH), localCalendar.get(Calendar.DAY_OF_MONTH));
        dp.show();
    }

    /**
     * 月选择
     */
    public void showMonPicker() {
        // Same flow as showDayPicker but for a whole month: the tab text is parsed as yyyy-MM and
        // the result is formatted the same way.
        final Calendar localCalendar = Calendar.getInstance();

        Date strdate = DateTimeUtils.strToDate("yyyy-MM", mTvCategory5.getText().toString());
        localCalendar.setTime(strdate);
        MonPickerDialog dp = new MonPickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                localCalendar.set(Calendar.YEAR, year);
                localCalendar.set(Calendar.MONTH, monthOfYear);

                date = DateTimeUtils.clanderToDateTime(localCalendar, "yyyy-MM");
                // The monthly report titles the month as an analysis, and any other type titles it
                // as a report.
                if (type == 2) {
                    setTitle(date + "分析");
                } else {
                    setTitle(date + "报表");
                }

                loadMerchInfoList(true);
            }
        }, localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH), localCalendar.get(Calendar.DAY_OF_MONTH));

        dp.show();
    }

    /**
     * Date dialog restricted to a year and a month: the title follows the picker, and the day
     * spinner is hidden.
     */
    public class MonPickerDialog extends DatePickerDialog {

        public MonPickerDialog(Context context, OnDateSetListener callBack,
                               int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);

            // The month is zero-based, so monthOfYear 2 shows "3月".
            this.setTitle(year + "年" + (monthOfYear + 1) + "月");
            // The picker cannot go past now, nor before January of the previous calendar year,
            // which is built by parsing "<year - 1>-01" as yyyy-MM.
            this.getDatePicker().setMaxDate(new Date().getTime());
            this.getDatePicker().setMinDate(DateTimeUtils.strToDate("yyyy-MM", (Calendar.getInstance().get(Calendar.YEAR) - 1) + "-01").getTime());

            // Walks the picker's view tree (its first child, then that child's first child) and
            // hides the third child, relying on the day spinner being at that position.
            ViewGroup mSpinners = (ViewGroup) ((ViewGroup) this.getDatePicker().getChildAt(0)).getChildAt(0);
            View dayPickerView = mSpinners.getChildAt(2);
            dayPickerView.setVisibility(View.GONE);
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month,
                                  int day) {
            super.onDateChanged(view, year, month, day);
            // Keeps the title in step with every spinner change, again adding 1 to the zero-based
            // month.
            this.setTitle(year + "年" + (month + 1) + "月");
        }
    }

    /**
     * Plain day picker whose title shows year, month and day and whose latest selectable date is
     * now.
     */
    public class DayPickerDialog extends DatePickerDialog {

        public DayPickerDialog(Context context, OnDateSetListener callBack,
                               int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);

            // The title uses 1-based months and the day as given, for example monthOfYear 0 and
            // day 5 give "<year>年1月5日".
            this.setTitle(year + "年" + (monthOfYear + 1) + "月"
                    + dayOfMonth + "日");
            this.getDatePicker().setMaxDate(new Date().getTime());
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month,
                                  int day) {
            super.onDateChanged(view, year, month, day);
            this.setTitle(year + "年" + (month + 1) + "月" + day + "日");
        }
    }

    /**
     * Handles request code 100 only: on RESULT_OK with data, the screen closes if the user is no
     * longer logged in, and otherwise reloads the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        if (!UserUtils.getInstance().userIsLogin()) {
                            finish();
                            return;
                        } else {
                            loadMerchInfoList(true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Returns TAG as this screen's simple name.
     */
    @Override
    public String getSimpleName() {
        return TAG;
    }
}
