/*
 * Hosts the order list as four swipeable tabs, one per order stage. setDefaultData builds the tab
 * list from OrderType in a fixed order. MyPagerAdapter creates a MyOrderFragment for each tab with
 * that stage's type string, and the index passed to start picks the tab shown first.
 * onActivityResult rebuilds the pages after login or request 300, and it hands certain request
 * codes to every attached fragment, which reloads its list.
 */
package com.lanrolor.base.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.lanrolor.base.R;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.ui.PagerSlidingTabStrip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    public static final String TAG = "MyCollectActivity";
    PagerSlidingTabStrip mTabClassifyList;
    ViewPager mViewPager;
    private ArrayList<OrderTabInfo> mOrderList;
    private int mCurrentPosition = 0;
    private MyPagerAdapter pagerAdapter;

    /**
     * index is a tab position in the order set by setDefaultData, so 0 opens 待受理 and 3 opens 待收货;
     * initView reads it with a default of 0.
     */
    public static void start(Activity activity, int index) {
        Intent intent = new Intent(activity, MyOrderActivity.class);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slidingtab;
    }

    @Override
    protected void initView(View rootView) {
        UserUtils.getInstance().userIsLogin(this);
        ButterKnife.bind(this);
        // Views are looked up by id here, so the tab strip and pager exist before they are
        // configured below.
        initView();
        setTitle(getStr(R.string.my_order));
        // Must be read before setDefaultData, which selects this tab.
        mCurrentPosition = getIntent().getIntExtra("index", 0);

        mTabClassifyList.setShouldExpand(true);
        mTabClassifyList.setIndicatorColorResource(R.color.colorPrimary);
        mTabClassifyList.setTextColorResource(R.color.xy_gray);
        // Records the selected tab in mCurrentPosition as the user switches pages.
        mTabClassifyList
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        mCurrentPosition = position;
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
        setDefaultData();
    }

    private void initView() {
        mTabClassifyList = (PagerSlidingTabStrip) findViewById(R.id.tab_classify_list);
        mViewPager = (ViewPager) findViewById(R.id.vp_classify_order);
    }

    /**
     * 设置数据
     */
    private void setDefaultData() {

        // The order of these adds defines each tab's position, its title and the type string its
        // fragment receives.
        mOrderList = new ArrayList<OrderTabInfo>();
        mOrderList.add(new OrderTabInfo(OrderType.SUBMIT));
        mOrderList.add(new OrderTabInfo(OrderType.UN_PAY));
        mOrderList.add(new OrderTabInfo(OrderType.ACCEPT));
        mOrderList.add(new OrderTabInfo(OrderType.EXPRESS));
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // setViewPager must follow setAdapter, because the strip builds its tabs from the pager's
        // adapter.
        mTabClassifyList.setViewPager(mViewPager);
        mTabClassifyList.setCurrentItem(mCurrentPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 100 returns from login. With no data, nothing more happens; if the user
                // is still not logged in, the screen closes; otherwise the pages and tab titles
                // are rebuilt.
                case 100://登录返回
                    if (data == null) {
                        return;
                    }
                    if (!UserUtils.getInstance().userIsLogin()) {
                        finish();
                    } else {
                        pagerAdapter.notifyDataSetChanged();
                        mTabClassifyList.notifyDataSetChanged();
                    }
                    break;
                case 300:
                    pagerAdapter.notifyDataSetChanged();
                    mTabClassifyList.notifyDataSetChanged();
                    break;
            }
        }
        // 将这些请求的结果转给各个页面的fragment
        if (1356 == requestCode || requestCode == 300 || requestCode == 303 || requestCode == 301) {
            FragmentManager fm = getSupportFragmentManager();
            // getFragments can return null when no fragment has been added, hence the check.
            if (fm.getFragments() != null) {
                List<Fragment> mFragmentsList = fm.getFragments();
                for (Fragment temp : mFragmentsList) {
                    temp.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public String getSimpleName() {
        return TAG;
    }

    /**
     * Each constant pairs the type string sent to MyOrderFragment with the tab title. The setters
     * change the single shared constant for every user of it.
     */
    public enum OrderType {
        /**
         * 订单状态type：submit 待受理，accept 待支付，WaitExp 待发货，express 待收货
         */
        SUBMIT("submit", "待受理"), UN_PAY("accept", "待支付"), ACCEPT("WaitExp", "待发货"), EXPRESS(
                "express", "待收货");
        private String type;
        private String name;

        OrderType(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Wraps one tab's stage; the tabs here are built with the stage only, so id stays null.
     */
    public class OrderTabInfo implements Serializable {

        private static final long serialVersionUID = -7300461530049681757L;
        private String id;

        private OrderType orderType;

        public OrderTabInfo() {

        }

        public OrderTabInfo(String id, OrderType collectType) {
            this.id = id;
            this.orderType = collectType;
        }

        public OrderTabInfo(OrderType collectType) {
            this.orderType = collectType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public OrderType getCollectType() {
            return orderType;
        }

        public void setCollectType(OrderType collectType) {
            orderType = collectType;
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mOrderList.get(position).getCollectType().getName();
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged after
         * login or request 300 rebuilds all pages instead of keeping the old views.
         */
        @Override
        public int getItemPosition(Object object) {
            // 让每次数据刷新
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mOrderList.size();
        }

        /**
         * The pager calls this only for a position it holds no fragment for yet. The fragment
         * receives the stage's type string, for example "WaitExp" for position 2.
         */
        @Override
        public Fragment getItem(int position) {
            return MyOrderFragment.newInstance(mOrderList
                    .get(position).getCollectType());
        }

    }
}
