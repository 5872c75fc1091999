/*
 * Displays the company name from AppConfig and the account, level and points from the
 * PersonalCenterDataBean passed in by start. From here the user can open password change or
 * gesture settings. The bean travels as a Serializable extra under DATA. When it is absent only
 * the company name is filled.
 */
package com.lanrolor.base.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.activity.account.ModifyPassWdActivity;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.pay.PersonalCenterDataBean;

/**
 * 个人信息：餐厅名称、账号、会员等级与积分，并可修改密码、设置手势密码。
 */
public class PersonalInfoActivity extends BaseActivity {
    private static final String DATA = "personalData";

    public static void start(Context context, PersonalCenterDataBean data) {
        context.startActivity(new Intent(context, PersonalInfoActivity.class).putExtra(DATA, data));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    /** 等级名，与“我的”页相同；不认识的等级原样显示 */
    static String levelName(String level) {
        String[] names = {"百合花", "银百合", "金百合", "砖石百合"};
        for (int i = 0; i < names.length; i++) {
            if (String.valueOf(i + 1).equals(level)) {
                return names[i];
            }
        }
        return level;
    }

    @Override
    protected void initView(View view) {
        setTitle("个人信息");
        PersonalCenterDataBean data = (PersonalCenterDataBean) getIntent().getSerializableExtra(DATA);
        ((TextView) findViewById(R.id.tv_company_name)).setText(AppConfig.getInstance().getCompanyName());
        if (data != null) {
            ((TextView) findViewById(R.id.tv_account)).setText(data.getRealCd());
            ((TextView) findViewById(R.id.tv_level)).setText(levelName(data.getLevel()));
            ((TextView) findViewById(R.id.tv_points)).setText(data.getPoints());
        }
        findViewById(R.id.rl_modify_passwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires mContext to be an Activity.
                ModifyPassWdActivity.start((Activity) mContext);
            }
        });
        findViewById(R.id.rl_gesture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagerGestureActivity.start(mContext);
            }
        });
    }

    @Override
    public String getSimpleName() {
        return "PersonalInfoActivity";
    }
}
