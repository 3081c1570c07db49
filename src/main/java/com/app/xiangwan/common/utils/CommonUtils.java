/*
 * Holds stateless helpers that act through the application context or a given activity. They cover
 * clipboard copy, string checks, launching the system installer, and checking for and opening
 * other installed apps. They also open QQ or a browser from an activity, with QQ falling back to a
 * contact dialog when the chat cannot start.
 */
package com.app.xiangwan.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.app.xiangwan.App;
import com.app.xiangwan.entity.CustomerService;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.dialog.KeFuDialog;

import java.io.File;
import java.util.UUID;

/**
 * 剪贴板、应用安装与启动、外部跳转等公共方法
 */
public class CommonUtils {

    /**
     * 与清单里XWFileProvider的authorities一致
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.app.xiangwan.XWFileProvider";

    public static void copyContentToClipboard(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The new clip replaces whatever the clipboard held; the label is not part of the copied
        // content.
        cm.setPrimaryClip(ClipData.newPlainText("text", content));
    }

    public static int countChar(String text, char c) {
        int count = 0;
        // Compares chars one by one; an empty text gives 0, and a null text throws.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    /**
     * 取url的scheme+host，如 https://pay.example.com/a/b -> https://pay.example.com
     */
    public static String getReferByUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost();
    }

    public static String getUUID() {
        // A random UUID's 36 characters minus its 4 hyphens leave a 32-character hex string.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 安装包能被系统解析才算完整
     */
    public static boolean isApkOk(String path) {
        if (!new File(path).exists()) {
            return false;
        }
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package, so a
        // truncated download fails here even though the file exists.
        return App.getAppContext().getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    /**
     * 调起系统安装器，成功发出安装请求返回true
     */
    public static boolean installApk(String path) {
        try {
            Context context = App.getAppContext();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because the activity is started from the application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, new File(path));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(new File(path));
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        // A null or empty name gives false without querying the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            App.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开已安装的应用，没有启动入口时抛异常，由调用方提示
     */
    public static void startApp(String packageName) {
        Context context = App.getAppContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // Thrown for a package that is not installed or has no launcher activity.
            throw new ActivityNotFoundException("no launch intent for " + packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开QQ客服会话（客服QQ来自"我的"接口）；没有客服QQ或没装QQ时弹出客服联系方式弹窗
     */
    public static void startQQKeFuCRM(Activity activity) {
        CustomerService customerService = UserInfo.getUserInfo().getCustomerService();
        if (customerService != null && !TextUtils.isEmpty(customerService.service_qq)) {
            String url = "mqqwpa://im/chat?chat_type=crm&uin=" + customerService.service_qq + "&version=1";
            try {
                // Opens QQ's chat scheme; if nothing handles it, the exception falls through to
                // the dialog below.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        KeFuDialog.showDialog(activity);
    }

    public static void startToBrowser(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Nothing catches here, so a missing browser makes startActivity throw to the caller.
        activity.startActivity(intent);
    }
}
