/*
 * Lists recommendation items in a pull-to-refresh list and lets the user narrow them by category,
 * sort order, price range, brand and search text. Each filter control writes its value into a
 * field and calls loadOrderInfoList(true), which sends all current fields together in one paged
 * request through GetListInfos. The results come back through the item-load listener, which
 * refills a per-page buffer and hands it to IngredientListAdapter. The m_bListViewRefreshing flag
 * is set when a full reload starts and cleared in the finish and error callbacks, so only one full
 * reload runs at a time. A second helper, GetNewInfos, loads the category tree for the wheel
 * dialog and the collect state through a shared callback, and both helpers are set up in
 * initView(View) before the first load.
 */
package com.lanrolor.base.activity.baihebi;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.merch.ShoppingCarActivity;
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

public class BaiHeBiAreaListActivity extends BaseActivity {

    View mDivider;
    PullToRefreshListView mLvRefreshList;
    LinearLayout mLlListLoading;
    TextView mTvListInfoHint;
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    /**
     * True from the moment a full reload is sent until onGetPageFinish, onFinish or onError clears
     * it; while it is true, further full reloads and pull-up paging are ignored.
     */
    private boolean m_bListViewRefreshing;
    private GetListInfos mGetListInfo;
    private OnHttpRequestCallback httpRequestCallback;

    private GetNewInfos mGetInfos;

    /**
     * Buffer for the page being received: onGetPageStart clears it, onGetItem fills it item by
     * item, and onGetPageFinish copies it into the adapter.
     */
    private ArrayList<RecommendInfo> mMerchantInfoList;
    IngredientListAdapter adapter;
    private List<MerchCatLevelOne> mCatLevelList;
    /**
     * Selection the category wheel opens on; the first entry of the category list replaces it once
     * that list arrives.
     */
    private MerchCatLevelOne mCurrentSort;

    /**
     * Sent as the merchant argument of each list request and used as the target of the
     * collect-state query.
     */
    private String mMerchantId = "";//商家id
    private String level1Code = "";//一级标签id
    private String level2Code = "";//二级标签id
    private String mSearch = "";//搜索
    private String mBrandId = "";//品牌
    private String mPriceMin = "";//最低金额
    private String mPriceMax = "";//最高金额
    private String mOrderField = "";//排序
    /**
     * Only a value other than 1 triggers the collect-state query after the categories load.
     */
    private int mIntoType = 1;//入口类型
    TextView mCatLevel1;
    TextView mCatLevel2;
    TextView mIntelligence;
    TextView mFilterMore;

    private List<Map<String, Object>> mSortList;
    /**
     * Index of the last chosen sort option, passed to the popup so it can mark that row.
     */
    private int selectPos;
    private PopupWindow mSinglePopup;
    /**
     * Last filter confirmed in the price/brand popup; it is null until the first confirmation and
     * is handed back to the popup each time it opens.
     */
    InputFilterBean filterBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bhb_area_list;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this);
        initView();
        // The list helper must exist before loadOrderInfoList runs, because that method skips the
        // request when mGetListInfo is null.
        initHttpListData();
        initHttpData();

        mLvRefreshList.setOnRefreshListener(refreshListener2);
        // The adapter is created before the first load because onGetPageFinish only fills the list
        // when adapter is non-null.
        adapter = new IngredientListAdapter(this);
        mLvRefreshList.setAdapter(adapter);

        // First page of the unfiltered list; the category request follows on the second helper,
        // and its answer arrives through httpRequestCallback.
        loadOrderInfoList(true);
        mGetInfos.getMerchCatLevelAll();

        // Gives the wheel dialog a non-null starting selection until the category response
        // supplies a real one.
        mCurrentSort = new MerchCatLevelOne();
    }


    @Override
    public String getSimpleName() {
        return null;
    }

    private void initView() {
        mDivider= findViewById(R.id.divider);
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);

        findViewById(R.id.iv_shopping_car).setOnClickListener(v -> ShoppingCarActivity.start(this));
        findViewById(R.id.iv_my_buy).setOnClickListener(v -> BuyedActivity.start(this));

        mCatLevel1 = (TextView) findViewById(R.id.tv_cat_level1);
        mCatLevel2 = (TextView) findViewById(R.id.tv_cat_level2);
        // Both category labels open the same wheel, which sets the two level codes together.
        mCatLevel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCatDialog();
            }
        });
        mCatLevel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCatDialog();
            }
        });
        mIntelligence = (TextView) findViewById(R.id.tv_intelligence);
        mIntelligence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The option list is rebuilt on every open, so mSortList holds the three entries
                // that itemsOnClick indexes into.
                getSortList();
                mSinglePopup = new SingleRowPopupWindow(
                        getApplicationContext(),
                        mSortList, itemsOnClick,
                        ScreenUtils.getScreenWidth(getApplicationContext()), selectPos, 0);
                mSinglePopup.showAsDropDown(mDivider);
            }
        });
        mFilterMore = (TextView) findViewById(R.id.tv_filter_more);
        mFilterMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous filterBean is passed in; confirming copies min price, max price and
                // brand into the request fields and reloads from the first page.
                InputFilterPopup.showPopup(getApplicationContext(), filterBean,
                        new InputFilterPopup.OnCompleteClickListener() {
                            @Override
                            public void onComplete(InputFilterBean filter) {
                                mPriceMin = filter.getMinPrice();
                                mPriceMax = filter.getMaxPrice();
                                mBrandId = filter.getBrand();
                                filterBean = filter;
                                loadOrderInfoList(true);
                            }
                        })
                        .showAsDropDown(mDivider);
            }
        });

        EditText mEditText = setSearchEdit();
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or an Enter key press runs the search; the
                // event can be null, hence the check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The edit text replaces mSearch and the list reloads; returning true consumes
                    // the action, and returning false leaves any other action to default handling.
                    mSearch = getStr(v);
                    loadOrderInfoList(true);
                    return true;
                }
                return false;
            }
        });
    }

    private void initHttpData() {
        // Reuses the callback and the helper once they are built; initlize is still called on
        // every run to bind the helper to this activity.
        if (null == httpRequestCallback) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String statusCode, Object obj) {
                    // Every outcome, success or failure, dismisses the loading dialog first.
                    SysAlertDialog.cancelLoadingDialog();
                    if (TextUtils.equals("merchCatList4Restaurant", statusCode)) {
                        mCatLevelList = (List<MerchCatLevelOne>) obj;
                        // A null or empty category list leaves mCurrentSort as it was.
                        if (mCatLevelList != null && !mCatLevelList.isEmpty()) {
                            mCurrentSort = mCatLevelList.get(0);
                        }
                        // Collect state is only queried when mIntoType is not 1 and the user is
                        // logged in.
                        if (mIntoType != 1 && UserUtils.getInstance().userIsLogin()) {
                            mGetInfos.isCollect("supp", mMerchantId);
                        }
                    } else if (TextUtils.equals("isCollect", statusCode) ||
                            TextUtils.equals("suppCollectToggle", statusCode)) {
                        // Both the query reply and the toggle reply carry a boolean as text;
                        // parseBoolean yields true only for "true" in any letter case, so any
                        // other text shows the not-collected icon.
                        isCollect = Boolean.parseBoolean(obj.toString());

                        if (isCollect) {
                            setRightImage(R.drawable.icon_collect_w_c);
                            // Only a toggle reply shows a toast; a plain query just sets the icon.
                            if (TextUtils.equals("suppCollectToggle", statusCode)) {
                                toast("收藏成功");
                            }
                        } else {
                            setRightImage(R.drawable.icon_collect_w_n);
                            if (TextUtils.equals("suppCollectToggle", statusCode)) {
                                toast("已取消收藏");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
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

    boolean isCollect = false;

    private void showCatDialog() {
        // The wheel opens on mCurrentSort, and the confirmed model carries both level ids and both
        // names, so level 1 and level 2 are always set as a pair. The cancel button has no
        // listener, so cancelling leaves the current filter unchanged.
        WheelDialog.showAlertSortDialog(this, "选择分类", mCatLevelList, mCurrentSort, "确定", new WheelDialog.OnPositiveClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, MerchCatLevelOne ressModel) {
                level1Code = ressModel.getId();
                level2Code = ressModel.getSubId();
                mCatLevel1.setText(ressModel.getName());
                mCatLevel2.setText(ressModel.getSubName());
                loadOrderInfoList(true);
            }
        }, "取消", null, true);
    }

    private void getSortList() {
        mSortList = new ArrayList<>();
        Map<String, Object> priceAsc = new HashMap<>();
        // Each map has an "id", which is sent as the order field, and a "name", which is shown in
        // the popup and on the sort label.
        priceAsc.put("id", "price.asc");
        priceAsc.put("name", "价格升序");
        mSortList.add(priceAsc);
        Map<String, Object> priceDesc = new HashMap<>();
        priceDesc.put("id", "price.desc");
        priceDesc.put("name", "价格降序");
        mSortList.add(priceDesc);
        Map<String, Object> salesVolume = new HashMap<>();
        salesVolume.put("id", "orderNum.desc");
        salesVolume.put("name", "销量");
        mSortList.add(salesVolume);
    }

    AdapterView.OnItemClickListener itemsOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the list built by the latest getSortList call, which always has
            // three rows.
            selectPos = position;
            // For example, tapping position 1 sets mOrderField to "price.desc" and the label to
            // that row's name, then reloads from page one.
            mOrderField = mSortList.get(position).get("id").toString();
            mIntelligence.setText(mSortList.get(position).get("name").toString());
            loadOrderInfoList(true);
            // mSinglePopup is the instance created on the last open, so this closes the popup that
            // was tapped.
            mSinglePopup.dismiss();
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadOrderInfoList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Paging is skipped while a full reload runs, so pages from two different queries do
            // not mix.
            if (!m_bListViewRefreshing) {
                // load next page
                boolean bNext = mGetListInfo.nextPage();
                // nextPage returns false when it has no further page to load; the user then only
                // gets a toast.
                if (!bNext) {
                    Toast.makeText(BaiHeBiAreaListActivity.this, "当前信息加载完毕!", Toast.LENGTH_SHORT).show();
                }
            }

        }
    };

    public void loadOrderInfoList(boolean ptr) {
        // With ptr false, the reload goes through the widget: after 500 ms any running refresh is
        // closed, and setRefreshing shows the header, which in this library fires
        // onPullDownToRefresh and so calls back here with ptr true.
        if (!ptr) {
            mLvRefreshList.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mLvRefreshList.isRefreshing())
                        mLvRefreshList.onRefreshComplete();
                    mLvRefreshList.setRefreshing();
                }
            }, 500);
        } else {
            // Claims the reload slot. If a reload is already running, this call only closes the
            // refresh header and returns, so filter fields changed in the meantime are sent with
            // the next request.
            if (!m_bListViewRefreshing) {
                m_bListViewRefreshing = true;
            } else {
                mLvRefreshList.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvRefreshList.onRefreshComplete();
                    }
                });
                return;
            }

            if (null != mGetListInfo) {
                // Every filter field is sent on each request, including those never chosen, which
                // go out as empty strings.
                mGetListInfo.startGetMerchinfoListRestaurant(false, "support", mMerchantId, level1Code, level2Code,
                        mSearch, mBrandId, mPriceMin, mPriceMax, mOrderField);
            }
        }
    }

    private void initHttpListData() {
        // Same build-once pattern as initHttpData; the listener reads and writes this activity's
        // views and fields.
        if (null == mThemeInfosItemLoadListener) {
            mThemeInfosItemLoadListener = new OnListInfoItemLoadListener() {

                @Override
                public void onStart() {
                }

                @Override
                public void onGetItem(Object item) {
                    RecommendInfo recommendItem = (RecommendInfo) item;
                    // Relies on onGetPageStart having created the buffer before the first item
                    // arrives.
                    mMerchantInfoList.add(recommendItem);
                }

                @Override
                public void onGetPageStart() {
                    if (null == mMerchantInfoList) {
                        mMerchantInfoList = new ArrayList<>();
                    }
                    // Clearing here keeps earlier pages out of the buffer, so onGetPageFinish
                    // appends only the new page.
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

                    if (null != adapter) {
                        // A first page replaces the adapter's contents, while later pages are
                        // appended after the items already shown.
                        if (bFirstPage) {
                            adapter.clearAllItems();
                        }

                        if (mMerchantInfoList != null) {
                            adapter.addAllItems(mMerchantInfoList, true);
                        }

                        // Pull-up is enabled only when the adapter holds at least one page size of
                        // items. With a page size of 10, 7 items allow pull-down only, while 10
                        // items allow both; because the count is the running total, 23 items still
                        // give BOTH.
                        mLvRefreshList.setMode((adapter.getCount() >= mGetListInfo.getPageSize()) ?
                                PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);

                        // An empty result brings back the hint that was hidden just above.
                        if (adapter.getCount() <= 0) {
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                        }
                    }

                }

                @Override
                public void onFinish() {
                    // Performs the same reset as a page finish but leaves the adapter untouched.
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
                    // The hint is always shown on error; when checkNetworkInfo returns 0 it shows
                    // the no-network text, and otherwise the no-content text.
                    mTvListInfoHint.setVisibility(View.VISIBLE);

                    if (0 == Utils.checkNetworkInfo(getApplicationContext())) {
                        mTvListInfoHint
                                .setText(getApplicationContext().getString(R.string.not_network_pull_down_hint));
                    } else {
                        mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_content));
                    }
                }
            };
        }
        if (null == mGetListInfo) {
            mGetListInfo = new GetListInfos();
        }
        // Rebinds the helper to this activity and listener on every call.
        mGetListInfo.initlize(this, mThemeInfosItemLoadListener);
    }
}
