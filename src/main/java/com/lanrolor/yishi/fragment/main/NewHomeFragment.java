/*
 * A home tab whose buttons and menu tiles start other screens. Each time it resumes, it fetches
 * home data to fill the login panel, the express count badge and the baitiao label. initView only
 * finds views and sets listeners. All server data arrives in onResume's callback and is kept in
 * mNewHomeBean, which the second menu tile reads when tapped. Because the fetch repeats on every
 * resume, the labels follow login changes made on other screens.
 */
package com.lanrolor.yishi.fragment.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.zxing.CaptureActivity;
import com.google.gson.reflect.TypeToken;
import com.lanrolor.base.activity.ArticleListActivity;
import com.lanrolor.base.activity.NewShoppingCentreActivity;
import com.lanrolor.base.activity.account.LoginActivity;
import com.lanrolor.base.activity.baitiao.BaiTiaoActivity;
import com.lanrolor.base.activity.event.GroupShoppingListActivity;
import com.lanrolor.base.activity.merch.MerchantActivity;
import com.lanrolor.base.activity.order.MyOrderActivity;
import com.lanrolor.base.activity.unstandard.UnStandardListActivity;
import com.lanrolor.base.app.BaseFragment;
import com.lanrolor.base.bean.BaseResponse;
import com.lanrolor.base.bean.NewHomeBean;
import com.lanrolor.base.net.NetCallback;
import com.lanrolor.base.net.NetUtil;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.GsonUtil;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.ToastUtil;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.activity.AnalyseActivity;

import java.lang.reflect.Type;

import okhttp3.Call;

public class NewHomeFragment extends BaseFragment {
    public static final String TAG = "NewHomeFragment";
    private Button bt_search;
    private EditText edt_search;
    private LinearLayout lin_login_status;
    /**
     * Null until the first home response is parsed; any tap handler reading it must allow for
     * that.
     */
    NewHomeBean mNewHomeBean;
    private RelativeLayout rel_menu1;
    private RelativeLayout rel_menu2;
    private RelativeLayout rel_menu3;
    private TextView tv_num_hint;
    private TextView txt_baitiao;
    View view;

    protected int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    /**
     * Only looks up views and attaches listeners; nothing here reads server data, so it works
     * before onResume's request finishes.
     */
    protected void initView(View parent) {
        this.tv_num_hint = (TextView) parent.findViewById(R.id.tv_num_hint);
        this.txt_baitiao = (TextView) parent.findViewById(R.id.txt_baitiao);
        this.lin_login_status = (LinearLayout) parent.findViewById(R.id.lin_login_status);
        this.rel_menu1 = (RelativeLayout) parent.findViewById(R.id.rel_menu1);
        this.rel_menu2 = (RelativeLayout) parent.findViewById(R.id.rel_menu2);
        this.rel_menu3 = (RelativeLayout) parent.findViewById(R.id.rel_menu3);
        this.edt_search = (EditText) parent.findViewById(R.id.edt_search);
        this.bt_search = (Button) parent.findViewById(R.id.bt_search);
        parent.findViewById(R.id.img_erweima).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CaptureActivity.start(NewHomeFragment.this.getActivity());
            }
        });
        this.rel_menu1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UnStandardListActivity.start(NewHomeFragment.this.getActivity());
            }
        });
        this.rel_menu2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A tap before the home data arrives does nothing, because the getLousStatus value
                // passed to BaiTiaoActivity comes from that response.
                if (NewHomeFragment.this.mNewHomeBean == null) {
                    return;
                }
                BaiTiaoActivity.start(NewHomeFragment.this.getActivity(), NewHomeFragment.this.mNewHomeBean.getLousStatus());
            }
        });
        this.rel_menu3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NewShoppingCentreActivity.start(NewHomeFragment.this.getActivity());
            }
        });
        this.bt_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Login is checked before the search text, so a logged-out user gets the login
                // toast even with text entered; only a logged-in user with non-empty text reaches
                // MerchantActivity, with true and the entered text.
                if (!UserUtils.getInstance().userIsLogin()) {
                    NewHomeFragment.this.toast("请先登录");
                } else if (TextUtils.isEmpty(NewHomeFragment.this.edt_search.getText())) {
                    NewHomeFragment.this.toast("输入框为空！");
                } else {
                    MerchantActivity.start(NewHomeFragment.this.mContext, true, NewHomeFragment.this.edt_search.getText().toString());
                }
            }
        });
        parent.findViewById(R.id.menu1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ArticleListActivity.start(NewHomeFragment.this.getActivity());
            }
        });
        parent.findViewById(R.id.menu2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AnalyseActivity.start(NewHomeFragment.this.getActivity());
            }
        });
        parent.findViewById(R.id.menu3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GroupShoppingListActivity.start(NewHomeFragment.this.mContext);
            }
        });
        parent.findViewById(R.id.menu4).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyOrderActivity.start(NewHomeFragment.this.mContext, 3);
            }
        });
        parent.findViewById(R.id.txt_login).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LoginActivity.start(NewHomeFragment.this.getActivity(), true);
            }
        });
    }

    public String getSimpleName() {
        return TAG;
    }

    /**
     * Runs on every resume, not just the first display, so returning from login or other screens
     * refetches the data and redraws the labels.
     */
    public void onResume() {
        super.onResume();
        SysAlertDialog.showLoadingDialog(getContext(), "正在加载...").show();
        NetUtil.restAppHome(new NetCallback() {
            public void onFailed(String failInfo) {
                // The failure text is shown as a toast for 1000 ms, and the previous mNewHomeBean
                // is left as it was.
                ToastUtil.showToast(NewHomeFragment.this.getContext(), failInfo, 1000);
            }

            public void onError(Call call, Exception e, int id) {
            }

            public void onResponse(String response, int id) {
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
                // BaseResponse whose data is a NewHomeBean rather than a plain map.
                BaseResponse<NewHomeBean> mNewHomeBeanBaseResponse = (BaseResponse) GsonUtil.Json2JavaType(response, new TypeToken<BaseResponse<NewHomeBean>>() {
                }.getType());
                // Replaces the stored bean on each response, so the baitiao tile always uses the
                // latest lous status.
                NewHomeFragment.this.mNewHomeBean = (NewHomeBean) mNewHomeBeanBaseResponse.getData();
                // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE, so the login prompt shows
                // only to logged-out users and otherwise keeps its space in the layout while
                // hidden.
                if (!UserUtils.getInstance().userIsLogin()) {
                    NewHomeFragment.this.lin_login_status.setVisibility(0);
                } else {
                    NewHomeFragment.this.lin_login_status.setVisibility(4);
                }
                // An express value of exactly "0" hides the badge with 8, View.GONE, which frees
                // its space; any other value, such as "3", shows the badge with that text.
                if ("0".equals(NewHomeFragment.this.mNewHomeBean.getExpress())) {
                    NewHomeFragment.this.tv_num_hint.setVisibility(8);
                } else {
                    NewHomeFragment.this.tv_num_hint.setVisibility(0);
                    NewHomeFragment.this.tv_num_hint.setText(NewHomeFragment.this.mNewHomeBean.getExpress());
                }
                // Only the status "none" gets 申请白条; every other status, null included, gets 白条服务,
                // since equals is called on the constant.
                if ("none".equals(NewHomeFragment.this.mNewHomeBean.getLousStatus())) {
                    NewHomeFragment.this.txt_baitiao.setText("申请白条");
                } else {
                    NewHomeFragment.this.txt_baitiao.setText("白条服务");
                }
            }
        });
    }
}
