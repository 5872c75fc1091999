/*
 * Launches the custom-template add screen, which reuses the system-template add screen's behaviour
 * and reports back to the caller through an activity result.
 */
package com.lanrolor.base.activity.unstandard;

import android.app.Activity;
import android.content.Intent;

/**
 * 自定义模板添加商品：与系统模板的添加界面相同，只是不带系统模板编号（systmpId 为 "0"），
 * 食材从全部分类中选。mubanId 为空或 "no" 时新建模板。
 */
public class AddMuBanMerchActivity extends AddSysMuBanMerchActivity {

    /**
     * Short form for a new custom template: system template number "0", an empty name, and not
     * editing.
     */
    public static void start(Activity activity, String mubanId) {
        start(activity, mubanId, "0", "", false);
    }

    /**
     * @param isEdit 是否从已有模板的详情进入（结果回到详情界面刷新）
     */
    public static void start(Activity activity, String mubanId, String systmpId, String mubanName, boolean isEdit) {
        Intent intent = new Intent(activity, AddMuBanMerchActivity.class);
        intent.putExtra("mubanId", mubanId);
        intent.putExtra("systmpId", systmpId);
        intent.putExtra("mubanName", mubanName);
        intent.putExtra("isEdit", isEdit);
        // The caller's onActivityResult must match request code 301 to receive the result.
        activity.startActivityForResult(intent, 301);
    }

    @Override
    public String getSimpleName() {
        return "AddMuBanMerchActivity";
    }
}
