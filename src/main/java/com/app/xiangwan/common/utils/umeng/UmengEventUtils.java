/*
 * Sends the xw_api event to MobclickAgent with the request path and reason as string attributes.
 */
package com.app.xiangwan.common.utils.umeng;

import com.app.xiangwan.App;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟自定义事件上报。
 */
public class UmengEventUtils {

    /**
     * 接口请求失败：api 为请求路径，msg 为失败原因。
     */
    public static void onEventXWApi(String api, String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("api", api);
        // String.valueOf turns a null msg into the text "null".
        map.put("msg", String.valueOf(msg));
        MobclickAgent.onEvent(App.getAppContext(), "xw_api", map);
    }
}
