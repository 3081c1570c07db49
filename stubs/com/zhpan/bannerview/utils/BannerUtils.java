package com.zhpan.bannerview.utils;

import android.content.res.Resources;

/**
 * Stand-in for com.zhpan.bannerview.utils.BannerUtils of BannerViewPager (not served): only the
 * dp to px conversion the app calls.
 */
public class BannerUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
