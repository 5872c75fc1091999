/*
 * Pager adapter that turns a list of image URLs into full-size ImageViews for a RollPagerView,
 * loading each page with Glide. The constructor used decides Glide's scope: the fragment
 * constructor ties loading to that fragment, and the Context constructor ties it to that context.
 */
package com.lanrolor.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanrolor.base.R;
import com.lanrolor.base.fragment.main.HomePageFragment;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.ArrayList;

public class RollViewAdapter extends StaticPagerAdapter {
    private Context mContext;
    private ArrayList<String> imgs;
    private HomePageFragment mFragment;

    public RollViewAdapter(HomePageFragment mFragment, RollPagerView viewPager, ArrayList<String> imgs){
        this.imgs = imgs;
        this.mFragment = mFragment;
    }

    public RollViewAdapter(Context mContext, RollPagerView viewPager, ArrayList<String> imgs) {
        this.imgs = imgs;
        this.mContext = mContext;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new ImageView is built on each call, using the container's context.
        ImageView view = new ImageView(container.getContext());
        // Only one of mFragment and mContext is set, depending on the constructor, so exactly one
        // branch runs. color_bg serves as both the placeholder and the error image.
        if(mFragment != null){
            Glide.with(mFragment)
                    .load(imgs.get(position))
                    .placeholder(R.color.color_bg)
                    .error(R.color.color_bg)
                    .into(view);
        }else{
            Glide.with(mContext)
                    .load(imgs.get(position))
                    .placeholder(R.color.color_bg)
                    .error(R.color.color_bg)
                    .into(view);
        }

        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return imgs == null ? 0 : imgs.size();
    }
}
