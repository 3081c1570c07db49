/*
 * Loads images into an ImageView with Glide and ties each request to the view's host, so the
 * request is cleared with the page. loadRound center-crops before rounding so the corners are cut
 * from the visible area. Its radius is converted from dp, so 8dp at density 3 becomes 24px.
 */
package com.app.xiangwan.common.utils.glide;

import android.widget.ImageView;

import com.app.xiangwan.common.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide加载图片（网络地址或本地路径），请求跟随ImageView所在页面的生命周期
 */
public class GlideUtils {

    public static void load(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * 居中裁剪后切圆角，radius单位dp
     */
    public static void loadRound(String url, ImageView imageView, int radius) {
        Glide.with(imageView)
                .load(url)
                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius)))
                .into(imageView);
    }
}
