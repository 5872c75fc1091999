/*
 * Lists the goods of an order detail, showing image, name, grade, brand, price and quantity. Each
 * row compares the ordered amount (getNum) with the sorted amount (getExpNum). When they differ,
 * the row writes the difference into the quantity text and a tap on it shows a toast that explains
 * it. Unlike the other adapters, adding and clearing always refresh the view.
 */
package com.lanrolor.base.adapter.merch;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrolor.base.R;
import com.lanrolor.base.bean.pay.PayOrderDetailBean;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MerchAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private HttpImageFetcher m_imageThumbnail;
	private Activity mContext;
	/**
	 * Created in the constructor and only cleared in place after that, so it is never null.
	 */
	ArrayList<PayOrderDetailBean.MerchBean> mMerchList;

	public MerchAdapter(Activity context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		mMerchList = new ArrayList<PayOrderDetailBean.MerchBean>();
		initImageFetcher();
	}

	private void initImageFetcher() {
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(mContext, "http_photo_thumbnails");
		cacheParams.setMemCacheSizePercent(0.1f); // Set memory cache to 10% of
													// app memory
		// The ImageFetcher takes care of loading images into our ImageView
		// children asynchronously
		m_imageThumbnail = new HttpImageFetcher(mContext, 160,
				160);
		// 配置加载过去程中的图片
		m_imageThumbnail.setLoadingImage(R.drawable.img_def);
		m_imageThumbnail.addImageCache(mContext, cacheParams);
	}

	@Override
	public int getCount() {
		return mMerchList != null ? mMerchList.size() : 0;
	}

	@Override
	public PayOrderDetailBean.MerchBean getItem(int position) {
		return mMerchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null infos adds nothing but still refreshes the view.
	 */
	public void addAllItems(ArrayList<PayOrderDetailBean.MerchBean> infos) {
		if (infos != null)
			mMerchList.addAll(infos);
		notifyDataSetChanged();
	}

	public void clearAllItems() {
		if (mMerchList != null)
			mMerchList.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_merch_item, null);
			holder = new ViewHolder(convertView);
			holder.mIvImg = (ImageView) convertView.findViewById(R.id.iv_ingredient_img);
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_ingredient_name);
			holder.mTvGrade = (TextView) convertView.findViewById(R.id.tv_ingredient_grade);
			holder.mTvProduced = (TextView) convertView.findViewById(R.id.tv_ingredient_produced);
			holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.mTvNum = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PayOrderDetailBean.MerchBean info = getItem(position);
		if (info != null) {
			holder.mTvName.setText(info.getName());
			holder.mTvGrade.setText(info.getGrade());
			holder.mTvProduced.setText(info.getBrand());
			// Uses the same price format resource as IngredientListAdapter, with price then unit
			// name.
			holder.mTvPrice.setText(String.format(mContext.getResources().getString(R.string.ingredient_price), info.getPrice(), info.getUnitName()));
			// 加载图片地址
			String imgUrl = info.getHeadURL();
			if (!TextUtils.isEmpty(imgUrl)) {
				m_imageThumbnail.loadImage(imgUrl, holder.mIvImg);
			} else {
				// Without a head URL the row shows the same img_def image used while loading.
				holder.mIvImg.setImageResource(R.drawable.img_def);
			}

			// new BigDecimal and Float.parseFloat both throw NumberFormatException if either
			// amount is not numeric text.
			BigDecimal b1=new BigDecimal(info .getExpNum());
			BigDecimal b2=new BigDecimal(info .getNum());
			BigDecimal temp;

			// The branch is chosen with floats, but the difference is taken exactly with
			// BigDecimal. Example: expNum "5.2", num "5" and unit "kg" give "X (5+0.2)kg", and
			// equal amounts give "X 5kg".
			if(Float.parseFloat(info .getExpNum())>Float.parseFloat(info .getNum())){
				temp=b1.subtract(b2);
				holder.mTvNum.setText("X (" + info.getNum() + "+"+temp.floatValue()+")" + info.getUnitName());
			} else if(Float.parseFloat(info .getExpNum())==Float.parseFloat(info .getNum())){
				holder.mTvNum.setText("X " + info.getNum() + info.getUnitName());
			}else {
				// Example: expNum "4.7", num "5" gives a difference of 0.3 and the text "X
				// (5-0.3)kg".
				temp=b2.subtract(b1);
				holder.mTvNum.setText("X (" + info.getNum() + "-"+temp.floatValue()+")" + info.getUnitName());
			}

			// The listener is set only when the amounts differ; a recycled row that had one loses
			// it when they match.
			if(Float.parseFloat(info .getExpNum())!=Float.parseFloat(info .getNum())){
				// The toast starts with the quantity text as it reads when tapped.
				final ViewHolder finalHolder = holder;
				holder.mTvNum.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(Float.parseFloat(info .getExpNum())>Float.parseFloat(info .getNum())){
							// Here the difference is printed by BigDecimal.toString, so "5.20"
							// minus "5" shows "0.20", while the row text shows 0.2 from
							// floatValue.
							BigDecimal b1=new BigDecimal(info .getExpNum());
							BigDecimal b2=new BigDecimal(info .getNum());
							BigDecimal temp=b1.subtract(b2);
							Toast.makeText(mContext, (finalHolder.mTvNum.getText().toString() + "中"+info .getNum()+"是下单称斤，"+temp+"是分拣时造成的误差"), Toast.LENGTH_LONG).show();
						}
						else {
							BigDecimal b1=new BigDecimal(info .getExpNum());
							BigDecimal b2=new BigDecimal(info .getNum());
							BigDecimal temp=b2.subtract(b1);
							Toast.makeText(mContext, (finalHolder.mTvNum.getText().toString() + "中"+info .getNum()+"是下单称斤，"+temp+"是分拣时造成的误差"), Toast.LENGTH_LONG).show();
						}

					}
				});
			} else {
				holder.mTvNum.setOnClickListener(null);
			}
		}
		return convertView;
	}

	/**
	 * The fields are filled by findViewById in getView; the constructor does nothing with the
	 * view.
	 */
	public class ViewHolder {
		ImageView mIvImg;
		TextView mTvName;
		TextView mTvGrade;
		TextView mTvProduced;
		TextView mTvPrice;
		TextView mTvNum;

		public ViewHolder(View view) {
		}

	}

}
