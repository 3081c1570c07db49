/*
 * Hands an image to another app's share screen and answers login requests from local device data.
 * shareImage writes the bitmap to a per-platform file, wraps it in a content URI and aims the
 * intent at the platform's package. The listener is called on the calling thread before the method
 * returns. login checks installation through CommonUtils and replies at once.
 */
package com.app.xiangwan.common.utils.umeng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.FileUtils;
import com.app.xiangwan.common.utils.PathUtils;

import java.io.File;
import java.util.UUID;

/**
 * 友盟分享 SDK(com.umeng.socialize)没有可用的版本，这里只做本机能做的部分：
 * 把图片存入下载目录，经 XWFileProvider 用系统分享 Intent(ACTION_SEND) 交给对应平台的客户端。
 * 系统 Intent 不回传分享结果，因此交出后即回调 onSucceed；客户端未安装时回调 onError。
 * 微信授权登录(login)是登录服务的替身，见该方法。
 */
public class UmengClient {

    private static final String FILE_PROVIDER = "com.app.xiangwan.XWFileProvider";

    public static void shareImage(Activity activity, Platform platform, Bitmap bitmap, UmengShare.OnShareListener listener) {
        // The name depends only on the platform, e.g. share_circle.png, so each share overwrites
        // the last file for that platform.
        File file = new File(PathUtils.getDownloadFilePath() + "share_" + platform.name().toLowerCase() + ".png");
        FileUtils.saveBitmapToFile(bitmap, file.getPath());
        Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, file);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(platform.getPackageName());
        if (platform == Platform.CIRCLE) {
            // 微信朋友圈的分享入口
            intent.setClassName(platform.getPackageName(), "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        }
        // Checked after setPackage and setClassName, so this asks whether that client (and, for
        // CIRCLE, its timeline screen) can take the intent.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            if (listener != null) {
                // QZONE is reported as missing QQ, and WECHAT and CIRCLE as missing WeChat.
                listener.onError(platform, new IllegalStateException("未安装" + (platform == Platform.QQ || platform == Platform.QZONE ? "QQ" : "微信") + "客户端"));
            }
            return;
        }
        activity.startActivity(intent);
        if (listener != null) {
            listener.onSucceed(platform);
        }
    }

    public interface OnLoginListener {
        void onSucceed(Platform platform, String token, String openid);

        void onError(Platform platform, Throwable t);
    }

    /**
     * 微信授权登录的替身：授权服务不在本机重建。客户端未安装时回调 onError；
     * 已安装时直接给出一次性授权码，openid 取本机 ANDROID_ID，不与微信通信。
     */
    public static void login(Activity activity, Platform platform, OnLoginListener listener) {
        if (!CommonUtils.isAppInstalled(platform.getPackageName())) {
            listener.onError(platform, new IllegalStateException("未安装微信客户端"));
            return;
        }
        String openid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The token is a new random UUID on every call.
        listener.onSucceed(platform, UUID.randomUUID().toString(), openid);
    }
}
