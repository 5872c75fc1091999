/*
 * Shows two bill tabs, each with an amount and a fragment in R.id.view_fragment. Switching between
 * them hides and shows fragments rather than replacing them. start passes the amounts and the
 * repayment time in as extras, and initData reads them before the fragments are built from them.
 * CurrentFragment, shared by initView and changStatus, holds the fragment now shown, so a switch
 * hides exactly that one. Results for a fixed set of request codes are relayed to the fragments.
 */
package com.lanrolor.base.activity.baitiao;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.fragment.baitiao.BillFragment;
import com.lanrolor.base.fragment.baitiao.NoBillFragment;
import com.lanrolor.base.util.UserUtils;

import java.util.List;

public class MyBillActivity extends BaseActivity {

    RelativeLayout rel_bill;
    TextView txt_bill;
    View view_bill;
    RelativeLayout rel_no_bill;
    TextView txt_no_bill;
    View view_no_bill;
    TextView txt_nobill_money;
    TextView txt_bill_money;

    /**
     * Fragment now visible in view_fragment. It stays null until changStatus first runs, unless
     * the no-bill fragment was restored.
     */
    private Fragment CurrentFragment;
    NoBillFragment mNoBillFragment;
    BillFragment mBillFragment;

    FragmentManager fragmentManager;
    /**
     * Index of the last tab clicked: 0 for rel_bill, 1 for rel_no_bill.
     */
    int currentIndex = 0;
    String noBillMoney, billMoney, backtime;


    /**
     * Passes the bill amount, the no-bill amount and the repayment time as string extras, which
     * initData reads back.
     */
    public static void start(Context context, String bill, String noBill, String backtime) {
        Intent intent = new Intent(context, MyBillActivity.class);
        intent.putExtra("bill", bill);
        intent.putExtra("noBill", noBill);
        intent.putExtra("backtime", backtime);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bill;
    }

    @Override
    protected void initView(View rootView) {
        UserUtils.getInstance().userIsLogin(this);
        fragmentManager = getSupportFragmentManager();
        // findView must run before initData, which writes into the TextViews it looks up. initData
        // must run before the fragments are created from its values.
        findView();
        initData();
        // Both fragments are taken from the manager when restored, or else built here, before
        // changStatus, which needs them non-null to test isAdded.
        mNoBillFragment=(NoBillFragment) fragmentManager.findFragmentByTag("mNoBillFragment");
        if (mNoBillFragment == null)
            mNoBillFragment=NoBillFragment.newInstance(noBillMoney);
        mBillFragment=(BillFragment) fragmentManager.findFragmentByTag("BillFragment");
        if (mBillFragment == null)
            mBillFragment=BillFragment.newInstance(billMoney,backtime);
        // After a restore, the no-bill fragment may still be attached. Recording it lets
        // changStatus(0) hide it. Example: if both fragments are restored, CurrentFragment is the
        // no-bill one, and changStatus(0) hides it and shows the bill fragment.
        if (mNoBillFragment.isAdded())
            CurrentFragment=mNoBillFragment;
        // The shown code selects the bill tab first in every case, whatever tab was shown before.
        changStatus(0);
    }

    private void findView() {
        setTitle("我的账单");
        rel_bill = (RelativeLayout) findViewById(R.id.rel_bill);
        txt_bill = (TextView) findViewById(R.id.txt_bill);
        view_bill = findViewById(R.id.view_bill);
        rel_no_bill = (RelativeLayout) findViewById(R.id.rel_no_bill);
        txt_no_bill = (TextView) findViewById(R.id.txt_no_bill);
        view_no_bill = findViewById(R.id.view_no_bill);
        txt_nobill_money = (TextView) findViewById(R.id.txt_nobill_money);
        txt_bill_money = (TextView) findViewById(R.id.txt_bill_money);
        rel_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex = 0;
                changStatus(0);
            }
        });
        rel_no_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex = 1;
                changStatus(1);
            }
        });
    }

    private void initData() {
        noBillMoney = getIntent().getStringExtra("noBill");
        billMoney = getIntent().getStringExtra("bill");
        backtime=getIntent().getStringExtra("backtime");
        txt_nobill_money.setText(noBillMoney);
        txt_bill_money.setText(billMoney);
    }

    /**
     * Index 0 selects the bill tab, and any other value selects the no-bill tab. It recolours both
     * tab labels and amounts, shows only the selected underline, then brings up that tab's
     * fragment in a single transaction.
     */
    private void changStatus(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (index == 0) {
            view_bill.setVisibility(View.VISIBLE);
            txt_bill.setTextColor(getResources().getColor(R.color.colorPrimary));
            view_bill.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            txt_bill_money.setTextColor(getResources().getColor(R.color.colorPrimary));

            txt_no_bill.setTextColor(getResources().getColor(R.color.black));
            view_no_bill.setVisibility(View.GONE);
            txt_nobill_money.setTextColor(getResources().getColor(R.color.black));
            // A fragment that is already attached is shown after the current one is hidden.
            // Reselecting the tab already shown changes nothing. A fragment not yet attached is
            // added under the tag initView looks for, after the current one is hidden.
            if(mBillFragment.isAdded()){
                if(CurrentFragment!=mBillFragment&&CurrentFragment!=null){
                    fragmentTransaction.hide(CurrentFragment);
                    fragmentTransaction.show(mBillFragment);
                }

            }else {
                if (CurrentFragment != null)
                    fragmentTransaction.hide(CurrentFragment);
                fragmentTransaction.add(R.id.view_fragment, mBillFragment, "BillFragment");
            }
            CurrentFragment=mBillFragment;
        } else {
            view_bill.setVisibility(View.GONE);
            txt_bill.setTextColor(getResources().getColor(R.color.black));
            view_bill.setBackgroundColor(getResources().getColor(R.color.black));
            txt_no_bill.setTextColor(getResources().getColor(R.color.colorPrimary));
            view_no_bill.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            view_no_bill.setVisibility(View.VISIBLE);
            txt_bill_money.setTextColor(getResources().getColor(R.color.black));
            txt_nobill_money.setTextColor(getResources().getColor(R.color.colorPrimary));

            // Same switch rules as the bill branch, applied to the no-bill fragment and its tag.
            if(mNoBillFragment.isAdded()){
                if(CurrentFragment!=mNoBillFragment&&CurrentFragment!=null){
                    fragmentTransaction.hide(CurrentFragment);
                    fragmentTransaction.show(mNoBillFragment);
                }

            }else {
                if (CurrentFragment != null)
                    fragmentTransaction.hide(CurrentFragment);
                fragmentTransaction.add(R.id.view_fragment, mNoBillFragment, "mNoBillFragment");
            }
            CurrentFragment=mNoBillFragment;
        }
        // commitAllowingStateLoss lets the switch run after the state has been saved, where commit
        // would throw IllegalStateException. Such a change can be lost when the activity is
        // restored.
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public String getSimpleName() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 1356, 300, 301 and 303 (the cashier's repayment) are relayed to every attached
        // fragment. Each fragment must ignore the codes that are not its own.
        if (1356 == requestCode||requestCode==300||requestCode==301||requestCode==303) {
            // 在Fragment中接受Activity回传回来的值

            FragmentManager fm = getSupportFragmentManager();
            // Every fragment in the manager's list receives the result, hidden or shown.
            if (fm.getFragments() != null) {
                List<Fragment> mFragmentsList = fm.getFragments();
                for (Fragment temp : mFragmentsList) {
                    temp.onActivityResult(requestCode, resultCode, data);
                }
            }

        }
    }
}
