/*
 * Makes the window draw its own status bar background in a chosen, optionally darkened color while
 * the layout extends beneath the bar. It can also push a view down by the bar's height so the view
 * is not covered.
 */
package com.app.xiangwan.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

/**
 * 沉浸式状态栏：内容延伸到状态栏下面，状态栏设为指定颜色
 */
public class BarUtils {

    /**
     * Tag key that marks a view as already having the status bar margin.
     */
    private static final int KEY_OFFSET = 0xFF00BA50;

    /**
     * @param alpha 0~255，在color上叠加的黑色透明度，0为color原样
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // OR-ed into the current flags so other system UI settings stay; LAYOUT_FULLSCREEN lets
        // content start at the very top of the screen.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(blend(color, alpha));
    }

    /**
     * 给view加上等于状态栏高度的上边距，同一个view只加一次；view为null时不处理
     */
    public static void addMarginTopEqualStatusBarHeight(View view) {
        if (view == null || view.getTag(KEY_OFFSET) != null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin += getStatusBarHeight(view);
        view.setLayoutParams(lp);
        view.setTag(KEY_OFFSET, true);
    }

    private static int getStatusBarHeight(View view) {
        int resId = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the platform dimension is not found, which leaves the margin
        // unchanged.
        return resId > 0 ? view.getResources().getDimensionPixelSize(resId) : 0;
    }

    private static int blend(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // Each color channel is scaled by the share not covered by black: alpha 51 gives keep 0.8,
        // so red 200 becomes 160. The color's own alpha is kept as is.
        float keep = 1 - alpha / 255f;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }
}
