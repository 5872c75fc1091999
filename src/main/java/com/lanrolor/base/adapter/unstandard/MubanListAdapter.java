/*
 * Shows a list of templates followed by one extra tile that opens AddMuBanMerchActivity to create
 * a new template. getCount adds one to the data size and getItemViewType marks the last position
 * as the add tile, so template rows use positions 0 to size-1. Taps on a template or its delete
 * icon are reported to the constructing context, which must implement operateListener, with
 * operation code 2 or 3 and the template id. setHintOperateView and onReduce reset the
 * operation-panel state held in the fields.
 */
package com.lanrolor.base.adapter.unstandard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.activity.unstandard.AddMuBanMerchActivity;
import com.lanrolor.base.bean.unstandard.MuBanListBean;
import com.lanrolor.utils.DisplayUtil;
import com.socks.library.KLog;

import java.util.List;

public class MubanListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private View Current_txt_name;
	private View Current_txt_merch_num;
	private View Current_lin_operate;
	private boolean isShowOperate = false;
	List<MuBanListBean> listData;
	Context context;
	operateListener mOperateListener;

	public MubanListAdapter(Context context, List<MuBanListBean> list) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This cast throws ClassCastException unless the context implements operateListener, so
		// every host must implement it.
		mOperateListener = (operateListener) context;
		this.listData = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// One extra position for the add tile: with null data the list shows only that tile, and 4
		// templates give a count of 5.
		return (listData == null ? 1 : listData.size() + 1);
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void onReduce() {
		isShowOperate = false;
	}

	/**
	 * If a row is being tracked, its name and ingredient count are shown again and its operation
	 * panel is hidden; either way, the flag is cleared.
	 */
	public void setHintOperateView() {
		if (Current_lin_operate != null) {
			Current_lin_operate.setVisibility(View.GONE);
			Current_txt_name.setVisibility(View.VISIBLE);
			Current_txt_merch_num.setVisibility(View.VISIBLE);
		}
		isShowOperate = false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		// The type is read first so that both the inflate branch and the recycle branch pick the
		// matching holder. Declaring two view types makes the list hand back only a recycled view
		// of the same type.
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.item_muban_list, parent,
						false);
				holder1 = new ViewHolder1();
				holder1.img_delete = (ImageView) convertView
						.findViewById(R.id.img_delete);
				holder1.txt_name = (TextView) convertView
						.findViewById(R.id.txt_muban_name);
				holder1.rel_root = (RelativeLayout) convertView
						.findViewById(R.id.rel_root);
				holder1.txt_merch_num = (TextView) convertView
						.findViewById(R.id.txt_merch_num);
				// Row height is 1.3 times a third of the screen width, so 1080 px wide gives 468
				// px. Tiles keep the same shape on any screen.
				AbsListView.LayoutParams param = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
								(int) (DisplayUtil.getWidthInPx(context) / 3f * 1.3));
				convertView.setLayoutParams(param);
				convertView.setTag(holder1);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.view_add_muban, parent,
						false);
				holder2 = new ViewHolder2();
				holder2.rel_add = (RelativeLayout) convertView
						.findViewById(R.id.rel_add);
				AbsListView.LayoutParams param1 = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, (int) (DisplayUtil.getWidthInPx(context) / 3f * 1.3));
				convertView.setLayoutParams(param1);
				convertView.setTag(holder2);
				break;
			}
		} else {
			switch (type) {
			case 0:
				holder1 = (ViewHolder1) convertView.getTag();
				break;
			case 1:
				holder2 = (ViewHolder2) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case 0:
			holder1.txt_name.setVisibility(View.VISIBLE);
			holder1.txt_merch_num.setVisibility(View.VISIBLE);
			holder1.txt_name.setText(listData.get(position).getName());
			holder1.txt_merch_num.setText("有"+listData.get(position).getMerchNum()+"种食材");
			// The delete icon shows only when getSystmpId is exactly the string "0"; null or any
			// other value hides it.
			if ("0".equals(listData.get(position).getSystmpId())) {
				holder1.img_delete.setVisibility(View.VISIBLE);
			} else {
				holder1.img_delete.setVisibility(View.GONE);
			}
			// Listeners are bound again on each call, so recycled rows report their current
			// position and id.
			holder1.rel_root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOperateListener.onOperateListener(position, 2, listData
							.get(position).getId());
				}
			});
			holder1.img_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOperateListener.onOperateListener(position, 3, listData
							.get(position).getId());
				}
			});
			break;
		case 1:
			holder2.rel_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					KLog.d("点击");
					// The cast requires the context to be an Activity; null is passed as the
					// second argument.
					AddMuBanMerchActivity.start((Activity)context,null);
				}
			});
			break;
		}
		return convertView;
	}

	static class ViewHolder1 {
		TextView txt_name;
		TextView txt_merch_num;
		ImageView img_delete;
		RelativeLayout rel_root;
	}

	static class ViewHolder2 {
		RelativeLayout rel_add;
	}

	public interface operateListener {
		public void onOperateListener(int position, int operateType, String id);
	}

	@Override
	public int getItemViewType(int position) {
		// The last position is the add tile. With a count of 5, positions 0 to 3 are templates and
		// position 4 is the tile.
		return position < getCount() - 1 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

}
