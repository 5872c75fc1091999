/*
 * Shows a member stored-value report screen with three modes picked from a title popup: a period
 * summary of deposits, consumption and balances, and two paged member lists sortable by column.
 * Summary requests go through mGetInfos and come back to httpRequestCallback, which formats nine
 * amounts. List requests go through mGetListInfo and stream items into
 * mThemeInfosItemLoadListener, which fills the adapter page by page. Shared state ties these
 * together: sortType picks the mode, date with fromDate and toDate picks the period, orderfield
 * and mname shape list queries, and m_bListViewRefreshing keeps list loads from overlapping.
 */
package com.lanrolor.yishi.activity.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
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
import com.lanrolor.yishi.adapter.report.ReportVipInfoAdapter;
import com.lanrolor.yishi.bean.report.MemberBalanceInfo;
import com.lanrolor.yishi.bean.report.MemberDepositSum;
import com.lanrolor.yishi.http.GetListInfos;
import com.lanrolor.yishi.http.GetNewInfos;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 储值报表
 */

@SuppressLint("NewApi")
public class VIPStoreReportActivity extends BaseActivity {

	public static final String TAG = "VIPStoreReportActivity";

	// 传递过来的参数
	public static final String COMP_ID = "compId";
	/**
	 * COMP_ID and TYPE are the extra keys that start writes and initView reads back.
	 */
	public static final String TYPE = "type";

	@Bind(R.id.ll_list_Loading) LinearLayout mLlListLoading;		// 加载和提示相关布局
	@Bind(R.id.tv_list_info_hint) TextView mTvListInfoHint;
	@Bind(R.id.lv_refresh_list) PullToRefreshListView mLvRefreshList;		// 报表列表布局
	@Bind(R.id.ll_date_choose) LinearLayout mLlDateChoose;		// 日期选择布局
	@Bind(R.id.tv_category1) TextView mTvCategory1;		// 今日
	@Bind(R.id.tv_category2) TextView mTvCategory2;		// 昨日
	@Bind(R.id.tv_category3) TextView mTvCategory3;		// 本月
	@Bind(R.id.tv_category4) TextView mTvCategory4;		// 上月
	@Bind(R.id.tv_category5) TextView mTvCategory5;		// 选择
	@Bind(R.id.layout_header) LinearLayout mHeader;
	@Bind(R.id.tv_header_title) TextView mTvHeaderTitle;		// 储值余额
	@Bind(R.id.tv_header_title2) TextView mTvHeaderTitle2;	// 本金余额/可用积分
	@Bind(R.id.tv_header_title3) TextView mTvHeaderTitle3;	// 赠送余额
	@Bind(R.id.tv_header_title4) TextView mTvHeaderTitle4;	// 累计储值
	@Bind(R.id.drawer_layout) DrawerLayout m_drawerLayout;
	@Bind(R.id.iv_hide_more) ImageView m_tivHideMenu;
	@Bind(R.id.iv_show_more) ImageView m_tivShowMenu;
	@Bind(R.id.layout_search) View m_layoutLeftMenu;
	@Bind(R.id.et_search) EditText mEtSearch;
	@Bind(R.id.btn_search) Button mBtnSearch;
	@Bind(R.id.ll_value_sammary) LinearLayout mLlValueSammary;	// 储值汇总
	@Bind(R.id.tv_new_total) TextView mTvNewTotal;		// 储值总额
	@Bind(R.id.tv_new_capital) TextView mTvNewCapital;	// 本金
	@Bind(R.id.tv_new_give) TextView mTvNewGive;	// 赠送
	@Bind(R.id.tv_consume_total) TextView mTvConsumeTotal;		// 消费总额
	@Bind(R.id.tv_consume_capital) TextView mTvConsumeCapital;	// 本金
	@Bind(R.id.tv_consume_give) TextView mTvConsumeGive;		// 赠送
	@Bind(R.id.tv_store_balance) TextView mTvStoreBalance; 	// 总余额
	@Bind(R.id.tv_capital_balance) TextView mTvCapitalBalance;	// 本金余额
	@Bind(R.id.tv_give_balance) TextView mTvGiveBalance;	// 赠送余额

	/**
	 * Created once in initHttpListData and reused for every later page; it manages the per-page
	 * buffer mMerchantInfoList.
	 */
	private OnListInfoItemLoadListener mThemeInfosItemLoadListener;		// 列表监听事件
	private GetListInfos mGetListInfo;
	private GetNewInfos mGetInfos;
	private OnHttpRequestCallback httpRequestCallback;			// HTTP请求回调监听接口

	private PopupWindow mSinglePopup;		//报表类型选择
	private TextView mEtTitle;
	/**
	 * Preset period codes sent as date. onChooseDate writes the same literals directly, so editing
	 * only these constants does not change the tabs.
	 */
	private final String TODAY = "0";		//今日
	private final String YESTERDAY = "-1";	//返回上一天
	private final String THIS_MONTH = "0m";	//返回这个月
	private final String LAST_MONTH = "-1m";	//返回上个月
	/**
	 * Set only by the custom range picker and never cleared by the preset tabs, so after a custom
	 * range they keep being sent with any later preset code.
	 */
	private String fromDate = "";	//查询开始时间
	private String toDate = "";	//查询结束时间
	/**
	 * Becomes the empty string while a custom range is in use.
	 */
	private String date = TODAY;

	/**
	 * Overwritten in initView by the intent extra; getStringExtra gives null when that extra is
	 * absent.
	 */
	private String compId = "";
	private int type = 0;

	/**
	 * Popup rows; each map's id is the sortType that row selects and name is its label.
	 */
	private List<Map<String,Object>> mVipInfoSortList;
	/**
	 * Last picked row, passed to each new popup so it marks the current mode.
	 */
	private int selectReportPos;

	private String mname = "";
	ReportVipInfoAdapter adapter;

	/**
	 * Sort key sent with list requests. Index i of orderFiledArr1 belongs to header column i+1,
	 * and orderFiledArr2 covers the two columns shown in mode 3.
	 */
	private String orderfield = "hjye";// 排序的状态
	private String[] orderFiledArr1 = new String[]{"hjye","bj","zs","ljcz"};
	private String[] orderFiledArr2 = new String[]{"hjye","jf"};

	/**
	 * Starts at 1 to match the summary view shown on entry; 2 and 3 are the list modes.
	 */
	private int sortType = 1;		// 报表类型
	private boolean isDirection_left = false; // 是否已打开左导航界面
	private ArrayList<MemberBalanceInfo> mMerchantInfoList; // 会员列表
	/**
	 * Set when a list request is sent and cleared by the list listener's finish and error
	 * callbacks. While it is true, a new pull-down only closes the spinner.
	 */
	private boolean m_bListViewRefreshing;	// 是否正在刷新

	/**
	 * 启动该Activity的方法
	 * @param activity 当前启动的Activity
	 * @param compId 传递的compId
	 * @param type 类型
	 */
	public static void start(Activity activity, String compId ,int type){
		Intent intent = new Intent(activity, VIPStoreReportActivity.class);
		intent.putExtra(COMP_ID,compId);
		intent.putExtra(TYPE,type);
		activity.startActivity(intent);
	}
	
	@Override protected int getLayoutId() {
		return R.layout.activity_vip_store_report;
	}

	@Override protected void initView(View rootView) {
		// 判断用户是否登陆
		UserUtils.getInstance().userIsLogin(this);
		// Binding must come before any view access below. The login check that precedes it is
		// handed this activity.
		ButterKnife.bind(this);

		compId = getIntent().getStringExtra(COMP_ID);
		type = getIntent().getIntExtra(TYPE,0);

		// Both HTTP helpers must exist before initLoadData at the end, which skips the request
		// without notice while mGetInfos is null.
		initHttpData();
		initHttpListData();	
		// loading 界面和加载失败提示界面
		mLlListLoading.setVisibility(View.VISIBLE);
		mTvListInfoHint.setVisibility(View.GONE);

		// 日期筛选
		mTvCategory1.setSelected(true);
		mTvCategory2.setSelected(false);
		mTvCategory5.setSelected(false);

		setVipInfoSort();// 设置弹出栏内容
		// 报表信息
		mEtTitle = setTitle2("储值汇总");
		mEtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_white_icon, 0);
		mEtTitle.setEnabled(true);	//点击
		mEtTitle.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Each tap builds a new popup one third of the screen wide with the last chosen
				// row marked. mSinglePopup always points to the newest one, so the item listener
				// dismisses the popup on screen.
				mSinglePopup = new SingleRowPopupWindow(VIPStoreReportActivity.this,mVipInfoSortList,itemsReportSortOnClick,
						ScreenUtils.getScreenWidth(VIPStoreReportActivity.this)/ 3,selectReportPos, R.drawable.hollow_bg);
				// Anchored at the top with a 55dp offset, converted to pixels for the device
				// density.
				mSinglePopup.showAtLocation(mEtTitle, Gravity.TOP, 0, DisplayUtil.dip2px(VIPStoreReportActivity.this, 55));
			}
		});

		mTvCategory1.setText("今日");
		mTvCategory2.setText("昨日");
		mTvCategory3.setVisibility(View.VISIBLE);
		mTvCategory3.setText("本月");
		mTvCategory4.setVisibility(View.VISIBLE);
		mTvCategory4.setText("上月");
		mTvCategory5.setText("选择");
		mLvRefreshList.setOnRefreshListener(refreshListener2);// 下拉刷新上拉加载

		// The list starts hidden because sortType 1, the summary mode, is active on entry.
		mLvRefreshList.setVisibility(View.GONE);
		mTvHeaderTitle4.setVisibility(View.VISIBLE);

		mTvHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.draw_sort,0);
		mTvHeaderTitle2.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.draw_sort,0);
		mTvHeaderTitle3.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.draw_sort,0);
		mTvHeaderTitle4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.draw_sort, 0);

		adapter = new ReportVipInfoAdapter(this);
		mLvRefreshList.setAdapter(adapter);

		m_drawerLayout.setDrawerListener(new DrawerLayoutStateListener());
		m_tivShowMenu.setVisibility(View.VISIBLE);

		// Fetches the summary for the default period code, the today preset.
		initLoadData();
	}

	@OnClick({R.id.iv_show_more, R.id.iv_hide_more}) public void onShowSearchLayout(View v) {
		showLeftLayout();
	}

	@OnClick(R.id.btn_search) public void onSearchInfo(View v) {
		// The search text is kept in mname, so column sorting and pull-down reloads reuse it until
		// the mode changes.
		mname = getStr(mEtSearch);
		loadVipInfoList(true);
	}

	@OnClick(R.id.tv_list_info_hint) public void onReloadData() {
		// Reloads only the summary, even when the hint was shown by a failed list page.
		initLoadData();
	}

	/**
	 * Rows are kept in id order, so position p holds id p+1. The item listener reads the id itself
	 * rather than relying on that.
	 */
	private void setVipInfoSort(){
		mVipInfoSortList = new ArrayList<>();
		Map<String,Object> map = new HashMap<>();
		map.put("id",1);
		map.put("name","储值汇总");
		mVipInfoSortList.add(map);

		map = new HashMap<>();
		map.put("id",2);
		map.put("name","储值余额");
		mVipInfoSortList.add(map);

		map = new HashMap<>();
		map.put("id",3);
		map.put("name","基本信息");
		mVipInfoSortList.add(map);
	}

	/**
	 * Hides the loading view and the hint before sending; the callback shows the hint again on
	 * failure. Nothing is requested while the user is logged out.
	 */
	private void initLoadData(){
		mLlListLoading.setVisibility(View.GONE);
		mTvListInfoHint.setVisibility(View.GONE);

		if (UserUtils.getInstance().userIsLogin()) {
			if(mGetInfos != null){
				// date holds a preset code such as -1m, or the empty string when fromDate and
				// toDate hold a custom range.
				mGetInfos.getReportMemberDepositSum(date,compId,fromDate,toDate);
			}
		}
	}
	/**
	 * 显示左侧界面
	 */
	public void showLeftLayout() {
		// Relies on isDirection_left being kept current by the drawer listener.
		if (!isDirection_left) {
			m_drawerLayout.openDrawer(m_layoutLeftMenu);
		} else {
			m_drawerLayout.closeDrawer(m_layoutLeftMenu);
		}
	}

	/**
	 * Resets sorting to the first column and its key. It runs on a column 1 tap and on every mode
	 * change.
	 */
	private void initParams(){
		mTvHeaderTitle.setSelected(true);
		mTvHeaderTitle2.setSelected(false);
		mTvHeaderTitle3.setSelected(false);
		mTvHeaderTitle4.setSelected(false);
		orderfield = orderFiledArr1[0];
	}

	@OnClick({R.id.tv_header_title,R.id.tv_header_title2,R.id.tv_header_title3,R.id.tv_header_title4})
	public void onMenuTypeChoose(View v){
		switch (v.getId()){
			case R.id.tv_header_title:
				initParams();
				break;
			case R.id.tv_header_title2:
				mTvHeaderTitle.setSelected(false);
				mTvHeaderTitle2.setSelected(true);
				mTvHeaderTitle3.setSelected(false);
				mTvHeaderTitle4.setSelected(false);
				// Column 2 shows different data per mode, so its key comes from orderFiledArr1 in
				// mode 2 and orderFiledArr2 in mode 3. In mode 1 orderfield keeps its previous
				// value.
				if(sortType == 2){
					orderfield = orderFiledArr1[1];
				} else if(sortType == 3){
					orderfield = orderFiledArr2[1];
				}
				break;
			case R.id.tv_header_title3:
				mTvHeaderTitle.setSelected(false);
				mTvHeaderTitle2.setSelected(false);
				mTvHeaderTitle3.setSelected(true);
				mTvHeaderTitle4.setSelected(false);
				// Columns 3 and 4 are visible only in mode 2, so their keys always come from
				// orderFiledArr1.
				orderfield = orderFiledArr1[2];
				break;
			case R.id.tv_header_title4:
				mTvHeaderTitle.setSelected(false);
				mTvHeaderTitle2.setSelected(false);
				mTvHeaderTitle3.setSelected(false);
				mTvHeaderTitle4.setSelected(true);
				orderfield = orderFiledArr1[3];
				break;
		}
		// Every column tap reloads the list; in mode 1 loadVipInfoList sends nothing.
		loadVipInfoList(true);
	}
	
	@OnClick({R.id.tv_category1,R.id.tv_category2,R.id.tv_category3,R.id.tv_category4,R.id.tv_category5})
	public void onChooseDate(View v) {
		switch (v.getId()) {
			case R.id.tv_category1: // 今日
				mTvCategory1.setSelected(true);
				mTvCategory2.setSelected(false);
				mTvCategory3.setSelected(false);
				mTvCategory4.setSelected(false);
				mTvCategory5.setSelected(false);
				// The literals in these cases equal TODAY, YESTERDAY, THIS_MONTH and LAST_MONTH
				// respectively.
				date = "0";
				break;
			case R.id.tv_category2: // 昨日
				mTvCategory1.setSelected(false);
				mTvCategory2.setSelected(true);
				mTvCategory3.setSelected(false);
				mTvCategory4.setSelected(false);
				mTvCategory5.setSelected(false);
				date = "-1";
				break;
			case R.id.tv_category3:	// 本月
				mTvCategory1.setSelected(false);
				mTvCategory2.setSelected(false);
				mTvCategory3.setSelected(true);
				mTvCategory4.setSelected(false);
				mTvCategory5.setSelected(false);
				date = "0m";
				break;
			case R.id.tv_category4:	// 上月
				mTvCategory1.setSelected(false);
				mTvCategory2.setSelected(false);
				mTvCategory3.setSelected(false);
				mTvCategory4.setSelected(true);
				mTvCategory5.setSelected(false);
				date = "-1m";
				break;
			case R.id.tv_category5:	// 选择
				mTvCategory1.setSelected(false);
				mTvCategory2.setSelected(false);
				mTvCategory3.setSelected(false);
				mTvCategory4.setSelected(false);
				mTvCategory5.setSelected(true);
				// The dialog is not modal here, so the request below fires with the current period;
				// a chosen range clears the preset and reloads once it is set.
				selectWay();
				break;
		}
		// Runs for every tab, so a preset tap refetches the summary at once.
		initLoadData();	
	}
		
	/**
	 * 筛选方式
	 */
	private void selectWay() {
		// One Calendar serves both ends: the start date is formatted before the same object is
		// overwritten with the end date, so the two format calls must stay in this order.
		Calendar c = Calendar.getInstance();
		DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(VIPStoreReportActivity.this, 0,
				new DoubleDatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
										  int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
						c.set(Calendar.YEAR, startYear);
						// The dialog passes zero-based months, matching Calendar.MONTH, so they
						// are stored without adjustment.
						c.set(Calendar.MONTH, startMonthOfYear);
						c.set(Calendar.DAY_OF_MONTH, startDayOfMonth); // 选择的开始日期

						fromDate = DateTimeUtils.clanderToDateTime(c, "yyyy-MM-dd"); // 选择的开始日期

						c.set(Calendar.YEAR, endYear);
						c.set(Calendar.MONTH, endMonthOfYear);
						c.set(Calendar.DAY_OF_MONTH, endDayOfMonth); // 选择的结束日期

						toDate = DateTimeUtils.clanderToDateTime(c, "yyyy-MM-dd"); // 选择的结束日期
						// Clearing date marks the request as a custom range, and this reload is
						// the one that sends the new dates.
						date = "";
						initLoadData();
					}
				},
				c.get(Calendar.YEAR), // 传入年份
				c.get(Calendar.MONTH), // 传入月份
				c.get(Calendar.DAY_OF_MONTH), // 传入天数
				true);
				
		dialog.show(); // 调用show()方法显示对话框
	}

	/**
	 * Parses the fifth tab's text as yyyy-MM, stores the picked month in date in that form and
	 * retitles the screen. It sends no request itself.
	 */
	public void showMonPicker() {
		final Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTime(DateTimeUtils.strToDate("yyyy-MM", mTvCategory5.getText().toString()));
		MonPickerDialog localMyDatePickerDialog = new MonPickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year,
								  int monthOfYear, int dayOfMonth) {
				localCalendar.set(Calendar.YEAR, year);
				localCalendar.set(Calendar.MONTH, monthOfYear);
				date = DateTimeUtils.clanderToDateTime(localCalendar, "yyyy-MM");
				setTitle(date + "报表");
			}
		}, localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH),
				localCalendar.get(Calendar.DATE));
		localMyDatePickerDialog.show();
	}
	
	/**
	 * Month picker built on the platform date dialog; its title is the year, then 年, then the
	 * one-based month, then 月.
	 */
	public class MonPickerDialog extends DatePickerDialog {
		
		public MonPickerDialog(Context context, DatePickerDialog.OnDateSetListener callBack,
							   int year, int monthOfYear, int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
			// monthOfYear is zero-based, so +1 gives the shown month; for example 2 is shown as
			// 3月.
			this.setTitle(year + "年" + (monthOfYear+1) + "月");
			
			getDatePicker().setMaxDate(new Date().getTime());
			// The latest selectable date is now. The earliest is January of the previous year,
			// built by appending -01 to the current year minus one and parsing the result as
			// yyyy-MM.
			getDatePicker().setMinDate(DateTimeUtils.strToDate("yyyy-MM", Calendar.getInstance().get(Calendar.YEAR)-1+"-01").getTime());

			// 隐藏日期选择列，只保留年和月
			((ViewGroup)((ViewGroup)getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(2)
			.setVisibility(View.GONE);
		}

		/**
		 * Keeps the title in step as the spinners move, with the same +1 month shift.
		 */
		@Override public void onDateChanged(DatePicker view, int year, int month,
											int day) {
			super.onDateChanged(view, year, month, day);
			this.setTitle(year + "年" + (month+1) + "月");
		}
	}

	/**
	 * With false, the request is delayed by 500 ms: any spinner already shown is ended first, then
	 * the list is put into its refreshing state. With true, the request is sent at once unless a
	 * list load is already running.
	 */
	public void loadVipInfoList(boolean pullToRefresh){
		if (!pullToRefresh) {
			mLvRefreshList.postDelayed(new Runnable() {
				@Override public void run() {
					if (mLvRefreshList.isRefreshing())
						mLvRefreshList.onRefreshComplete();
					// setRefreshing shows the pull-down header; the library then invokes the
					// refresh listener, which leads back here with true.
					mLvRefreshList.setRefreshing();
				}
			}, 500);
		} else {
			if(m_bListViewRefreshing){
				// A request that arrives while another is running is dropped; only the spinner
				// raised by the pull is closed.
				mLvRefreshList.post(new Runnable() {
					@Override public void run() {
						mLvRefreshList.onRefreshComplete();
					}
				});
			} else {
				m_bListViewRefreshing = true;
				if (mGetListInfo != null) {
					switch (sortType){
						case 2://储值余额
							// Both list calls take compId, the search name and the sort key; modes
							// 2 and 3 use different list requests.
							mGetListInfo.startGetReportMemberDepositList(false, compId, mname, orderfield);
							break;
						case 3://基本信息
							mGetListInfo.startGetReportMemberInfoList(false, compId, mname, orderfield);
							break;
						default:
							// Mode 1 has no list, so the flag is released at once and later list
							// loads are not blocked.
							m_bListViewRefreshing = false;
							break;
					}
				}
			}
		}
	}

	private void initHttpListData() {
		// Built only once; later calls just reinitialize mGetListInfo with the same listener.
		if (mThemeInfosItemLoadListener == null) {
			mThemeInfosItemLoadListener = new OnListInfoItemLoadListener() {
				@Override public void onStart() {
				}

				@Override public void onGetItem(Object item) {
					MemberBalanceInfo reportItem = (MemberBalanceInfo)item;
					// Items of the current page are buffered here and handed to the adapter only
					// when the page finishes.
					mMerchantInfoList.add(reportItem);
				}

				@Override
				public void onGetPageStart() {
					// Creates the buffer on first use and empties it at each page start, so
					// onGetPageFinish adds just the new page and not earlier ones again.
					if (mMerchantInfoList == null) {
						mMerchantInfoList = new ArrayList<MemberBalanceInfo>();
					}
					if (mMerchantInfoList.size() > 0) {
						mMerchantInfoList.clear();
					}
				}

				@Override public void onGetPageFinish(boolean bFirstPage) {
					m_bListViewRefreshing = false;
					mLvRefreshList.onRefreshComplete();
					mLlListLoading.setVisibility(View.GONE);
					mTvListInfoHint.setVisibility(View.GONE);

					if (adapter != null) {
						// A first page replaces the adapter contents; later pages are appended.
						if (bFirstPage) {
							adapter.clearAllItems();
						}
						if (mMerchantInfoList != null) {
							adapter.addAllItems(mMerchantInfoList);
						}
						// Pull-up is enabled once the adapter holds at least a full page: with a
						// page size of 20, 20 rows give BOTH and 7 rows give PULL_FROM_START. The
						// count adds up across pages, so after a full first page the mode stays
						// BOTH and the end is reported by nextPage.
						mLvRefreshList.setMode((adapter.getCount() >= mGetListInfo.getPageSize()) ? PullToRefreshBase.Mode.BOTH	: PullToRefreshBase.Mode.PULL_FROM_START);
						if (adapter.getCount() <= 0) {
							mTvListInfoHint.setVisibility(View.VISIBLE);
							mTvListInfoHint.setText("暂无数据");
						}
					}
				}

				@Override public void onFinish() {
					m_bListViewRefreshing = false;
					mLvRefreshList.onRefreshComplete();
					mLlListLoading.setVisibility(View.GONE);
					mTvListInfoHint.setVisibility(View.GONE);
				}

				@Override public void onError(boolean bFirstPage, String status, String failInfo) {
					m_bListViewRefreshing = false;
					mLvRefreshList.onRefreshComplete();
					mLlListLoading.setVisibility(View.GONE);
					mTvListInfoHint.setVisibility(View.VISIBLE);
					// A result of 0 selects the not_network_pull_down_hint string; any other
					// result selects not_content.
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
		// Set on every call, after initlize; it is also the threshold for the pull-up mode above.
		mGetListInfo.setPageSize(20);
	}
	
	/**
	 * 初始化HTTP
	 */
	private void initHttpData() {
		if (this.httpRequestCallback == null) {
			this.httpRequestCallback = new OnHttpRequestCallback() {
				/**
				 * HTTP请求成功接口
				 */
				@Override public void onSuccess(String statusCode, Object obj) {
					// Each outcome closes the loading dialog and hides the loading view before it
					// sets the hint.
					SysAlertDialog.cancelLoadingDialog();
					mLlListLoading.setVisibility(View.GONE);
					mTvListInfoHint.setVisibility(View.GONE);

					// Only the summary response is handled; other status codes only clear the
					// loading views.
					if (TextUtils.equals("reportMemberDepositSum", statusCode)) {
							MemberDepositSum reportBean = (MemberDepositSum)obj;
							// Each amount goes through String.valueOf and Float.parseFloat before
							// DataUtils.getDecimal, then gets the 元 suffix. Text that is not a
							// number makes parseFloat throw NumberFormatException.
							mTvNewTotal.setText(DataUtils.getDecimal(Float.parseFloat(String.valueOf(reportBean.getDepositSum())))+"元");
							mTvNewCapital.setText(DataUtils.getDecimal(Float.parseFloat(String.valueOf(reportBean.getDeposit())))+"元");
							mTvNewGive.setText(DataUtils.getDecimal(Float.parseFloat(String.valueOf(reportBean.getDepositGift())))+"元");
							mTvConsumeTotal.setText(DataUtils.getDecimal(Float.parseFloat(String.valueOf(reportBean.getConsumeSum())))+"元");
							mTvConsumeCapital.setText(DataUtils.getDecimal(Float.parseFloat(String.valueOf(reportBean.getConsume())))+"元");
							mTvConsumeGive.setText(DataUtils.getDecimal(Float.parseFloat(String.valueOf(reportBean.getConsumeGift())))+"元");
							mTvStoreBalance.setText(DataUtils.getDecimal(Float.parseFloat(String.valueOf(reportBean.getBalanceSum())))+"元");
							mTvCapitalBalance.setText(DataUtils.getDecimal(Float.parseFloat(String.valueOf(reportBean.getBalance())))+"元");
							mTvGiveBalance.setText(DataUtils.getDecimal(Float.parseFloat(String.valueOf(reportBean.getBalanceGift())))+"元");
					}
				}

				@Override public void onFailure(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
					mLlListLoading.setVisibility(View.GONE);
					mTvListInfoHint.setVisibility(View.VISIBLE);
					// Tapping this hint calls onReloadData, which repeats the summary request;
					// onError shows the same text.
					mTvListInfoHint.setText("获取信息失败，请点击重试");
				}

				@Override public void onError(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
					mLlListLoading.setVisibility(View.GONE);
					mTvListInfoHint.setVisibility(View.VISIBLE);
					mTvListInfoHint.setText("获取信息失败，请点击重试");
				}
		};
	}
	    if (this.mGetInfos == null) {
		    this.mGetInfos = new GetNewInfos();
	    }
		// initlize runs on every call, always with the same callback.
		this.mGetInfos.initlize(this, this.httpRequestCallback);
	}

	/**
	 * 处理页面之间活动信息的接口
	 */
	@Override  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 with RESULT_OK and non-null data is handled: the screen closes if
		// the user is no longer logged in, otherwise the summary is fetched again.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 100:
					if (data != null) {
						if (!UserUtils.getInstance().userIsLogin()) {
							finish();
						} else {
							initLoadData();
						}
					}
					break;

				default:
					break;
			}
		}
	}

	/**
	 * 报表类型选择item监听器
	 */
	AdapterView.OnItemClickListener itemsReportSortOnClick = new AdapterView.OnItemClickListener() {

		@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectReportPos = position;
			// The mode comes from the row's id, not its position, so reordering setVipInfoSort
			// keeps each row's mode.
			sortType = (Integer) mVipInfoSortList.get(position).get("id");
			switch (sortType) {
				case 1:	// 储值汇总
					mLlDateChoose.setVisibility(View.VISIBLE);
					mLlValueSammary.setVisibility(View.VISIBLE);

					mLvRefreshList.setVisibility(View.GONE);
					// Summary mode hides the drawer along with the list, so the search panel can
					// only be reached in the list modes.
					m_drawerLayout.setVisibility(View.GONE);

					break;
				case 2:	// 储值余额
					mLlDateChoose.setVisibility(View.GONE);
					mLlValueSammary.setVisibility(View.GONE);

					mLvRefreshList.setVisibility(View.VISIBLE);
					m_drawerLayout.setVisibility(View.VISIBLE);

					mTvHeaderTitle.setText("储值余额");
					mTvHeaderTitle2.setText("本金余额");
					mTvHeaderTitle3.setVisibility(View.VISIBLE);
					mTvHeaderTitle4.setVisibility(View.VISIBLE);
					mTvHeaderTitle3.setText("赠送余额");
					mTvHeaderTitle4.setText("累计储值");
					break;
				case 3:	// 基本信息
					mLlDateChoose.setVisibility(View.GONE);
					mLlValueSammary.setVisibility(View.GONE);

					mLvRefreshList.setVisibility(View.VISIBLE);
					m_drawerLayout.setVisibility(View.VISIBLE);

					mTvHeaderTitle.setText("储值余额");
					mTvHeaderTitle2.setText("可用积分");
					// Mode 3 has only two sortable columns, matching the two keys in
					// orderFiledArr2.
					mTvHeaderTitle3.setVisibility(View.GONE);
					mTvHeaderTitle4.setVisibility(View.GONE);
					break;
				
			}

			// After the layout switch, sorting resets to column 1 and mname is cleared, while the
			// text in mEtSearch stays.
			mEtTitle.setText(mVipInfoSortList.get(position).get("name").toString());
			initParams();

			mname = "";
			adapter.setSortType(sortType);	// 匹配报表类型
			// Only the list modes reload here. Returning to mode 1 shows the amounts from the last
			// summary response without a new request.
			if(sortType == 2 || sortType == 3){
				loadVipInfoList(true);
			}
			// Dismisses the popup created by the latest title tap.
			mSinglePopup.dismiss();
		}
	};

	/**
	 * 搜索栏打开监听类
	 */
	private class DrawerLayoutStateListener extends DrawerLayout.SimpleDrawerListener {
		@Override public void onDrawerSlide(View drawerView, float slideOffset) {
			// Takes the sliding view as the menu reference, so the identity checks below compare
			// against the drawer that is actually moving.
			m_layoutLeftMenu = drawerView;
		}

		@Override public void onDrawerOpened(View drawerView) {
			if (drawerView == m_layoutLeftMenu) {
				isDirection_left = true;
				// The show icon is hidden while the drawer is open and shown again when it closes.
				m_tivShowMenu.setVisibility(View.INVISIBLE);
			}
		}

		@Override public void onDrawerClosed(View drawerView) {
			if (drawerView == m_layoutLeftMenu) {
				m_tivShowMenu.setVisibility(View.VISIBLE);
				isDirection_left = false;
			}
		}
	}

	/**
	 * 列表监听事件
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		// Pull-down reloads the list through the guarded path, so it is ignored while a load is
		// running.
		@Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			loadVipInfoList(true);
		}

		@Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Asks for the next page only when no load is running. nextPage returning false means
			// no page was started, and a toast reports that all data is loaded.
			if (!m_bListViewRefreshing) {
				//开始下一页
				boolean bStart = mGetListInfo.nextPage();
				if(!bStart){
					Toast.makeText(VIPStoreReportActivity.this, "当前信息加载完毕!", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * Returns TAG as this screen's name for BaseActivity.
	 */
	@Override public String getSimpleName() {
		return VIPStoreReportActivity.TAG;
	}
}
