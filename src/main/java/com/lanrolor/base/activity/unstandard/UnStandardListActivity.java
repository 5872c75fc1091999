/*
 * Shows the logged-in user's purchase templates in a grid, fetching them through one GetNewInfos
 * instance. Its single callback handles both the list reply and the reply to a delete. initView
 * wires the views and the callback, then creates the list and adapter. onResume calls getList, so
 * the data is requested again each time the screen comes to the front, but only while a user is
 * logged in. The adapter reports row actions back through onOperateListener: action 2 opens a
 * template, and action 3 asks for confirmation and then sends a delete. A successful delete starts
 * another fetch.
 */
package com.lanrolor.base.activity.unstandard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.adapter.unstandard.MubanListAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.unstandard.MuBanListBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.views.CustomGridView;
import com.lanrolor.views.TextDialog;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class UnStandardListActivity extends BaseActivity implements MubanListAdapter.operateListener {
    CustomGridView gridview;
    MubanListAdapter adapter;
    /**
     * This is the same list object that was handed to the adapter; the success callback clears and
     * refills it in place, so that notifyDataSetChanged shows the new rows.
     */
    List<MuBanListBean> listData;
    private GetNewInfos mGetInfos;
    LinearLayout mLlListLoading;
    TextView mTvListInfoHint;

    private OnHttpRequestCallback httpRequestCallback;

    /**
     * Launches this screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UnStandardListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_un_standard_list;
    }

    @Override
    protected void initView(View rootView) {
        // The result of this login check is not used here; getList checks again before each
        // request.
        UserUtils.getInstance().userIsLogin(this); // 判断用户是否登录
        ((TextView) findViewById(R.id.tv_title)).setText("食材清单");

        gridview = (CustomGridView) findViewById(R.id.gridview);

        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);

        // The callback reads listData and adapter only when a reply arrives, and requests start
        // from getList.
        initHttpData();
        listData = new ArrayList<>();

        adapter = new MubanListAdapter(this, listData);
        gridview.setAdapter(adapter);

        TextView txt_right = (TextView) findViewById(R.id.title_bar_right);
        txt_right.setText("去采购");
        // Opens AddMuBanMerchActivity, passing the string "no" as its second argument.
        txt_right.setOnClickListener(v -> AddMuBanMerchActivity.start(UnStandardListActivity.this, "no"));


        findViewById(R.id.bt_setsupply).setOnClickListener(view -> {
            Intent intent = new Intent(UnStandardListActivity.this, SetSupplyActivity.class);
            startActivity(intent);
        });

        // A touch on blank grid space is forwarded to the adapter's setHintOperateView.
        gridview.setOnTouchBlankPositionListener(new CustomGridView.OnTouchBlankPositionListener() {

            @Override
            public void onTouchBlank(MotionEvent event) {
                if (adapter != null) {
                    adapter.setHintOperateView();
                }
            }
        });

    }

    /**
     * Shows the loading row and hides the hint before requesting. With no logged-in user no
     * request is sent, so the loading row stays visible.
     */
    private void getList() {
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        UserUtils utils = UserUtils.getInstance();
        boolean isLogin = utils.userIsLogin();
        if(isLogin){
            mGetInfos.getRestOrderTemplateList();
        }
    }

    /**
     * The callback and GetNewInfos are created only once, but initlize is called again on every
     * run of this method.
     */
    private void initHttpData() {
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    // The delete reply is told apart by this status code. Its payload is shown as
                    // toast text, and the list is then fetched again. The return keeps the delete
                    // payload from being treated as list data.
                    if ("restOrderTemplateRemove".equals(statusCode)) {
                        toast(obj + "");
                        KLog.d("删除成功");
                        getList();
                        return;
                    }
                    if (listData == null) {
                        listData = new ArrayList<MuBanListBean>();
                    }
                    listData.clear();
                    // A null payload means there are no templates: the list stays empty and the
                    // hint text is shown instead.
                    if (obj == null) {
                        mTvListInfoHint.setVisibility(View.VISIBLE);
                        mTvListInfoHint.setText("您还没有添加采购模板");
                    } else {
                        // This is an unchecked cast. Any other success payload must be a List of
                        // MuBanListBean, or a ClassCastException is thrown here.
                        listData.addAll((List<MuBanListBean>) obj);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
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

        if (mGetInfos == null) {
            mGetInfos = new GetNewInfos();
        }
        mGetInfos.initlize(this, httpRequestCallback);

    }


    @Override
    public String getSimpleName() {
        return null;
    }

    @Override
    public void onOperateListener(int position, int operatePosition, String mubanId) {
        switch (operatePosition) {
            case 2:
                MuBanDetailV2Activity.start(
                        this, mubanId, listData.get(position).getSystmpId(), listData.get(position).getName()
                );
                break;
            case 3:
                // The cancel button has a null listener, so pressing it only closes the dialog.
                new TextDialog(this, "是否删除该模板？", "确定", view -> {
                    SysAlertDialog.showLoadingDialog(this, "正在删除。。。");
                    mGetInfos.EstOrderTemplateRemove(mubanId);
                }, "取消", null).show();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. For request 100 with data, the screen finishes if no
        // user is logged in, and otherwise refetches. Request 301 refetches and also calls
        // adapter.onReduce.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        UserUtils utils = UserUtils.getInstance();
                        boolean isLogin = utils.userIsLogin();
                        if (!isLogin) {
                            this.finish();
                        } else {
                            getList();
                        }
                    }
                    break;
                case 301:
                    getList();
                    if (adapter != null) {
                        adapter.onReduce();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getList();
    }
}
