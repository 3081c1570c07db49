package com.app.xiangwan.common.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.BannerViewPager;

/**
 * Poster carousel effect for the share page: the centre page is full size and on top, the pages
 * beside it shrink to MIN_SCALE and fade to MIN_ALPHA at one page away. Pages are scaled about the
 * edge that faces the centre, so neighbours stay close to the centre page.
 */
public class CustPagerTransformer implements ViewPager2.PageTransformer {
    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.6f;

    private final float elevation;

    public CustPagerTransformer(Context context, BannerViewPager bannerViewPager) {
        // 中间页面抬高 4dp，压在两侧页面上方
        elevation = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setPivotY(page.getHeight() / 2f);
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
        page.setTranslationZ(elevation * (1f - offset));
    }
}
