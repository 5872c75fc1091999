/*
 * Container screen that shows a ReportFragment for one company. start puts the compId under the ID
 * extra, initView reads it back, and onCreateFragment passes it to ReportFragment.newInstance
 * together with true.
 */
package com.lanrolor.yishi.activity.report;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.fragment.main.ReportFragment;

import java.util.List;

/**
 * 分店统计Activity
 * */
public class ReportBranchStoreActivity extends BaseActivity
{
    public static final String ID = "compId";

    public static void start(Activity from, String compId)
    {
        Intent intent = new Intent(from, ReportBranchStoreActivity.class);
        intent.putExtra(ID, compId);
        from.startActivity(intent);
    }

    /**
     * Empty string until initView reads the extra; getStringExtra returns null if the intent did
     * not come from start.
     */
    String compId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_f_container;
    }

    @Override
    protected void initView(View rootView) {
        compId = getIntent().getStringExtra(ID);
    }

    @Override
    protected void onCreateFragment(List<Fragment> savedFragments)
    {
        // Runs only when no fragments were restored, so a recreated activity keeps its restored
        // fragment instead of adding a second one.
        if (savedFragments == null)
            setContainerFragment( ReportFragment.newInstance(true, compId) );
    }

    @Override
    public String getSimpleName() {
        return null;
    }
}
