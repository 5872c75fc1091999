/*
 * Shows the details of one group-pay order. start puts the order id into the Intent under "id",
 * and initView reads it back and finds the views. initView then builds the HTTP callback and
 * GetNewInfos client in initHttpData and requests groupPayOrderInfo for that id. The callback
 * fills the views on success or shows a toast on failure or error, and each path dismisses the
 * loading dialog first.
 */
package com.lanrolor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrolor.base.R;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.ActivitiesDetailBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.utils.SysAlertDialog;
import com.socks.library.KLog;

/**
 * 活动详情界面
 *
 */
public class ActivitiesDetailActivity extends BaseActivity {
    private TextView txt_name;
    private TextView txt_money;
    private TextView txt_orderid;
    private TextView txt_time;
    private String id_2;
    private GetNewInfos submitInfos;
    private OnHttpRequestCallback httpRequestCallback;
    private TextView money;
    ImageView img;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_activities_detail;
    }

    public static void start(Context contex, String id) {
        Intent intent = new Intent(contex, ActivitiesDetailActivity.class);
        intent.putExtra("id", id);
        contex.startActivity(intent);
        KLog.d();
    }


    @Override
    protected void initView(View view) {
        setTitle("活动详情");
        // The "id" key must match the one written in start; opening this screen without it gives
        // null here.
        id_2 = getIntent().getStringExtra("id");
        txt_orderid = (TextView) findViewById(R.id.txt_orderid);
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_money = (TextView) findViewById(R.id.txt_money);
        txt_name = (TextView) findViewById(R.id.txt_name);
        money = (TextView) findViewById(R.id.money);

        img = (ImageView) findViewById(R.id.img);

        // Has to run first: submitInfos is created inside initHttpData and used on the next line.
        initHttpData();
        submitInfos.groupPayOrderInfo(id_2);
    }

    private void initHttpData() {
        // The null checks reuse an existing callback and client, while initlize is still called
        // each time to attach them.
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String statusCode, Object obj) {

                    SysAlertDialog.cancelLoadingDialog();

                    // The cast relies on GetNewInfos delivering an ActivitiesDetailBean for this
                    // request.
                    ActivitiesDetailBean data = (ActivitiesDetailBean) obj;
                    txt_orderid.setText(data.getOrderId());
                    // Drops the last three characters, so "12:30:45" shows as "12:30"; the pay
                    // time must have at least three characters or substring throws.
                    txt_time.setText(data.getPayTime().substring(0, data.getPayTime().length() -
                            3));
                    txt_money.setText(data.getAmount());
                    txt_name.setText(data.getTitle());
                    // A pay item of "1" labels the amount as deposit; any other value, null
                    // included, labels it as final payment.
                    if ("1".equals(data.getPayitem())){
                        money.setText("定金：");
                    }else {
                        money.setText("尾款：");
                    }

                    // Glide.with(this activity) ties the image load to the activity's lifecycle.
                    Glide.with(ActivitiesDetailActivity.this)
                            .load(data.getHeadImgURL())
                            .into(img);

                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    // The object handed to onFailure and onError is shown via its toString as the
                    // toast text.
                    toast(obj.toString());
                }

                @Override
                public void onError(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    toast(obj.toString());
                }
            };
        }

        if (submitInfos == null) {
            submitInfos = new GetNewInfos();
        }
        submitInfos.initlize(this, httpRequestCallback);
    }

    @Override
    public String getSimpleName() {
        return null;
    }
}
