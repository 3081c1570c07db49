/*
 * Formats byte counts and timestamps for display using the device locale.
 */
package com.app.xiangwan.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件大小和时间的显示格式
 */
public class FormatUtils {

    /**
     * 字节数转成 B/KB/MB/GB
     */
    public static String formatFileSize(long size) {
        // The thresholds are strict, so 1024 prints as 1.0KB and 1536 as 1.5KB. Values of 1 GiB or
        // more use two decimals.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1fKB", size / 1024f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.getDefault(), "%.2fGB", size / 1024f / 1024f / 1024f);
    }

    /**
     * 毫秒时间戳转成 yyyy-MM-dd HH:mm
     */
    public static String format(long millis) {
        // A new SimpleDateFormat is built on each call because the class is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 服务器时间（秒）按pattern格式化
     */
    public static String getDate(String pattern, long seconds) {
        // Server times arrive in seconds, so multiplying by 1000 gives the milliseconds that Date
        // expects.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
    }
}
