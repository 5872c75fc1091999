/*
 * Lets the user pick merchandise into an order template: category tabs and a paged, searchable
 * merchandise list feed an adapter whose picks are counted, reviewed in a bottom dialog and saved
 * as JSON. Startup prepares both loaders before initLoadData requests the category level. Its
 * success builds the tabs and loads the first list page, and the first finished page then fetches
 * the existing template so its items are preloaded. listMubanBean and selectedList are handed to
 * the adapter and reread from it before the dialog opens or a save is sent; the field i mirrors
 * the count shown in txt_num. A successful save opens the template detail screen and finishes this
 * one.
 */
package com.lanrolor.base.activity.unstandard;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.adapter.unstandard.UnStandardMerchAdapter2;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.unstandard.AddMubanBean;
import com.lanrolor.base.bean.unstandard.AddUnStandardBean;
import com.lanrolor.base.bean.unstandard.MerchGroup1;
import com.lanrolor.base.bean.unstandard.MubanDetailBean;
import com.lanrolor.base.bean.unstandard.UnStandardMerch;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.interfaces.AddClickListener;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.base.view.BottomMerchListDialog;
import com.lanrolor.ui.CircleProgressBar;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.Utils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives add taps through AddClickListener and selection changes from BottomMerchListDialog
 * through updataCallback.
 */
public class AddSysMuBanMerchActivity extends BaseActivity implements AddClickListener, BottomMerchListDialog.updataActivityListener {

    TabLayout mTabs;
    PullToRefreshListView mLvRefreshList;
    TextView mTvListInfoHint;
    CircleProgressBar mCpbListLoading;
    TextView mTvListHint;
    LinearLayout mLlListLoading;
    TextView txt_muban;
    TextView txt_num;
    RelativeLayout rel;
    TextView txt_save;

    /**
     * 列表数据服务类
     */
    private GetListInfos mGetListInfo;

    /**
     * 信息服务方法集合
     */

    private GetNewInfos mGetInfos;
    /**
     * 网络请求回调
     */
    private OnHttpRequestCallback httpRequestCallback;

    /**
     * 详情内容列表
     */
    private ArrayList<UnStandardMerch> mMerchantInfoList;
    /**
     * 详情的适配器
     */
    UnStandardMerchAdapter2 mUnStandardMerchAdapter;
    /**
     * 获取当前是否正在ListView的刷新过程中的标识
     */
    private boolean m_bListViewRefreshing;

    /**
     * 获取每个列表item的信息回调
     */
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    /**
     * Id of the selected category; the value "0" makes loadOrderInfoList send an empty group, so
     * the list is not filtered by category.
     */
    private String group1 = "0";
    /**
     * Text from the keyboard search action; it is cleared on every tab selection, so switching
     * tabs drops the filter.
     */
    private String search = "";
    /**
     * Index of the tab last treated as selected; jsonData resets it to 0 when the tabs are
     * rebuilt, which makes selecting tab 0 at that point a no-op.
     */
    private int currentTabPosition = 0;

    TabLayout.Tab lastTab = null;
    /**
     * Counter that lets getMubanDetail act only on its first call, so the template is fetched once
     * and not after later pages or reloads.
     */
    int isFirstgetDetail = 0;

    /**
     * Replaced on each addCart call and read by the running animator's update listener on every
     * frame.
     */
    private PathMeasure mPathMeasure;
    private Gson gson;
    /**
     * Per-item beans serialized to JSON on save; passed to the adapter at construction and later
     * reread from it.
     */
    private List<AddMubanBean> listMubanBean;
    private String systmpId;
    private String mubanName;
    /**
     * Read from the intent only inside getMubanDetail, so it stays null until the first list page
     * has finished.
     */
    private String mubanId;

    /**
     * Merchandise shown in the bottom dialog; filled from the fetched template and reread from the
     * adapter before the dialog opens.
     */
    private List<UnStandardMerch> selectedList;

    /**
     * Launches for a result with request code 301; mubanId picks an existing template, while an
     * empty, "0" or "no" id means getMubanDetail preloads nothing.
     */
    public static void start(Activity activity, String mubanId, String systmpId, String mubanName) {
        Intent mIntent = new Intent(activity, AddSysMuBanMerchActivity.class);
        mIntent.putExtra("mubanId", mubanId);
        mIntent.putExtra("systmpId", systmpId);
        mIntent.putExtra("mubanName", mubanName);
        activity.startActivityForResult(mIntent, 301);
    }

    @Override
    public String getSimpleName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sys_muban_merch;
    }

    /**
     * Must run before the listeners and adapter are set up in initView, since those steps use
     * these views.
     */
    private void findView() {
        mTabs = findViewById(R.id.tabs);
        mLvRefreshList = findViewById(R.id.lv_refresh_list);
        mTvListInfoHint = findViewById(R.id.tv_list_info_hint);
        mCpbListLoading = findViewById(R.id.cpb_list_Loading);
        mTvListHint = findViewById(R.id.tv_list_hint);
        mLlListLoading = findViewById(R.id.ll_list_Loading);
        txt_muban = findViewById(R.id.txt_muban);
        txt_num = findViewById(R.id.txt_num);
        rel = findViewById(R.id.rel);
        txt_save = findViewById(R.id.txt_save);

    }

    @Override
    protected void initView(View rootView) {
        UserUtils.getInstance().userIsLogin(this);
        // mubanId is not read here; getMubanDetail reads it later from the same intent.
        systmpId = getIntent().getStringExtra("systmpId");
        mubanName = getIntent().getStringExtra("mubanName");
        findView();
        gson = new Gson();
        listMubanBean = new ArrayList<>();
        selectedList = new ArrayList<>();
        // Order matters: both loaders are initialized before initLoadData sends the category
        // request, whose success reaches loadOrderInfoList and mGetListInfo.
        initHttpData();
        initHttpListData();
        initLoadData();
        mLvRefreshList.setOnRefreshListener(refreshListener2);


        // The adapter receives the template and selection lists, so items appended by the
        // restOrderTemplateInfo result appear once notifyDataSetChanged runs.
        mUnStandardMerchAdapter = new UnStandardMerchAdapter2(this, this, listMubanBean, selectedList);
        mLvRefreshList.setAdapter(mUnStandardMerchAdapter);
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                lastTab = tab;
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The reset comes before the position check, so a selection clears the search text
                // even when it does not reload.
                search = "";
                // Selecting the tab whose position is already current returns without a request.
                if (currentTabPosition != tab.getPosition()) {
                    currentTabPosition = tab.getPosition();
                } else {
                    return;
                }
                // Reloads only when the tab's id, stored as its content description by jsonData,
                // differs from group1 and categories were loaded; allGroupList is indexed by tab
                // position because jsonData adds tabs in list order.
                if (!group1.equals(tab.getContentDescription().toString()) && menuListdata.size() != 0) {
                    group1 = allGroupList.get(tab.getPosition()).getId();
                    loadOrderInfoList(true);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        EditText mEditText = setSearchEdit();
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the IME search action and a hardware Enter key; event may be null,
                // so it is checked before reading the key code, and returning true consumes the
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search = getStr(v);
                    loadOrderInfoList(true);
                    return true;
                }
                return false;
            }
        });

        txt_muban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rereads both lists from the adapter so the dialog shows the adapter's current
                // selection rather than the activity's earlier references.
                listMubanBean = mUnStandardMerchAdapter.getMubanBeanList();
                selectedList = mUnStandardMerchAdapter.getselectedList();
                if (selectedList == null || selectedList.size() == 0) {
                    toast("您还未添加商品！");
                    return;
                }
                BottomMerchListDialog dialog = BottomMerchListDialog.newInstance("食材添加列表", selectedList);
                dialog.show(getSupportFragmentManager(), "dialog");
            }
        });

        txt_save.setOnClickListener(v -> {
            // Save uses the adapter's bean list; an empty or null list stops before any request is
            // sent.
            listMubanBean = mUnStandardMerchAdapter.getMubanBeanList();
            if (listMubanBean == null || listMubanBean.size() == 0) {
                toast("没有可保存的模板商品");
                return;
            }
            // The template name sent is the one from the launching intent.
            updataMuBan(mubanName);
        });

    }

    /**
     * Called from onGetPageFinish; the reply arrives in httpRequestCallback.onSuccess with status
     * "restOrderTemplateInfo", and any of its callbacks dismisses the loading dialog.
     */
    private void getMubanDetail() {
        if (isFirstgetDetail == 0) {
            isFirstgetDetail++;
            mubanId = getIntent().getStringExtra("mubanId");
            // Empty, "0" and "no" ids send no request, so no existing items are preloaded.
            if (!TextUtils.isEmpty(mubanId) && mGetInfos != null && !"0".equals(mubanId) && !"no".equals(mubanId)){
                SysAlertDialog.showLoadingDialog(this, "加载中。。。");
                mGetInfos.getRestOrderTemplateInfo(mubanId);
            }

        }
    }

    /* 上传模板 */
    private void updataMuBan(String containerName) {
        // The loading dialog is dismissed by onSuccess, onFailure or onError; success arrives with
        // status "restOrderTemplateSave".
        SysAlertDialog.showLoadingDialog(this, "正在上传。。。");
        // Gson writes the whole bean list as one JSON array, which is sent as the template
        // content.
        String str = gson.toJson(listMubanBean);
        KLog.d("-----" + mubanId + " " + systmpId + containerName + "|" + str);
        mGetInfos.RestOrderTemplateSave(mubanId, systmpId, containerName, str);
    }

    /**
     * Keeps only items with a non-empty price, copying place, price and id into upload beans; a
     * null list gives an empty result. Example: items priced "", null and "2.5" yield one bean,
     * for the third.
     */
    private List<AddUnStandardBean> getUpdata(
            ArrayList<UnStandardMerch> listData) {
        List<AddUnStandardBean> data = new ArrayList<>();
        int msize = 0;
        if (listData != null) {
            msize = listData.size();
        }
        for (int i = 0; i < msize; i++)
            if (!TextUtils.isEmpty(listData.get(i).getPrice())) {
                AddUnStandardBean temp = new AddUnStandardBean();
                temp.setPlace(listData.get(i).getPlace());
                temp.setPrice(listData.get(i).getPrice());
                temp.setMerchid(listData.get(i).getId());
                data.add(temp);
            }
        return data;

    }

    /**
     * 获取详情列表信息
     */
    public void loadOrderInfoList(boolean ptr) {
        // With ptr false the pull indicator is restarted after 500 ms instead of requesting
        // directly; with ptr true a load already in flight only has its indicator dismissed, and
        // otherwise the first page is requested.
        if (!ptr) {
            // 显示加载状态
            mLvRefreshList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mLvRefreshList.isRefreshing()) {
                        mLvRefreshList.onRefreshComplete();
                    }
                    mLvRefreshList.setRefreshing();
                }
            }, 500);

        } else if (m_bListViewRefreshing) {
            // 隐藏当前刷新状态
            mLvRefreshList.post(new Runnable() {
                @Override
                public void run() {
                    mLvRefreshList.onRefreshComplete();
                }
            });
        } else {
            // Set before the request starts and cleared in onGetPageFinish, onFinish and onError,
            // so overlapping loads are suppressed.
            m_bListViewRefreshing = true;

            if (mGetListInfo != null) {
                // The "0" group is sent as an empty group id; the search text is sent in both
                // cases.
                if ("0".equals(group1)) {
                    mGetListInfo.getMerchBankList4Restaurant(false, systmpId, "", search);
                } else {
                    mGetListInfo.getMerchBankList4Restaurant(false, systmpId, group1, search);
                }
            }
        }
    }

    /**
     * Shows the loading panel and asks for the category level of systmpId; when the user is not
     * logged in nothing is sent and the panel stays visible.
     */
    private void initLoadData() {
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);

        if (UserUtils.getInstance().userIsLogin()) {
            if (mGetInfos != null) {
                mGetInfos.merchCatLevel2(systmpId);
            }
        }
    }

    /**
     * 下拉刷新回调接口
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 下拉刷新
            loadOrderInfoList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 向上滚动加载更多信息
            if (!m_bListViewRefreshing && !mGetListInfo.nextPage()) {
                Toast.makeText(AddSysMuBanMerchActivity.this, "当前信息加载完毕!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 初始化网络请求回调接口
     */
    private void initHttpData() {
        // One callback is created lazily and shared by all GetNewInfos requests; onSuccess
        // dispatches on the status string that names the request.
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String statusCode, Object obj) {
                    // Each outcome first dismisses the loading dialog and the list loading panel,
                    // whichever request it belongs to.
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    if (TextUtils.equals("restOrderTemplateSave", statusCode)) {
                        toast("保存成功");
                        Intent mIntent = new Intent(AddSysMuBanMerchActivity.this, MuBanDetailV2Activity.class);
                        // The new template id comes back as the result object and goes to the
                        // detail screen; CLEAR_TOP together with finish removes this screen from
                        // the back stack.
                        mIntent.putExtra("mubanId", obj.toString());
                        mIntent.putExtra("systmpId", systmpId);
                        mIntent.putExtra("mubanName", mubanName);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        AddSysMuBanMerchActivity.this.startActivity(mIntent);
                        finish();
                    } else if (TextUtils.equals("restOrderTemplateInfo", statusCode)) {
                        // Appends to the lists the adapter holds, then syncs i with the count so
                        // add animations count on from it: a template with 4 items shows 4, and
                        // the next add shows 5.
                        MubanDetailBean mMubanDetailBean = (MubanDetailBean) obj;
                        int length = mMubanDetailBean.getMerchList().size();
                        for (int i = 0; i < length; i++) {
                            listMubanBean.add(new AddMubanBean(mMubanDetailBean.getMerchList().get(i).getId()));
                            selectedList.add(mMubanDetailBean.getMerchList().get(i));
                        }
                        mUnStandardMerchAdapter.notifyDataSetChanged();
                        txt_num.setText(listMubanBean.size() + "");
                        i = listMubanBean.size();
                    } else if (TextUtils.equals("merchCatLevel2", statusCode)) {
                        // The category result builds the tabs and starts the first list load.
                        List<MerchGroup1> list = (List<MerchGroup1>) obj;
                        jsonData(list);
                    }
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    // Failure and error show the same retry hint in place of the list.
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");

                }

                @Override
                public void onError(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                }
            };
        }

        // The service is reused across calls, and initlize binds it to this activity and callback
        // each time.
        if (mGetInfos == null) {
            mGetInfos = new GetNewInfos();
        }

        mGetInfos.initlize(this, httpRequestCallback);
    }

    private void initHttpListData() {
        // Same lazy pattern for the paged list loader, whose callbacks buffer a page and hand it
        // to the adapter.
        if (mThemeInfosItemLoadListener == null) {
            mThemeInfosItemLoadListener = new OnListInfoItemLoadListener() {

                @Override
                public void onStart() {
                }

                @Override
                public void onGetItem(Object item) {
                    // Relies on onGetPageStart having created mMerchantInfoList; items are
                    // buffered there until onGetPageFinish passes the page to the adapter.
                    UnStandardMerch commentItem = (UnStandardMerch) item;
                    mMerchantInfoList.add(commentItem);
                }

                @Override
                public void onGetPageStart() {
                    // Creates or empties the buffer so it holds only the incoming page.
                    if (mMerchantInfoList == null) {
                        mMerchantInfoList = new ArrayList<UnStandardMerch>();
                    }

                    if (mMerchantInfoList.size() > 0) {
                        mMerchantInfoList.clear();
                    }
                }

                @Override
                public void onGetPageFinish(boolean bFirstPage) {
                    // Clears the in-flight flag so the next pull, search or tab change can request
                    // again.
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    // Runs on every finished page, but the isFirstgetDetail counter lets only the
                    // first fetch the template.
                    getMubanDetail();
                    if (mUnStandardMerchAdapter != null) {
                        // A first page replaces the adapter contents; later pages are appended
                        // from the buffer.
                        if (bFirstPage) {

                            mUnStandardMerchAdapter.clearAllItems();
                        }

                        if (mMerchantInfoList != null) {
                            mUnStandardMerchAdapter.addAllItems(mMerchantInfoList, true);
                        }

                        // Pull-up is enabled only when the adapter holds at least a page's worth:
                        // with page size 20, 20 items give BOTH and 12 give pull-down only.
                        mLvRefreshList.setMode(mUnStandardMerchAdapter.getCount() >= mGetListInfo.getPageSize()
                                ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);

                        if (mUnStandardMerchAdapter.getCount() <= 0) {
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                            mTvListInfoHint.setText("没有商品信息");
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
                    // 判断是否联网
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

        mGetListInfo.initlize(AddSysMuBanMerchActivity.this, mThemeInfosItemLoadListener);
    }

    /**
     * Sub-category names per tab, appended by jsonData; only whether it is empty is read, in
     * onTabSelected.
     */
    List<List<String>> menuListdata = new ArrayList<>();
    /**
     * Categories in tab order, so a tab position indexes its group here.
     */
    List<MerchGroup1> allGroupList = new ArrayList<>();

    private void jsonData(List<MerchGroup1> list) {
        // TabLayout selects the first tab added to an empty layout, and with the position already
        // 0 onTabSelected returns early, so only the call at the end of this method loads the
        // list.
        currentTabPosition = 0;
        allGroupList.clear();
        allGroupList.addAll(list);
        mTabs.removeAllTabs();
        for (int i = 0; i < list.size(); i++) {
            // The tag holds the index and the content description holds the category id that
            // onTabSelected compares with group1.
            mTabs.addTab(mTabs.newTab().setText(list.get(i).getName()).setTag(i).setContentDescription(list.get(i).getId()));
            List<MerchGroup1> tempList = list.get(i).getSub();
            List<String> temp = new ArrayList<>();
            for (int j = 0; j < tempList.size(); j++) {
                temp.add(tempList.get(j).getName());
            }
            menuListdata.add(temp);
        }
        // Loads with the current group1 and search values.
        loadOrderInfoList(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled: an OK result with data finishes the screen when the
        // user is still logged out, otherwise it reloads the categories.
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        if (!UserUtils.getInstance().userIsLogin()) {
                            finish();
                        } else {
                            initLoadData();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flies a copy of the tapped image along a quadratic curve to just above txt_muban, then
     * raises the count; the tapped view must be an ImageView, since its drawable is copied by a
     * cast.
     */
    private void addCart(View iv) {
        final ImageView goods = new ImageView(this);
        goods.setImageDrawable(((ImageView) iv).getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        // The copy sits at rel's top-left with default params, so translation values equal
        // positions inside rel.
        rel.addView(goods, params);
        //存放动画起始 结束的 坐标的数组
        int startLoc[] = new int[2];
        int endLoc[] = new int[2];
        int[] parentLocation = new int[2];
        //获取父容器 在window 中的位置坐标
        rel.getLocationInWindow(parentLocation);
        //获取商品图片的 在 windows中的位置坐标并且赋值给startLoc
        iv.getLocationInWindow(startLoc);


        txt_muban.getLocationInWindow(endLoc);

        // Start and end are converted to rel coordinates by subtracting rel's window position.
        float startX = startLoc[0] - parentLocation[0];
        float startY = startLoc[1] - parentLocation[1];

        // The target is a fifth of txt_muban's width in from its left edge and 100 px above its
        // top. Example: rel at (0,200), tapped image at (40,600), txt_muban at (20,1400) with
        // width 200 give start (40,400) and end (60,1100).
        float toX = endLoc[0] - parentLocation[0] + txt_muban.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1] - 100;
        //开始绘制贝塞尔曲线
        Path path = new Path();
        //移动到起始点（贝塞尔曲线的起点）
        path.moveTo(startX, startY);
        //使用二阶贝塞尔曲线：注意第一个起始坐标越大，贝塞尔曲线的横向距离就会越大
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        //mPathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标，
        // 如果是true，path会形成一个闭环
        mPathMeasure = new PathMeasure(path, false);

        //★★★属性动画实现（从0到贝塞尔曲线的长度之间进行插值计算，获取中间过程的距离值）
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // Over 500 ms the value runs linearly from 0 to the curve length, so each frame gives a
        // distance along the curve.
        valueAnimator.setDuration(500);
        // 匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 传递一个距离给mPathMeasure，然后他会自动帮你计算
                // 改距离的坐标存储到mCurrentPosition
                float value = (Float) animation.getAnimatedValue();
                // 获取当前点坐标封装到mCurrentPosition
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                //mCurrentPosition此时就是中间距离点的坐标值
                // 移动的商品图片（动画图片）的坐标设置为该中间点的坐标
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });

        //开始执行动画
        valueAnimator.start();
        //动画结束后的处理
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end listener is added after start(), which still works because the end comes
                // on a later frame; the count rises when the flight ends, not at the tap.
                KLog.d("=======长度" + i);
                //购物车的数量加1
                i++;
                txt_num.setText(String.valueOf(i));
                // 把移动的图片imageview从父布局里移除
                rel.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Buffer that getPosTan fills with the current x and y on each frame.
     */
    private float[] mCurrentPosition = new float[2];
    /**
     * Count shown in txt_num: set to the template size on load and after dialog changes, and
     * raised by one at the end of each add animation.
     */
    private int i = 0;

    @Override
    public void onAddClicklistener(View view) {
        // This method touches only the animation and the counter; the template lists are reread
        // from the adapter when needed.
        addCart(view);
    }

    /**
     * 控件抖动
     */
    private void dong(View iv) {
        // Moves the view by its own height; CycleInterpolator(1) runs one sine period over 300 ms,
        // so it goes up, back through 0, down by the same height and settles at 0.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);// 代表上下动的动画
        animation.setInterpolator(new CycleInterpolator(1f));// 为了使用摇摆效果
        animation.setDuration(300);
        iv.setAnimation(animation);
        animation.start();
    }


    @Override
    public void updataCallback(List<UnStandardMerch> selectedList) {
        // Rebuilds the bean list from the ids the dialog reports, emptying it first so removed
        // items drop out.
        listMubanBean.clear();
        // The loop variable i shadows the counter field; after the loop, i again means the field,
        // set to the new size.
        for (int i = 0; i < selectedList.size(); i++) {
            listMubanBean.add(new AddMubanBean(selectedList.get(i).getId()));
        }
        txt_num.setText(listMubanBean.size()+"");
        i=listMubanBean.size();
        // Reloads the list so it reflects the changed selection.
        loadOrderInfoList(true);
    }
}
