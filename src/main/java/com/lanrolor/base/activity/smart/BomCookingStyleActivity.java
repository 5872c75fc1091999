/*
 * Shows and changes the restaurant's dish preference through one GetNewInfos object whose single
 * callback tells replies apart by statusCode. On start the current preference is fetched. The
 * change button loads the category list, chooseStyle shows it in a wheel dialog, and the chosen id
 * is saved with setRestCookingStyleUpd. A successful save toasts the reply and fetches the current
 * preference again.
 */
package com.lanrolor.base.activity.smart;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.smart.BomCookingStyleBean;
import com.lanrolor.base.bean.smart.RestCookingStyle;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.base.view.wheel.WheelDialog;
import com.lanrolor.utils.SysAlertDialog;

import java.util.List;

/**
 * 菜品偏好：显示餐厅当前的菜品偏好，可从偏好分类中重新选择。
 */
public class BomCookingStyleActivity extends BaseActivity {
    private TextView mTvCookingStyle;
    private GetNewInfos mGetInfos;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BomCookingStyleActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bom_cooking_style;
    }

    @Override
    protected void initView(View view) {
        setTitle(getStr(R.string.cooking_style));
        mTvCookingStyle = (TextView) findViewById(R.id.tv_cooking_style);
        findViewById(R.id.bt_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysAlertDialog.showLoadingDialog(BomCookingStyleActivity.this, "正在加载...");
                mGetInfos.getBomCookingStyle();
            }
        });
        // mGetInfos is created after the button listener is set but before any click can run, so
        // the listener finds it assigned.
        mGetInfos = new GetNewInfos();
        mGetInfos.initlize(this, new OnHttpRequestCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String statusCode, Object obj) {
                // The dialog is closed on every reply, including the first fetch, which showed no
                // dialog. Any of the three requests therefore ends the loading state.
                SysAlertDialog.cancelLoadingDialog();
                if (GetNewInfos.REST_COOKING_STYLE.equals(statusCode)) {
                    RestCookingStyle style = (RestCookingStyle) obj;
                    // A null style and an empty name both show 未设置.
                    mTvCookingStyle.setText(style == null || TextUtils.isEmpty(style.getName()) ? "未设置" : style.getName());
                } else if (GetNewInfos.BOM_COOKING_STYLE.equals(statusCode)) {
                    chooseStyle((List<BomCookingStyleBean>) obj);
                } else if (GetNewInfos.REST_COOKING_STYLE_UPD.equals(statusCode)) {
                    toast(String.valueOf(obj));
                    // Fetching again after the save, rather than showing the picked name, puts the
                    // stored value on screen.
                    mGetInfos.getRestCookingStyle();
                }
            }

            @Override
            public void onFailure(String statusCode, Object obj) {
                SysAlertDialog.cancelLoadingDialog();
                toast(String.valueOf(obj));
            }

            @Override
            public void onError(String statusCode, Object obj) {
                SysAlertDialog.cancelLoadingDialog();
                toast(String.valueOf(obj));
            }
        });
        if (UserUtils.getInstance().userIsLogin(this)) {
            mGetInfos.getRestCookingStyle();
        }
    }

    private void chooseStyle(List<BomCookingStyleBean> list) {
        // The first category is preselected in the wheel.
        WheelDialog.showAlertSortDialog(this, getStr(R.string.cooking_style), list, list.get(0), "确定",
                new WheelDialog.OnCookingPositiveClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton, BomCookingStyleBean bean) {
                        // A sub-category id wins over the top-level id. For example, a bean with
                        // id 5 and subId 12 is saved as 12, and one with id 5 and an empty subId
                        // is saved as 5.
                        String cid = TextUtils.isEmpty(bean.getSubId()) ? bean.getId() : bean.getSubId();
                        // If neither id is set, nothing is sent and no dialog appears.
                        if (!TextUtils.isEmpty(cid)) {
                            SysAlertDialog.showLoadingDialog(BomCookingStyleActivity.this, "正在保存...");
                            mGetInfos.setRestCookingStyleUpd(cid);
                        }
                    }
                }, "取消", null, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 100, the preference is reloaded when the user is logged in; otherwise
        // the screen closes.
        if (requestCode == 100 && UserUtils.getInstance().userIsLogin()) {
            mGetInfos.getRestCookingStyle();
        } else if (requestCode == 100) {
            finish();
        }
    }

    @Override
    public String getSimpleName() {
        return "BomCookingStyleActivity";
    }
}
