/*
 * Shows a paged ingredient list and lets the user add an ingredient to a template. The caller
 * passes in the template list and the selected list, and the adapter changes both in place. The
 * owning screen therefore sees every add without a return value. Pages are appended with
 * addAllItems, and a row's add button is hidden once its id is in the template list. After each
 * add, the listener receives the add button view.
 */
package com.lanrolor.base.adapter.unstandard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.bean.unstandard.AddMubanBean;
import com.lanrolor.base.bean.unstandard.UnStandardMerch;
import com.lanrolor.base.interfaces.AddClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 食材库分页列表：已在模板中的食材不显示添加按钮，点添加把食材记入模板列表和已选列表。
 */
public class UnStandardMerchAdapter2 extends BaseAdapter {
    private final Context mContext;
    private final AddClickListener mAddClickListener;
    /**
     * Owned by the caller. Searched by merch id to decide whether a row can still be added.
     */
    private final List<AddMubanBean> mMubanBeanList;
    private final List<UnStandardMerch> mSelectedList;
    private final ArrayList<UnStandardMerch> mList = new ArrayList<UnStandardMerch>();

    public UnStandardMerchAdapter2(Context context, AddClickListener addClickListener,
                                   List<AddMubanBean> mubanBeanList, List<UnStandardMerch> selectedList) {
        mContext = context;
        mAddClickListener = addClickListener;
        mMubanBeanList = mubanBeanList;
        mSelectedList = selectedList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UnStandardMerch getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The notify flag lets a caller append several pages before a single refresh.
     */
    public void addAllItems(ArrayList<UnStandardMerch> infos, boolean isNotify) {
        if (infos != null) {
            mList.addAll(infos);
        }
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify, so the view keeps showing the old rows until a later notify, for example
     * from addAllItems with the flag set.
     */
    public void clearAllItems() {
        mList.clear();
    }

    public List<AddMubanBean> getMubanBeanList() {
        return mMubanBeanList;
    }

    public List<UnStandardMerch> getselectedList() {
        return mSelectedList;
    }

    /**
     * A linear scan by id, so its cost grows with the template size on every row bind and every
     * click.
     */
    private boolean isInMuban(String merchId) {
        for (AddMubanBean bean : mMubanBeanList) {
            if (bean.getMerchId().equals(merchId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_muban_detail_list_v2, null);
        }
        TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name);
        final ImageView img_add = (ImageView) convertView.findViewById(R.id.img_add);
        final UnStandardMerch info = getItem(position);
        txt_name.setText(info.getName());
        // INVISIBLE rather than GONE keeps the row layout the same whether or not the button
        // shows.
        img_add.setVisibility(isInMuban(info.getId()) ? View.INVISIBLE : View.VISIBLE);
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again at click time, so repeated taps, or an add of the same id made
                // through another row, never add a duplicate.
                if (isInMuban(info.getId())) {
                    return;
                }
                mMubanBeanList.add(new AddMubanBean(info.getId()));
                mSelectedList.add(info);
                img_add.setVisibility(View.INVISIBLE);
                if (mAddClickListener != null) {
                    mAddClickListener.onAddClicklistener(img_add);
                }
            }
        });
        return convertView;
    }
}
