/*
 * Reports the active network as "wifi" or "mobile" through ConnectivityManager. Any connected type
 * other than Wi-Fi is reported as "mobile". No active network, or an unconnected one, gives "".
 */
package com.app.xiangwan.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型：wifi、mobile，未联网时为空串。
 */
public class NetworkUtil {

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
