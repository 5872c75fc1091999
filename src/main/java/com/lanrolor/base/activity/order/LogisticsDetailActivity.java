/*
 * Shows one shipment's tracking details. starter packs a MemberOrderExpressBean into the intent,
 * and initView reads it back. initView fills a header with the first item's image, the item-type
 * count, a status label, the carrier name and the tracking number, then lists the tracking entries
 * below it. The list is display-only: pull-to-refresh is turned off and nothing more is loaded.
 */
package com.lanrolor.base.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.adapter.order.ExpAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.order.MemberOrderExpressBean;
import com.lanrolor.base.bean.order.MemberOrderExpressDetail;
import com.lanrolor.base.bean.order.MemberOrderMerchBean;

import java.util.ArrayList;

/**
 * 物流详情
 */
public class LogisticsDetailActivity extends BaseActivity {

    public static final String TAG = "LogisticsDetailActivity";
    public static final String INFO = "info";
    PullToRefreshListView mLvRefreshList;
    ExpAdapter adapter;
    MemberOrderExpressBean info;

    /**
     * The bean travels as a Serializable extra under INFO. initView reads it back and uses it
     * without a null check, so this is the expected way to open the screen.
     */
    public static void starter(Activity activity, MemberOrderExpressBean info) {
        Intent intent = new Intent(activity, LogisticsDetailActivity.class);
        intent.putExtra(INFO, info);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this);

        info = (MemberOrderExpressBean) getIntent().getSerializableExtra(INFO);
        ArrayList<MemberOrderExpressDetail> expList=info.getExpList();
        ArrayList<MemberOrderMerchBean> merchList=info.getMerchList();
        setTitle("物流详情");

        mLvRefreshList = (PullToRefreshListView) ButterKnife.findById(this, R.id.lv_refresh_list);
        // The header is inflated without a parent and added before setAdapter below, because
        // ListView before API 19 throws if a header is added after an adapter is set.
        View header = getLayoutInflater().inflate(R.layout.exp_detail_header, null);
        mLvRefreshList.getRefreshableView().addHeaderView(header);
        ImageView mIvMerchImg = (ImageView) header.findViewById(R.id.iv_merch_img);
        TextView mTvExpStatus = (TextView) header.findViewById(R.id.tv_expStatus);
        TextView mTvExpComp = (TextView) header.findViewById(R.id.tv_expComp);
        TextView mTvExpNo = (TextView) header.findViewById(R.id.tv_expNo);
        TextView mTvMerchCount = (TextView) header.findViewById(R.id.tv_merchanCount);
        // Only the first item's picture is loaded, and the color resource fills the view while
        // loading and on error. If merchList is null, both the image and the count keep their
        // layout defaults.
        if (merchList != null) {
            if (merchList.size() > 0) {
                if (!TextUtils.isEmpty(merchList.get(0).getHeadURL())) {
                    Glide.with(this).load(merchList.get(0).getHeadURL())
                            .placeholder(R.color.color_bg)
                            .error(R.color.color_bg)
                            .into(mIvMerchImg);
                }
            }
            // The count is the number of entries in merchList; for example, three entries give
            // 共3类商品.
            mTvMerchCount.setText("共" + merchList.size() + "类商品");
        }
        // Maps the server status code to its label; any other code leaves the status text as the
        // layout set it.
        switch (info.getStatus()) {
            case "ready":
                //待揽件
                mTvExpStatus.setText("待揽件");
                break;
            case "collected":
                //已揽件
                mTvExpStatus.setText("已揽件");
                break;
            case "sending":
                //运输中
                mTvExpStatus.setText("运输中");
                break;
            case "delivering":
                //派送中
                mTvExpStatus.setText("派送中");
                break;
            case "question":
                //问题件
                mTvExpStatus.setText("问题件");
                break;
            case "signed":
                //已签收
                mTvExpStatus.setText("已签收");
                break;
            default:
                break;
        }
        mTvExpComp.setText(info.getEname());
        mTvExpNo.setText(info.getExpno());
        // DISABLED turns off both pull directions, since all entries arrive with the bean and
        // there is nothing to fetch.
        mLvRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new ExpAdapter(this);
        mLvRefreshList.setAdapter(adapter);
        adapter.addAllItems(expList);
    }

    @Override
    public String getSimpleName() {
        return TAG;
    }
}
