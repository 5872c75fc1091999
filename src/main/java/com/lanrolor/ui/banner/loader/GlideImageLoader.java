/*
 * Loads an image into an ImageView with Glide from the path object's text, so a null path becomes
 * "null".
 */
package com.lanrolor.ui.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 用 Glide 把图片地址加载到轮播图的 ImageView。
 */
public class GlideImageLoader {

    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(String.valueOf(path)).into(imageView);
    }
}
