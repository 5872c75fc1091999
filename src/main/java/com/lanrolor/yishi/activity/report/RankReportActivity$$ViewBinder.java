/*
 * Connects RankReportActivity's annotated view fields and click handlers to the inflated layout.
 * bind looks up each id in source through the Finder, casts the view to the field's type and
 * stores it on target. For clickable ids, bind also installs a listener that forwards to the
 * activity's handler. unbind clears the same fields. bind must run after the layout exists and
 * before any field or handler is used, which the activity does by calling ButterKnife.bind(this)
 * in initView.
 */
package com.lanrolor.yishi.activity.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.yishi.R;

/**
 * T is bounded by RankReportActivity, so an instance of any subclass is bound with the same field
 * assignments; every field written here must stay visible from this package.
 */
public class RankReportActivity$$ViewBinder<T extends com.lanrolor.yishi.activity.report.RankReportActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws, with the quoted description in its message, when the id is not
		// in the layout, so every id listed here must exist in activity_date_and_month_report.
		view = finder.findRequiredView(source, R.id.lv_refresh_list, "field 'mLvRefreshList'");
		target.mLvRefreshList = finder.castView(view, R.id.lv_refresh_list, "field 'mLvRefreshList'");
		view = finder.findRequiredView(source, R.id.ll_list_Loading, "field 'mLlListLoading'");
		target.mLlListLoading = finder.castView(view, R.id.ll_list_Loading, "field 'mLlListLoading'");
		// The description names both a field and a handler because this one view serves both; the
		// listener is set on the same View object that was just cast into the field.
		view = finder.findRequiredView(source, R.id.tv_list_info_hint, "field 'mTvListInfoHint' and method 'onReloadData'");
		target.mTvListInfoHint = finder.castView(view, R.id.tv_list_info_hint, "field 'mTvListInfoHint'");
		// DebouncingOnClickListener filters rapid repeat clicks before it calls doClick, so the
		// retry hint does not start a burst of reloads from one quick double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onReloadData();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_amount_money, "field 'mTvAmountMoney'");
		target.mTvAmountMoney = finder.castView(view, R.id.tv_amount_money, "field 'mTvAmountMoney'");
		// mTvSaleNum holds the view whose id is tv_fact_money; the activity writes the report's
		// num into it, so a layout change must keep this id and field paired.
		view = finder.findRequiredView(source, R.id.tv_fact_money, "field 'mTvSaleNum'");
		target.mTvSaleNum = finder.castView(view, R.id.tv_fact_money, "field 'mTvSaleNum'");
		view = finder.findRequiredView(source, R.id.tv_free_money, "field 'mTvFreeMoney'");
		target.mTvFreeMoney = finder.castView(view, R.id.tv_free_money, "field 'mTvFreeMoney'");
		view = finder.findRequiredView(source, R.id.tv_category1, "field 'mTvCategory1' and method 'onChooseDate'");
		target.mTvCategory1 = finder.castView(view, R.id.tv_category1, "field 'mTvCategory1'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// All five category tabs share onChooseDate and pass the clicked view p0, which
				// the activity switches on by id to tell the tabs apart.
				target.onChooseDate(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_category2, "field 'mTvCategory2' and method 'onChooseDate'");
		target.mTvCategory2 = finder.castView(view, R.id.tv_category2, "field 'mTvCategory2'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onChooseDate(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_category3, "field 'mTvCategory3' and method 'onChooseDate'");
		target.mTvCategory3 = finder.castView(view, R.id.tv_category3, "field 'mTvCategory3'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onChooseDate(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_category4, "field 'mTvCategory4' and method 'onChooseDate'");
		target.mTvCategory4 = finder.castView(view, R.id.tv_category4, "field 'mTvCategory4'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onChooseDate(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_category5, "field 'mTvCategory5' and method 'onChooseDate'");
		target.mTvCategory5 = finder.castView(view, R.id.tv_category5, "field 'mTvCategory5'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onChooseDate(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_bottom_layout, "field 'mLlBottomLayout'");
		target.mLlBottomLayout = finder.castView(view, R.id.ll_bottom_layout, "field 'mLlBottomLayout'");
		view = finder.findRequiredView(source, R.id.header, "field 'mHeaderLayout'");
		target.mHeaderLayout = finder.castView(view, R.id.header, "field 'mHeaderLayout'");
		// Header titles 1 to 3 route to onMenuTypeChoose with the clicked view; titles 4 and 5
		// below get fields only, so clicks on them reach no handler.
		view = finder.findRequiredView(source, R.id.tv_header_title, "field 'mTvHeaderTitle' and method 'onMenuTypeChoose'");
		target.mTvHeaderTitle = finder.castView(view, R.id.tv_header_title, "field 'mTvHeaderTitle'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMenuTypeChoose(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_header_title2, "field 'mTvHeaderTitle2' and method 'onMenuTypeChoose'");
		target.mTvHeaderTitle2 = finder.castView(view, R.id.tv_header_title2, "field 'mTvHeaderTitle2'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMenuTypeChoose(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_header_title3, "field 'mTvHeaderTitle3' and method 'onMenuTypeChoose'");
		target.mTvHeaderTitle3 = finder.castView(view, R.id.tv_header_title3, "field 'mTvHeaderTitle3'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMenuTypeChoose(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_header_title4, "field 'mTvHeaderTitle4'");
		target.mTvHeaderTitle4 = finder.castView(view, R.id.tv_header_title4, "field 'mTvHeaderTitle4'");
		view = finder.findRequiredView(source, R.id.tv_header_title5, "field 'mTvHeaderTitle5'");
		target.mTvHeaderTitle5 = finder.castView(view, R.id.tv_header_title5, "field 'mTvHeaderTitle5'");
		view = finder.findRequiredView(source, R.id.v_divider, "field 'mDivider'");
		// No cast is needed because mDivider is a plain View; the activity uses it as the anchor
		// for the category popup.
		target.mDivider = view;
	}

	@Override
	public void unbind(T target) {
		// Clears every field that bind set, so the activity no longer references the views; the
		// click listeners stay attached to the views themselves.
		target.mLvRefreshList = null;
		target.mLlListLoading = null;
		target.mTvListInfoHint = null;
		target.mTvAmountMoney = null;
		target.mTvSaleNum = null;
		target.mTvFreeMoney = null;
		target.mTvCategory1 = null;
		target.mTvCategory2 = null;
		target.mTvCategory3 = null;
		target.mTvCategory4 = null;
		target.mTvCategory5 = null;
		target.mLlBottomLayout = null;
		target.mHeaderLayout = null;
		target.mTvHeaderTitle = null;
		target.mTvHeaderTitle2 = null;
		target.mTvHeaderTitle3 = null;
		target.mTvHeaderTitle4 = null;
		target.mTvHeaderTitle5 = null;
		target.mDivider = null;
	}
}
