/*
 * Shows one merchandise item's detail page and lets the user add it to the cart, toggle a
 * favourite, open the shop, or contact the seller by phone or IM chat. The merch id arrives in the
 * launch intent and is handed to two page fragments and to GetNewInfos, whose single
 * OnHttpRequestCallback receives every response and dispatches on the status-code string. The
 * merchInfo response fills recommendInfo, which the click handlers read later. A scroll listener,
 * attached after the first layout pass, fades the title bar in as the header scrolls away.
 */
package com.lanrolor.base.activity.merch;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.chat.helper.ChattingOperationCustomSample;
import com.chat.helper.LoginSampleHelper;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.lanrolor.AppPref;
import com.lanrolor.base.R;
import com.lanrolor.base.adapter.RollViewAdapter;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.app.CustomFragment;
import com.lanrolor.base.bean.IMBean;
import com.lanrolor.base.bean.merch.CommentMerchBean;
import com.lanrolor.base.bean.merch.RecommendInfo;
import com.lanrolor.base.bean.merch.SupplyInfo;
import com.lanrolor.base.fragment.detail_page.ImgTextFragment;
import com.lanrolor.base.fragment.detail_page.MerchParamFragment;
import com.lanrolor.base.fragment.detail_page.MyFragmentPagerAdapter;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;
import com.lanrolor.ui.PagerSlidingTabStrip;
import com.lanrolor.ui.banner.Banner;
import com.lanrolor.ui.banner.loader.GlideImageLoader;
import com.lanrolor.utils.DateTimeUtils;
import com.lanrolor.utils.DisplayUtil;
import com.lanrolor.utils.ScreenUtils;
import com.lanrolor.utils.StringUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

public class MerchDetailActivity extends BaseActivity {

    /**
     * Returned by getSimpleName as this screen's name.
     */
    public static final String TAG = "MerchDetailActivity";
    /**
     * Intent extra key for the merch id; start writes it and initView(View) reads it back.
     */
    private static final String MERCHID = "merchId";
    public static final String TITLE = "title";
    private String merchId;
    LinearLayout mLlTitleBar;
    TextView txt_bhb;
    LinearLayout mDetailTopLayout;

    Banner banner;
    RollPagerView mRollViewPager;
    TextView mSalesAmount;
    TextView mSalesThisMonth;
    TextView mName;
    TextView mPrice;
    Button mBtnAddShoppingCar;
    ImageView mIvSoldOut;
    TextView mTvCommentCount;
    ImageView mCivUserHead;
    TextView mTvUserName;
    TextView mTvDate;
    TextView mTvCommentContent;
    LinearLayout mLlCommmentLayout;
    TextView mTvNoComment;
    ImageView mIvShopHead;
    TextView mTvShopName;
    TextView mTvSeller;
    TextView mTvLogic;
    LinearLayout mLayoutBottom;
    TextView mTvCollect;
    TextView mTxtContactShop;
    TextView mTvShopScore;
    ScrollableLayout mScrollableLayout;
    ViewPager viewPager;
    PagerSlidingTabStrip pagerSlidingTabStrip;
    LinearLayout mLlListLoading;
    TextView mTvListInfoHint;

    /**
     * Image URLs shown by the RollPagerView; the same list instance is handed to RollViewAdapter,
     * so updates replace its contents rather than reassigning the field.
     */
    private ArrayList<String> imgs;

    /**
     * Scroll distance over which the title bar fades from transparent to opaque; stays 0 until the
     * first layout pass after initListeners sets it.
     */
    private int imageHeight;

    private HttpImageFetcher mHeadThumbnail;
    private HttpImageFetcher m_imageThumbnail;
    private GetNewInfos mGetInfos;
    private OnHttpRequestCallback httpRequestCallback;

    /**
     * Current favourite state, set from the merchInfo response and then from each
     * merchCollectToggle response.
     */
    boolean isCollect = false;
    /**
     * Last merchInfo result; it stays null until that response arrives, and the contact, shop, and
     * cart handlers read it.
     */
    RecommendInfo recommendInfo;
    ArrayList<String> mImageList;

    /**
     * Callers must pass at least two values, the merch id first and the title second; fewer throws
     * ArrayIndexOutOfBoundsException when params is indexed.
     */
    public static void start(Activity context, String... params) {
        Intent intent = new Intent(context, MerchDetailActivity.class);
        intent.putExtra(MERCHID, params[0]);
        intent.putExtra(TITLE, params[1]);
        // The activity is started for a result; onBackPressed sets RESULT_OK before finishing.
        context.startActivityForResult(intent, 121);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merch_detail;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this);

        initView();
        initImageFetcher();
        // merchId is read here, before the fragments are built and before the first request,
        // because both use it.
        merchId = getIntent().getStringExtra(MERCHID);
        setTitle(getStr(R.string.goods_detail));
        initHttpData();
        initLoadData();

        mLlTitleBar.setBackgroundResource(R.color.colorPrimary);
        // The title bar starts fully transparent over the banner; mutate() gives this view its own
        // drawable, so the alpha change does not spread to other users of the same color resource.
        mLlTitleBar.getBackground().mutate().setAlpha(0);

        banner = (Banner) findViewById(R.id.banner);
        imgs = new ArrayList<>();
        mRollViewPager = (RollPagerView) findViewById(R.id.mRollPagerView);
        mRollViewAdapter = new RollViewAdapter(this, mRollViewPager, imgs);
        mRollViewPager.setAdapter(mRollViewAdapter);

        // Sizing happens before layout, so the pager already has its square height when the
        // fragments and tabs are attached below.
        setImageHeight();
        // The fragment list and the title list are index-aligned; page 0 is the parameters
        // fragment and page 1 the image-and-text fragment.
        final ArrayList<CustomFragment> fragmentList = new ArrayList<>();
        fragmentList.add(MerchParamFragment.newInstance(merchId));
        fragmentList.add(ImgTextFragment.newInstance(merchId));

        ArrayList<String> titleList = new ArrayList<>();

        titleList.add("商品参数");
        titleList.add("图文详情");

        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));


        // ScrollableLayout needs the inner scrollable view of the visible page to hand scrolling
        // over; page 0 is registered here, and the page-change listener below keeps it in sync.
        mScrollableLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setShouldExpand(true);
        pagerSlidingTabStrip.setIndicatorColorResource(R.color.colorPrimary);
        pagerSlidingTabStrip.setTextColorResource(R.color.xy_gray);
        pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected", "page:" + position);
                // Without this switch, the header would keep coordinating with the previous page's
                // content after a tab change.
                mScrollableLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);

        initListeners();
    }

    /**
     * Looks up every view by id and wires the contact, add-to-cart, favourite, and retry click
     * handlers; it runs before any field below is used.
     */
    private void initView() {
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        txt_bhb = (TextView) findViewById(R.id.txt_bhb);
        mDetailTopLayout = (LinearLayout) findViewById(R.id.detail_top_layout);

        mSalesAmount = (TextView) findViewById(R.id.tv_sales_amount);
        mSalesThisMonth = (TextView) findViewById(R.id.tv_sales_this_month);
        mName = (TextView) findViewById(R.id.tv_name);
        mPrice = (TextView) findViewById(R.id.tv_price);
        mTxtContactShop = (TextView) findViewById(R.id.txt_contact_ahop);
        mTxtContactShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog only opens once GetNewInfos exists and a company id is present; both
                // buttons send a request whose answer comes back through the shared callback.
                if (mGetInfos != null && !TextUtils.isEmpty(recommendInfo.getCompid())) {
                    SysAlertDialog.showAlertDialog(MerchDetailActivity.this, "温馨提示", " 选择联系方式!",
                            "电话", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The answer arrives as suppUserPhone and opens the dialer, or
                                    // shows a toast when no number is returned.
                                    mGetInfos.SuppUserPhone(recommendInfo.getCompid());
                                }
                            }, "客服", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // A static flag on the chat helper is raised before the IM
                                    // user lookup; the imTaobaoUserList response then opens a chat
                                    // with the first returned user.
                                    ChattingOperationCustomSample.isShowSendMerch = true;
                                    mGetInfos.getImTaobaoUserList(recommendInfo.getCompid());
                                }
                            });
                }
            }
        });
        mBtnAddShoppingCar = (Button) findViewById(R.id.btn_add_shopping_car);
        mBtnAddShoppingCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addShoppingCar();
            }
        });
        mIvSoldOut = (ImageView) findViewById(R.id.iv_sold_out);
        mTvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        mCivUserHead = (ImageView) findViewById(R.id.civ_user_head);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
        mLlCommmentLayout = (LinearLayout) findViewById(R.id.ll_commmentLayout);
        mTvNoComment = (TextView) findViewById(R.id.tv_noComment);
        mIvShopHead = (ImageView) findViewById(R.id.iv_shop_head);
        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        mTvSeller = (TextView) findViewById(R.id.tv_seller);
        mTvLogic = (TextView) findViewById(R.id.tv_logic);
        mLayoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        mTvCollect = (TextView) findViewById(R.id.tv_collect);
        mTvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCollect();
            }
        });
        mTvShopScore = (TextView) findViewById(R.id.tv_shop_score);
        mScrollableLayout = (ScrollableLayout) findViewById(R.id.detail_scrollable_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager_content);
        pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerStrip);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
        mTvListInfoHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the failure hint repeats the merchInfo request with the same
                // loading-state reset.
                initLoadData();
            }
        });
    }

    /**
     * Sets the pager height equal to the screen width, making it square; for example, a 1080 px
     * wide screen gives a 1080 px tall pager. The +0.5f rounds when cast to int.
     */
    private void setImageHeight() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)
                mRollViewPager.getLayoutParams();
        linearParams.height = (int) (ScreenUtils.getScreenWidth(this) + 0.5f);
        mRollViewPager.setLayoutParams(linearParams);
    }

    /**
     * The 300 ms delay, followed by a one-shot global layout listener, defers measuring until
     * mDetailTopLayout has a real height; the scroll listener is only attached once imageHeight is
     * known.
     */
    private void initListeners() {
        mDetailTopLayout.postDelayed(new Runnable() {
            public void run() {
                ViewTreeObserver vto = mDetailTopLayout.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing itself makes this run only once, so later layout passes neither
                        // recompute imageHeight nor attach more scroll listeners.
                        mDetailTopLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // imageHeight is the header height minus 50 dp converted to pixels, the
                        // same 50 dp used as the tab strip margin once the header has scrolled
                        // past.
                        imageHeight = mDetailTopLayout.getHeight() - DisplayUtil.dip2px(
                                getApplicationContext(), 50);

                        mScrollableLayout.setScrollViewListener(new ScrollableLayout.ScrollViewListener() {

                            @Override
                            public void onScrollChanged(ScrollableLayout scrollView,
                                                        int x, int y, int oldx, int oldy) {
                                //y是滚动到的距离顶部的距离
                                if (y <= 0) {   //设置标题的背景颜色
                                    setMarginTop(0);
                                    mLlTitleBar.setBackgroundResource(R.color.colorPrimary);
                                    mLlTitleBar.getBackground().mutate().setAlpha(0);

                                } else if (y > 0 && y < imageHeight) { //滑动距离小于顶部区域的高度时，设置背景透明度渐变
                                    // Alpha rises linearly with scroll distance; for example, with
                                    // imageHeight 400 and y 100, scale is 0.25 and alpha is 63.75,
                                    // which is truncated to 63.
                                    float scale = (float) y / imageHeight;
                                    float alpha = (255 * scale);
                                    mLlTitleBar.setBackgroundResource(R.color.colorPrimary);
                                    mLlTitleBar.getBackground().mutate().setAlpha((int) alpha);
                                    setMarginTop(0);
                                } else {    //滑动到顶部区域下面设置普通颜色
                                    // Past the header, the tab strip is pushed down 50 dp and the
                                    // bar becomes fully opaque.
                                    setMarginTop(50);
                                    mLlTitleBar.setBackgroundResource(R.color.colorPrimary);
                                    mLlTitleBar.getBackground().mutate().setAlpha(255);
                                }
                            }
                        });
                    }
                });
            }
        }, 300);
    }

    /**
     * margin is in dp; DisplayUtil converts it to pixels before it is written to the tab strip's
     * LinearLayout params.
     */
    private void setMarginTop(int margin) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) pagerSlidingTabStrip.getLayoutParams();
        linearParams.topMargin = DisplayUtil.dip2px(getApplicationContext(), margin); // value is in pixels
        pagerSlidingTabStrip.setLayoutParams(linearParams);
    }

    /**
     * Puts the screen into its loading state: spinner shown, retry hint and content hidden. The
     * callback reverses this on success, failure, or error.
     */
    private void initLoadData() {
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        mScrollableLayout.setVisibility(View.GONE);
        if (mGetInfos != null) {
            mGetInfos.getMerchInfo(merchId);
        }
    }

    public void onGoShoppingCar(View v) {
        ShoppingCarActivity.start(this);
    }

    /**
     * Public with a View parameter so it can be the target of a layout onClick attribute; the same
     * holds for onGoShoppingCar and goShop.
     */
    public void lookAllComment(View v) {
        CommentMerchListActivity.start(this, merchId);
    }
    public void goShop(View v) {
        // This does nothing when supply info is missing; recommendInfo itself comes from the
        // merchInfo response.
        if (recommendInfo.getSupplyInfo() != null) {
            MerchantActivity.startMerchant(this, 0, recommendInfo.getCompid(), recommendInfo.getSupplyInfo().getName());
        }
    }
    /**
     * Without a login, only a toast is shown; otherwise a loading dialog opens, and every callback
     * path cancels it when the toggle request completes.
     */
    public void addCollect() {
        if (!UserUtils.getInstance().userIsLogin()) {
            toast("请先登录!");
        } else {
            SysAlertDialog.showLoadingDialog(this, "");
            mGetInfos.merchCollectToggle(merchId);
        }
    }

    public void addShoppingCar() {
        if (!UserUtils.getInstance().userIsLogin()) {
            toast("请先登录!");
        } else {
            // Stock is checked again against the last loaded merchInfo, since the button is only
            // disabled, not hidden, when stock runs out; for example, a total of "0" shows the
            // stock toast and sends no request.
            int totalNum = Integer.valueOf(recommendInfo.getTotalNum());
            if (totalNum <= 0) {
                toast("库存不足");
            } else {
                // The cart append result returns as shoopingCarAppendMerch and is shown as a
                // toast.
                mGetInfos.shoopingCarAppendMerch(merchId, "");
            }
        }
    }

    RollViewAdapter mRollViewAdapter;

    /**
     * Creates the callback and GetNewInfos only once and reuses them on later calls; initlize is
     * still called every time, binding this activity and the callback to the request helper.
     */
    private void initHttpData() {
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String statusCode, Object obj) {
                    // Every success, whatever request it answers, first closes any loading dialog
                    // and shows the content area.
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    mScrollableLayout.setVisibility(View.VISIBLE);
                    // statusCode names the request that produced obj, and each branch casts obj to
                    // the type that request returns.
                    if (statusCode.equals("merchInfo")) {
                        mLayoutBottom.setVisibility(View.VISIBLE);
                        recommendInfo = (RecommendInfo) obj;
                        /*保存聊天中的商品信息*/
                        SaveChatMsg(recommendInfo.getPrice(), recommendInfo.getUnitName(), recommendInfo.getName(), recommendInfo.getSmallheadURL(), recommendInfo.getId());

                        mImageList = recommendInfo.getImageList();
                        // With an empty or missing image list, the banner and pager keep whatever
                        // they showed before.
                        if (null != mImageList && mImageList.size() > 0) {
                            banner.setImages(mImageList)
                                    .setImageLoader(new GlideImageLoader())
                                    .start();
                            // The pager list is refilled in place and its adapter is notified, so
                            // the adapter sees the new URLs without being rebuilt.
                            imgs.clear();
                            imgs.addAll(mImageList);
                            mRollViewAdapter.notifyDataSetChanged();
                        }
                        mSalesAmount.setText(String.format(getStr(R.string.order_num), recommendInfo.getOrderNum()));
                        mSalesThisMonth.setText(String.format(getStr(R.string.order_num), recommendInfo.getMonthOrderNum()));
                        mName.setText(recommendInfo.getName());
                        mPrice.setText(String.format(getStr(R.string.ingredient_price), recommendInfo.getPrice(), recommendInfo.getUnitName()));
                        // The promotion line only appears when support is "1". Way "1" fills the
                        // first format with the limit amount and the deduct amount twice; way "2"
                        // fills the second format with the rate plus "%" twice. Any other way
                        // leaves txt_bhb as it was.
                        if (recommendInfo.getBhbRule().getSupport().equals("1")) {
                            if (recommendInfo.getBhbRule().getSupportWay().equals("1")) {
                                txt_bhb.setVisibility(View.VISIBLE);
                                txt_bhb.setText(String.format(getStr(R.string.detail_bhb_manjian),
                                        recommendInfo.getBhbRule().getLimitAmount(),
                                        recommendInfo.getBhbRule().getDeductAmount(),
                                        recommendInfo.getBhbRule().getDeductAmount()));
                            } else if (recommendInfo.getBhbRule().getSupportWay().equals("2")) {
                                txt_bhb.setVisibility(View.VISIBLE);
                                txt_bhb.setText(String.format(getStr(R.string.detail_bhb_bijian),
                                        recommendInfo.getBhbRule().getDecutRate() + "%",
                                        recommendInfo.getBhbRule().getDecutRate() + "%"));
                            }
                        }
                        // Zero or negative stock disables add-to-cart and shows the sold-out mark;
                        // positive stock reverses both, so a reload after restocking re-enables
                        // the button.
                        int totalNum = Integer.valueOf(recommendInfo.getTotalNum());
                        if (totalNum <= 0) {
                            mBtnAddShoppingCar.setEnabled(false);
                            mIvSoldOut.setVisibility(View.VISIBLE);
                        } else {
                            mBtnAddShoppingCar.setEnabled(true);
                            mIvSoldOut.setVisibility(View.GONE);
                        }

                        mTvCommentCount.setText(String.format(getString(R.string.comment_count), recommendInfo.getCommentNum()));
                        CommentMerchBean commentInfo = recommendInfo.getNewRatedInfo();
                        // The newest comment is only shown when both the comment object exists and
                        // the count is nonzero; otherwise the no-comment text replaces the layout.
                        if (commentInfo != null && recommendInfo.getCommentNum() != 0) {    //评论显示
                            mLlCommmentLayout.setVisibility(View.VISIBLE);
                            mTvNoComment.setVisibility(View.GONE);
                            // An empty head URL shows the default avatar; otherwise the 66×66 head
                            // fetcher loads the image into the view.
                            if (TextUtils.isEmpty(commentInfo.getHeadURL())) {
                                mCivUserHead.setImageResource(R.drawable.default_port);
                            } else {
                                mHeadThumbnail.loadImage(commentInfo.getHeadURL(), mCivUserHead);
                            }
                            // The user name is displayed after passing through
                            // StringUtils.jiaMIPhone.
                            mTvUserName.setText(StringUtils.jiaMIPhone(commentInfo.getRealCd()));
                            int restGradeResId = R.drawable.heart1;
                            int restGrade = commentInfo.getRestGrade();
                            // Grades 1 to 5 pick the matching heart drawable; any other value
                            // keeps the heart1 default. The shop grade below follows the same
                            // rule.
                            switch (restGrade) {
                                case 1:
                                    restGradeResId = R.drawable.heart1;
                                    break;
                                case 2:
                                    restGradeResId = R.drawable.heart2;
                                    break;
                                case 3:
                                    restGradeResId = R.drawable.heart3;
                                    break;
                                case 4:
                                    restGradeResId = R.drawable.heart4;
                                    break;
                                case 5:
                                    restGradeResId = R.drawable.heart5;
                                    break;
                            }
                            mTvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, restGradeResId, 0);
                            mTvDate.setText(DateTimeUtils.getYMDdate(commentInfo.getCreateTime()));
                            mTvCommentContent.setText(commentInfo.getComment());
                        } else {
                            mLlCommmentLayout.setVisibility(View.GONE);
                            mTvNoComment.setVisibility(View.VISIBLE);
                        }
                        SupplyInfo supplyInfo = recommendInfo.getSupplyInfo(); //供应商信息
                        if (supplyInfo != null) {
                            mTvShopName.setText(supplyInfo.getName());
                            int gradeResId = R.drawable.heart1;
                            int grade = supplyInfo.getGrade();
                            switch (grade) {
                                case 1:
                                    gradeResId = R.drawable.heart1;
                                    break;
                                case 2:
                                    gradeResId = R.drawable.heart2;
                                    break;
                                case 3:
                                    gradeResId = R.drawable.heart3;
                                    break;
                                case 4:
                                    gradeResId = R.drawable.heart4;
                                    break;
                                case 5:
                                    gradeResId = R.drawable.heart5;
                                    break;
                            }
                            mTvShopName.setCompoundDrawablesWithIntrinsicBounds(0, 0, gradeResId, 0);
                            int num = supplyInfo.getNum();
                            int service = supplyInfo.getService();
                            int express = supplyInfo.getExpress();
                            // The average is only computed when there are comments, so the
                            // division never sees zero; otherwise the score text is left
                            // unchanged.
                            if (recommendInfo.getCommentNum() != 0) {
                                mTvShopScore.setText(recommendInfo.getCommentScore() / recommendInfo.getCommentNum() + "");
                            }
                            if (num != 0) {
                                // Both values are ints, so the averages truncate; for example,
                                // service 47 with num 10 shows "4".
                                mTvSeller.setText(service / num + "");
                                mTvLogic.setText(express / num + "");
                            }
                        }

                        isCollect = recommendInfo.isCollect();
                        if (isCollect) {
                            mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collect_c, 0, 0);
                            mTvCollect.setText("已收藏");
                        } else {
                            mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collect_n, 0, 0);
                            mTvCollect.setText("收藏");
                        }
                    } else if (statusCode.equals("shoopingCarAppendMerch")) {
                        toast(obj.toString());
                    } else if (TextUtils.equals("merchCollectToggle", statusCode)) {
                        // The toggle response carries the new state as text; anything other than
                        // "true", ignoring case, parses as false and shows the not-collected
                        // state.
                        isCollect = Boolean.parseBoolean(obj.toString());
                        if (isCollect) {
                            mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collect_c, 0, 0);
                            mTvCollect.setText("已收藏");
                            toast("收藏成功");
                        } else {
                            mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collect_n, 0, 0);
                            mTvCollect.setText("收藏");
                            toast("取消收藏成功");
                        }

                    } else if (TextUtils.equals("imTaobaoUserList", statusCode)) {
                        List<IMBean> data = (List<IMBean>) obj;
                        // An empty or null list opens no chat; only the first user in the list is
                        // contacted.
                        if (data != null && data.size() != 0) {
                            sendMessage(data.get(0).getTaobaoUserId());
                        }
                    } else if (TextUtils.equals("suppUserPhone", statusCode)) {
                        if (obj == null) {
                            toast("对不起，该商家没有预留电话");
                        } else {
                            Uri uri = Uri.parse("tel:" + obj);
                            // ACTION_DIAL opens the dialer with the number filled in; the user
                            // still has to place the call.
                            Intent call = new Intent(Intent.ACTION_DIAL, uri);
                            startActivity(call);
                        }
                    }

                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                    toast(obj.toString());
                }

                @Override
                public void onError(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                    toast(obj.toString());
                }
            };
        }
        if (mGetInfos == null) {
            mGetInfos = new GetNewInfos();
        }
        mGetInfos.initlize(this, httpRequestCallback);
    }

    /**
     * Both fetchers share one cache configuration that takes 10% of memory. The head fetcher loads
     * commenter avatars at 66×66, showing the default portrait while loading.
     */
    private void initImageFetcher() {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, "http_photo_thumbnails");
        cacheParams.setMemCacheSizePercent(0.1f);
        m_imageThumbnail = new HttpImageFetcher(this, 960, 540);
        m_imageThumbnail.setLoadingImage(R.drawable.img_def);
        m_imageThumbnail.addImageCache(this, cacheParams);

        mHeadThumbnail = new HttpImageFetcher(this, 66, 66);
        mHeadThumbnail.setLoadingImage(R.drawable.default_port);
        mHeadThumbnail.addImageCache(this, cacheParams);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning to this screen resets the title bar to transparent, matching the scroll-top
        // state, and restarts banner auto-play.
        mLlTitleBar.getBackground().mutate().setAlpha(0);
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The bar is made opaque and auto-play stops while the screen is hidden.
        mLlTitleBar.getBackground().mutate().setAlpha(255);
        banner.stopAutoPlay();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller that used
        // startActivityForResult receives RESULT_OK.
        setResult(RESULT_OK);
        mLlTitleBar.getBackground().mutate().setAlpha(255);
        super.onBackPressed();
    }

    @Override
    public String getSimpleName() {
        return TAG;
    }

    private void sendMessage(String taobaoUserId) {

        YWIMKit mIMKit = getIMkit();
        // When no IM kit is available (no stored IM user id), the chat request is dropped
        // silently.
        if (mIMKit != null) {
            /**
             * 开始聊天
             */
            Intent intent = getIMkit().getChattingActivityIntent(taobaoUserId, LoginSampleHelper.APP_KEY);
            startActivity(intent);
        }
    }

    /**
     * Returns null unless AppConfig holds a non-empty IM user id; that id and the helper's app key
     * select the kit instance.
     */
    private YWIMKit getIMkit() {
        YWIMKit mIMKit = null;
        if (!TextUtils.isEmpty(AppConfig.getInstance().getTaobaoUserId())) {
            mIMKit = YWAPI.getIMKitInstance(AppConfig.getInstance().getTaobaoUserId(), LoginSampleHelper.APP_KEY);
        }
        return mIMKit;
    }

    /**
     * 聊天参数保存
     */
    private void SaveChatMsg(String price, String util, String name, String url, String goodsID) {
        AppPref.putString("displayName", name);
        // Price and unit are joined into one display string; for example, price "12.5" and unit
        // "kg" give "12.5元/kg".
        AppPref.putString("displayMoney", price + "元/" + util);
        AppPref.putString("avatar", url);
        AppPref.putString("goodsID", goodsID);
    }
}
