/*
 * Shows one article title per row in the platform's single-line list layout. Tapping a row opens
 * that article in WebsiteActivity by its title and id.
 */
package com.lanrolor.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrolor.base.activity.other.WebsiteActivity;
import com.lanrolor.base.bean.ArticleBean;

/**
 * 文章标题列表；点击打开文章。
 */
public class ArticleListAdapter extends MyBaseAdapter<ArticleBean> {
    private final Activity mContext;

    public ArticleListAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the title and the click listener are set again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // Held as final so the listener opens the article bound to this row now, not one bound
        // later.
        final ArticleBean info = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(info.getTitle());
        // 打开文章，与报表页滚动标题相同
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebsiteActivity.start(mContext, info.getTitle(), info.getId(), true);
            }
        });
        return convertView;
    }
}
