/*
 * Lists the items of a template, each with an add button that moves the item into the caller's
 * selection. The adapter works directly on lists owned by the caller. A tap appends the item to
 * selectedList, appends an AddMubanBean carrying its id to upLoadList, and notifies the optional
 * AddClickListener. getItemViewType compares ids against selectedList to decide whether the button
 * is shown.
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

public class MubanDetailAdapter extends BaseAdapter {
	List<UnStandardMerch> listdata, selectedList;
	List<AddMubanBean> upLoadList;
	AddClickListener mAddClickListener;
	Context context;
	boolean Focusflag = false;

	public MubanDetailAdapter(Context context, List<UnStandardMerch> listdata,
			List<UnStandardMerch> selectedList, List<AddMubanBean> upLoadList,
			AddClickListener AddClickListener) {
		this.listdata = listdata;
		this.context = context;
		mAddClickListener = AddClickListener;
		this.selectedList = selectedList;
		this.upLoadList = upLoadList;
	}

	@Override
	public int getCount() {
		return (listdata == null ? 0 : listdata.size());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_muban_detail_list_v2, null);
		}

		TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name);
		final ImageView img_add = (ImageView) convertView
				.findViewById(R.id.img_add);
		// Type 0 means the item is already selected: its button keeps its space in the layout but
		// is hidden and unclickable. Type 1 shows the button and makes it clickable.
		int type = getItemViewType(position);

		switch (type) {
		case 0:
			img_add.setVisibility(View.INVISIBLE);
			img_add.setClickable(false);
			break;
		case 1:
			img_add.setVisibility(View.VISIBLE);
			img_add.setClickable(true);
			break;
		}
		txt_name.setText(listdata.get(position).getName());
		img_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mAddClickListener != null) {
					mAddClickListener.onAddClicklistener(img_add);
				}
				// The button is hidden immediately without a refresh. On the next bind,
				// getItemViewType finds the item in selectedList and keeps the button hidden.
				upLoadList.add(new AddMubanBean(listdata.get(position).getId()));
				img_add.setVisibility(View.GONE);
				selectedList.add(listdata.get(position));
			}
		});
		return convertView;
	}

	@Override
	public UnStandardMerch getItem(int position) {
		return listdata.get(position);
	}

	public List<UnStandardMerch> getList() {
		return listdata;
	}

	public List<UnStandardMerch> getselectedList() {
		return selectedList;
	}

	public List<AddMubanBean> getUploadList() {
		return upLoadList;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Does not refresh; the caller must notify, or add items with isNotify true, afterwards.
	 */
	public void clearAllItems() {
		if (listdata != null) {
			listdata.clear();
			listdata = null;
		}
		listdata = new ArrayList<UnStandardMerch>();
	}

	/**
	 * Appends to the current list, which after clearAllItems is a new list rather than the one
	 * passed to the constructor.
	 */
	public void addAllItems(List<UnStandardMerch> infos, boolean isNotify) {
		listdata.addAll(infos);
		if (isNotify)
			notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// A linear scan by id, so each bind costs one pass over selectedList. The comparison calls
		// equals on the selected item's id, so that id must be non-null.
		for (int i = 0; i < selectedList.size(); i++) {
			if (selectedList.get(i).getId().equals(listdata.get(position).getId())) {
				return 0;
			}
		}
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

}
