/*
 * Lists ReportSortBean rows in the report_date_or_month_item layout, with four report layouts
 * chosen by type and, for type 3, by sortType. The caller sets type, sortType and compId before
 * rows are drawn, then feeds rows through addAllItem or addAllItems. getView reads these fields
 * for every row. For types 1 and 2 its click listener opens a detail screen built from compId and
 * the row's data. Numeric fields arrive as strings and are parsed with Float.parseFloat before
 * DataUtils.getDecimal formats them.
 */
package com.lanrolor.yishi.adapter.report;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanrolor.utils.DataUtils;
import com.lanrolor.utils.DateTimeUtils;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.activity.report.DateAndMonthReportActivity;
import com.lanrolor.yishi.activity.report.TradeInfoActivity;
import com.lanrolor.yishi.bean.ReportSortBean;

import java.util.ArrayList;

public class ReportDateOrMonthAdapter extends BaseAdapter {
    private Activity           mContext;
    private ArrayList<ReportSortBean> list;
    /**
     * Selects the column layout in getView and the click action. Values 1 to 4 fill columns, and
     * any other value fills none.
     */
    private int                type     = 0;
    /**
     * Read only when type is 3, where it chooses what the fourth column shows.
     */
    private int                sortType = 1;
    /**
     * Passed to the detail screens opened on click. It stays empty until setCompId is called.
     */
    private String             compId   = "";

    public ReportDateOrMonthAdapter ( Activity context ) {
        this.mContext = context;
        list = new ArrayList<> ( );
    }

    public void setType ( int type ) {
        this.type = type;
    }

    public void setSortType ( int sortType ) {
        this.sortType = sortType;
    }

    public void setCompId ( String compId ) {
        this.compId = compId;
    }

    @Override
    public int getCount ( ) {
        return list == null ? 0 : list.size ( );
    }

    @Override
    public ReportSortBean getItem ( int position ) {
        return list.get ( position );
    }

    @Override
    public long getItemId ( int position ) {
        return position;
    }

    public void addAllItem ( ArrayList<ReportSortBean> list ) {
        if ( list != null ) {
            this.list.addAll ( list );
        }
        this.notifyDataSetChanged ( );
    }

    /**
     * Replaces the list with an empty one without a refresh. The next addAllItem or addAllItems
     * call redraws the list.
     */
    public void clearAllItems ( ) {
        if ( list != null ) {
            list.clear ( );
            list = null;
        }
        list = new ArrayList<ReportSortBean> ( );
    }

    public void addAllItems ( ArrayList<ReportSortBean> infos ) {
        if ( null != infos ) {
            list.addAll ( infos );
        }
        notifyDataSetChanged ( );
    }

    @Override
    public View getView ( final int position , View convertView , ViewGroup parent ) {
        ViewHolder viewHolder;
        if ( convertView == null ) {
            convertView = LayoutInflater.from ( this.mContext ).inflate (
                    R.layout.report_date_or_month_item , null );
            viewHolder = new ViewHolder ( convertView );
            convertView.setTag ( viewHolder );
        } else {
            viewHolder = (ViewHolder) convertView.getTag ( );
        }
        final ReportSortBean info = getItem ( position );
        switch ( type ) {
            case 1:
                viewHolder.mIvMoreIcon.setVisibility ( View.VISIBLE );
                // Keeps the group name from index 11 onward, so a 16-character name shows its last
                // 5 characters. A name of 11 characters or fewer leaves the date column's text
                // unchanged.
                if ( info.getGroupNM ( ).length ( ) > 11 ) {
                    viewHolder.mTvDate.setText ( info.getGroupNM ( ).substring ( 11 ) );
                }
                viewHolder.mTvAmountMoney.setText ( "" + info.getTableNM ( ) );
                // In type 1, the total and free amounts must both be strings that Float.parseFloat
                // accepts.
                viewHolder.mTvFactMoney.setText ( DataUtils.getDecimal (
                        Float.parseFloat ( info.getTotal ( ) ) ) );
                viewHolder.mTvFreeMoney.setText ( DataUtils.getDecimal (
                        Float.parseFloat ( info.getFree ( ) ) ) );
                break;
            case 2:
                viewHolder.mIvMoreIcon.setVisibility ( View.VISIBLE );
                // Type 2 shows the group name converted by getYMDdate, the total, the count, and
                // the total divided by the count.
                viewHolder.mTvDate.setText (
                        DateTimeUtils.getYMDdate ( info.getGroupNM ( ) ) );
                viewHolder.mTvAmountMoney.setText ( DataUtils.getDecimal (
                        Float.parseFloat ( info.getTotal ( ) ) ) );
                viewHolder.mTvFactMoney.setText ( "" + info.getNum ( ) );
                // The count must be a whole-number string for Integer.parseInt. Dividing a float
                // by an int keeps the fraction, so a total of 100 and a count of 3 give about
                // 33.33 before formatting.
                viewHolder.mTvFreeMoney.setText ( (DataUtils.getDecimal (
                        Float.parseFloat ( info.getTotal ( ) ) / Integer.parseInt(info.getNum())))
                                                 );
                break;
            case 3:
                // All three sortType variants fill the first three columns from Mname, BackNum and
                // BackAmount. Only the fourth column differs: a rate with a percent sign, a
                // reason, or a date. Any other sortType fills nothing.
                switch ( sortType ) {
                    case 1:
                        viewHolder.mTvDate.setText ( info.getMname ( ) );
                        viewHolder.mTvAmountMoney.setText ( info.getBackNum ( ) + "" );
                        viewHolder.mTvFactMoney.setText ( DataUtils.getDecimal (
                                Float.parseFloat ( info.getBackAmount ( ) ) ) );
                        // For example, a back rate string of 12.5 is formatted by getDecimal and
                        // then shown with a trailing percent sign.
                        viewHolder.mTvFreeMoney.setText (
                                DataUtils.getDecimal ( Float.parseFloat ( info.getBackRate ( ) ) )
                                + "%" );
                        break;
                    case 2:
                        viewHolder.mTvDate.setText ( info.getMname ( ) );
                        viewHolder.mTvAmountMoney.setText ( info.getBackNum ( ) + "" );
                        viewHolder.mTvFactMoney.setText ( DataUtils.getDecimal (
                                Float.parseFloat ( info.getBackAmount ( ) ) ) );
                        viewHolder.mTvFreeMoney.setText ( info.getBackReason ( ) );
                        break;
                    case 3:
                        viewHolder.mTvDate.setText ( info.getMname ( ) );
                        viewHolder.mTvAmountMoney.setText ( info.getBackNum ( ) + "" );
                        viewHolder.mTvFactMoney.setText ( DataUtils.getDecimal (
                                Float.parseFloat ( info.getBackAmount ( ) ) ) );
                        viewHolder.mTvFreeMoney.setText (
                                DateTimeUtils.getYMDdate ( info.getBackTime ( ) ) );
                        break;
                }
                break;
            case 4:
                // Type 4 hides the amount column and shows the group name unchanged, the count,
                // and the total.
                viewHolder.mTvDate.setText ( info.getGroupNM ( ) );
                viewHolder.mTvAmountMoney.setVisibility ( View.GONE );
                viewHolder.mTvFactMoney.setText ( info.getNum ( ) + "" );
                viewHolder.mTvFreeMoney.setText ( DataUtils.getDecimal (
                        Float.parseFloat ( info.getTotal ( ) ) ) );
                break;
        }
        // A new listener is set on every getView call and replaces the one from the view's
        // previous position. The captured info is therefore always the row currently shown.
        convertView.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick ( View v ) {
                // Only types 1 and 2 react to a click. Rows of types 3 and 4 still get a listener
                // that does nothing.
                switch ( type ) {
                    case 1:
                        //打开消费详情
                        TradeInfoActivity.start ( mContext , compId , info.getTradeId ( ) );
                        break;
                    // Passes mode 1 and the same getYMDdate conversion used for the date column,
                    // so the opened report matches the date shown in the row.
                    case 2:
                        //打开当日报表
                        DateAndMonthReportActivity.start ( mContext , compId , 1 ,
                                                           DateTimeUtils.getYMDdate (
                                                                   info.getGroupNM ( ) ) );
                        break;
                }
            }
        } );
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.tv_date)
        TextView mTvDate;
        @Bind(R.id.tv_amount_money)
        TextView mTvAmountMoney;
        @Bind(R.id.tv_fact_money)
        TextView mTvFactMoney;
        @Bind(R.id.tv_free_money)
        TextView mTvFreeMoney;
        @Bind(R.id.iv_more_icon)
        ImageView mIvMoreIcon;


        public ViewHolder ( View view ) {
            ButterKnife.bind ( this , view );
        }
    }
}
