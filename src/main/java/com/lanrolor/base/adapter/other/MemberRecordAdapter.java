/*
 * Shows a list of member points records, one row per MemberPointsDetailBean with its creation
 * time, description and points. Callers fill the backing list through addAllItems or
 * addMessageInfoItem and empty it with clearAllItems. getView reuses row views through a
 * ViewHolder stored as the view tag.
 */
package com.lanrolor.base.adapter.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.base.R;
import com.lanrolor.base.bean.MemberPointsDetailBean;
import com.lanrolor.cache.HttpImageFetcher;

import java.util.ArrayList;
import java.util.List;

public class MemberRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Created in the constructor and replaced by a fresh list in clearAllItems; getCount still
     * treats null as zero rows.
     */
    private List<MemberPointsDetailBean> list;
    private Activity mContext;
    private HttpImageFetcher m_imageThumbnail;
    private int flag;

    public MemberRecordAdapter(Activity context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public MemberPointsDetailBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends in order; notify=false lets a caller batch several additions and refresh once. A
     * null infos makes ArrayList.addAll throw NullPointerException.
     */
    public void addAllItems(ArrayList<MemberPointsDetailBean> infos, boolean notify) {

        list.addAll(infos);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void addMessageInfoItem(MemberPointsDetailBean themeInfo, boolean notify) {

        list.add(themeInfo);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Leaves an empty new list but does not call notifyDataSetChanged, so the caller must refresh
     * before the ListView drops its old rows.
     */
    public void clearAllItems() {
        if (list != null) {
            list.clear();
            list = null;
        }
        list = new ArrayList<MemberPointsDetailBean>();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating only when convertView is null and caching the holder in the tag lets
        // scrolled-off rows be reused without repeated findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_member_point, null);
            holder = new ViewHolder(convertView);
            holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            holder.txt_detail = (TextView) convertView.findViewById(R.id.txt_detail);
            holder.txt_member_point = (TextView) convertView.findViewById(R.id.txt_member_point);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MemberPointsDetailBean info = getItem(position);
        // A null entry skips binding, so a reused row keeps the texts of the item it showed
        // before.
        if (info != null) {
            holder.txt_time.setText(info.getCreatTime());
            holder.txt_detail.setText(info.getDescript());
            holder.txt_member_point.setText(info.getPoints().toString());
        }

        return convertView;
    }

    public class ViewHolder {
        TextView txt_time, txt_detail, txt_member_point;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
