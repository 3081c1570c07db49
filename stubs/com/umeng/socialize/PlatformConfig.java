package com.umeng.socialize;

/**
 * Stand-in for Umeng Share's PlatformConfig (not served): keeps the WeChat and QQ app keys and the
 * FileProvider authorities that sharing would use.
 */
public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;
    private static String qqZoneId;
    private static String qqZoneKey;
    private static String wxFileProvider;
    private static String qqFileProvider;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }

    public static void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }
}
