/*
 * Lists suppliers as swipeable rows whose revealed delete button reports the supplier id and row
 * position to the host context, then closes the swipe menu. The host receives this only if it
 * implements deleteListener. Rows are inflated once and recycled through a ViewHolder. That
 * holder's views are bound by ButterKnife annotations and then assigned again by findViewById.
 */
package com.lanrolor.base.adapter.unstandard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolor.base.R;
import com.lanrolor.base.adapter.MyBaseAdapter;
import com.lanrolor.base.bean.unstandard.RestSupplierBean;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class SupplyedListAdapter extends MyBaseAdapter<RestSupplierBean> {
    private deleteListener listener;
    private Context mContext;
    public SupplyedListAdapter(Context context, List<RestSupplierBean> data) {
        mContext = context;
        list = data;
        // The listener stays null when the context does not implement deleteListener.
        if (context instanceof deleteListener) {
            listener = (deleteListener) context;
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RestSupplierBean info = list.get(position);
        ViewHolder holder = null;
        if (convertView == null ) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_supply, null);
            holder = new ViewHolder(convertView);
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_collect_name);
            holder.mIvMore = (ImageView) convertView.findViewById(R.id.iv_more);
            holder.txt_delete = (TextView) convertView.findViewById(R.id.txt_delete);
            holder.swipe_item = (SwipeMenuLayout) convertView.findViewById(R.id.swipe_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvTitle.setText(info.getSuppNM());
        // A final copy, so the click listener can close the swipe menu of this exact row.
        final ViewHolder finalHolder = holder;
        holder.txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The adapter does not remove the item itself; it only reports the id and
                    // position, then snaps the swipe menu shut so a recycled row does not stay
                    // open.
                    listener.deleteCallback(info.getSuppId(), position);
                    finalHolder.swipe_item.quickClose();
            }
        });
        return convertView;
    }


    /**
     * ButterKnife fills these fields from the annotations when the holder is built, and getView
     * then assigns the same views again.
     */
    static class ViewHolder {
        @BindView(R.id.tv_collect_name)
        TextView mTvTitle;
        @BindView(R.id.iv_more)
        ImageView mIvMore;
        @BindView(R.id.txt_delete)
        TextView txt_delete;
        @BindView(R.id.swipe_item)
        SwipeMenuLayout swipe_item;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the host context to receive delete taps; position is the adapter position at
     * the time the row was bound.
     */
    public interface deleteListener {

        public void deleteCallback(String suppId, int position);
    }
}
