/*
 * Collects device and environment attributes for reporting. Each getter catches its own exceptions
 * and returns an empty or false-like value instead of throwing. getDeviceInfo gathers most of them
 * into a string map, with boolean checks encoded as "1" or "0". getIms builds a small JSON object
 * from both IMEI slots and the OAID. The OAID is fetched asynchronously: initOAID stores a
 * non-empty result through SPManager, and getOAID only reads that stored value, so it returns ""
 * until a fetch has completed.
 */
package com.app.xiangwan.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.duoyou.oaid.api.DeviceID;
import com.duoyou.oaid.api.IGetter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceUtil {

    /**
     * android os版本
     *
     * @return 版本号
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getBuildModel() {
        return Build.MODEL;
    }

    public static String getBuildBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机分辨率
     *
     * @return string
     */
    public static String getDip(Context context) {
        String dpi = "";
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int widthPixels = dm.widthPixels;
            int heightPixels = dm.heightPixels;
            // The result is width then height in pixels, so 1080 by 2340 gives "1080*2340". It
            // stays "" if the metrics lookup throws.
            dpi = widthPixels + "*" + heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * 获取手机唯一标识码
     *
     * @param context
     * @return string
     */
    public static String getAndroidId(Context context) {
        String ANDROID_ID = "";
        try {
            // The Secure key name is looked up through Settings.System. Any exception leaves the
            // value as "".
            ANDROID_ID = android.provider.Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ANDROID_ID;
    }

    /**
     * 获取开机时长
     *
     * @return long
     */
    public static long getBootTime() {
        long bootTime = 0;
        try {
            // Milliseconds since boot, counting deep sleep. The result is 0 only if the call
            // throws.
            bootTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bootTime;
    }

    /**
     * 获取当前国家语言
     *
     * @param context
     * @return
     */
    public static String getLocalLanguage(Context context) {
        String language = "";
        try {
            Configuration config = context.getResources().getConfiguration();
            language = config.locale.getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return language;
    }

    /**
     * 是否开启设置代理
     *
     * @param context
     * @return
     */
    public static boolean isWifiProxy(Context context) {
        boolean result = false;
        try {
            // Reads JVM system properties, so the context argument is unused.
            String proxyAddress = System.getProperty("http.proxyHost");
            String portString = System.getProperty("http.proxyPort");
            // A missing port becomes -1 and yields false. A non-numeric port throws
            // NumberFormatException, which is caught and also yields false. A set host with port
            // "8888" yields true.
            int proxyPort = Integer.parseInt((portString != null ? portString : "-1"));
            if (!TextUtils.isEmpty(proxyAddress) && (proxyPort != -1))
            {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 是否打开开发者模式
     *
     * @param context
     * @return
     */
    public static boolean isAdb(Context context) {
        boolean result = false;
        try {
            // Reads the developer-options setting with a default of 0, so an absent setting counts
            // as off. Only a value above 0 returns true.
            result = android.provider.Settings.Secure.getInt(
                    context.getContentResolver(),
                    android.provider.Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                    0) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取当前是否开启VPN
     *
     * @param context
     * @return
     */
    public static boolean isVPN(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // First check: whether the active network's capabilities include the VPN transport.
            // Null capabilities, as when there is no active network, fall through to the second
            // check.
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 再通过VPN类型的网络信息检查一次
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Legacy per-type lookup. If no VPN network info exists, the null result throws
            // NullPointerException, which is caught and returns false.
            return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN).isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取当前网络类型
     *
     * @param context
     * @return
     */
    public static String getNetworkType(Context context) {
        try {
            // Any exception from NetworkUtil is reduced to "".
            return NetworkUtil.getNetworkType(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取手机IMEI
     *
     * @param context
     * @param type    0:是获取 第一个卡槽数据（常用）；1:获取第二个卡槽数据
     * @return
     */
    public static String getImei(Context context,int type) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // type is the slot index. A missing permission or an unsupported platform throws,
            // leaving "" for that slot.
            imei = tm.getImei(type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
    }
    public static String getOAID(){
        return SPManager.getValue("oaid", "");
    }

    public static void setOAID(String oaid){
        SPManager.putValue("oaid", oaid);
    }

    public static void initOAID(Context context) {
        // The fetch completes asynchronously, so a caller reading getOAID right after this may
        // still get the old stored value or "".
        DeviceID.getOAID(context, new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
                // Empty results are ignored so they never overwrite a stored OAID. Errors likewise
                // leave the stored value untouched.
                if(TextUtils.isEmpty(result)){
                    return;
                }
                setOAID(result);
            }
            @Override
            public void onOAIDGetError(Exception error) {
            }
        });
    }


    public static Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> deviceMap = new HashMap<>();
        // Each helper catches its own exceptions, so the map normally holds all fourteen keys.
        // Boolean checks become "1" or "0"; for example, an active VPN gives vpn "1".
        try {
            deviceMap.put("os_model", getBuildModel());
            deviceMap.put("device_brand", getBuildBrand());
            deviceMap.put("dpi", getDip(context));
            deviceMap.put("os_version", getOsVersion());
            deviceMap.put("os_name", "Android");
            deviceMap.put("boot_time", getBootTime() + "");
            deviceMap.put("language", getLocalLanguage(context));
            deviceMap.put("vpn", (isVPN(context) ? 1 : 0) + "");
            deviceMap.put("proxy", (isWifiProxy(context) ? 1 : 0) + "");
            deviceMap.put("adb", ((isAdb(context) ? 1 : 0) + ""));
            deviceMap.put("network_type", getNetworkType(context));
            deviceMap.put("androidid", getAndroidId(context));
            deviceMap.put("oaid", getOAID());
            deviceMap.put("origin","1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceMap;
    }

    public static JSONObject getIms(Context context) {
        String imeiDeviceIndex0 = getImei(context,0);
        String imeiDeviceIndex1 = getImei(context,1);
        JSONObject imsJSONObject = new JSONObject();
        try {
            // Slot 0 is stored under "1" and slot 1 under "2". The OAID comes from the stored
            // value and is not fetched here.
            imsJSONObject.put("1", imeiDeviceIndex0);
            imsJSONObject.put("2", imeiDeviceIndex1);
            imsJSONObject.put("7",getOAID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsJSONObject;
    }
}
