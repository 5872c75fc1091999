/*
 * Shows a ranked report list for one company, with totals, period tabs, a category filter and two
 * sortable columns. initView binds the views, reads compId and type, wires the HTTP callback and
 * requests the category list. That success fills the popup entries and then requests the rows,
 * whose success fills the totals and sorts the rows into the adapter. The tabs, the category popup
 * and the date pickers change the shared fields date, mtype, fromDate and toDate, then call
 * initLoadData, which re-requests rows with those values. typeIndex records the last sort column,
 * so sortInfo re-sorts only when the column changes.
 */
package com.lanrolor.yishi.activity.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.base.view.SingleRowPopupWindow;
import com.lanrolor.ui.dialog.datepicker.DoubleDatePickerDialog;
import com.lanrolor.utils.DataUtils;
import com.lanrolor.utils.DateTimeUtils;
import com.lanrolor.utils.ScreenUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.adapter.report.ReportDateOrMonthAdapter;
import com.lanrolor.yishi.bean.MenuType;
import com.lanrolor.yishi.bean.ReportSortBean;
import com.lanrolor.yishi.http.GetNewInfos;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class RankReportActivity extends BaseActivity {
    public final static String TAG = "RankReportActivity";
    private final String DAY = "0";
    private final String MONTH = "month";
    private final String QUARTER = "quarter";
    private final String LAST_MONTH = "lastmonth";
    public static final String COMP_ID = "compId";
    public static final String TYPE = "type";
    /**
     * Period key for the rows request: DAY, MONTH or LAST_MONTH from tabs 1 to 3, a yyyy-MM string
     * from showMonPicker, or empty when showDateRange has set a custom range.
     */
    private String date = DAY;
    private String compId = "";
    /**
     * Category id filter; it starts empty, which matches the catch-all first popup entry whose id
     * is also empty.
     */
    private String mtype = "";
    /**
     * yyyy-MM-dd bounds set only by showDateRange; tabs 1 to 3 reset both to empty so the period
     * key alone decides the range.
     */
    private String fromDate = "";
    private String toDate = "";
    /**
     * Screen variant read from the TYPE extra; only the value 4 relabels the header and tabs in
     * initView and lets tab 5 open the range picker.
     */
    private int type = 0;

    /**
     * 点击表头时弹出的分类选择窗口
     */
    private PopupWindow mSinglePopup;

    @Bind(R.id.lv_refresh_list)
    PullToRefreshListView mLvRefreshList;

    @Bind(R.id.ll_list_Loading)
    LinearLayout mLlListLoading;
    @Bind(R.id.tv_list_info_hint)
    TextView mTvListInfoHint;

    /**
     * Bound to the hint text that shows the failure or empty message, so tapping it retries with
     * the current date, category and range.
     */
    @OnClick(R.id.tv_list_info_hint)
    public void onReloadData() {
        initLoadData();
    }

    @Bind(R.id.tv_amount_money)
    TextView mTvAmountMoney;
    @Bind(R.id.tv_fact_money)
    TextView mTvSaleNum;
    @Bind(R.id.tv_free_money)
    TextView mTvFreeMoney;

    @Bind(R.id.tv_category1)
    TextView mTvCategory1;

    /**
     * typeIndex is reset first so the sortInfo(1) call made by the next reportMenuTop success
     * really sorts instead of skipping as an unchanged column. Tabs 1 to 3 each highlight
     * themselves, clear the custom range and set a period key before reloading; tab 4 only moves
     * the highlight and loads nothing.
     */
    @OnClick({ R.id.tv_category1, R.id.tv_category2, R.id.tv_category3, R.id.tv_category4, R.id.tv_category5 })
    public void onChooseDate(View v) {
        typeIndex = 0;
        switch (v.getId()) {
            case R.id.tv_category1:
                mTvCategory1.setSelected(true);
                mTvCategory2.setSelected(false);
                mTvCategory3.setSelected(false);
                mTvCategory4.setSelected(false);
                mTvCategory5.setSelected(false);
                fromDate = "";
                toDate = "";
                date = DAY;
                initLoadData();// 重新加载
                break;
            case R.id.tv_category2:
                mTvCategory1.setSelected(false);
                mTvCategory2.setSelected(true);
                mTvCategory3.setSelected(false);
                mTvCategory4.setSelected(false);
                mTvCategory5.setSelected(false);
                fromDate = "";
                toDate = "";
                date = MONTH;// 本月
                initLoadData();// 重新加载
                break;
            case R.id.tv_category3:
                mTvCategory1.setSelected(false);
                mTvCategory2.setSelected(false);
                mTvCategory3.setSelected(true);
                mTvCategory4.setSelected(false);
                mTvCategory5.setSelected(false);
                fromDate = "";
                toDate = "";
                date = LAST_MONTH;// 上一月
                initLoadData();// 重新加载
                break;
            case R.id.tv_category4:
                mTvCategory1.setSelected(false);
                mTvCategory2.setSelected(false);
                mTvCategory3.setSelected(false);
                mTvCategory4.setSelected(true);
                mTvCategory5.setSelected(false);
                break;
            // Tab 5 only opens the range picker. date is cleared and the highlight moves only in
            // onDateSet.
            case R.id.tv_category5:
                if (type == 4) {
                    showDateRange();
                }
                break;
        }
    }

    @Bind(R.id.tv_category2)
    TextView mTvCategory2;
    @Bind(R.id.tv_category3)
    TextView mTvCategory3;
    @Bind(R.id.tv_category4)
    TextView mTvCategory4;
    @Bind(R.id.tv_category5)
    TextView mTvCategory5;
    @Bind(R.id.ll_bottom_layout)
    LinearLayout mLlBottomLayout;

    @Bind(R.id.header)
    LinearLayout mHeaderLayout;

    /**
     * Title 1 opens the category popup; titles 2 and 3 swap the highlight between themselves and
     * sort the loaded rows by count or by amount.
     */
    @OnClick({ R.id.tv_header_title, R.id.tv_header_title2, R.id.tv_header_title3 })
    public void onMenuTypeChoose(View v) {
        switch (v.getId()) {
            case R.id.tv_header_title:// 弹出分类选择条目
                // Reset so that the reload triggered by picking a category re-sorts its rows by
                // count.
                typeIndex = 0;
                // A new popup is built on each tap from the current mSortList, one third of the
                // screen wide, with selectPos marking the last chosen entry.
                mSinglePopup = new SingleRowPopupWindow(RankReportActivity.this, mSortList, itemsOnClick, ScreenUtils.getScreenWidth(RankReportActivity.this) / 3, selectPos,
                        R.drawable.border_white_bg);
                mSinglePopup.showAsDropDown(mDivider);
                break;
            case R.id.tv_header_title2:
                mTvHeaderTitle2.setSelected(true);
                mTvHeaderTitle3.setSelected(false);
                sortInfo(1);
                break;
            case R.id.tv_header_title3:
                mTvHeaderTitle2.setSelected(false);
                mTvHeaderTitle3.setSelected(true);
                sortInfo(2);
                break;
        }
    }

    @Bind(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @Bind(R.id.tv_header_title2)
    TextView mTvHeaderTitle2;
    @Bind(R.id.tv_header_title3)
    TextView mTvHeaderTitle3;
    @Bind(R.id.tv_header_title4)
    TextView mTvHeaderTitle4;
    @Bind(R.id.tv_header_title5)
    TextView mTvHeaderTitle5;
    @Bind(R.id.v_divider)
    View mDivider;


    ReportDateOrMonthAdapter adapter;
    /**
     * Rows of the latest reportMenuTop response; it stays null until the first success, and
     * sortInfo returns early while it is null.
     */
    ArrayList<ReportSortBean> mReportSortList;
    /**
     * Popup entries as maps with keys id and name, appended on each reportMenuType success;
     * positions here are the indexes stored in selectPos.
     */
    private List<Map<String, Object>> mSortList;

    private GetNewInfos mGetInfos;
    private OnHttpRequestCallback httpRequestCallback;

    /**
     * Opens this screen for a company id and a screen type; initView reads both extras back under
     * COMP_ID and TYPE.
     */
    public static void start(Activity activity, String compId, int type) {
        Intent intent = new Intent(activity, RankReportActivity.class);
        intent.putExtra(COMP_ID, compId);
        intent.putExtra(TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_date_and_month_report;
    }

    /**
     * Views must be bound before any field use, and mSortList must exist before initHttpData's
     * callback can append to it; the loading view stays visible until the first response arrives.
     */
    @Override
    protected void initView(View rootView) {
        UserUtils.getInstance().userIsLogin(this);
        ButterKnife.bind(this);
        compId = getIntent().getStringExtra(COMP_ID);
        type = getIntent().getIntExtra(TYPE, 0);
        mSortList = new ArrayList<Map<String, Object>>();
        initHttpData();

        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);

        mTvHeaderTitle.setText("日期");
        mTvHeaderTitle2.setText("总金额");
        mTvHeaderTitle3.setText("实收金额");
        mTvCategory1.setSelected(true);
        mTvCategory2.setSelected(false);
        mTvCategory5.setSelected(false);

        // Type 4 relabels the screen for dishes: the title gets an arrow for the category popup,
        // the two value columns get sort icons, and the tabs become today, this month, last month
        // and choose.
        switch (type) {
            case 4:
                setTitle("菜品列表");
                mTvHeaderTitle.setText("所有菜品");
                mTvHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_icon, 0);
                mTvHeaderTitle2.setText("数量");
                mTvHeaderTitle3.setText("金额");
                mTvHeaderTitle2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.draw_sort, 0);
                mTvHeaderTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.draw_sort, 0);
                mTvCategory1.setText("今日");
                mTvCategory2.setText("本月");
                mTvCategory3.setVisibility(View.VISIBLE);
                mTvCategory3.setText("上一月");
                mTvCategory5.setText("选择");
                break;
        }
        adapter = new ReportDateOrMonthAdapter(RankReportActivity.this);
        adapter.setType(type);
        // DISABLED turns off pull gestures on the list; the success path still calls
        // onRefreshComplete.
        mLvRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        mLvRefreshList.setAdapter(adapter);

        // Starts the request chain: the category response fills mSortList and then requests the
        // rows itself, so nothing else needs to trigger the first load.
        if (UserUtils.getInstance().userIsLogin() && mGetInfos != null) {
            mGetInfos.getReportMenuType(compId);
        }
    }

    /**
     * Sends the current date, compId, mtype, fromDate and toDate; results return through
     * httpRequestCallback under the flag reportMenuTop. Nothing is sent when the user is not
     * logged in.
     */
    private void initLoadData() {
        if (UserUtils.getInstance().userIsLogin() && mGetInfos != null) {
            mGetInfos.getReportMenuTop(date, compId, mtype, fromDate, toDate);
        }
    }

    /**
     * Stores the tapped position so the next popup marks it, takes that entry's id as the filter
     * and its name as the header title, reloads, then closes the popup.
     */
    AdapterView.OnItemClickListener itemsOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectPos = position;
            mtype = mSortList.get(position).get("id").toString();
            mTvHeaderTitle.setText(mSortList.get(position).get("name").toString());
            initLoadData();
            mSinglePopup.dismiss();
        }
    };

    private int selectPos;

    /**
     * Opens a two-date dialog starting at today. On confirm, tab 5 alone is highlighted, both
     * dates are formatted as yyyy-MM-dd, and date is emptied so the request is bounded only by the
     * range.
     */
    public void showDateRange() {
        final Calendar c = Calendar.getInstance();
        new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                mTvCategory1.setSelected(false);
                mTvCategory2.setSelected(false);
                mTvCategory3.setSelected(false);
                mTvCategory4.setSelected(false);
                mTvCategory5.setSelected(true);

                // The start date is formatted before c is overwritten with the end date; swapping
                // these blocks would send the end date twice. Picker months go straight into
                // Calendar.MONTH, which is also zero-based, so month 0 formats as -01-.
                c.set(Calendar.YEAR, startYear);
                c.set(Calendar.MONTH, startMonthOfYear);
                c.set(Calendar.DAY_OF_MONTH, startDayOfMonth);
                fromDate = DateTimeUtils.clanderToDateTime(c, "yyyy-MM-dd");

                c.set(Calendar.YEAR, endYear);
                c.set(Calendar.MONTH, endMonthOfYear);
                c.set(Calendar.DAY_OF_MONTH, endDayOfMonth);
                toDate = DateTimeUtils.clanderToDateTime(c, "yyyy-MM-dd");
                date = "";

                initLoadData();
            }
        },c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), true).show();
    }

    /**
     * Month-only picker whose title shows the year and the 1-based month, limited to dates from
     * January of the previous year up to now; if the current year is Y, the minimum is parsed from
     * (Y-1)-01.
     */
    public class MonPickerDialog extends DatePickerDialog {

        public MonPickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
            setTitle(year + "年" + (monthOfYear + 1) + "月");
            getDatePicker().setMaxDate(new Date().getTime());
            getDatePicker().setMinDate(DateTimeUtils.strToDate("yyyy-MM", (Calendar.getInstance().get(Calendar.YEAR) - 1) + "-01").getTime());

            // 隐藏日选择列，只保留年和月
            ((ViewGroup) ((ViewGroup) this.getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        }

        /**
         * Keeps the title in step with the spinners, adding 1 because month is zero-based.
         */
        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            super.onDateChanged(view, year, month, day);
            setTitle(year + "年" + (month + 1) + "月");
        }

    }

    /**
     * Starts from the year and month parsed in yyyy-MM form from tab 5's text. On confirm, it
     * stores the picked month as a yyyy-MM period key and reloads.
     */
    public void showMonPicker() {
        final Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(DateTimeUtils.strToDate("yyyy-MM", mTvCategory5.getText().toString()));

        new MonPickerDialog(RankReportActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                localCalendar.set(Calendar.YEAR, year);
                localCalendar.set(Calendar.MONTH, monthOfYear);
                date = DateTimeUtils.clanderToDateTime(localCalendar, "yyyy-MM");
                initLoadData();// 重新加载
            }
        }, localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH), localCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Column the rows are currently sorted by: 0 for none, 1 for count, 2 for amount; sortInfo
     * skips any request for the current value.
     */
    int typeIndex = 0;

    /**
     * Sorts descending by getNum parsed as Integer (1) or getTotal parsed as Float (2), then
     * refills the adapter. Non-numeric values throw NumberFormatException. Does nothing until
     * mReportSortList is loaded.
     */
    private void sortInfo(final int sortType) {
        if (mReportSortList == null) {
            return;
        }
        // Tapping the already sorted column again therefore leaves the list untouched.
        if (typeIndex != sortType) {
            typeIndex = sortType;

            Comparator<ReportSortBean> itemComparator = new Comparator<ReportSortBean>() {
                @Override
                public int compare(ReportSortBean info1, ReportSortBean info2) {
                    // Both branches sort descending. For nums 5 and 3, 5 >= 3 and they differ, so
                    // -1 puts 5 first. For totals 2.5 and 7, 2.5 < 7 keeps 1, so 7 comes first.
                    // Equal values return 0, and Collections.sort keeps their existing order.
                    int ret = 0;
                    if (sortType == 1) {
                        ret = 1;
                        if (Integer.valueOf(info1.getNum()) >= Integer.valueOf(info2.getNum())) {
                            ret = Integer.valueOf(info1.getNum()).equals(Integer.valueOf(info2.getNum())) ? 0 : -1;
                        }
                    } else {
                        ret = 1;
                        if (!(Float.valueOf(info1.getTotal()) < Float.valueOf(info2.getTotal()))) {
                            ret = Float.valueOf(info1.getTotal()).equals(Float.valueOf(info2.getTotal())) ? 0 : -1;
                        }
                    }
                    return ret;
                }
            };
            Collections.sort(mReportSortList, itemComparator);

            // The adapter is refilled with the whole sorted list; if it ends up empty, the loading
            // view gives way to the no-report hint.
            adapter.clearAllItems();
            adapter.addAllItem(mReportSortList);
            if (adapter.getCount() <= 0) {
                mLlListLoading.setVisibility(View.GONE);
                mTvListInfoHint.setVisibility(View.VISIBLE);
                mTvListInfoHint.setText("暂时没有报表");
            }
        }
    }

    /**
     * Creates the callback and the request helper once each, then links them with initlize, so
     * calling it again reuses both. The callback branches on requestFlag: reportMenuType builds
     * the popup entries and requests the rows, and reportMenuTop fills the totals and the rows.
     */
    private void initHttpData() {
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String requestFlag, final Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    if (TextUtils.equals("reportMenuType", requestFlag)) {
                        // For this flag, obj is cast to ArrayList<MenuType>; each element adds one
                        // popup entry after the catch-all entry with an empty id.
                        ArrayList<MenuType> mReportMenuTypeList = (ArrayList<MenuType>) obj;

                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("id", "");
                        map.put("name", "所有菜品");
                        mSortList.add(map);
                        for (MenuType t : mReportMenuTypeList) {
                            Map<String, Object> map1 = new HashMap<String, Object>();
                            map1.put("id", t.getCode());
                            map1.put("name", t.getName());
                            mSortList.add(map1);
                        }

                        // The rows are first requested only after the categories arrive, with the
                        // defaults DAY, empty mtype and no range.
                        mGetInfos.getReportMenuTop(date, compId, mtype, fromDate, toDate);
                    } else if (TextUtils.equals("reportMenuTop", requestFlag)) {
                        mLvRefreshList.onRefreshComplete();
                        mLlListLoading.setVisibility(View.GONE);
                        mTvListInfoHint.setVisibility(View.GONE);
                        ReportSortBean reportBean = (ReportSortBean) obj;
                        // num goes to mTvSaleNum, and total is parsed with parseFloat and
                        // formatted by DataUtils.getDecimal into mTvFreeMoney; a non-numeric total
                        // throws NumberFormatException here.
                        mTvSaleNum.setText("" + reportBean.getNum());
                        mTvAmountMoney.setVisibility(View.GONE);
                        mTvFreeMoney.setText(DataUtils.getDecimal(Float.parseFloat(reportBean.getTotal())));
                        mReportSortList = reportBean.getList();
                        // Highlights the count column and sorts by it; the sort happens only when
                        // typeIndex is not already 1.
                        mTvHeaderTitle2.setSelected(true);
                        mTvHeaderTitle3.setSelected(false);
                        sortInfo(1);
                    }

                }

                @Override
                public void onFailure(String requestFlag, Object errorMsg) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                }

                @Override
                public void onError(String requestFlag, Object errorMsg) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                }
            };
        }

        if (mGetInfos == null) {
            mGetInfos = new GetNewInfos();
        }
        mGetInfos.initlize(RankReportActivity.this, httpRequestCallback);
    }

    /**
     * Only RESULT_OK with request code 100 and non-null data is handled: the screen closes if the
     * user is no longer logged in; otherwise the rows are reloaded with the current filters.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data == null) {
                        return;
                    }
                    if (!UserUtils.getInstance().userIsLogin()) {
                        finish();
                    } else {
                        mGetInfos.getReportMenuTop(date, compId, mtype, fromDate, toDate);
                    }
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
