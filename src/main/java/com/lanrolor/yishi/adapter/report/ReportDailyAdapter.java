/*
 * Lists SubjectDetail entries in rows of the report_date_or_month_item layout, showing each
 * entry's name and its debtor and lend amounts. Rows are added through addAllItem or addAllItems,
 * and both append and then refresh. getView recycles row views through the ViewHolder kept in the
 * tag and always hides the amount column. The type, sortType and compId setters store values that
 * getView does not read.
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
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.bean.report.SubjectDetail;

import java.util.ArrayList;

public class ReportDailyAdapter extends BaseAdapter {
    private Activity           mContext;
    private ArrayList<SubjectDetail> list;
    private int                type     = 0;
    private int                sortType = 1;
    private String             compId   = "";

    public ReportDailyAdapter ( Activity context ) {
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
    public SubjectDetail getItem ( int position ) {
        return list.get ( position );
    }

    @Override
    public long getItemId ( int position ) {
        return position;
    }

    public void addAllItem ( ArrayList<SubjectDetail> list ) {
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
        list = new ArrayList<SubjectDetail> ( );
    }

    /**
     * Behaves like addAllItem: a null argument adds nothing but still triggers a refresh.
     */
    public void addAllItems ( ArrayList<SubjectDetail> infos ) {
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
        final SubjectDetail info = getItem ( position );
        viewHolder.mTvDate.setText ( info.getName ( ) );
        // The amount column is hidden on every row, so a row shows only the name, debtor and lend.
        viewHolder.mTvAmountMoney.setVisibility ( View.GONE );
        // getDebtor and getLend are read through floatValue, so a null value throws
        // NullPointerException. For example, a debtor of 12.5 reaches getDecimal as 12.5f.
        viewHolder.mTvFactMoney.setText (
                DataUtils.getDecimal ( info.getDebtor ( ).floatValue ( ) ) );
        viewHolder.mTvFreeMoney.setText (
                DataUtils.getDecimal ( info.getLend ( ).floatValue ( ) ) );

        return convertView;
    }


    /**
     * Holds the row's four TextViews and its more icon. The icon is bound but getView never
     * changes it.
     */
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
