/*
 * Shows a pull-to-refresh product list that either serves keyword search (into-type 1) or shows
 * one merchant's shop, with category, sort and price/brand filters. initView reads the launch
 * extras, builds two HTTP helpers, loads the first page and asks for the category list. The
 * category reply starts a chain for shop mode: head image, then favourite state. Every filter
 * change stores its value in a field and calls loadMerchInfoList(true), which reuses all current
 * filter fields. GetListInfos reports each page back through the listener that fills
 * mMerchantInfoList and the adapter.
 */
package com.lanrolor.base.activity.merch;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.H5Activity;
import com.lanrolor.base.activity.smart.BuyedActivity;
import com.lanrolor.base.adapter.merch.IngredientListAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.InputFilterBean;
import com.lanrolor.base.bean.merch.MerchCatLevelOne;
import com.lanrolor.base.bean.merch.RecommendInfo;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.base.view.InputFilterPopup;
import com.lanrolor.base.view.SingleRowPopupWindow;
import com.lanrolor.base.view.wheel.WheelDialog;
import com.lanrolor.utils.ScreenUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantActivity extends BaseActivity {
    private final String TAG = "MerchantActivity";
    View Shop_head;
    private PullToRefreshListView mLvRefreshList;
    private LinearLayout mLlListLoading;
    private TextView mTvListInfoHint;
    private TextView mIntelligence;
    private View mDivider;
    private PopupWindow mSinglePopup;
    private List<Map<String, Object>> mSortList;
    private boolean m_bListViewRefreshing;
    /**
     * Set when a first-page load is asked for while one is still running; onGetPageFinish is the
     * only place that clears it, and it then starts one reload with the newest filters.
     */
    private boolean m_bReloadPending;
    private IngredientListAdapter mMerchantAdapter;
    /**
     * 1 selects search mode; 3 is shop mode plus a complete button that returns RESULT_OK; any
     * other value is plain shop mode.
     */
    private int mIntoType;
    public static final String INTO_TYPE = "mIntoType";
    public static final String MERCHANT_ID = "mMerchantId";
    public static final String MERCHANT_NAME = "mMerchantName";
    private GetListInfos mGetListInfo;
    private GetNewInfos mGetInfos;
    public static final String LEVEL1CODE = "level1Code";
    public static final String LEVEL1NAME = "level1Name";
    public static final String LEVEL2CODE = "level2Code";
    public static final String LEVEL2NAME = "level2Name";
    private String mTypeName;
    private String mMerchantName;
    private String mMerchantId = "";
    private String level1Code = "", level2Code = "", mSearch = "";
    private String mBrandId = "", mPriceMin = "", mPriceMax = "", mOrderField = "";
    /**
     * Holds only the items of the page being received, since onGetPageStart empties it before each
     * page.
     */
    private ArrayList<RecommendInfo> mMerchantInfoList;
    private List<MerchCatLevelOne> mCatLevelList;
    TextView mTvCollect;
    boolean isVisible;
    TextView mCatLevel1;
    TextView mCatLevel2;
    /**
     * Null until the filter popup is first completed; it is then passed back in so the popup
     * reopens with the last choices.
     */
    InputFilterBean filterBean;
    TextView mFilterMore;
    /**
     * Preselected entry for the category wheel; replaced by the first category once the category
     * list arrives.
     */
    private MerchCatLevelOne mCurrentSort;
    /**
     * Row last picked in the sort popup, passed to the next popup so it shows as selected.
     */
    private int selectPos;
    boolean isCollect = false;
    TextView iv_my_buy;
    TextView iv_complete;
    ImageView iv_shopping_car;
    private ImageView head_img_bg;

    /**
     * The first two params are required (level-1 code and name); a third and a fourth add the
     * level-2 code and name.
     */
    public static void start(Activity activity, int mIntoType, String... params) {
        Intent intent = new Intent(activity, MerchantActivity.class);
        intent.putExtra(INTO_TYPE, mIntoType);
        intent.putExtra(LEVEL1CODE, params[0]);
        intent.putExtra(LEVEL1NAME, params[1]);
        if (params.length >= 3) {
            intent.putExtra(LEVEL2CODE, params[2]);
        }
        if (params.length >= 4) {
            intent.putExtra(LEVEL2NAME, params[3]);
        }
        activity.startActivity(intent);
    }

    /**
     * Opens a shop for a result with request code 121; RESULT_OK comes back from the complete
     * button or the back key.
     */
    public static void startMerchant(Activity activity, int mIntoType, String... params) {
        Intent intent = new Intent(activity, MerchantActivity.class);
        intent.putExtra(INTO_TYPE, mIntoType);
        intent.putExtra(MERCHANT_ID, params[0]);
        intent.putExtra(MERCHANT_NAME, params[1]);
        activity.startActivityForResult(intent, 121);
    }

    /**
     * Carries no INTO_TYPE extra, so initView falls back to 1 and the screen opens in search mode.
     */
    public static void start(Activity activity, boolean isVisible, String... params) {
        Intent intent = new Intent(activity, MerchantActivity.class);
        intent.putExtra(ISVISIBLE, isVisible);
        intent.putExtra(MERCHANT_ID, params[0]);
        intent.putExtra(MERCHANT_NAME, params[1]);
        activity.startActivity(intent);
    }

    /**
     * Also leaves INTO_TYPE unset, so search mode is used and the keyword is filled into the
     * search box.
     */
    public static void start(Activity activity, boolean isVisible, String mSearch) {
        Intent intent = new Intent(activity, MerchantActivity.class);
        intent.putExtra(ISVISIBLE, isVisible);
        intent.putExtra("Search", mSearch);
        activity.startActivity(intent);
    }

    @Override
    public String getSimpleName() {
        return TAG;
    }

    public static final String ISVISIBLE = "isVisible";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this);
        initView();
        initHttpListData();
        initHttpData();
        iv_complete = (TextView) findViewById(R.id.iv_complete);
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        mSearch = getIntent().getStringExtra("Search");
        // A missing extra gives 1, the search mode.
        mIntoType = getIntent().getIntExtra(INTO_TYPE, 1);
        level1Code = getIntent().getStringExtra(LEVEL1CODE);
        mTypeName = getIntent().getStringExtra(LEVEL1NAME);
        level2Code = getIntent().getStringExtra(LEVEL2CODE);
        String subName = getIntent().getStringExtra(LEVEL2NAME);
        // With no level-2 name the label shows the "全部" default.
        mCatLevel2.setText(TextUtils.isEmpty(subName) ? "全部" : subName);
        mMerchantId = getIntent().getStringExtra(MERCHANT_ID);
        mMerchantName = getIntent().getStringExtra(MERCHANT_NAME);
        isVisible = getIntent().getBooleanExtra(ISVISIBLE, false);
        if (mIntoType == 1) {
            mCatLevel1.setText(TextUtils.isEmpty(mTypeName) ? "全部" : mTypeName);
            // In search mode the keyword from the launch intent is placed in the search box, and
            // the keyboard is hidden so it does not pop up on entry.
            final EditText mEditText = setSearchEdit();
            mEditText.setText(mSearch);
            mEditText.clearFocus();
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean isEnterKey = false;
                    // Reacts to the IME search action or to a hardware Enter key; returning true
                    // marks the event as handled.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        mSearch = getStr(v);
                        isEnterKey = true;
                        loadMerchInfoList(true);
                    }
                    return isEnterKey;
                }
            });
        } else {
            // The shop header is only inflated here; it is added to the list later, and only if
            // the head-image request returns a non-empty value.
            Shop_head = LayoutInflater.from(this).inflate(R.layout.view_shop_head, null);
            head_img_bg = (ImageView) Shop_head.findViewById(R.id.img_bg);
            head_img_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MerchantActivity.this, H5Activity.class);
                    intent.putExtra("title", mMerchantName);
                    intent.putExtra("id", mMerchantId);
                    intent.putExtra("type", "ShopDetail");
                    startActivity(intent);
                }
            });
            // The favourite icon starts as not-collected; the isCollect reply swaps it.
            mTvCollect = setRightImage(R.drawable.icon_collect_w_n);
            mTvCollect.setEnabled(true);
            mTvCollect.setClickable(true);
            final EditText mEditText = setSearchEdit();
            mEditText.clearFocus();
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean isEnterKey = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        mSearch = getStr(v);
                        isEnterKey = true;
                        loadMerchInfoList(true);
                    }
                    return isEnterKey;
                }
            });
            mTvCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addCollect();
                }
            });
            // Mode 3 replaces the cart and purchased-items buttons with a complete button that
            // ends the screen with RESULT_OK.
            if (mIntoType == 3) {
                iv_complete.setVisibility(View.VISIBLE);
                iv_my_buy.setVisibility(View.GONE);
                iv_shopping_car.setVisibility(View.GONE);
                iv_complete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        }
        // The listener and adapter are attached before the first load so the page callbacks have a
        // place to put their items.
        mLvRefreshList.setOnRefreshListener(refreshListener2);
        mMerchantAdapter = new IngredientListAdapter(this);
        mLvRefreshList.setAdapter(mMerchantAdapter);
        loadMerchInfoList(true);
        // The reply to this request comes back as "merchCatList4Restaurant" in onSuccess, which in
        // shop mode chains the head-image request.
        mGetInfos.getMerchCatLevelAll();
        mCurrentSort = new MerchCatLevelOne();
    }



    private void initView() {
        iv_my_buy = (TextView) findViewById(R.id.iv_my_buy);
        iv_shopping_car = (ImageView) findViewById(R.id.iv_shopping_car);
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        iv_shopping_car.setOnClickListener(v -> {
            ShoppingCarActivity.start(this);
        });
        iv_my_buy.setOnClickListener(v -> {
            BuyedActivity.start(this);
        });
        mCatLevel1 = (TextView) findViewById(R.id.tv_cat_level1);
        mCatLevel2 = (TextView) findViewById(R.id.tv_cat_level2);
        mCatLevel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCatDialog();
            }
        });
        mCatLevel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCatDialog();
            }
        });
        mIntelligence = (TextView) findViewById(R.id.tv_intelligence);
        mIntelligence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSortList();
                // The sort list is rebuilt on each tap, and the popup is created again each time
                // with the last selected row.
                mSinglePopup = new SingleRowPopupWindow(getApplicationContext(), mSortList, itemsOnClick, ScreenUtils.getScreenWidth(getApplicationContext()), selectPos, 0);
                mSinglePopup.showAsDropDown(mDivider);
            }
        });
        mFilterMore = (TextView) findViewById(R.id.tv_filter_more);
        mFilterMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On completion the price range and brand replace the old ones and the list
                // reloads from the first page.
                InputFilterPopup.showPopup(getApplicationContext(), filterBean, new InputFilterPopup.OnCompleteClickListener() {
                    @Override
                    public void onComplete(InputFilterBean filter) {
                        mPriceMin = filter.getMinPrice();
                        mPriceMax = filter.getMaxPrice();
                        mBrandId = filter.getBrand();
                        filterBean = filter;
                        loadMerchInfoList(true);
                    }
                }).showAsDropDown(mDivider);
            }
        });

        mDivider = findViewById(R.id.divider);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
    }

    /**
     * Needs a logged-in user; the loading dialog opened here is closed by any reply to the toggle,
     * success or not.
     */
    public void addCollect() {
        if (!UserUtils.getInstance().userIsLogin()) {
            toast("请先登录!");
        } else {
            SysAlertDialog.showLoadingDialog(this, "");
            mGetInfos.suppCollectToggle(mMerchantId);
        }
    }

    public void loadMerchInfoList(boolean ptr) {
        // false means a delayed, visible refresh: after 500 ms any running refresh indicator is
        // ended and the list is put back into the refreshing state.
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
            // m_bListViewRefreshing stops overlapping first-page requests; it is cleared in
            // onGetPageFinish, onFinish and onError.
            if (m_bListViewRefreshing) {
                // Instead of a second request, the reload is queued and the pull indicator started
                // by this gesture is ended.
                m_bReloadPending = true;
                mLvRefreshList.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvRefreshList.onRefreshComplete();
                    }
                });
            } else {
                m_bListViewRefreshing = true;
                if (null != mGetListInfo) {
                    // false and "" are passed as fixed first arguments, followed by every current
                    // filter field, so each reload applies all active filters together.
                    mGetListInfo.startGetMerchinfoListRestaurant(false, "",
                            mMerchantId, level1Code, level2Code, mSearch, mBrandId, mPriceMin, mPriceMax, mOrderField);
                }
            }
        }
    }


    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadMerchInfoList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Next pages are not fetched while a first-page load is running; when nextPage returns
            // false there are no more pages and a toast says so.
            if (!m_bListViewRefreshing) {
                if (!mGetListInfo.nextPage()) {
                    Toast.makeText(MerchantActivity.this, "当前信息加载完毕!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Each entry pairs an order-field value sent to the server ("id") with its label ("name").
     */
    private void getSortList() {
        mSortList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("id", "price.asc");
        map.put("name", "价格升序");
        mSortList.add(map);
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", "price.desc");
        map1.put("name", "价格降序");
        mSortList.add(map1);
        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", "orderNum.desc");
        map2.put("name", "销量");
        mSortList.add(map2);
    }

    AdapterView.OnItemClickListener itemsOnClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            selectPos = position;
            // The chosen id becomes mOrderField for this and later loads, and the sort button
            // shows the entry's name.
            mOrderField = mSortList.get(position).get("id").toString();
            mIntelligence.setText(mSortList.get(position).get("name").toString());
            loadMerchInfoList(true);
            mSinglePopup.dismiss();
        }
    };

    private void showCatDialog() {
        // mCatLevelList stays null until the category reply arrives, so the wheel can be opened
        // before it has data.
        WheelDialog.showAlertSortDialog(this,
                "选择分类", mCatLevelList, mCurrentSort, "确定",
                new WheelDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int index, MerchCatLevelOne ressModel) {
                        // The chosen entry supplies both levels at once, so picking a category
                        // replaces both codes and both labels.
                        level1Code = ressModel.getId();
                        level2Code = ressModel.getSubId();
                        mCatLevel1.setText(ressModel.getName());
                        mCatLevel2.setText(ressModel.getSubName());
                        loadMerchInfoList(true);
                    }
                }, "取消", null, true);
    }

    /**
     * The listener and loader are created only once; initlize attaches the listener to the loader.
     */
    private void initHttpListData() {
        if (null == mThemeInfosItemLoadListener) {
            mThemeInfosItemLoadListener = new OnListInfoItemLoadListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onGetItem(Object item) {
                    // Appends to the list that onGetPageStart created or emptied for this page.
                    RecommendInfo recommendItem = (RecommendInfo) item;
                    mMerchantInfoList.add(recommendItem);
                }

                @Override
                public void onGetPageStart() {
                    // Created lazily here, so items can only be added after a page start.
                    if (mMerchantInfoList == null) {
                        mMerchantInfoList = new ArrayList<RecommendInfo>();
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
                    if (mMerchantAdapter != null) {
                        //首页时先清空已有数据
                        if (bFirstPage) {
                            // On a first page the adapter is emptied first, so a reload replaces
                            // the rows and later pages add to them.
                            mMerchantAdapter.clearAllItems();
                        }
                        if (mMerchantInfoList != null) {
                            mMerchantAdapter.addAllItems(mMerchantInfoList, true);
                        }
                        // Pull-up stays on only while the adapter holds at least one page of rows;
                        // for example, with a page size of 10 and 7 rows only pull-down remains.
                        mLvRefreshList.setMode(mMerchantAdapter.getCount() >= mGetListInfo.getPageSize() ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                        if (mMerchantAdapter.getCount() <= 0) {
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs the reload that was queued while this page was loading, now that the
                    // running flag is clear.
                    if (m_bReloadPending) {
                        m_bReloadPending = false;
                        loadMerchInfoList(true);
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
                public void onError(boolean bFirstPage, String status,
                                    String failInfo) {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    // A result of 0 selects the not_network_pull_down_hint text; any other value
                    // shows not_content.
                    if (Utils.checkNetworkInfo(getApplicationContext()) == 0) {
                        mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_network_pull_down_hint));
                    } else {
                        mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_content));
                    }
                }
            };
        }
        if (null == mGetListInfo) {
            mGetListInfo = new GetListInfos();
        }
        // Called on every initView, so the loader is always bound to this activity and listener.
        mGetListInfo.initlize(this, mThemeInfosItemLoadListener);
    }

    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;

    private void initHttpData() {
        if (null == httpRequestCallback) {
            httpRequestCallback = new OnHttpRequestCallback() {

                @Override
                public void onSuccess(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    // Replies are told apart by the status string of the request that produced
                    // them.
                    if (TextUtils.equals("merchCatList4Restaurant", statusCode)) {
                        mCatLevelList = (List<MerchCatLevelOne>) obj;
                        if (mCatLevelList != null && !mCatLevelList.isEmpty()) {
                            mCurrentSort = mCatLevelList.get(0);
                        }
                        // In shop mode the head image is requested only after categories arrive,
                        // and the favourite state only after that.
                        if (mIntoType != 1) {
                            mGetInfos.getSuppHeadImg(mMerchantId);
                        }
                    } else if (TextUtils.equals("isCollect", statusCode) || TextUtils.equals("suppCollectToggle", statusCode)) {
                        // Both the initial state check and the toggle reply set the flag, parsed
                        // from the reply's string form; the toast is shown only for a toggle.
                        isCollect = Boolean.parseBoolean(obj.toString());
                        if (!mTvCollect.isEnabled()) {
                            mTvCollect.setEnabled(true);
                        }
                        if (isCollect) {
                            setRightImage(R.drawable.icon_collect_w_c);
                            if (TextUtils.equals("suppCollectToggle", statusCode)) {
                                toast("收藏成功");
                            }
                        } else {
                            setRightImage(R.drawable.icon_collect_w_n);
                            if (TextUtils.equals("suppCollectToggle", statusCode)) {
                                toast("已取消收藏");
                            }
                        }
                    } else if (TextUtils.equals("suppHeadImg", statusCode)) {
                        // An empty value leaves the shop header out of the list entirely.
                        if (!TextUtils.isEmpty(obj.toString())) {
                            mLvRefreshList.getRefreshableView().addHeaderView(Shop_head);
                            Glide.with(MerchantActivity.this).load(obj).into(head_img_bg);
                        }
                        // Favourite state is only asked for when a user is logged in, so
                        // mTvCollect otherwise stays on its not-collected icon.
                        if (mIntoType != 1) {
                            if (UserUtils.getInstance().userIsLogin()) {
                                mGetInfos.isCollect("supp", mMerchantId);
                            }
                        }
                    }
                }


                @Override
                public void onFailure(String statusCode, Object obj) {
                    // Failures and errors only close the loading dialog; the icon and lists keep
                    // their previous state.
                    SysAlertDialog.cancelLoadingDialog();
                }


                @Override
                public void onError(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                }


            };
        }
        if (null == mGetInfos) {
            mGetInfos = new GetNewInfos();
        }
        mGetInfos.initlize(this, httpRequestCallback);
    }

    private OnHttpRequestCallback httpRequestCallback;


    /**
     * Back also returns RESULT_OK, so a caller that used startMerchant gets the same result as
     * from the complete button.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

}
