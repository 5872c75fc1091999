/*
 * Hosts HomePageFragment in R.id.content as a shopping home screen. On create it registers itself
 * with MyActivityManager, the manager whose finishAllActivity the gesture screen calls on back.
 * start launches it from any Context, and a result with request code 100 closes the screen when
 * the user is not logged in.
 */
package com.lanrolor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanrolor.base.R;
import com.lanrolor.base.app.MyActivityManager;
import com.lanrolor.base.fragment.main.HomePageFragment;
import com.lanrolor.base.util.UserUtils;

public class NewShoppingCentreActivity extends FragmentActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, NewShoppingCentreActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the layout is set, so the activity is tracked even if view
        // setup fails.
        MyActivityManager.getMyActivityManager().addActivity(this);
        setContentView(getLayoutId());
        initView();
    }

    protected int getLayoutId() {
        return R.layout.activity_new_shopping_centre;
    }

    protected void initView() {

        UserUtils.getInstance().userIsLogin(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag lookup finds a fragment the framework restored after re-creation.
        if (fragmentManager.findFragmentByTag("HomePageFragment") == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            HomePageFragment fra = new HomePageFragment();
            // Added only when no HomePageFragment was restored, so a re-created activity keeps one.
            fragmentTransaction.add(R.id.content, fra, "HomePageFragment");
            fragmentTransaction.commit();
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // This runs only when the result is RESULT_OK and carries data. If the user is
                // still not logged in afterwards, the shop screen closes.
                case 100:
                    if (data == null)
                        return;
                    if (!UserUtils.getInstance().userIsLogin()) {
                        finish();
                    }
                    break;
            }
        }
    }
}
