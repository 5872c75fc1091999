/*
 * Shows the tracking steps of an order's shipment as a list of rows, each with a dot, a
 * description and a time. Callers fill it with addAllItems, and getView styles the row at position
 * 0 with a larger green dot and green text, while every later row gets a smaller gray dot and gray
 * text.
 */
package com.lanrolor.base.adapter.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.base.R;
import com.lanrolor.base.bean.order.MemberOrderExpressDetail;
import com.lanrolor.cache.HttpImageFetcher;

import java.util.ArrayList;

public class ExpAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater inflater;
    private HttpImageFetcher m_imageThumbnail;
    /**
     * Backing list for the rows; it is created empty in the constructor and only ever appended to,
     * so getItem indexes it directly.
     */
    ArrayList<MemberOrderExpressDetail> mMerchList;
    private int flag;

    public ExpAdapter(Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mMerchList = new ArrayList<MemberOrderExpressDetail>();
    }

    public void setFlag(int flag){
        this.flag=flag;
    }

    @Override
    public int getCount() {
        return mMerchList != null ? mMerchList.size() : 0;
    }

    @Override
    public MemberOrderExpressDetail getItem(int position) {
        return mMerchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends rather than replaces, so calling it twice shows both batches; a null argument adds
     * nothing but still triggers a redraw.
     */
    public void addAllItems(ArrayList<MemberOrderExpressDetail> infos) {
        if (infos != null) {
            mMerchList.addAll(infos);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available: the layout is inflated once and
        // its holder is stored as the tag, so later binds reuse the same views without looking
        // them up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exp_item, null);
            holder = new ViewHolder(convertView);
            holder.mIvImg = (ImageView) ButterKnife.findById(convertView, R.id.iv_dot);
            holder.mTvName = (TextView) ButterKnife.findById(convertView, R.id.tv_logistic);
            holder.mTvTime = (TextView) ButterKnife.findById(convertView, R.id.tv_logistic_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MemberOrderExpressDetail info = getItem(position);
        if (info != null) {
            holder.mTvName.setText(info.getContext());
            holder.mTvTime.setText(info.getOptTime());
        }
        // Fresh LayoutParams are built on every bind and centred in the parent, because a recycled
        // row may last have been sized for the other branch; the 40 here is overwritten below
        // anyway.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(40,40);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Position 0 gets a 40x40 dot, any other row 30x30, in pixels since these LayoutParams
        // take raw sizes.
        if (position ==  0){
            params.width = 40;
            params.height = 40;
            holder.mIvImg.setLayoutParams(params);
            holder.mIvImg.setImageResource(R.drawable.green_dot);
            holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.dark_green));
            holder.mTvTime.setTextColor(mContext.getResources().getColor(R.color.dark_green));
        }else{
            params.width = 30;
            params.height = 30;
            holder.mIvImg.setLayoutParams(params);
            holder.mIvImg.setImageResource(R.drawable.gray_dot);

            // Both branches set image and text colours, so a row recycled from position 0 does not
            // keep the green styling.
            holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.colorContent));
            holder.mTvTime.setTextColor(mContext.getResources().getColor(R.color.xy_gray));

        }

        return convertView;
    }

    public class ViewHolder {

        ImageView mIvImg;
        TextView mTvName;
        TextView mTvTime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }



}
