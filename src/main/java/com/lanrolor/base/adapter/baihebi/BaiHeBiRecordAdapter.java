/*
 * Adapter for a list of records, where each row shows a BHBRecordDetailBean's creation time, memo
 * and amount using the item_member_point layout. Items are appended through addAllItems or
 * addMessageInfoItem. Their notify flag lets a caller add several times and refresh the view only
 * once. clearAllItems swaps in a new empty list without refreshing the view.
 */
package com.lanrolor.base.adapter.baihebi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.bean.BHBRecordDetailBean;
import com.lanrolor.cache.HttpImageFetcher;

import java.util.ArrayList;
import java.util.List;

public class BaiHeBiRecordAdapter extends BaseAdapter {

    private List<BHBRecordDetailBean> list;
    private LayoutInflater inflater;
    private Activity mContext;

    private HttpImageFetcher m_imageThumbnail;
    private int flag;

    public BaiHeBiRecordAdapter(Activity context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }


    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return (list != null) ? list.size() : 0;
    }

    @Override
    public BHBRecordDetailBean getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    /**
     * 添加一组列表项
     *
     */
    public void addAllItems(ArrayList<BHBRecordDetailBean> infos, boolean notify){
        // Passing a null infos throws NullPointerException from ArrayList.addAll.
        list.addAll(infos);
        if(notify){
            notifyDataSetChanged();
        }
    }

    /**
     * 添加单个信息项
     *
     * @param themeInfo
     *            信息项
     */
    public void addMessageInfoItem(BHBRecordDetailBean themeInfo, boolean notify) {
        list.add(themeInfo);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * 清空列表项
     *
     */
    public void clearAllItems() {
        // No notifyDataSetChanged is called here, so the view changes only at the next notify,
        // such as an add with notify set to true.
        if (list != null) {
            list.clear();
            list = null;
        }
        list = new ArrayList<BHBRecordDetailBean>();
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null root drops the item layout's root layout params; the
            // SuppressLint on this method silences that lint warning.
            convertView = inflater.inflate(R.layout.item_member_point, null);
            holder = new ViewHolder();

            holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            holder.txt_detail = (TextView) convertView.findViewById(R.id.txt_detail);
            holder.txt_member_point = (TextView) convertView.findViewById(R.id.txt_member_point);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BHBRecordDetailBean info = getItem(position);
        // For a null entry the row keeps whatever text its recycled view last showed.
        if (info != null) {
            holder.txt_time.setText(info.getCreateTime());
            holder.txt_detail.setText(info.getMemo());
            // A null amount throws NullPointerException at toString.
            holder.txt_member_point.setText(info.getAmount().toString());
        }
        return convertView;
    }

    /**
     * Caches the three row TextViews in the view's tag, so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        private TextView txt_time;
        private TextView txt_detail;
        private TextView txt_member_point;
    }
}
