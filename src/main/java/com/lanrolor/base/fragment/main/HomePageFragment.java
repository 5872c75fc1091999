/*
 * Builds the home screen: a pull-to-refresh list of top-level product categories, under a title
 * bar with scan, category and cart entries. The list header holds a banner carousel and shortcut
 * tiles to group buying, cooking styles and other sections. initView finds the views, wires the
 * click targets, shows the loading state and asks GetNewInfos for all category levels. A single
 * callback handles every reply: a category reply fills the list and then requests the banners, and
 * a banner reply refills the carousel's image list. m_bMainViewRefreshing keeps a pull-to-refresh
 * from starting a second request while one is pending.
 */
package com.lanrolor.base.fragment.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.zxing.CaptureActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.baihebi.BaiHeBiAreaListActivity;
import com.lanrolor.base.activity.event.GroupShoppingListActivity;
import com.lanrolor.base.activity.merch.MerchDetailActivity;
import com.lanrolor.base.activity.merch.MerchantActivity;
import com.lanrolor.base.activity.merch.ShoppingCarActivity;
import com.lanrolor.base.activity.smart.BomCookingStyleActivity;
import com.lanrolor.base.activity.unstandard.UnStandardListActivity;
import com.lanrolor.base.adapter.RollViewAdapter;
import com.lanrolor.base.adapter.merch.HomeCatLevelAdapter;
import com.lanrolor.base.app.BaseFragment;
import com.lanrolor.base.bean.AdBean;
import com.lanrolor.base.bean.merch.MerchCatLevelOne;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.ui.ObservableScrollView;
import com.lanrolor.utils.ScreenUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;

/**
 * 首页Controller
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class HomePageFragment extends BaseFragment {
    private static final String TAG = "HomeFragment";
    private final String MERCHID = "merchId";
    private final String SUPPLIER = "supplier";
    View mainView;
    private HomeCatLevelAdapter mLevelAdapter;
    RollViewAdapter mRollViewAdapter;
    private ArrayList<String> imgs;
    private OnHttpRequestCallback httpRequestCallback;
    private GetNewInfos mGetInfos;
    ArrayList<AdBean> mAdList;

    LinearLayout mLlTitleBar;
    ObservableScrollView scrollView;
    PullToRefreshListView mLvRefreshList;
    LinearLayout mLlListLoading;
    TextView mTvListInfoHint;
    RollPagerView mRollViewPager;
    ImageView mShoppingCar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        initView();
        // The back icon closes the whole host activity.
        setBackIconShow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        setRightImage(R.drawable.scan_qr);
        setSearchEdit(false);
        // The loading panel stays visible until the first reply arrives; the callback hides it
        // whether the request succeeded or not.
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        initHttpData();
        setImageHeight();
        mLevelAdapter = new HomeCatLevelAdapter(mContext);
        mLvRefreshList.setAdapter(mLevelAdapter);
        // This call must follow initHttpData, which creates mGetInfos and attaches the callback.
        // The reply to this request is what starts the banner request.
        mGetInfos.getMerchCatLevelAll();
    }

    private void initView() {
        // The header layout is inflated without a parent and added as a list header. Its tiles and
        // banner pager are therefore looked up through mainView.
        mainView = context.getLayoutInflater().inflate(R.layout.fragment_home_page_top, null);

        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLvRefreshList.getRefreshableView().addHeaderView(mainView);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);

        this.findViewById(R.id.title_bar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 二维码
                CaptureActivity.start(mContext);
            }
        });
        this.findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 首页跳转品类
                MerchantActivity.start(mContext, true, "", "全部");
            }
        });
        this.setShoppingCarMenu(R.drawable.shopping_cart)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShoppingCarActivity.start(getActivity());
                    }
                });
        mainView.findViewById(R.id.rl_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转团购
                GroupShoppingListActivity.start(mContext);
            }
        });

        mainView.findViewById(R.id.rl_must_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BomCookingStyleActivity.start(mContext);
            }
        });
        findViewById(R.id.rel_baihe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BaiHeBiAreaListActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.rel_unstandard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转非标页面
                UnStandardListActivity.start(getActivity());
            }
        });

        // Only pull-down is enabled here, which leaves the empty pull-up handler idle.
        mLvRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mLvRefreshList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        loadHomeInfo(true);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    }
                });

        // imgs is shared with RollViewAdapter. The banner reply clears and refills this same list
        // and then notifies the adapter, so the field must not be replaced by a new list.
        imgs = new ArrayList<>();
        mRollViewPager = (RollPagerView) mainView.findViewById(R.id.mRollPagerView);
        mRollViewAdapter = new RollViewAdapter(this, mRollViewPager, imgs);
        mRollViewPager.setAdapter(mRollViewAdapter);

        mRollViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The banner url is split at its first slash into a type and an id. For example,
                // supplier/25 gives type supplier and id 25 and opens the merchant page, while
                // merchId/25 opens that product's detail page. Other types do nothing.
                AdBean adClick = mAdList.get(position);
                String url = adClick.getUrl();
                int index = url.indexOf("/");
                String clickType = url.substring(0, index);
                String id = url.substring(index + 1, url.length());
                if (SUPPLIER.equals(clickType)) {
                    MerchantActivity.startMerchant(mContext, 0, id, adClick.getTitle());
                } else if (MERCHID.equals(clickType)) {
                    MerchDetailActivity.start(mContext, id, adClick.getTitle());
                }
            }
        });
    }

    // With ptr false, after 500 ms the list ends any running refresh animation and calls
    // setRefreshing to show itself as refreshing. With ptr true, which is the pull listener's
    // path, a pending request only ends the new pull's animation; otherwise the flag is set and
    // all categories are requested again.
    public void loadHomeInfo(boolean ptr) {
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
        } else if (m_bMainViewRefreshing) {
            mLvRefreshList.post(new Runnable() {
                @Override
                public void run() {
                    mLvRefreshList.onRefreshComplete();
                }
            });
        } else {
            m_bMainViewRefreshing = true;
            if (mGetInfos != null) {
                mGetInfos.getMerchCatLevelAll();
            }
        }
    }

    private void setImageHeight() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mRollViewPager.getLayoutParams();

        // The banner is one third of the screen width, rounded; a 1080-pixel-wide screen gives 360
        // pixels. The cast requires the pager's parent to be a LinearLayout.
        int height = (int) (ScreenUtils.getScreenWidth(getActivity()) * 1 / 3 + 0.5f);
        linearParams.height = height; // 设定高度
        mRollViewPager.setLayoutParams(linearParams);
    }

    private void initHttpData() {
        // The callback is created once and reused. initlize runs every time, so GetNewInfos
        // reports to this callback with the current context.
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    // Every outcome clears the refresh flag, stops the pull animation and hides
                    // the loading panel, so a failed request doesn't leave the list stuck
                    // refreshing.
                    m_bMainViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);

                    if ("bannerList".equals(statusCode)) {
                        mAdList = (ArrayList<AdBean>) obj;

                        ArrayList<String> bannerUrlList = new ArrayList<String>();
                        for (AdBean ad : mAdList) {
                            String bannerUrl = ad.getFileRoute();
                            bannerUrlList.add(bannerUrl);
                        }
                        imgs.clear();
                        imgs.addAll(bannerUrlList);
                        mRollViewAdapter.notifyDataSetChanged();
                    } else if (TextUtils.equals("restHomeCategory", (statusCode)) || "merchCatList4Restaurant".equals((statusCode))) {
                        // Banners are requested only after a category reply, so a failed category
                        // request also leaves the carousel without fresh banners.
                        mGetInfos.getBannerList();
                        ArrayList<MerchCatLevelOne> mMerchCatLevel1List = (ArrayList<MerchCatLevelOne>) obj;
                        // Background colours cycle through i % 3; with five categories, items 0 to
                        // 4 get colours 0, 1, 2, 0, 1.
                        String[] colorBg = {"#8fc748", "#5d9ceb", "#ffc12a"};
                        int len = mMerchCatLevel1List.size();
                        for (int i = 0; i < len; i++) {
                            MerchCatLevelOne item = mMerchCatLevel1List.get(i);
                            item.setColorBg(colorBg[i % colorBg.length]);
                        }
                        // The adapter is cleared before adding, so a refresh replaces the
                        // categories instead of appending to them.
                        mLevelAdapter.clearAllItems();
                        mLevelAdapter.addAllItems(mMerchCatLevel1List, true);
                    }
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    m_bMainViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    toast(obj.toString());
                }

                @Override
                public void onError(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    m_bMainViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    toast(obj.toString());
                }
            };
        }

        if (mGetInfos == null) {
            mGetInfos = new GetNewInfos();
        }
        mGetInfos.initlize(mContext, httpRequestCallback);
    }

    // Handles message 102, which carries a city name string. A non-empty name is cut before its
    // first 市, so a name ending in 市 loses that character, and the result is shown as the location
    // text. Empty or null names and other message codes are ignored.
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    String currentCity = (String) msg.obj;
                    if (!TextUtils.isEmpty(currentCity)) {
                        if (currentCity.contains("市")) {
                            currentCity = currentCity.substring(0, currentCity.indexOf("市"));
                        }
                        setLocationText(currentCity);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onDestroyView() {
        // Asks the runtime for a garbage collection before the base class releases the view.
        System.gc();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // True from the moment loadHomeInfo sends a pull-to-refresh request until any callback method
    // runs. The first request, made in initView, does not set it.
    private boolean m_bMainViewRefreshing = false;

    @Override
    public String getSimpleName() {
        return TAG;
    }

}
