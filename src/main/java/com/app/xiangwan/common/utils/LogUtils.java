/*
 * Logs at info level under one tag. i and info behave the same, and join puts a single space
 * between arguments, so i("a", "b") logs "a b".
 */
package com.app.xiangwan.common.utils;

import android.util.Log;

/**
 * 日志：各参数以空格连接后输出。
 */
public class LogUtils {

    private static final String TAG = "xiangwan";

    public static void i(String... msg) {
        Log.i(TAG, join(msg));
    }

    public static void info(String... msg) {
        Log.i(TAG, join(msg));
    }

    private static String join(String... msg) {
        StringBuilder sb = new StringBuilder();
        for (String s : msg) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
