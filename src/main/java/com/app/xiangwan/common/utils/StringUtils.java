/*
 * Both parsers trim first, so " 12 " gives 12. A null input, or "1.5" passed to parseInt, falls
 * into the catch and returns 0.
 */
package com.app.xiangwan.common.utils;

/**
 * 字符串转数字，空串或格式不对时返回0
 */
public class StringUtils {

    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
