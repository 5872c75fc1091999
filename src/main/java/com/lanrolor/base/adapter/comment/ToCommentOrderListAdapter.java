/*
 * Binds a list of shopping-cart groups that are waiting for comments. Each row shows the group's
 * name, a nested list of its merchandise, the summed quantity and price, and the getBhbAmount
 * value, plus an operate view that opens CommentSubmitActivity for that group. The outer getView
 * builds a fresh ShoppingCarMerchAdapter for each bound row, fills it from getMerchInfoList, then
 * stretches the inner ListView to fit its children. Both levels share the one HttpImageFetcher
 * made in the constructor. Callers add data with addAllItems or addMessageInfoItem and choose
 * whether to refresh, and getCheckedClassId reads the checked flags back.
 */
package com.lanrolor.base.adapter.comment;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.activity.personal.CommentSubmitActivity;
import com.lanrolor.base.bean.merch.RecommendInfo;
import com.lanrolor.base.bean.merch.ShoppingCarInfoBean;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;
import com.lanrolor.utils.DataUtils;
import com.lanrolor.utils.Utility;

import java.util.ArrayList;

public class ToCommentOrderListAdapter extends BaseAdapter {
	private ArrayList<ShoppingCarInfoBean> list;
	private LayoutInflater inflater;
	int groupPosition;
	private Activity mContext;
	private HttpImageFetcher m_imageThumbnail;
	/**
	 * Holds the inner adapter from the most recent outer getView call; it is replaced on every
	 * bind, so it does not belong to any particular row.
	 */
	ShoppingCarMerchAdapter adapter;

	class ShoppingCarMerchAdapter extends BaseAdapter{
		ArrayList<RecommendInfo> mMerchList;
		
		public ShoppingCarMerchAdapter(){
			// The list starts empty so addAllItems can append without a null check.
			mMerchList = new ArrayList<RecommendInfo>();
		}
		
		@Override
		public int getCount() {
			return mMerchList != null ? mMerchList.size() : 0;
		}

		@Override
		public RecommendInfo getItem(int position) {
			return mMerchList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void addAllItems(ArrayList<RecommendInfo> infos) {
			// Appends after any existing entries and refreshes; the outer getView only passes a
			// non-null list here.
			mMerchList.addAll(infos);
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.comment_merch_item, null);
				holder = new ViewHolder();
				holder.mIvImg = (ImageView) convertView.findViewById(R.id.iv_ingredient_img);
				holder.mTvName = (TextView) convertView.findViewById(R.id.tv_ingredient_name);
				holder.mTvPackSize = (TextView) convertView.findViewById(R.id.tv_pack_zize);
				holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
				holder.mTvNum = (TextView) convertView.findViewById(R.id.tv_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RecommendInfo info = getItem(position);
			if (info != null) {
				holder.mTvName.setText(info.getName());
				holder.mTvPackSize.setText(info.getPackSize());
				// The ingredient_price format string receives the price first and the unit name
				// second.
				holder.mTvPrice.setText(String.format(mContext.getResources().getString(R.string.ingredient_price), info.getPrice(),info.getUnitName()));

				String imgUrl = info.getHeadURL();
				// A null or empty URL shows merch_error without fetching; otherwise the fetcher
				// shows img_def until the image loads.
				if (!TextUtils.isEmpty(imgUrl)) {
					m_imageThumbnail.loadImage(imgUrl, holder.mIvImg);
				} else {
					holder.mIvImg.setImageResource(R.drawable.merch_error);
				}

				// A quantity of 3 shows as "x3".
				holder.mTvNum.setText("x" + info.getNum());
			}
			return convertView;
		}

		class ViewHolder {
			ImageView mIvImg;
			TextView mTvName;
			TextView mTvPackSize;
			TextView mTvPrice;
			TextView mTvNum;
		}
	}

		public ToCommentOrderListAdapter(Activity context){
			mContext = context;
			inflater = LayoutInflater.from(mContext);
			list = new ArrayList<ShoppingCarInfoBean>();
			initImageFetcher();
		}
	/**
	 * Returns the backing list itself, so changes made through it show only after a caller calls
	 * notifyDataSetChanged.
	 */
	public ArrayList<ShoppingCarInfoBean> getList(){
		return list;
	}
	private void initImageFetcher() {
		// Thumbnails are cached under the "http_photo_thumbnails" name with a memory share of 0.1
		// and fetched at 160 by 160.
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(mContext, "http_photo_thumbnails");
		cacheParams.setMemCacheSizePercent(0.1f);
		m_imageThumbnail = new HttpImageFetcher(mContext, 160, 160);
		m_imageThumbnail.setLoadingImage(R.drawable.img_def);
		m_imageThumbnail.addImageCache(mContext, cacheParams);
	}
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}
	@Override
	public ShoppingCarInfoBean getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * A null batch is ignored. With isModifyData false the caller must refresh later, so several
	 * additions can share one refresh.
	 */
	public void addAllItems(ArrayList<ShoppingCarInfoBean> infos,boolean isModifyData) {
		if (infos != null) {
			list.addAll(infos);
		}
		//判断是否修改UI(是否刷新界面)
		if (isModifyData) {
			notifyDataSetChanged();
		}
	}
	
	public void addMessageInfoItem(ShoppingCarInfoBean ThemeInfo, boolean isModifyData) {
		list.add(ThemeInfo);
		//判断是否修改UI(是否刷新界面)
		if (isModifyData) {
			notifyDataSetChanged();
		}
	}
	
	/**
	 * remove all items (clear list.)
	 */
	public void clearAllItems() {
		// Swaps in a new empty list without notifying, so the old rows stay on screen until the
		// next refresh; a list obtained earlier from getList is left cleared.
		if (list != null) {
			list.clear();
			list = null;
		}
		list = new ArrayList<ShoppingCarInfoBean>();
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_group_item, null);
			holder = new ViewHolder();
			holder.mTvBusiness = (TextView) convertView.findViewById(R.id.tv_business);
			holder.mMerchListView = (ListView) convertView.findViewById(R.id.merch_listview);
			holder.mTvOperate = (TextView) convertView.findViewById(R.id.tv_operate);
			holder.mOrderNumAndPrice = (TextView)convertView.findViewById(R.id.tv_order_num_and_price);
			holder.txt_can_use_bhb = (TextView)convertView.findViewById(R.id.txt_can_use_bhb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShoppingCarInfoBean info = getItem(position);
		if (info != null) {
			holder.mTvBusiness.setText(info.getCompNM());
			// A new inner adapter on each bind keeps a recycled row from showing the previous
			// group's merchandise.
			adapter = new ShoppingCarMerchAdapter();
			ArrayList<RecommendInfo> merchList = info.getMerchInfoList(); 
			if (merchList != null){
				adapter.addAllItems(merchList);
			}
			holder.mMerchListView.setAdapter(adapter);
			// Runs after setAdapter so the inner ListView is sized to all its children instead of
			// scrolling inside the outer row.
			Utility.setListViewHeightBasedOnChildren(holder.mMerchListView);
			int _totalNum = 0;
			float _totalPrice = 0;
			String totalPrice="";
			// Quantities and prices are parsed as floats and summed: items (2 at 3.5) and (1 at 4)
			// give a count of 3 and a price of 11. The count is an int, so each += truncates the
			// running sum after adding. With no items the price text stays empty and the count
			// shows 0.
			if (merchList != null) {
				for (RecommendInfo infos : merchList) {
					_totalNum+=Float.valueOf(infos.getNum());
					_totalPrice+=  Float.valueOf(infos.getNum())*Float.valueOf(infos.getPrice()) ;
					// Rebuilt on every pass, so only the value after the last item is shown.
					totalPrice = "￥"+ DataUtils.getDecimal(_totalPrice)+"元";

				}
			}
			holder.mOrderNumAndPrice.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.total_num_and_price_txt),String.valueOf(_totalNum),totalPrice)));
			holder.txt_can_use_bhb.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.used_bhb),  info.getBhbAmount())));
		}

		// Set outside the null check and on every bind, so the listener uses this row's position
		// and not the one a recycled view had before.
		holder.mTvOperate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommentSubmitActivity.start(mContext, getItem(position));
        	}
        });

		return convertView;
	}

	static class ViewHolder {
		TextView mTvBusiness;
		ListView mMerchListView;
		TextView mTvOperate;
		TextView mOrderNumAndPrice;
		TextView txt_can_use_bhb;
	}

	/**
	 * 获取购物车选中的商品id, 以逗号分隔
	 */
	public String getCheckedClassId(){
		String selectClassIdList="";
		// Only checked items inside checked groups count. For ids 5 and 9 the loop builds "5,9,"
		// and the trailing comma is cut to give "5,9"; with nothing checked the result is the
		// empty string.
		for(int i=0;i<list.size();i++){
			if(list.get(i).isChecked()){
				ArrayList<RecommendInfo> merchList = list.get(i).getMerchInfoList();
				for(int j=0;j<merchList.size();j++)
					if(merchList.get(j).isChecked()){
						selectClassIdList+=merchList.get(j).getId()+",";
					}
			}
		}
		if(!TextUtils.isEmpty(selectClassIdList)) {
			selectClassIdList = selectClassIdList.substring(0, selectClassIdList.length() - 1);
		}
		return selectClassIdList;
	}
}
