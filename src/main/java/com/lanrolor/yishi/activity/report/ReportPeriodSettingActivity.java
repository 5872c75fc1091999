/*
 * Lets a logged-in user view and change the hour at which reporting starts. initView fills a
 * 24-entry list of hour choices, builds the HTTP helper with one shared callback and, if the user
 * is logged in, asks for the current hour. The callback's status code tells a fetch
 * ("startHourGet") apart from a save ("startHourSet"). Picking an hour in the wheel dialog, or
 * pressing the title bar's right button, shows a loading dialog and sends startHour; all three
 * callback paths close that dialog.
 */
package com.lanrolor.yishi.activity.report;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.ListBean;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.base.view.wheel.WheelDialog;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.http.GetNewInfos;

import java.util.ArrayList;

public class ReportPeriodSettingActivity extends BaseActivity {

    public static final String TAG = "ReportPeriodSettingActivity";

    private OnHttpRequestCallback httpRequestCallback;

    private GetNewInfos mGetInfos;

    //开始营业时间
    private String startHour = "";
    /**
     * Choices for the wheel dialog, filled once in initView: codes "0" to "23", each named with
     * its hour plus 点.
     */
    private ArrayList<ListBean> mOrderList = new ArrayList<>();
    /**
     * Passed to the wheel dialog on every open; this class never assigns it after creation.
     */
    ListBean listBean = new ListBean();

    @Bind(R.id.tv_start_hour) TextView mTvStartHour;

    /**
     * Opens this screen with request code 126, so the caller's onActivityResult can match it; this
     * class never calls setResult.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity,ReportPeriodSettingActivity.class);
        activity.startActivityForResult(intent,126);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_period_setting;
    }

    @Override
    protected void initView(View rootView) {
        UserUtils.getInstance().userIsLogin(this);
        ButterKnife.bind(this);

        // Builds the hour list 0..23. For example, i = 9 gives code "9" and name "9点".
        for (int i = 0; i < 24; i++) {
            mOrderList.add(new ListBean(""+i,i+"点"));
        }

        // Must run before the fetch below, because it creates mGetInfos; calling getStartHour
        // first would throw a NullPointerException.
        initHttpData();

        setTitle(getString(R.string.report_setting));

        if(UserUtils.getInstance().userIsLogin()){
            mGetInfos.getStartHour();
        }
    }

    @OnClick(R.id.tv_start_hour)
    public void onSelectTimeClick(View view){
        WheelDialog.showAlertSortDialog(this, "选择时间点", mOrderList, listBean, "确定", new WheelDialog.OnSinglePositiveClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton, ListBean unitBean) {
                // The chosen code is saved at once, so the right button later just resends the
                // same value.
                startHour = unitBean.getCode();
                mTvStartHour.setText(unitBean.getName());

                // The dialog stays up until one of the callback methods cancels it.
                SysAlertDialog.showLoadingDialog(ReportPeriodSettingActivity.this, "正在保存，请稍候...");
                mGetInfos.setStartHour(startHour);
            }
        }, "取消", null, true);
    }

    @OnClick(R.id.title_bar_right)
    public void onSaveAddr(View view){
        SysAlertDialog.showLoadingDialog(this, "正在保存，请稍候...");
        // If nothing was fetched or picked yet, startHour still holds its initial value and is
        // sent as it is.
        mGetInfos.setStartHour(startHour);
    }

    @Override
    public String getSimpleName() {
        return TAG;
    }

    private void initHttpData() {
        // The callback and the helper are each created only once. The helper is re-initialised
        // with the same callback every time this method runs.
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();

                    if("startHourGet".equals(statusCode)){
                        startHour = (String) obj;
                        // The fetched value is a bare hour such as "9", so 点 is appended to match
                        // the names in mOrderList. obj must be a String or the cast throws.
                        mTvStartHour.setText(startHour+"点");
                    }else if("startHourSet".equals(statusCode)){

                        toast("保存成功!");
                    }
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    // The message is obj.toString(), so obj must be non-null here; the same holds
                    // in onError.
                    toast(obj.toString());
                }

                @Override
                public void onError(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    toast(obj.toString());
                }
            };
        }

        if(mGetInfos == null){
            mGetInfos = new GetNewInfos();
        }
        mGetInfos.initlize(this , httpRequestCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 100 with non-null data, the screen closes if the user is still not
        // logged in; otherwise the start hour is fetched again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        if(!UserUtils.getInstance().userIsLogin()){
                            finish();
                            return;
                        }

                        mGetInfos.getStartHour();
                    }
                    break;
            }
        }
    }
}
