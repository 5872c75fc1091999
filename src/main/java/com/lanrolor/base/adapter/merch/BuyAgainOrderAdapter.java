/*
 * Shows orders as an expandable list. Each group row is one order with its creation time, pay
 * number, total and a buy-again button, and its children are the entries of that order's merch
 * list. Items come in through addAllItems or addMessageInfoItem, and the group and child views
 * read them by position. The buy-again button checks an order permission from AppConfig, then
 * opens either the unstandard list screen or the shopping cart for the order's pay number. Child
 * rows compare expNum with num, show the difference and explain it in a toast on tap.
 */
package com.lanrolor.base.adapter.merch;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.merch.ShoppingCarActivity;
import com.lanrolor.base.activity.unstandard.UnStandardListActivity;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.bean.order.OrderListBean;
import com.lanrolor.base.bean.order.MemberOrderMerchBean;
import com.lanrolor.base.bean.smart.MemberPayOrderBean;
import com.lanrolor.utils.SysAlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BuyAgainOrderAdapter extends BaseExpandableListAdapter {
	private Activity mContext;
	private LayoutInflater inflater;
	/**
	 * One entry per group; each entry's merch list supplies the children of that group.
	 */
	private ArrayList<MemberPayOrderBean> list;

	public BuyAgainOrderAdapter(Activity mContext){
		this.mContext=mContext;
		this.inflater=LayoutInflater.from(mContext);
		this.list=new ArrayList<MemberPayOrderBean>();
	}
	public void addAllItems(ArrayList<MemberPayOrderBean> infos,boolean update){
		this.list.addAll(infos);
		if(update){
			this.notifyDataSetChanged();
		}
	}

	public void addMessageInfoItem(MemberPayOrderBean info ,boolean update){
		this.list.add(info);
		if(update){
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Replaces the list without notifying, so callers must refresh the view themselves.
	 */
	public void clearAllItems(){
		if(this.list!=null){
			this.list.clear();
			this.list=null;
		}
		this.list=new ArrayList<MemberPayOrderBean>();
	}
	@Override
	public int getGroupCount() {
		return list==null ? 0 : list.size();
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// A null merch list counts as no children, so the group is still shown.
		return list.get(groupPosition).getMerchList()==null ? 0 : list.get(groupPosition).getMerchList().size();
	}
	@Override
	public MemberPayOrderBean getGroup(int groupPosition) {
		return list.get(groupPosition);
	}
	@Override
	public MemberOrderMerchBean getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getMerchList().get(childPosition);
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	@Override
	public boolean hasStableIds() {
		return true;
	}
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.pay_pending_group_item, null);
			holder=new GroupViewHolder();
			holder.mPayTime=(TextView) convertView.findViewById(R.id.tv_pay_time);
			holder.mOrderNo=(TextView) convertView.findViewById(R.id.tv_order_no);
			holder.mTotalPrice=(TextView) convertView.findViewById(R.id.tv_total_price);
			holder.tv_pay_bhb=convertView.findViewById(R.id.tv_pay_bhb);
			holder.tv_real_pay=convertView.findViewById(R.id.tv_real_pay);
			holder.mGoPay=(TextView) convertView.findViewById(R.id.tv_go_pay);
			holder.pay_status=convertView.findViewById(R.id.pay_status);
			holder.mMore=(ImageView) convertView.findViewById(R.id.iv_more);
			holder.mDivider=convertView.findViewById(R.id.v_exp_bottom);
			convertView.setTag(holder);
		}else{
			holder=(GroupViewHolder) convertView.getTag();
		}
		// The bottom divider appears under the last group only while it is collapsed. When that
		// group is expanded, its last child draws the divider instead, so the list ends with
		// exactly one divider.
		holder.mDivider.setVisibility(!isExpanded && groupPosition==(getGroupCount()-1) ? View.VISIBLE:View.GONE);
		final MemberPayOrderBean order=getGroup(groupPosition);
		// Button look and text are reset on every bind because the row may be recycled.
		holder.mGoPay.setBackgroundResource(R.drawable.draw_circle_hollow_gray);
		holder.mGoPay.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
		holder.mGoPay.setText("再次购买");

		if(order!=null){
			holder.mPayTime.setText(order.getCreateTime());
			holder.mOrderNo.setText(order.getPayNo());
			// The total is the bhb amount plus the real payment, added as exact decimals. For example,
			// "2.5" plus 10.0 shows "￥12.5元". BigDecimal throws if the bhb amount is null or not a
			// number.
			holder.mTotalPrice.setText("￥"+new BigDecimal(order.getBhbAmount()).add(new BigDecimal(order.getTotal().toString())).toPlainString()+"元");
			holder.tv_pay_bhb.setText("￥"+order.getBhbAmount());
			holder.tv_real_pay.setText("￥"+order.getTotal()+"元");
			// pay_status is visible only when the platform is exactly "offline"; null or any other
			// value hides it.
			if ("offline".equals(order.getPlatform())) {
				holder.pay_status.setVisibility(View.VISIBLE);
			} else {
				holder.pay_status.setVisibility(View.GONE);
			}
		}
		holder.mGoPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A zero order permission only shows a notice. Otherwise the first entry of
				// getOrderList, which must exist, decides the screen: an isStand of "0" opens
				// UnStandardListActivity, and any other value reopens the cart with this order's
				// pay number.
				if(AppConfig.getInstance().getOrders()==0){
					SysAlertDialog.showAutoHideDialog(mContext, "", "你还没有该的权限，请联系管理员", 0);
				}else {
					if("0".equals(order.getOrderList().get(0).getIsStand())){
						UnStandardListActivity.start(mContext);
					}else {
					ShoppingCarActivity.start(mContext,order.getPayNo(),"shoppgingagain");
					}
				}
			}
		});
		holder.mMore.setImageResource(isExpanded ? R.drawable.down_more_icon : R.drawable.more_icon);
		return convertView;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.order_merch_item, null);
			holder=new ChildViewHolder();
			holder.mIvImg=(ImageView) convertView.findViewById(R.id.iv_ingredient_img);
			holder.mTvName=(TextView) convertView.findViewById(R.id.tv_ingredient_name);
			holder.mTvGrade=(TextView) convertView.findViewById(R.id.tv_ingredient_grade);
			holder.mTvProduced=(TextView) convertView.findViewById(R.id.tv_ingredient_produced);
			holder.mTvPrice=(TextView) convertView.findViewById(R.id.tv_price);
			holder.mTvNum=(TextView) convertView.findViewById(R.id.tv_num);
			holder.mDivider=convertView.findViewById(R.id.c_divider);
			convertView.setTag(holder);
		}else{
			holder=(ChildViewHolder) convertView.getTag();
		}
		// Only the last child of the last group shows its divider, matching the collapsed-group
		// rule in getGroupView.
		holder.mDivider.setVisibility(groupPosition==(getGroupCount()-1) && childPosition==getChildrenCount(groupPosition)-1 ? View.VISIBLE : View.GONE);
		final MemberOrderMerchBean info=getChild(groupPosition, childPosition);
		if(info!=null){
			holder.mTvName.setText(info.getName());
			holder.mTvGrade.setText(info.getGrade());
			holder.mTvProduced.setText(info.getPlace());
			holder.mTvPrice.setText(String.format(mContext.getResources().getString(R.string.ingredient_price), info.getPrice(),info.getUnitName()));
			String imgUrl=info.getHeadURL();
			if(!TextUtils.isEmpty(imgUrl)){
				// Glide uses a background colour as both placeholder and error image; an empty URL
				// falls back to the default drawable.
				Glide.with(mContext).load(imgUrl).placeholder(R.color.color_bg).error(R.color.color_bg).into(holder.mIvImg);
			}else{
				holder.mIvImg.setImageResource(R.drawable.img_def);
			}
			// The difference is computed with BigDecimal so decimal digits stay exact, while the
			// comparison uses floats. For example, expNum "2.3" with num "2" shows "X (2+0.3)"
			// plus the unit, equal values show "X 2", and expNum "1.8" with num "2" shows "X
			// (2-0.2)". Strings that are not numbers throw.
			BigDecimal b1 = new BigDecimal(info.getExpNum());
			BigDecimal b2 = new BigDecimal(info.getNum());
			if(Float.parseFloat(info.getExpNum())>Float.parseFloat(info.getNum())){
				BigDecimal temp = b1.subtract(b2);
				holder.mTvNum.setText("X (" + info.getNum() + "+" + temp.floatValue() + ")" + info.getUnitName());
			}else if(Float.parseFloat(info.getExpNum())==Float.parseFloat(info.getNum())){
				holder.mTvNum.setText("X " + info.getNum() + info.getUnitName());
			}else{
				BigDecimal temp = b2.subtract(b1);
				holder.mTvNum.setText("X (" + info.getNum() + "-" + temp.floatValue() + ")" + info.getUnitName());
			}
			if(Float.parseFloat(info.getExpNum())!=Float.parseFloat(info.getNum())){
				// Tapping an unequal quantity toasts the current label, num and the difference.
				// Here the difference is printed straight from BigDecimal, e.g. 0.3, rather than
				// through floatValue.
				holder.mTvNum.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(Float.parseFloat(info.getExpNum())>Float.parseFloat(info.getNum())) {
							BigDecimal b1 = new BigDecimal(info.getExpNum());
							BigDecimal b2 = new BigDecimal(info.getNum());
							BigDecimal temp = b1.subtract(b2);
							Toast.makeText(mContext,holder.mTvNum.getText()+ "中" + info.getNum() + "是下单称斤，" + temp + "是分拣时造成的误差", Toast.LENGTH_LONG).show();
						}else {
							BigDecimal b1 = new BigDecimal(info.getExpNum());
							BigDecimal b2 = new BigDecimal(info.getNum());
							BigDecimal temp = b2.subtract(b1);
							Toast.makeText(mContext, holder.mTvNum.getText()+"中" + info.getNum() + "是下单称斤，" + temp + "是分拣时造成的误差", Toast.LENGTH_LONG).show();
						}
					}
				});
			} else {
				// recycled rows may still carry the listener of a previous item
				holder.mTvNum.setOnClickListener(null);
			}
		}
		return convertView;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	public static class GroupViewHolder{
		TextView mPayTime;
		TextView mOrderNo;
		TextView mGoPay;
		TextView mTotalPrice;
		TextView tv_pay_bhb;
		TextView tv_real_pay;
		ImageView mMore;
		View mDivider;
		TextView pay_status;
	}
	/**
	 * Child row views kept in the tag so recycled rows skip the lookups.
	 */
	public static class ChildViewHolder {
		ImageView mIvImg;
		TextView mTvName;
		TextView mTvGrade;
		TextView mTvProduced;
		TextView mTvPrice;
		TextView mTvNum;
		View mDivider;
	}
}
