/*
 * Feeds an expandable list of pending payments: each group row is one payment record
 * (PayOrderBean) showing its creation time, pay number and total, and its children are the
 * PayOrderDetailBean orders that record holds. Data comes in through addAllItems or
 * addMessageInfoItem, which append to one shared list and can refresh the view. clearAllItems
 * swaps in an empty list and does not refresh. A group's pay button checks the order permission in
 * AppConfig, asks for confirmation, then hands the record's signed string to AlipayUtil. Tapping a
 * child opens PayOrderDetailActivity for that order number.
 */
package com.lanrolor.base.adapter.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lanrolor.base.R;
import com.lanrolor.base.activity.pay.PayOrderDetailActivity;
import com.lanrolor.base.alipay.AlipayUtil;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.bean.pay.PayOrderBean;
import com.lanrolor.base.bean.pay.PayOrderDetailBean;
import com.lanrolor.utils.SysAlertDialog;

import java.util.ArrayList;

public class PayPendingOrderAdapter extends BaseExpandableListAdapter{
	/**
	 * Group data; it is never null after construction, because clearAllItems replaces it with a
	 * fresh empty list.
	 */
	private ArrayList<PayOrderBean> list;
	private LayoutInflater inflater;
	/**
	 * Kept as an Activity because it is passed to the dialogs, the Alipay helper and
	 * PayOrderDetailActivity.start.
	 */
	private Activity mContext;
	public PayPendingOrderAdapter(Activity mContext) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		list = new ArrayList<PayOrderBean>();
	}
	/**
	 * Appends rather than replaces, so a caller can add page after page; pass isNotify false to
	 * batch several adds and refresh once at the end.
	 */
	public void addAllItems(ArrayList<PayOrderBean> infos, boolean isNotify) {
		list.addAll(infos);
		if (isNotify)
			notifyDataSetChanged();
	}
	
	public void addMessageInfoItem(PayOrderBean info, boolean isNotify) {
		list.add(info);
		if (isNotify)
			notifyDataSetChanged();
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh, or add items with isNotify
	 * true, before the view reflects the empty list.
	 */
	public void clearAllItems(){
		if (list != null) {
			list.clear();
			list = null;
		}
		list = new ArrayList<PayOrderBean>();
	}
	@Override
	public int getGroupCount() {
		return list == null ? 0 : list.size();
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// A record whose detail list is null counts as having no children, so its group expands to
		// nothing.
		return list.get(groupPosition).getList() == null ? 0 : list.get(groupPosition).getList().size();
	}
	
	@Override
	public PayOrderBean getGroup(int groupPosition) {
		return list.get(groupPosition);
	}
	
	@Override
	public PayOrderDetailBean getChild(int groupPosition, int childPosition) {
		return (PayOrderDetailBean) list.get(groupPosition).getList().get(childPosition);
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	/**
	 * Child ids are only the child index, so children at the same index in different groups share
	 * an id.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		// Views are inflated and looked up only when no recycled row is given; a recycled row
		// carries its holder in its tag.
		if(convertView == null ) {
			convertView = inflater.inflate(R.layout.pay_pending_group_item, null);
			holder = new GroupViewHolder(convertView);
			holder.mPayTime = (TextView) convertView.findViewById(R.id.tv_pay_time);
			holder.mOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
			holder.mTotalPrice = (TextView) convertView.findViewById(R.id.tv_total_price);
			holder.mGoPay = (TextView) convertView.findViewById(R.id.tv_go_pay);
			holder.mMore = (ImageView) convertView.findViewById(R.id.iv_more);
			holder.mDivider = convertView.findViewById(R.id.v_exp_bottom);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// The bottom divider shows only on the last group while it is collapsed. With 3 groups,
		// group 2 collapsed shows it; once expanded it is hidden, and the last child's divider
		// closes the list instead.
		holder.mDivider.setVisibility(isExpanded||(groupPosition != getGroupCount()-1)?View.GONE:View.VISIBLE);
		final PayOrderBean order = getGroup(groupPosition);
		if (order != null) {
			holder.mPayTime.setText(order.getCreateTime());
			holder.mOrderNo.setText(order.getPayNo());
			// The total is printed as-is between the yuan sign and 元, so a total of 12.5 shows as
			// ￥12.5元.
			holder.mTotalPrice.setText("￥"+order.getTotal()+"元");
		}
		// The listener is set again on every bind, so a recycled row always pays for the record it
		// now shows.
		holder.mGoPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An orders value of 0 stops here with a short auto-hiding message; any other
				// value goes on to the confirmation dialog.
				if (AppConfig.getInstance().getOrders() == 0) { //没有付款的权限
					SysAlertDialog.showAutoHideDialog(mContext, "", "你还没有该的权限，请联系管理员", Toast.LENGTH_SHORT);
				} else {
					SysAlertDialog.showAlertDialog(mContext, "温馨提示", "正在支付，是否确认？", "确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// The helper is initialised with this activity right before each
							// payment, then pays with the captured record's signed string.
							AlipayUtil alipay = AlipayUtil.getInstance();
							alipay.initlize(mContext);
                            alipay.pay(order.getSingStr());
						}
					}, "取消", null);
				}
			}
		});
		// The arrow icon follows the expansion state, so recycled rows never keep a stale arrow.
		holder.mMore.setImageResource(isExpanded?R.drawable.down_more_icon:R.drawable.more_icon);
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if(convertView == null ) {
			convertView = inflater.inflate(R.layout.pay_order_item, null);
			holder = new ChildViewHolder(convertView);
			holder.mBusiness = (TextView) convertView.findViewById(R.id.tv_business);
			holder.mOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
			holder.mOrderPrice = (TextView) convertView.findViewById(R.id.tv_order_price);
 			holder.mDivider = convertView.findViewById(R.id.v_child_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Only the very last child of the last group shows its divider, which closes off the
		// bottom of the list when that group is expanded.
		holder.mDivider.setVisibility(groupPosition == getGroupCount() - 1 && childPosition == getChildrenCount(groupPosition) - 1?View.VISIBLE:View.GONE);
		
		final PayOrderDetailBean info = getChild(groupPosition, childPosition);
		if (info != null) {
			holder.mBusiness.setText(info.getCompNM());
			holder.mOrderNo.setText(info.getOrderNo());
			holder.mOrderPrice.setText("￥"+info.getTotal()+"元");
		}
		// Tapping the row opens the detail page keyed by this child's order number; the other two
		// arguments are passed as empty strings.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PayOrderDetailActivity.start(mContext, info.getOrderNo(), "", "");
			}
		});
		return convertView;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Holds the group row's views, so findViewById runs only once per inflated row.
	 */
	public static class GroupViewHolder {
		TextView mPayTime; //付款时间
		TextView mOrderNo; //支付流水号
		TextView mTotalPrice; //总价
		TextView mGoPay; //去付款
		ImageView mMore;
		View mDivider;
		public GroupViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	public static class ChildViewHolder {
		TextView mBusiness; //商家
		TextView mOrderTime; //下单时间
		TextView mOrderNo; //订单编号
		TextView mOrderPrice; //订单金额
		View mDivider;
		
		public ChildViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
