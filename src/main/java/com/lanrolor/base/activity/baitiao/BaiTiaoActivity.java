/*
 * Hosts one of two fragments in R.id.content, chosen by the "type" extra: ApplyBaitiaoFragment
 * when it is "none", otherwise BaiTiaoFragment, each with its own title and tag. start opens the
 * screen for a result, and onActivityResult passes results on to the apply fragment.
 */
package com.lanrolor.base.activity.baitiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lanrolor.base.R;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.fragment.baitiao.ApplyBaitiaoFragment;
import com.lanrolor.base.fragment.baitiao.BaiTiaoFragment;
import com.lanrolor.base.util.UserUtils;

public class BaiTiaoActivity extends BaseActivity {
    String type;

    /**
     * Opens the screen with request code 302. The context is cast to Activity, so any other
     * Context throws ClassCastException.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, BaiTiaoActivity.class);
        intent.putExtra("type", type);
        ((Activity) context).startActivityForResult(intent, 302);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bai_tiao;
    }

    @Override
    protected void initView(View rootView) {
        UserUtils.getInstance().userIsLogin(this);
        type = getIntent().getStringExtra("type");
        // A missing extra (null) also falls to the else branch, since only the exact string "none"
        // matches.
        if ("none".equals(type)) {
            setTitle("申请开通白条支付");
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ApplyBaitiaoFragment fra = new ApplyBaitiaoFragment();
            // The tag "apply" is how onActivityResult finds this fragment again.
            fragmentTransaction.replace(R.id.content, fra, "apply");
            fragmentTransaction.commit();
        } else {
            setTitle("白条");
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            BaiTiaoFragment baitaioFragment=new BaiTiaoFragment();
            fragmentTransaction.replace(R.id.content,baitaioFragment,"baitiao");
            fragmentTransaction.commit();
        }
    }

    @Override
    public String getSimpleName() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 100 with RESULT_OK and data, the screen closes whether or not the user
        // is logged in.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (null != data) {
                        if (!UserUtils.getInstance().userIsLogin()) {
                            finish();
                        } else {
                            finish();
                        }
                    }
                    break;
            }
        }
        // Every result, of any code, is also passed to the apply fragment when it exists, so that
        // fragment must check the code itself.
        Fragment f=getSupportFragmentManager().findFragmentByTag("apply");
        if (f!=null){
            f.onActivityResult(requestCode,resultCode,data);

        }
    }
}
