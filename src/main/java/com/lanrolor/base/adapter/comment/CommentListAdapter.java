/*
 * Lists comment entries, each row showing an image, name, description, order date, a grade label
 * derived from the score, the comment text and, when flagged, a reply. Rows reuse one layout
 * through a ViewHolder stored as the view tag. The add methods append items and let the caller
 * decide whether to refresh the view immediately.
 */
package com.lanrolor.base.adapter.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.bean.merch.CommentMerchBean;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;
import com.lanrolor.utils.DateTimeUtils;

import java.util.ArrayList;

/**
 * @ClassName: CommentListAdapter
 * @Description: 点评列表
 * 
 */
public class CommentListAdapter extends BaseAdapter {

	Activity mContext;
	LayoutInflater inflater;
	ArrayList<CommentMerchBean> list;
	private HttpImageFetcher m_imageThumbnail;
	
	public CommentListAdapter(Activity context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<CommentMerchBean>();
		initImageFetcher();
	}
	
	private void initImageFetcher(){
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				mContext, "http_photo_thumbnails");
		cacheParams.setMemCacheSizePercent(0.1f);
		
		// Thumbnails are requested at 160 by 160, with img_def shown while loading.
		m_imageThumbnail = new HttpImageFetcher(mContext, 160,160);
		m_imageThumbnail.setLoadingImage(R.drawable.img_def);//设置加载图片
		m_imageThumbnail.addImageCache(mContext, cacheParams);
	}
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public CommentMerchBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * infos must not be null, as addAll is called on it directly. Passing false for notify lets
	 * several batches share one refresh.
	 */
	public void addAllItems(ArrayList<CommentMerchBean> infos, boolean notify) {
		list.addAll(infos);
		if(notify){
			notifyDataSetChanged();
		}
	}
	
	public void addMessageInfoItem(CommentMerchBean themeInfo, boolean notify) {
		list.add(themeInfo);
		if(notify){
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Swaps in a new empty list without notifying the view.
	 */
	public void clearAllItems() {
		if (list != null) {
			list.clear();
			list = null;
		}
		list = new ArrayList<CommentMerchBean>();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.comment_item, null);
			holder = new ViewHolder();
			holder.mIvImg = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.mCommentGrade = (TextView) convertView.findViewById(R.id.tv_comment_grade);
			holder.mMerchName = (TextView) convertView.findViewById(R.id.tv_merch_name);
			holder.mCommentContent = (TextView) convertView.findViewById(R.id.tv_comment_content);
			holder.mReplayContent = (TextView) convertView.findViewById(R.id.tv_reply_content);
			holder.mTvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.mTvDate = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommentMerchBean info = getItem(position);
		if (info != null) {
			int score = info.getScore();
			String cgStr = "已中评";
			String commentStr = "中评";
			// A score of 2 or less gives the poor label and 5 or more gives the good label. Scores
			// of 3 and 4 keep the middle label set above; for example, a score of 4 shows the
			// middle label.
			if (score <= 2) {
				cgStr = "已差评";
				commentStr = "差评";
			} else if (score >= 5) {
				cgStr = "已好评";
				commentStr = "好评";
			} 
			holder.mCommentGrade.setText(cgStr);
			
			String imgUrl = info.getHeadURL();
			if (!TextUtils.isEmpty(imgUrl)) {
				m_imageThumbnail.loadImage(imgUrl, holder.mIvImg);
			} else {
				holder.mIvImg.setImageResource(R.drawable.img_def);
			}
			holder.mMerchName.setText(info.getName());
			holder.mTvDesc.setText(info.getMerchDescript());
			// The shown date is the order time, formatted by DateTimeUtils.getYMDdate.
			holder.mTvDate.setText(DateTimeUtils.getYMDdate(info.getOrderTime()));
			// An empty comment falls back to the grade word. For example, a score of 1 with no
			// text shows the poor grade word as the content.
			if (!TextUtils.isEmpty(info.getComment())) {
				commentStr = info.getComment();
			}
			holder.mCommentContent.setText(commentStr);
			// Visibility is set in both branches because a recycled row may have shown a reply
			// before.
			if (info.getIsreply()) {
				holder.mReplayContent.setVisibility(View.VISIBLE);
				holder.mReplayContent.setText(info.getReply());
			} else {
				holder.mReplayContent.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	/**
	 * Holds the row's child views so that findViewById runs once per inflated row, not on every
	 * bind.
	 */
	static class ViewHolder {
		ImageView mIvImg;
		TextView mCommentGrade;
		TextView mMerchName;
		TextView mCommentContent;
		TextView mReplayContent;
		TextView mTvDesc;
		TextView mTvDate;
	}
}
