/*
 * Turns timestamps given in whole seconds into date strings, and splits counts of seconds into
 * day, hour, minute and second parts. Each formatter multiplies the input by 1000 and formats it
 * through a Calendar in the device's default time zone. If formatting fails, it prints the stack
 * trace and returns the raw number as text.
 */
package com.app.xiangwan.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * @ClassName TimeFormatUtils
 * @Description 将时间戳转换为格式化的时间戳
 */

public class TimeFormatUtils {

    /**
     * 将时间戳转换成时间显示
     */
    public static String formatSaveCardValidTime(long timestamp) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
            Calendar cal = Calendar.getInstance();
            // The input is in seconds, so 86400 becomes 86400000 ms, one day after the epoch.
            cal.setTimeInMillis(timestamp * 1000L);
            return df.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return timestamp + "";
        }
    }

    /**
     * 将时间戳转换成时间显示
     */
    public static String formatOpenSaveCardValidTime(long timestamp) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");//设置日期格式
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timestamp * 1000L);
            return df.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return timestamp + "";
        }
    }

    /**
     * 将时间戳转换成时间显示
     */
    public static String format(String pattern, long timestamp) {
        try {
            // A malformed pattern throws IllegalArgumentException here, and the catch turns that
            // into the plain number.
            SimpleDateFormat df = new SimpleDateFormat(pattern);//设置日期格式
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timestamp * 1000L);
            return df.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return timestamp + "";
        }
    }

    /**
     * 将秒数转换成天时分秒
     *
     * @return [day, hour, minute, second]
     */
    public static int[] getRemainDHMS(long time) {
        // Only the low 32 bits of the input are used for the split.
        int temp = (int) time;
        int[] times = new int[4];
        // For example, 90061 seconds gives 1 day with 3661 left over, then 1 hour, 1 minute and 1
        // second.
        times[0] = temp / 86400;//天
        temp %= 86400;
        times[1] = temp / 3600;//小时
        temp %= 3600;
        times[2] = temp / 60;//分
        temp %= 60;
        times[3] = temp;
        return times;
    }

    /**
     * 将秒数转换成时分秒
     *
     * @return [hour, minute, second]
     */
    public static int[] getRemainHMS(long time) {
        int temp = (int) time;
        int[] times = new int[3];
        // Hours are not capped at 24, so 90061 seconds gives 25, 1 and 1.
        times[0] = temp / 3600;//小时
        temp %= 3600;
        times[1] = temp / 60;//分
        temp %= 60;
        times[2] = temp;
        return times;
    }
}
