/*
 * Binds the single text view of a ReportIndexGridAdapter holder by id and casts it to the field's
 * type, and unbind clears that field to null. The quoted field name appears in the failure raised
 * when the view is missing.
 */
package com.lanrolor.yishi.adapter.report;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.yishi.R;

public class ReportIndexGridAdapter$ViewHolder$$ViewBinder<T extends ReportIndexGridAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind ( ButterKnife.Finder finder , T target , Object source ) {
        View view;
        view = finder.findRequiredView ( source , R.id.tv_text , "field 'mTvText'" );
        target.mTvText = finder.castView ( view , R.id.tv_text , "field 'mTvText'" );
    }

    @Override
    public void unbind ( T target ) {
        target.mTvText = null;
    }
}
