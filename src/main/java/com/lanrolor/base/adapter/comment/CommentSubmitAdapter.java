/*
 * Backs an input list where each row shows an item's image and lets the user type a comment and
 * set a rating. Edits are written straight back into the row's RecommendInfo by listeners attached
 * on each bind. The owner reads the results from getList once the user is done. Each bind detaches
 * the previous listeners, fills the fields, then attaches new listeners tied to the current item.
 */
package com.lanrolor.base.adapter.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.lanrolor.base.R;
import com.lanrolor.base.bean.merch.RecommendInfo;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;

import java.util.ArrayList;

/**
 * @ClassName: CommentSubmitAdapter
 * @Description: 发表点评适配器
 * 
 */
public class CommentSubmitAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<RecommendInfo> list;
	private HttpImageFetcher m_imageThumbnail;

	public CommentSubmitAdapter(Context mContext) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		list = new ArrayList<RecommendInfo>();
		initImageFetcher();
	}
	
	private void initImageFetcher(){
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				mContext, "http_photo_thumbnails");
		cacheParams.setMemCacheSizePercent(0.1f);
		
		m_imageThumbnail = new HttpImageFetcher(mContext, 160,160);
		m_imageThumbnail.setLoadingImage(R.drawable.img_def);//设置加载图片
		m_imageThumbnail.addImageCache(mContext, cacheParams);
	}

	/**
	 * Returns the adapter's own list, which holds the text and scores written by the row
	 * listeners.
	 */
	public ArrayList<RecommendInfo> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public RecommendInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null argument is ignored, and the view is refreshed either way.
	 */
	public void addAllItems(ArrayList<RecommendInfo> infos) {
		if (infos != null) {
			list.addAll(infos);
		}
		this.notifyDataSetChanged();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_submit_item, null);
			holder = new ViewHolder();
			holder.mIvImg = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.mEtCommentContent = (EditText) convertView
					.findViewById(R.id.et_comment_content);
			holder.mBarDescMatch = (RatingBar) convertView
					.findViewById(R.id.bar_desc_match);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Detaching must come before setText and setRating because both fire listeners. Otherwise
		// a recycled row would copy the new item's values into the item it showed before.
		if (holder.mCommentWatcher != null) {
			holder.mEtCommentContent.removeTextChangedListener(holder.mCommentWatcher);
		}
		holder.mBarDescMatch.setOnRatingBarChangeListener(null);
		final RecommendInfo info = getItem(position);
		if(info != null){
			String imgUrl = info.getHeadURL();
			if (!TextUtils.isEmpty(imgUrl)) {
				m_imageThumbnail.loadImage(imgUrl, holder.mIvImg);
			} else {
				holder.mIvImg.setImageResource(R.drawable.img_def);
			}
			holder.mEtCommentContent.setText(info.getCommentContent());
			String score = info.getDescMatchScore();
			// A missing score shows zero; otherwise the stored string is parsed, so "4" gives a
			// rating of 4.
			holder.mBarDescMatch.setRating(TextUtils.isEmpty(score) ? 0 : Float.parseFloat(score));
		}
		// Kept in the holder so the next bind of this row can remove it by reference.
		holder.mCommentWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				info.setCommentContent(s.toString());
			}
		};
		holder.mEtCommentContent.addTextChangedListener(holder.mCommentWatcher);
		holder.mBarDescMatch.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// The rating is cut to a whole number before being stored as text; for example,
				// 3.5 is stored as "3".
				info.setDescMatchScore((int)rating + "");
			}
		});
		return convertView;
	}

	/**
	 * Also keeps the current watcher, because EditText adds each watcher alongside earlier ones,
	 * and only the same reference can remove it.
	 */
	static class ViewHolder {
		ImageView mIvImg;
		EditText mEtCommentContent;
		RatingBar mBarDescMatch;
		TextWatcher mCommentWatcher;
	}
}
