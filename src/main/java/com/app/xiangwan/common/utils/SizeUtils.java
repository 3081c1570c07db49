/*
 * Converts dp to pixels with the system display density, rounding to the nearest pixel; 10dp at
 * density 2.75 gives 27.5 + 0.5, which is 28.
 */
package com.app.xiangwan.common.utils;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class SizeUtils {

    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
