/*
 * Shows a list of trade order details in a list view, one report_sort_header row per detail with
 * five text columns: name, pay count, price, source price and amount. getView treats the first and
 * last positions as bold summary rows and every other position as an item row, and shades rows by
 * even or odd position. Data comes in through addAllItem, which notifies the list view, and
 * clearAllItems resets it.
 */
package com.lanrolor.yishi.adapter.report;

import android.app.Activity;
import android.text.TextPaint;
import android.text.TextUtils;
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
import com.lanrolor.yishi.bean.report.TradeOrderDetail;

import java.util.ArrayList;

public class ReportMenuAdapter extends BaseAdapter {

	private Activity mContext;
	private ArrayList<TradeOrderDetail> list;

	public ReportMenuAdapter(Activity context) {
		mContext = context;
		list = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public TradeOrderDetail getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null argument adds nothing, but the list view is still told to redraw.
	 */
	public void addAllItem(ArrayList<TradeOrderDetail> list) {
		if (list != null) {
			this.list.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces the backing list with a new empty one without notifying, so the list view shows the
	 * change at the next notifyDataSetChanged, such as the one addAllItem makes.
	 */
	public void clearAllItems() {
		if (list != null) {
			list.clear();
			list = null;
		}
		list = new ArrayList<>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Reuses a passed-in row and its tagged holder; only new rows are inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.report_sort_header,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Even positions get select_bg and odd ones white, so rows 0, 2 and 4 are shaded.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.color.select_bg);
		} else {
			convertView.setBackgroundResource(R.color.white);
		}
		final TradeOrderDetail info = getItem(position);

		// With five rows, positions 1 to 3 take this branch, and positions 0 and 4 take the
		// summary branch below.
		if (position != 0 && position != list.size() - 1) {
			holder.mTvTitle.setText(info.getMname());
			holder.mTvTitle2.setText(info.getPayNum() + "");
			// A price of exactly "0" shows 赠送 instead of a number. Other numeric prices are parsed
			// and formatted, and a non-numeric price leaves the text unchanged.
			if (TextUtils.equals(info.getPrice(), "0")) {
				holder.mTvTitle3.setText("赠送");
			} else if (StringUtils.isNumeric(info.getPrice())) {
				holder.mTvTitle3.setText(DataUtils.getDecimal(Float.parseFloat(info
						.getPrice())));
			}
			holder.mTvTitle4.setVisibility(View.VISIBLE);
			if (StringUtils.isNumeric(info.getSourcePrice())) {
				holder.mTvTitle4.setText(DataUtils.getDecimal(Float.parseFloat(info
						.getSourcePrice())));
			}
			holder.mTvTitle5.setVisibility(View.VISIBLE);
			if (StringUtils.isNumeric(info.getAmount())) {
				holder.mTvTitle5.setText(DataUtils.getDecimal(Float.parseFloat(info
						.getAmount())));
			}
		} else {
			// Summary rows draw all five columns in fake bold and show price and source price as
			// raw strings.
			TextPaint paint = holder.mTvTitle.getPaint();
			paint.setFakeBoldText(true);
			paint = holder.mTvTitle2.getPaint();
			paint.setFakeBoldText(true);
			paint = holder.mTvTitle3.getPaint();
			paint.setFakeBoldText(true);
			paint = holder.mTvTitle4.getPaint();
			paint.setFakeBoldText(true);
			paint = holder.mTvTitle5.getPaint();
			paint.setFakeBoldText(true);

			holder.mTvTitle.setText(info.getMname());
			holder.mTvTitle2.setText(info.getPayNum() + "");
			holder.mTvTitle3.setText(info.getPrice());
			holder.mTvTitle4.setVisibility(View.VISIBLE);
			holder.mTvTitle4.setText(info.getSourcePrice());
			holder.mTvTitle5.setVisibility(View.VISIBLE);
			// Only the last row's amount is parsed and formatted, so its text must be numeric; the
			// first row shows its amount as given.
			if (position == list.size() - 1) {
				holder.mTvTitle5.setText(DataUtils.getDecimal(Float.parseFloat(info
						.getAmount())));
			} else {
				holder.mTvTitle5.setText(info.getAmount());
			}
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
		@Bind(R.id.tv_header_title5)
		TextView mTvTitle5;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
