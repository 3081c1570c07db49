/*
 * Reads the full physical display size in pixels through the window service of the application
 * context, so callers need no Activity; getRealSize returns the real size without subtracting the
 * system bars.
 */
package com.app.xiangwan.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.app.xiangwan.App;

/**
 * 获取屏幕的宽度和高度，单位为px
 */



public final class ScreenUtils {

    /**
     * Throwing here stops even reflection from making an instance, since the class only offers
     * static methods.
     */
    private ScreenUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) App.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getRealSize(outSize);
        return outSize.x;
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) App.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getRealSize(outSize);
        return outSize.y;
    }

}
