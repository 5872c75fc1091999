/*
 * Shows a list of TradeCharge rows as four-column lines in an Android list, with alternating
 * background colours and the first and last rows drawn bold. Callers append rows through
 * addAllItem, which also refreshes, or reset the list with clearAllItems. getView reads the shared
 * list by position and recycles row views through the ViewHolder kept in each view's tag. Only the
 * last row shows the third and fourth columns and parses its debtor and pay amount as numbers.
 */
package com.lanrolor.yishi.adapter.report;

import android.app.Activity;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanrolor.utils.DataUtils;
import com.lanrolor.utils.StringUtils;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.bean.report.TradeCharge;

import java.util.ArrayList;

public class ReportChargeAdapter extends BaseAdapter {
    private Activity           mContext;
    /**
     * Backing rows for every getter. clearAllItems replaces this with a new empty list, so after
     * construction it is not null.
     */
    private ArrayList<TradeCharge> list;

    public ReportChargeAdapter ( Activity context ) {
        this.mContext = context;
        list = new ArrayList<>();
    }

    @Override
    public int getCount ( ) {
        return list == null ? 0 : list.size ( );
    }

    @Override
    public TradeCharge getItem ( int position ) {
        return list.get ( position );
    }

    @Override
    public long getItemId ( int position ) {
        return position;
    }

    /**
     * Appends rather than replaces, and refreshes even when the argument is null. For example, two
     * calls with 3 rows each leave 6 rows.
     */
    public void addAllItem ( ArrayList<TradeCharge> list ) {
        if ( list != null ) {
            this.list.addAll ( list );
        }
        this.notifyDataSetChanged ( );
    }

    /**
     * Swaps in a new empty list without calling notifyDataSetChanged. The list on screen only
     * redraws at the next addAllItem call or another refresh.
     */
    public void clearAllItems ( ) {
        if ( list != null ) {
            list.clear ( );
            list = null;
        }
        list = new ArrayList<TradeCharge> ( );
    }

    @Override
    public View getView ( final int position , View convertView , ViewGroup parent ) {
        ViewHolder viewHolder;
        // Inflates report_sort_header only when no recycled view is offered. Otherwise it reuses
        // the holder stored in the tag, so every view this adapter returns carries a ViewHolder
        // tag.
        if ( convertView == null ) {
            convertView = LayoutInflater.from ( this.mContext ).inflate (
                    R.layout.report_sort_header , null );
            viewHolder = new ViewHolder ( convertView );
            convertView.setTag ( viewHolder );
        } else {
            viewHolder = (ViewHolder) convertView.getTag ( );
        }
        // Even positions get select_bg and odd positions get white, so rows 0, 2 and 4 share one
        // colour.
        if ( position % 2 == 0 ) {
            convertView.setBackgroundResource ( R.color.select_bg );
        } else {
            convertView.setBackgroundResource ( R.color.white );
        }
        final TradeCharge info = getItem ( position );
        // Both the first row and the last row take this branch. With a single row, position 0 is
        // also the last position, so that row is drawn as the total line.
        if ( position == 0 || position == this.list.size ( ) - 1 ) {
            // Bold is set on each TextView's TextPaint, so it applies to the whole text of that
            // column.
            TextPaint tp = viewHolder.mTvTitle.getPaint ( );
            tp.setFakeBoldText ( true );
            TextPaint tp2 = viewHolder.mTvTitle2.getPaint ( );
            tp2.setFakeBoldText ( true );
            TextPaint tp3 = viewHolder.mTvTitle3.getPaint ( );
            tp3.setFakeBoldText ( true );
            TextPaint tp4 = viewHolder.mTvTitle4.getPaint ( );
            tp4.setFakeBoldText ( true );
            viewHolder.mTvTitle.setText ( info.getSubName ( ) );
            // On the total line, debtor and pay amount must be strings that Float.parseFloat
            // accepts. Any other string throws a NumberFormatException while the row is drawn.
            if ( position == this.list.size ( )-1 ) {
                viewHolder.mTvTitle2.setText (
                        DataUtils.getDecimal ( Float.parseFloat ( info.getDebtor ( ) ) ) );
                viewHolder.mTvTitle3.setVisibility ( View.VISIBLE );
                viewHolder.mTvTitle3.setText ( info.getTotalTitle ( ) );
                viewHolder.mTvTitle4.setVisibility ( View.VISIBLE );
                viewHolder.mTvTitle4.setText (
                        DataUtils.getDecimal ( Float.parseFloat ( info.getPayAmount ( ) ) ) );
            } else {
                // The first row shows the debtor text unparsed and hides columns three and four.
                // GONE also removes the space those columns take.
                viewHolder.mTvTitle2.setText ( "" + info.getDebtor ( ) );
                viewHolder.mTvTitle3.setVisibility ( View.GONE );
                viewHolder.mTvTitle4.setVisibility ( View.GONE );
            }

        } else {
            viewHolder.mTvTitle.setText ( info.getSubName ( ) );
            // Middle rows format debtor only when it is numeric. Otherwise it is shown as raw text.
            if ( StringUtils.isNumeric ( info.getDebtor ( ) )){
                viewHolder.mTvTitle2.setText (
                        DataUtils.getDecimal ( Float.parseFloat ( info.getDebtor ( ) ) ));
            } else {
                viewHolder.mTvTitle2.setText ( "" + info.getDebtor ( ) );
            }

            // The third and fourth columns are hidden on middle rows.
            viewHolder.mTvTitle3.setVisibility ( View.GONE );
            viewHolder.mTvTitle4.setVisibility ( View.GONE );

        }
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.tv_header_title)
        TextView mTvTitle;
        @Bind(R.id.tv_header_title2)
        TextView mTvTitle2;
        @Bind(R.id.tv_header_title3)
        TextView mTvTitle3;
        @Bind(R.id.tv_header_title4)
        TextView mTvTitle4;


        public ViewHolder ( View view ) {
            ButterKnife.bind ( this , view );
        }
    }
}
