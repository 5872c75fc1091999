/*
 * Fills the four header TextViews of a ReportChargeAdapter.ViewHolder from the views found under
 * source, and unbind sets them back to null. bind must run before the holder's fields are read,
 * and a holder must be bound again after unbind before it is drawn.
 */
package com.lanrolor.yishi.adapter.report;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.yishi.R;

public class ReportChargeAdapter$ViewHolder$$ViewBinder<T extends ReportChargeAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind ( ButterKnife.Finder finder , T target , Object source ) {
        View view;
        // Each id is looked up and then cast to the field's TextView type. The quoted description
        // names the field in the failure raised when the view is missing or of the wrong type.
        view = finder.findRequiredView ( source , R.id.tv_header_title , "field 'mTvTitle'" );
        target.mTvTitle = finder.castView ( view , R.id.tv_header_title , "field 'mTvTitle'" );
        view = finder.findRequiredView ( source , R.id.tv_header_title2 , "field 'mTvTitle2'" );
        target.mTvTitle2 = finder.castView ( view , R.id.tv_header_title2 , "field 'mTvTitle2'" );
        view = finder.findRequiredView ( source , R.id.tv_header_title3 , "field 'mTvTitle3'" );
        target.mTvTitle3 = finder.castView ( view , R.id.tv_header_title3 , "field 'mTvTitle3'" );
        view = finder.findRequiredView ( source , R.id.tv_header_title4 , "field 'mTvTitle4'" );
        target.mTvTitle4 = finder.castView ( view , R.id.tv_header_title4 , "field 'mTvTitle4'" );
    }

    @Override
    public void unbind ( T target ) {
        target.mTvTitle = null;
        target.mTvTitle2 = null;
        target.mTvTitle3 = null;
        target.mTvTitle4 = null;
    }
}
