/*
 * Replaces a null parameter map with an empty one, then delegates the POST to UrlHttpUtil.
 */
package com.app.xiangwan.common.stat.net;

import java.util.HashMap;
import java.util.Map;

public class Request {
    public static void post(String url, Map<String, String> params, CallBackUtil callBack) {
        if (params == null) {
            params = new HashMap<>();
        }
        UrlHttpUtil.post(url, params, callBack);
    }
}
