/*
 * Binds the five views of a ReportDailyAdapter row holder, four TextViews and one ImageView, each
 * looked up by id under source and cast to its field's type. unbind sets all five fields back to
 * null, so the holder must be bound again before its views are used.
 */
package com.lanrolor.yishi.adapter.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.yishi.R;

public class ReportDailyAdapter$ViewHolder$$ViewBinder<T extends ReportDailyAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind ( ButterKnife.Finder finder , T target , Object source ) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing under
        // source. castView does the same when the view does not match the field type.
        view = finder.findRequiredView ( source , R.id.tv_date , "field 'mTvDate'" );
        target.mTvDate = finder.castView ( view , R.id.tv_date , "field 'mTvDate'" );
        view = finder.findRequiredView ( source , R.id.tv_amount_money , "field 'mTvAmountMoney'" );
        target.mTvAmountMoney = finder.castView ( view , R.id.tv_amount_money ,
                                                  "field 'mTvAmountMoney'" );
        view = finder.findRequiredView ( source , R.id.tv_fact_money , "field 'mTvFactMoney'" );
        target.mTvFactMoney = finder.castView ( view , R.id.tv_fact_money , "field 'mTvFactMoney'" );
        view = finder.findRequiredView ( source , R.id.tv_free_money , "field 'mTvFreeMoney'" );
        target.mTvFreeMoney = finder.castView ( view , R.id.tv_free_money , "field 'mTvFreeMoney'" );
        view = finder.findRequiredView ( source , R.id.iv_more_icon , "field 'mIvMoreIcon'" );
        target.mIvMoreIcon = finder.castView ( view , R.id.iv_more_icon , "field 'mIvMoreIcon'" );
    }

    @Override
    public void unbind ( T target ) {
        target.mTvDate = null;
        target.mTvAmountMoney = null;
        target.mTvFactMoney = null;
        target.mTvFreeMoney = null;
        target.mIvMoreIcon = null;
    }
}
