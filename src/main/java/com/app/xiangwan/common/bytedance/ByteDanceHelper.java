/*
 * Tracks only whether initConfig has run. Once that flag is set, each event and lifecycle method
 * writes a log line under its tag; before that they do nothing. getChannel always yields an empty
 * string.
 */
package com.app.xiangwan.common.bytedance;

import android.app.Activity;

import com.app.xiangwan.common.utils.LogUtils;

/**
 * 巨量引擎(字节跳动)广告归因 SDK 的封装。该 SDK 没有可用的版本，这里只记录初始化状态并写日志，
 * 不向外上报任何事件；也就没有由它下发的渠道号。
 */
public class ByteDanceHelper {

    private static boolean inited = false;

    /**
     * activity 可以为 null(App.onCreate 里调用时)。
     */
    public static void initConfig(Activity activity) {
        inited = true;
        LogUtils.i("ByteDance", "initConfig");
    }

    /**
     * 没有归因 SDK 时没有渠道号，返回 ""，ChannelUtil 会继续从 APK 中读取。
     */
    public static String getChannel() {
        return "";
    }

    public static void onEventRegister() {
        if (inited) {
            LogUtils.i("ByteDance", "register");
        }
    }

    public static void onEventPurchase(String name, int amount) {
        if (inited) {
            LogUtils.i("ByteDance", "purchase", name, String.valueOf(amount));
        }
    }

    public static void onResume(Activity activity) {
        if (inited) {
            // Unlike initConfig, this needs a non-null activity, because its class name goes into
            // the log.
            LogUtils.i("ByteDance", "onResume", activity.getClass().getSimpleName());
        }
    }

    public static void onPause(Activity activity) {
        if (inited) {
            LogUtils.i("ByteDance", "onPause", activity.getClass().getSimpleName());
        }
    }
}
