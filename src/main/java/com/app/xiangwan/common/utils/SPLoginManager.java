/*
 * Static helpers for reading and writing the SharedPreferences file "xw_login_config", which holds
 * login data such as the token key. This file is separate from SPManager's, so clear() wipes only
 * login data. Each write uses commit(), which blocks the calling thread until the data is on disk,
 * and its boolean result is ignored. One string getter takes an explicit Context, while the rest
 * go through App's context.
 */
package com.app.xiangwan.common.utils;

import android.content.Context;

import com.app.xiangwan.App;

public class SPLoginManager {

    public static String PREFERENCES_NAME = "xw_login_config";
    public static String TOKEN = "token";

    public static void putValue(String key, String value) {
        App.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getValue(String key, String defValue) {
        return App.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static String getValue(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putValue(String key, int value) {
        App.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    /**
     * A missing key reads as 0, so a stored 0 and an absent value cannot be told apart.
     */
    public static int getValue(String key) {
        return App.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putValue(String key, boolean value) {
        App.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean getValue(String key, boolean defValue) {
        return App.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    /**
     * Removes every key in the login file, including the token.
     */
    public static void clear() {
        App.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

}
