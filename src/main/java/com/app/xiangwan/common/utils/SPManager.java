/*
 * Static helpers for app-wide settings, kept in the SharedPreferences file "xiang_wan_config"
 * under the key constants below, such as device IDs, environment, search history and permission
 * flags. Each call fetches the preferences through App's context, and each write uses a blocking
 * commit() whose result is ignored. This class has no clear method, and SPLoginManager.clear()
 * works on a different file, so these settings are kept when login data is wiped.
 */
package com.app.xiangwan.common.utils;

import android.content.Context;

import com.app.xiangwan.App;

public class SPManager {

    public static final String PREFERENCES_NAME = "xiang_wan_config";
    public static final String SERVER_DEVICE_ID = "server_device_id";
    public static final String ENVIRONMENT = "environment";
    public static final String AGREE_PERMISSION = "agree_permission";
    public static final String SEARCH_HISTORY = "search_history";
    public static final String IS_SHOW_PERMISSION_DIALOG = "is_show_permission_dialog";
    public static final String UUID = "uuid";
    public static final String OAID = "oaid";

    public static void putValue(String key, String value) {
        App.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getValue(String key, String defValue) {
        return App.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putValue(String key, int value) {
        App.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    /**
     * Unlike SPLoginManager, the int getter takes a default from the caller.
     */
    public static int getValue(String key, int defValue) {
        return App.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putValue(String key, boolean value) {
        App.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean getValue(String key, boolean defValue) {
        return App.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

}
