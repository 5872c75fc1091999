/*
 * Wires the views of VIPStoreReportActivity's layout into the activity's fields and routes their
 * clicks to its handler methods. ButterKnife.bind(this) in the activity finds this binder by its
 * class name and calls bind, with the activity as source, so lookups search its content views.
 * Each step looks a view up by id and casts it to the field's type. For clickable views it also
 * attaches a debouncing listener that calls into the target. unbind reverses only the field side:
 * it nulls all thirty references but leaves the click listeners on the views.
 */
package com.lanrolor.yishi.activity.report;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.yishi.R;

/**
 * T is bounded by the activity so bind and unbind can write its package-visible fields directly,
 * which requires this class to live in the activity's package.
 */
public class VIPStoreReportActivity$$ViewBinder<T extends VIPStoreReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in layout order and findRequiredView throws if an id is absent, with the quoted
   * description naming the field and handler in the error. A failure partway therefore leaves
   * earlier fields set and later ones untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_list_Loading, "field 'mLlListLoading'");
    target.mLlListLoading = finder.castView(view, R.id.ll_list_Loading, "field 'mLlListLoading'");
    // One lookup serves two bindings here, so the description names both the field and
    // onReloadData.
    view = finder.findRequiredView(source, R.id.tv_list_info_hint, "field 'mTvListInfoHint' and method 'onReloadData'");
    target.mTvListInfoHint = finder.castView(view, R.id.tv_list_info_hint, "field 'mTvListInfoHint'");
    // DebouncingOnClickListener drops further clicks on debounced views until the main thread runs
    // its next queued task, so a double tap on the hint triggers only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // onReloadData takes no argument, so unlike the other handlers the clicked view p0 is not
        // passed on.
        target.onReloadData();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_refresh_list, "field 'mLvRefreshList'");
    target.mLvRefreshList = finder.castView(view, R.id.lv_refresh_list, "field 'mLvRefreshList'");
    view = finder.findRequiredView(source, R.id.ll_date_choose, "field 'mLlDateChoose'");
    target.mLlDateChoose = finder.castView(view, R.id.ll_date_choose, "field 'mLlDateChoose'");
    // The five date tabs share onChooseDate, which tells them apart by the id of the view it
    // receives, so each listener forwards p0.
    view = finder.findRequiredView(source, R.id.tv_category1, "field 'mTvCategory1' and method 'onChooseDate'");
    target.mTvCategory1 = finder.castView(view, R.id.tv_category1, "field 'mTvCategory1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChooseDate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_category2, "field 'mTvCategory2' and method 'onChooseDate'");
    target.mTvCategory2 = finder.castView(view, R.id.tv_category2, "field 'mTvCategory2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChooseDate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_category3, "field 'mTvCategory3' and method 'onChooseDate'");
    target.mTvCategory3 = finder.castView(view, R.id.tv_category3, "field 'mTvCategory3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChooseDate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_category4, "field 'mTvCategory4' and method 'onChooseDate'");
    target.mTvCategory4 = finder.castView(view, R.id.tv_category4, "field 'mTvCategory4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChooseDate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_category5, "field 'mTvCategory5' and method 'onChooseDate'");
    target.mTvCategory5 = finder.castView(view, R.id.tv_category5, "field 'mTvCategory5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChooseDate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.layout_header, "field 'mHeader'");
    // The four header columns all route to onMenuTypeChoose, which uses the same switch on the
    // clicked view's id.
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'mTvHeaderTitle' and method 'onMenuTypeChoose'");
    target.mTvHeaderTitle = finder.castView(view, R.id.tv_header_title, "field 'mTvHeaderTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuTypeChoose(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title2, "field 'mTvHeaderTitle2' and method 'onMenuTypeChoose'");
    target.mTvHeaderTitle2 = finder.castView(view, R.id.tv_header_title2, "field 'mTvHeaderTitle2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuTypeChoose(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title3, "field 'mTvHeaderTitle3' and method 'onMenuTypeChoose'");
    target.mTvHeaderTitle3 = finder.castView(view, R.id.tv_header_title3, "field 'mTvHeaderTitle3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuTypeChoose(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title4, "field 'mTvHeaderTitle4' and method 'onMenuTypeChoose'");
    target.mTvHeaderTitle4 = finder.castView(view, R.id.tv_header_title4, "field 'mTvHeaderTitle4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuTypeChoose(p0);
      }
    });
    // The drawer is bound before the icons that toggle it. Order here only decides which missing
    // id is reported first.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'm_drawerLayout'");
    target.m_drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'm_drawerLayout'");
    // Both menu icons call onShowSearchLayout, which toggles the drawer, so either icon can open
    // or close it.
    view = finder.findRequiredView(source, R.id.iv_hide_more, "field 'm_tivHideMenu' and method 'onShowSearchLayout'");
    target.m_tivHideMenu = finder.castView(view, R.id.iv_hide_more, "field 'm_tivHideMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShowSearchLayout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_show_more, "field 'm_tivShowMenu' and method 'onShowSearchLayout'");
    target.m_tivShowMenu = finder.castView(view, R.id.iv_show_more, "field 'm_tivShowMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShowSearchLayout(p0);
      }
    });
    // m_layoutLeftMenu is declared as a plain View, so no cast is done. The activity's drawer
    // listener later replaces this reference with the view the drawer reports while sliding.
    view = finder.findRequiredView(source, R.id.layout_search, "field 'm_layoutLeftMenu'");
    target.m_layoutLeftMenu = view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onSearchInfo'");
    target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchInfo(p0);
      }
    });
    // The summary block's ten views from here down have no handlers; the activity only writes
    // formatted amounts into them.
    view = finder.findRequiredView(source, R.id.ll_value_sammary, "field 'mLlValueSammary'");
    target.mLlValueSammary = finder.castView(view, R.id.ll_value_sammary, "field 'mLlValueSammary'");
    view = finder.findRequiredView(source, R.id.tv_new_total, "field 'mTvNewTotal'");
    target.mTvNewTotal = finder.castView(view, R.id.tv_new_total, "field 'mTvNewTotal'");
    view = finder.findRequiredView(source, R.id.tv_new_capital, "field 'mTvNewCapital'");
    target.mTvNewCapital = finder.castView(view, R.id.tv_new_capital, "field 'mTvNewCapital'");
    view = finder.findRequiredView(source, R.id.tv_new_give, "field 'mTvNewGive'");
    target.mTvNewGive = finder.castView(view, R.id.tv_new_give, "field 'mTvNewGive'");
    view = finder.findRequiredView(source, R.id.tv_consume_total, "field 'mTvConsumeTotal'");
    target.mTvConsumeTotal = finder.castView(view, R.id.tv_consume_total, "field 'mTvConsumeTotal'");
    view = finder.findRequiredView(source, R.id.tv_consume_capital, "field 'mTvConsumeCapital'");
    target.mTvConsumeCapital = finder.castView(view, R.id.tv_consume_capital, "field 'mTvConsumeCapital'");
    view = finder.findRequiredView(source, R.id.tv_consume_give, "field 'mTvConsumeGive'");
    target.mTvConsumeGive = finder.castView(view, R.id.tv_consume_give, "field 'mTvConsumeGive'");
    view = finder.findRequiredView(source, R.id.tv_store_balance, "field 'mTvStoreBalance'");
    target.mTvStoreBalance = finder.castView(view, R.id.tv_store_balance, "field 'mTvStoreBalance'");
    view = finder.findRequiredView(source, R.id.tv_capital_balance, "field 'mTvCapitalBalance'");
    target.mTvCapitalBalance = finder.castView(view, R.id.tv_capital_balance, "field 'mTvCapitalBalance'");
    view = finder.findRequiredView(source, R.id.tv_give_balance, "field 'mTvGiveBalance'");
    target.mTvGiveBalance = finder.castView(view, R.id.tv_give_balance, "field 'mTvGiveBalance'");
  }

  /**
   * Clears only the references so the activity stops holding the view tree. Any handler or code
   * that touches these fields after this would read null, so it must follow a bind on the same
   * target.
   */
  @Override public void unbind(T target) {
    target.mLlListLoading = null;
    target.mTvListInfoHint = null;
    target.mLvRefreshList = null;
    target.mLlDateChoose = null;
    target.mTvCategory1 = null;
    target.mTvCategory2 = null;
    target.mTvCategory3 = null;
    target.mTvCategory4 = null;
    target.mTvCategory5 = null;
    target.mHeader = null;
    target.mTvHeaderTitle = null;
    target.mTvHeaderTitle2 = null;
    target.mTvHeaderTitle3 = null;
    target.mTvHeaderTitle4 = null;
    target.m_drawerLayout = null;
    target.m_tivHideMenu = null;
    target.m_tivShowMenu = null;
    target.m_layoutLeftMenu = null;
    target.mEtSearch = null;
    target.mBtnSearch = null;
    target.mLlValueSammary = null;
    target.mTvNewTotal = null;
    target.mTvNewCapital = null;
    target.mTvNewGive = null;
    target.mTvConsumeTotal = null;
    target.mTvConsumeCapital = null;
    target.mTvConsumeGive = null;
    target.mTvStoreBalance = null;
    target.mTvCapitalBalance = null;
    target.mTvGiveBalance = null;
  }
}
