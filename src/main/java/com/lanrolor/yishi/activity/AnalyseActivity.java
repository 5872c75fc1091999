/*
 * Hosts a ReportFragment in R.id.content of the activity_analyse layout. onCreate registers the
 * activity with MyActivityManager, sets the layout and calls initView. initView calls
 * UserUtils.userIsLogin(this) and then puts a new ReportFragment into the container. When a result
 * comes back with request code 100, RESULT_OK and non-null data, the activity finishes if the user
 * is still not logged in; otherwise it runs initView again to rebuild the report.
 */
package com.lanrolor.yishi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanrolor.base.app.MyActivityManager;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.fragment.main.ReportFragment;

public class AnalyseActivity extends FragmentActivity
{
    /**
     * Static entry point that starts the activity from any Context with an explicit intent.
     */
    public static void start(Context context)
    {
        Intent intent = new Intent(context, AnalyseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getMyActivityManager().addActivity(this);
        setContentView(getLayoutId());
        initView();
    }

    /**
     * Protected, so a subclass may return another layout; that layout must still contain
     * R.id.content for initView's transaction.
     */
    protected int getLayoutId() {
        return R.layout.activity_analyse;
    }

    protected void initView() {
        UserUtils.getInstance().userIsLogin(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ReportFragment fra = new ReportFragment();
        // Each call replaces whatever R.id.content holds; initView runs again after login, and
        // R.id.content then still holds one.
        fragmentTransaction.replace(R.id.content, fra, "RestReportFragment");
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        // 用户登录成功后,重新进入当前界面
                        if (!UserUtils.getInstance().userIsLogin()) {
                            finish();
                        } else {
                            initView();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
