/*
 * Resolves the app's channel string once and caches it in static fields, trying sources in a fixed
 * order: the helper's getChannel() call, then WalleChannelReader, then a JSON file stored in an
 * APK entry under META-INF/dychannel, and finally a fixed default. The APK step is the only place
 * SHARE_UID gets a value, so getShareUid relies on getDuoYouSdkChannel having run.
 * checkChannelFromApk applies the same entry-name test to another installed package, without
 * reading the file.
 */
package com.app.xiangwan.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.app.xiangwan.App;
import com.app.xiangwan.common.bytedance.ByteDanceHelper;
import com.app.xiangwan.common.utils.walle.WalleChannelReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

/**
 * 获取渠道号的工具类
 *
 */
public class ChannelUtil {

    /**
     * Cache of the resolved channel. Once it is non-empty, every later call of getDuoYouSdkChannel
     * returns it without touching any source.
     */
    private static String DUO_YOU_SDK_CHANNEL = "";

    /**
     * Filled only by the APK JSON step, so it stays "" whenever an earlier source supplies the
     * channel.
     */
    private static String SHARE_UID = "";

    private static final String CHANNEL_KEY = "CHANNEL";

    private static int IS_RED_SDK = -1;

    /**
     * 获取渠道号
     * @return
     */
    public static String getDuoYouSdkChannel() {
        // TextUtils.isEmpty treats null as empty, so a null returned by either reader falls
        // through to the next source.
        if (!TextUtils.isEmpty(DUO_YOU_SDK_CHANNEL)) {
            return DUO_YOU_SDK_CHANNEL;
        }
        DUO_YOU_SDK_CHANNEL = ByteDanceHelper.getChannel();
        if (!TextUtils.isEmpty(DUO_YOU_SDK_CHANNEL)) {
            return DUO_YOU_SDK_CHANNEL;
        }
        Context context = App.getAppContext();
        DUO_YOU_SDK_CHANNEL =  WalleChannelReader.getChannel(context);
        if (!TextUtils.isEmpty(DUO_YOU_SDK_CHANNEL)) {
            return DUO_YOU_SDK_CHANNEL;
        }
        // getChannelFromApk returns "" when no entry matches, or the entry name when reading
        // failed. Neither parses as JSON, so the exception is swallowed and the channel stays
        // empty. optString returns "" for a missing key.
        try {
            String channel = getChannelFromApk(context);
            JSONObject jsonObject = new JSONObject(channel);
            DUO_YOU_SDK_CHANNEL = jsonObject.optString(CHANNEL_KEY);
            SHARE_UID = jsonObject.optString("SHARE_UID");
        } catch (Exception e) {

        }
        if (!TextUtils.isEmpty(DUO_YOU_SDK_CHANNEL)) {
            return DUO_YOU_SDK_CHANNEL;
        }
        // The default is also stored in the cache, so every later call reports the same value.
        DUO_YOU_SDK_CHANNEL = "xw_100001";
        return "xw_100001";
    }

    public static String getShareUid() {
        // After any first call the channel is non-empty, so resolution runs at most once. If an
        // earlier source supplied the channel, this returns "".
        if(TextUtils.isEmpty(DUO_YOU_SDK_CHANNEL)){
            getDuoYouSdkChannel();
        }
        return SHARE_UID;
    }

    /**
     * 从apk中获取渠道信息
     * @param context
     * @return
     */
    private static String getChannelFromApk(Context context) {
        // sourceDir is the path of the installed base APK, which is opened here as a zip.
        String path = context.getApplicationInfo().sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        StringBuffer sb = new StringBuffer();
        try {
            zipfile = new ZipFile(path);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // Only the first entry whose name starts with this prefix is used. Its lines are
                // joined with the line breaks dropped, so a two-line JSON file becomes one string.
                if (entryName.startsWith("META-INF/dychannel")) {
                    //自定义匹配规则
                    //读取失败时返回文件的全名，包括后缀
                    ret = entryName;
                    String line = null;
                    BufferedReader br = new BufferedReader(new InputStreamReader(zipfile.getInputStream(entry)));
                    while (null != (line = br.readLine())) {
                        sb.append(line);
                    }
                    // Returning from inside the try still runs the finally block, which closes the
                    // zip.
                    return sb.toString();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns "" when nothing matched, or the entry name when reading a matched entry threw
        // IOException.
        return ret;
    }

    public static boolean checkChannelFromApk(Context context,String pkgName) {
        String path = null;
        try {
            PackageManager pm = context.getPackageManager();
            // A package that is not installed makes this throw NameNotFoundException, which yields
            // false.
            ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
            if (info == null) return false;
            path = info.sourceDir;
        } catch (Exception e) {
            return false;
        }
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(path);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // Only the presence of the entry is checked; its contents are not read.
                if (entryName.startsWith("META-INF/dychannel")) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // 其他异常视为没有渠道文件
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
