/*
 * Shows table items as grid cells, each labeled with the item name and colored by its status.
 * Tapping a cell opens the trade list for that table. The compId stored by setCompId is passed
 * with the tapped item's table id to TableTradeInfoActivity.start. Items arrive through
 * addAllItems, and getView draws them, reusing cells through ViewHolder.
 */
package com.lanrolor.yishi.adapter.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanrolor.yishi.R;
import com.lanrolor.yishi.activity.report.table.TableTradeInfoActivity;
import com.lanrolor.yishi.bean.TableStatusBean.TableItem;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class ReportStatusGridAdapter extends BaseAdapter {

	private Activity mContext;
	private LayoutInflater inflater;
	private List<TableItem> list;
	private String compId="";

	public ReportStatusGridAdapter(Activity mContext) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		list = new ArrayList<TableItem>();
	}

	public void setCompId(String compId) {
		this.compId = compId;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public TableItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * infos must be non-null, since it goes straight to addAll. The notify flag lets a caller add
	 * several batches and refresh once.
	 */
	public void addAllItems(ArrayList<TableItem> infos, boolean notify) {
		list.addAll(infos);
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Swaps in a new empty list without notifying, so the grid updates at the next
	 * notifyDataSetChanged, for example from addAllItems with notify set to true.
	 */
	public void clearAllItems() {
		if (list != null) {
			list.clear();
			list = null;
		}
		list = new ArrayList<TableItem>();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A cell is inflated only when no recycled view is offered, and its holder is stored in
		// the tag so that reused cells skip the view lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.report_grid_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TableItem info = getItem(position);
		if (info != null) {
			holder.mTvText.setText(info.getName());
			// Status 0 gives the color_border background and 1 gives light_yellow_green. Any other
			// value leaves the cell's current background, which on a reused view is the one from
			// the previous item.
			switch (Integer.valueOf(info.getStatus())) {
			case 0:
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_border));
				break;
			case 1:
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.light_yellow_green));
				break;
			default:
				break;
			}
		}
		// A new listener is set on every bind, so a reused cell opens the table of the item it now
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 进入这个桌位的交易清单
				TableTradeInfoActivity.start(mContext, compId,info.getTableId());
			}
		});
		return convertView;
	}

	public class ViewHolder {
		@Bind(R.id.tv_text)
		TextView mTvText;
		@Bind(R.id.tv_status)
		TextView mTvStatus;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
