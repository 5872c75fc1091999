/*
 * Shows the goods of one order template, grouped into first-level categories as tabs and
 * second-level categories as a left-hand menu, and lets the user search them, add goods to a cart
 * and go on to ordering. On every resume the cached template is dropped and the category list is
 * requested. Its success callback rebuilds the tabs and the menu through jsonData, whose posted
 * runnable picks the first group and subgroup and calls getData; with no cached template, getData
 * requests the template info. Later tab, menu and dialog changes call getData again, which then
 * filters the cached merch list into adapterList in place. The two group fields, the cached
 * template and adapterList are the state that all of these paths read and write.
 */
package com.lanrolor.base.activity.unstandard;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.adapter.unstandard.MenuListAdapter;
import com.lanrolor.base.adapter.unstandard.MubanDetailAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.unstandard.AddMubanBean;
import com.lanrolor.base.bean.unstandard.MerchGroup1;
import com.lanrolor.base.bean.unstandard.MubanDetailBean;
import com.lanrolor.base.bean.unstandard.UnStandardMerch;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.interfaces.AddClickListener;
import com.lanrolor.base.view.BottomMerchListDialog;
import com.lanrolor.ui.CircleProgressBar;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.Utils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 模板详情
 */
public class MuBanDetailV2Activity extends BaseActivity implements AddClickListener, BottomMerchListDialog.updataActivityListener {

    TextView bt_oder;
    MubanDetailAdapter MubanDetailAdapter;
    List<UnStandardMerch> NewListdata;
    TabLayout mTabs;
    ListView mList;
    ListView listview;
    MubanDetailAdapter adapter;
    TextView RightText;
    List<AddMubanBean> upLoadList;
    LinearLayout mLlListLoading;//加载中布局
    CircleProgressBar mCpbListLoading;//加载中
    TextView mTvListHint;//加载提示
    TextView mTvListInfoHint;
    PullToRefreshListView mLvRefreshList;
    TextView txt_muban;
    TextView txt_num;
    RelativeLayout rel;

    private GetListInfos mGetListInfo;
    private ArrayList<UnStandardMerch> mMerchantInfoList;

    private boolean m_bListViewRefreshing;

    private OnHttpRequestCallback httpRequestCallback;
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    private GetNewInfos mGetInfos;

    private String group1 = "";
    private String group2 = "";
    TabLayout.Tab lastTab = null;
    /**
     * Index of the current tab into allGroupList, used to look up subgroup ids when a menu row is
     * tapped.
     */
    private int groupInt1 = 0;
    List<UnStandardMerch> adapterList;
    List<UnStandardMerch> SelectedList;
    /**
     * One list of subgroup names per tab, in the same order as the tabs and allGroupList.
     */
    List<List<String>> menuListdata = new ArrayList<>();
    MenuListAdapter listAdapter;
    List<MerchGroup1> allGroupList = new ArrayList<>();
    private Gson gson;
    private String mubanId;
    private String systmpId;
    /**
     * The left-menu label that is currently coloured as selected, so it can be turned back to
     * black when another row is chosen.
     */
    private View currentView;
    /**
     * Cached template; null until the template info arrives, and reset on each resume so that
     * getData fetches it again.
     */
    MubanDetailBean data;
    /**
     * Position of the last handled tab, compared in onTabSelected to ignore selections that change
     * nothing.
     */
    private int currentTabPosition = 0;
    /**
     * Number shown on the cart badge; raised by each add animation and reset to the upload list
     * size by updataCallback.
     */
    private int selectedCount = 0;

    private String mubanName;

    /**
     * Launch helper; initView reads the three extras back under the same keys, and systmpId
     * decides which add-goods screen the title button opens.
     */
    public static void start(Context context, String mubanId, String systmpId, String mubanName) {
        Intent intent = new Intent(context, MuBanDetailV2Activity.class);
        intent.putExtra("mubanId", mubanId);
        intent.putExtra("systmpId", systmpId);
        intent.putExtra("mubanName", mubanName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mu_ban_detail_v2;
    }

    @Override
    protected void initView(View view) {


        mubanId = getIntent().getStringExtra("mubanId");
        systmpId = getIntent().getStringExtra("systmpId");
        mubanName = getIntent().getStringExtra("mubanName");

        findView();
        initHttpData();
        initHttpListData();
        gson = new Gson();


        upLoadList = new ArrayList<>();
        adapterList = new ArrayList<>();
        SelectedList = new ArrayList<>();
        // The adapter receives the adapterList object itself; getData and the HTTP callback only
        // clear and refill that same list before calling notifyDataSetChanged.
        adapter = new MubanDetailAdapter(this, adapterList, SelectedList, upLoadList, this);
        listview.setAdapter(adapter);
        NewListdata = new ArrayList<>();
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the position already handled returns early. Because jsonData resets
                // currentTabPosition to 0 before adding tabs, the automatic selection of the first
                // added tab also returns here, and the first group's setup is left to jsonData's
                // posted runnable.
                if (currentTabPosition != tab.getPosition()) {
                    currentTabPosition = tab.getPosition();
                } else {
                    return;
                }
                // The content description holds the group id set in jsonData. Work goes on only if
                // that group differs from the current one and menu data exists; the menu is then
                // rebuilt, group2 becomes the first subgroup id of that tab, and the list is
                // filtered again.
                if (!group1.equals(tab.getContentDescription().toString())) {
                    if (menuListdata.size() != 0) {
                        setLeftMenu(tab);
                        group2 = allGroupList.get(tab.getPosition()).getSub().get(0).getId();
                        getData();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                lastTab = tab;
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row position indexes the subgroups of the tab at groupInt1, in the same
                // order as the names built in jsonData. Tapping the subgroup already active does
                // nothing; otherwise the old label goes back to black, the tapped one takes the
                // primary colour, and the list is filtered by the new group2.
                if (!group2.equals(allGroupList.get(groupInt1).getSub().get(position).getId())) {
                    if (currentView != null) {
                        ((TextView) currentView).setTextColor(getResources().getColor(R.color.black));
                    }
                    currentView = view.findViewById(R.id.txt_name);
                    ((TextView) currentView).setTextColor(getResources().getColor(R.color.colorPrimary));
                    group2 = allGroupList.get(groupInt1).getSub().get(position).getId();
                    getData();
                }
            }
        });
        bt_oder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMubanV2();
            }
        });
        txt_muban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Takes the selection fresh from the adapter so the dialog shows the current cart;
                // the dialog reports edits back through updataCallback.
                SelectedList = adapter.getselectedList();

                //判断购物车是否有数据  有数据  弹出dialog
                if (SelectedList != null && SelectedList.size() != 0) {
                    BottomMerchListDialog dialog = BottomMerchListDialog.newInstance("食材添加列表", SelectedList);
                    dialog.show(getSupportFragmentManager(), "dialog");
                } else {
                    toast("您还未添加商品！");
                }
            }
        });

        /*-------------------------------标题栏右侧配置区域-------------------*/
        RightText = setRightText("添加商品");
        RightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A systmpId of "0" or an empty one opens AddMuBanMerchActivity with the extra
                // flag set to true; any other value opens AddSysMuBanMerchActivity.
                if ("0".equals(systmpId) || (TextUtils.isEmpty(systmpId))) {
                    AddMuBanMerchActivity.start(MuBanDetailV2Activity.this, mubanId, systmpId, mubanName, true);
                } else {
                    AddSysMuBanMerchActivity.start(MuBanDetailV2Activity.this, mubanId, systmpId, mubanName);
                }

            }
        });

        EditText mEditText = setSearchEdit();
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                // Reacts to the keyboard search action or an Enter key event; any other action
                // returns false so the editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (TextUtils.isEmpty(getStr(v))) {
                        // An empty query restores the whole template merch list rather than the
                        // current group filter; if the template has not loaded yet, nothing
                        // changes.
                        if (data != null) {
                            adapter.clearAllItems();
                            adapter.addAllItems(data.getMerchList(), true);
                        }
                    } else {
                        // Searches the items the adapter shows now, so a second query narrows the
                        // previous result. A query with no match leaves the list unchanged and
                        // only shows a toast.
                        List<UnStandardMerch> lista = search(getStr(v), adapter.getList());
                        if (lista != null && lista.size() != 0) {

                            adapter.clearAllItems();
                            adapter.addAllItems(lista, true);
                        }else {
                           toast("模板不存在该商品");
                        }


                    }

                    // 没有输入关键字时恢复全部商品，有关键字时显示搜索结果或提示
                    handled = true;
                }
                return handled;
            }
        });


    }


    /**
     * 根据关键字搜索商品
     */
    public List search(String para, List list) {
        // Pattern.quote turns the keyword into literal text, so "a.b" matches only those three
        // characters, and find() accepts it anywhere inside the name. The result is a new list in
        // source order, empty when nothing matches.
        List lista = new ArrayList();
        Pattern p = Pattern.compile(Pattern.quote(para));
        for (int i = 0; i < list.size(); i++) {
            Matcher m = p.matcher(((UnStandardMerch) list.get(i)).getName());
            if (m.find()) {
                lista.add(list.get(i));
            }
        }
        return lista;
    }


    private void findView() {
        bt_oder = (TextView) findViewById(R.id.bt_oder);
        mTabs = (TabLayout) findViewById(R.id.tabs);
        mList = (ListView) findViewById(R.id.list);
        listview = (ListView) findViewById(R.id.listview);
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
        mCpbListLoading = (CircleProgressBar) findViewById(R.id.cpb_list_Loading);
        mTvListHint = (TextView) findViewById(R.id.tv_list_hint);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);

        txt_muban = (TextView) findViewById(R.id.txt_muban);
        txt_num = (TextView) findViewById(R.id.txt_num);
        txt_muban = (TextView) findViewById(R.id.txt_muban);
        rel = (RelativeLayout) findViewById(R.id.rel);

        // Single choice mode lets the left menu keep one checked row.
        mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }


    private void saveMubanV2() {
        // Both lists are read fresh from the adapter. An empty upload list means no quantity has
        // been set and stops with a toast; otherwise the list is serialized with Gson and handed
        // to the order screen as a string.
        SelectedList = adapter.getselectedList();
        upLoadList = adapter.getUploadList();
        if (upLoadList == null || upLoadList.size() == 0) {
            toast("请设置商品数量");
        } else {
            String str = gson.toJson(upLoadList);
            OderUnStandardActivity.start(this, mubanId, str);
        }
    }

    /**
     * Refreshes the visible list from the cached template; with no cache it only requests the
     * template info, whose success callback then fills adapterList. A group1 of "0" shows every
     * item, a group2 of "0" keeps the items whose level-1 code equals group1, and any other pair
     * keeps items matching both codes. For example, group1 "12" with group2 "0" keeps every item
     * with level-1 code "12", whatever its level-2 code.
     */
    private void getData() {
        // NewListdata collects the filter result before it is copied into adapterList.
        NewListdata.clear();
        if (data == null) {
            mGetInfos.getRestOrderTemplateInfo(mubanId);
        } else {

            if ("0".equals(group1)) {
                adapterList.clear();
                adapterList.addAll(data.getMerchList());
                adapter.notifyDataSetChanged();
            } else if ("0".equals(group2)) {

                for (int i = 0; i < data.getMerchList().size(); i++) {
                    if (data.getMerchList().get(i).getLevel1Code().equals(group1)) {
                        NewListdata.add(data.getMerchList().get(i));
                    }
                }

                adapterList.clear();
                adapterList.addAll(NewListdata);
                adapter.notifyDataSetChanged();
            } else {

                for (int i = 0; i < data.getMerchList().size(); i++) {

                    if (data.getMerchList().get(i).getLevel1Code().equals(group1) && data.getMerchList().get(i).getLevel2Code().equals(group2)) {
                        NewListdata.add(data.getMerchList().get(i));
                    }
                }
                adapterList.clear();
                adapterList.addAll(NewListdata);
                adapter.notifyDataSetChanged();
            }
        }


    }


    //初始化左边菜单列表
    private void setLeftMenu(TabLayout.Tab tab) {
        // The tag is the tab's index in the loaded category list, set in jsonData, and picks which
        // list of subgroup names backs the menu. This method also updates groupInt1 and group1, so
        // callers must run it before reading them.
        final int position = Integer.parseInt(tab.getTag().toString());
        groupInt1 = tab.getPosition();
        group1 = tab.getContentDescription().toString();
        listAdapter = new MenuListAdapter(this, menuListdata.get(position));
        mList.setAdapter(listAdapter);
        //异步，防止未生成报错,判断第一个是否选择
        mList.post(new Runnable() {
            @Override
            public void run() {
                // Posted so that the menu rows exist when they are inspected. The first row is
                // highlighted only when every subgroup name already has a row; otherwise the
                // highlight is skipped.
                if (menuListdata.get(position).size() == mList.getChildCount()) {
                    // 0 minus the first visible position turns adapter position 0 into a child
                    // index; with the list scrolled to the top this is child 0.
                    View selectView = mList.getChildAt(0 - mList.getFirstVisiblePosition());
                    selectView.findViewById(R.id.txt_name).setSelected(true);
                    selectView.findViewById(R.id.lin).setSelected(true);
                    if (currentView != null) {
                        ((TextView) currentView).setTextColor(getResources().getColor(R.color.black));
                    }
                    currentView = selectView.findViewById(R.id.txt_name);
                    ((TextView) currentView).setTextColor(getResources().getColor(R.color.colorPrimary));
                }

            }
        });


    }


    private void initHttpData() {


        // The callback is built once and reused; the statusCode string names the request that
        // answered.
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String statusCode, Object object) {

                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    // The category list answer rebuilds the tabs and the menu, and jsonData goes
                    // on to request the template.
                    if (TextUtils.equals("restOrderTemplateCategoryList", statusCode)) {
                        KLog.d("获取到商品彩打");
                        List<MerchGroup1> list = new ArrayList<>();
                        list.addAll((List<MerchGroup1>) object);
                        jsonData(list);

                    } else if (TextUtils.equals("restOrderTemplateInfo", statusCode)) {

                        // Caches the template and shows its whole merch list, without the group
                        // filter; an empty list shows the hint text.
                        data = (MubanDetailBean) object;
                        adapterList.clear();
                        adapterList.addAll(data.getMerchList());
                        adapter.notifyDataSetChanged();
                        if (adapterList == null || adapterList.size() == 0) {
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                        }

                    }
                }

                @Override
                public void onFailure(String statusCode, Object object) {
                    // Failure and error are handled the same way: the loader is hidden and a retry
                    // hint is shown.
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                }

                @Override
                public void onError(String statusCode, Object object) {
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
        // Binds the request helper to this activity and to the shared callback.
        mGetInfos.initlize(this, httpRequestCallback);

    }


    private void jsonData(final List<MerchGroup1> list) {
        // Reset before the tabs are added so that the selection of the first new tab is ignored by
        // onTabSelected.
        currentTabPosition = 0;
        allGroupList.clear();
        allGroupList.addAll(list);
        menuListdata.clear();

        mTabs.removeAllTabs();
        for (int i = 0; i < list.size(); i++) {
            // Each tab carries the group name as text, its index as tag and the group id as
            // content description; menuListdata gets that group's subgroup names at the same
            // index, so index i means the same group in the tabs, allGroupList and menuListdata.
            mTabs.addTab(mTabs.newTab().setText(list.get(i).getName()).setTag(i).setContentDescription(list.get(i).getId()));


            List<MerchGroup1> tempList = list.get(i).getSub();
            List<String> temp = new ArrayList<>();
            for (int j = 0; j < tempList.size(); j++) {
                temp.add(tempList.get(j).getName());
            }
            menuListdata.add(temp);
        }
        // The menu for the first group is shown by default.
        listAdapter = new MenuListAdapter(this, menuListdata.get(0));
        mList.setAdapter(listAdapter);

        //异步，防止未生成报错
        mList.post(new Runnable() {
            @Override
            public void run() {
                if (menuListdata.get(0).size() == mList.getChildCount()) {
                    View selectView = mList.getChildAt(0 - mList.getFirstVisiblePosition());
                    currentView = selectView.findViewById(R.id.txt_name);
                    ((TextView) currentView).setTextColor(getResources().getColor(R.color.colorPrimary));
                }
                // Selects the first group and subgroup and calls getData; onResume has cleared the
                // cache, so this requests the template info.
                group1 = list.get(0).getId();
                group2 = list.get(0).getSub().get(0).getId();
                getData();
            }
        });

    }

    private void initHttpListData() {
        if (mThemeInfosItemLoadListener == null) {
            mThemeInfosItemLoadListener = new OnListInfoItemLoadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onGetItem(Object object) {
                    UnStandardMerch commentItem = (UnStandardMerch) object;
                    mMerchantInfoList.add(commentItem);

                }

                @Override
                public void onGetPageStart() {
                    // At the start of a page the list is created on first use and emptied, so each
                    // page replaces the earlier items.
                    if (mMerchantInfoList == null) {
                        mMerchantInfoList = new ArrayList<UnStandardMerch>();
                    }

                    if (mMerchantInfoList.size() > 0) {
                        mMerchantInfoList.clear();
                    }

                }

                @Override
                public void onGetPageFinish(boolean bFirstPage) {
                    // Every finishing path clears the refreshing flag and ends the pull-to-refresh
                    // state.
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                }

                @Override
                public void onFinish() {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);

                }

                @Override
                public void onError(boolean bFirstPage, String errCode, String errInfo) {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    // A return value of 0 from checkNetworkInfo selects the no-network hint; any
                    // other value selects the no-content hint.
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

    }

    @Override
    public String getSimpleName() {
        return null;
    }


    @Override
    public void onAddClicklistener(View view) {

        // The adapter reports an add tap with the tapped view, which becomes the start point of
        // the flight animation.
        addCart(view);

    }

    @Override
    public void updataCallback(List<UnStandardMerch> selectedList) {
        // Rebuilds the upload list from the dialog's selection, one AddMubanBean per item id, then
        // sets the badge to that count and applies the current filter again.
        upLoadList.clear();
        for (int i = 0; i < selectedList.size(); i++) {
            upLoadList.add(new AddMubanBean(selectedList.get(i).getId()));
        }
        txt_num.setText("" + upLoadList.size());
        selectedCount = upLoadList.size();
        getData();
    }

    private PathMeasure mPathMeasure;
    /**
     * Reused for every frame to receive the point on the path.
     */
    private float[] mCurrentPosition = new float[2];


    /**
     * 贝塞尔曲线
     * 加入购物车
     */
    private void addCart(View iv) {
        // A temporary 100 by 100 icon is added to rel and removed when the flight ends.
        final ImageView goods = new ImageView(this);
        goods.setImageDrawable(getResources().getDrawable(R.drawable.color_primary_add));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        rel.addView(goods, params);

        int[] parentLocation = new int[2];
        rel.getLocationInWindow(parentLocation);

        int startLoc[] = new int[2];
        iv.getLocationInWindow(startLoc);
        int endLoc[] = new int[2];
        txt_muban.getLocationInWindow(endLoc);


        // Positions are made relative to rel by subtracting rel's window location. The new view
        // sits at rel's top-left, so its translation equals its position inside rel.
        float startX = startLoc[0] - parentLocation[0];
        float startY = startLoc[1] - parentLocation[1];

        // The target is one fifth of the way across the cart label and 100 above its top. For
        // example, with rel at (0,100) in the window and the label at (40,1700) and 200 wide, the
        // target is (80,1500).
        float toX = endLoc[0] - parentLocation[0] + txt_muban.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1] - 100;

        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point lies halfway across at the start height, so the icon leaves
        // horizontally and then curves toward the cart; with a start of (600,800) and the target
        // above, the control point is (340,800).
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        mPathMeasure = new PathMeasure(path, false);

        // Animates the distance along the path from 0 to its length over 500 ms at a steady speed;
        // each frame getPosTan turns that distance into a point.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (Float) animation.getAnimatedValue();

                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The badge rises only when the icon lands, by one per finished flight.
                selectedCount++;
                txt_num.setText(String.valueOf(selectedCount));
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

    @Override
    protected void onSaveInstanceState(Bundle params) {
        // Stores the ids under the same keys as the intent extras.
        params.putString("mubanId", this.mubanId);
        params.putString("systmpId", this.systmpId);
        super.onSaveInstanceState(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume shows the loader, drops the cached template so that the next getData
        // fetches it again, and reloads the categories, so changes made on the add-goods screens
        // appear on return.
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        data = null;
        mGetInfos.restOrderTemplateCategoryList(mubanId, systmpId);
    }
}
