/*
 * Watches package install and removal broadcasts for packages tracked in
 * DownloadManager.PACKAGE_MAP. After an install it deletes that package's downloaded .apk and
 * stops tracking the package; after a removal it only stops tracking it.
 */
package com.app.xiangwan.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.xiangwan.common.utils.ToastUtils;

import java.io.File;

public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // package:包名
        String action = intent.getAction();
        // The string concatenation turns a null data string into the text null instead of
        // throwing. The data reads "package:" followed by the name, so stripping the prefix leaves
        // the bare package name.
        String dataString = "" + intent.getDataString();
        String packageName = dataString.replace("package:", "");
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {//安装成功
            if (!TextUtils.isEmpty(packageName) && DownloadManager.PACKAGE_MAP.containsKey(packageName)) {
                String defaultDownloadPath = DownloadManager.getDefaultDownloadPath(DownloadManager.PACKAGE_MAP.get(packageName), ".apk");
                File file = new File(defaultDownloadPath);
                if (file.exists()) {
                    file.delete();//安装成功之后，删除安装包
                    ToastUtils.showShort("安装包已删除");
                }
                // The entry is dropped even when no .apk file was found, so a later broadcast for
                // this package does nothing.
                DownloadManager.PACKAGE_MAP.remove(packageName);
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {//删除app
            if (!TextUtils.isEmpty(packageName) && DownloadManager.PACKAGE_MAP.containsKey(packageName)) {
                DownloadManager.PACKAGE_MAP.remove(packageName);
            }
        }
    }
}
