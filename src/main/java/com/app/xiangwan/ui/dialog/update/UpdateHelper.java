/*
 * Asks the server whether a newer app version exists and either shows UpdateDialog or reports back
 * through OnUpdateCallback. checkUpdate parses the response into UpdateInfo; an update_status of
 * 0, a missing payload, a bad response or a network failure each end with the callback receiving
 * false, with toasts only when isShowToast is set. getUpdatePath gives the versioned APK location
 * that UpdateDialog both downloads to and installs from.
 */
package com.app.xiangwan.ui.dialog.update;

import android.app.Activity;

import com.app.xiangwan.api.Api;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.PathUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;

import java.io.File;

public class UpdateHelper {
    private static UpdateHelper instance;

    /**
     * Lazily creates one shared instance on first use; the helper holds no state of its own.
     */
    public static UpdateHelper getInstance() {
        if (instance == null) {
            instance = new UpdateHelper();
        }
        return instance;
    }

    private UpdateHelper() {

    }

    public void checkUpdate(final Activity activity, final boolean isShowToast, final OnUpdateCallback onUpdateCallback) {
        Api.checkUpdate(new OkCallback() {
            @Override
            public void onSuccess(String result) {
                DataResult dataResult = DataResult.jsonToBean(result, UpdateInfo.class);
                if (dataResult.isResponseOk()) {
                    UpdateInfo updateInfo = (UpdateInfo) dataResult.getData();
                    if (updateInfo != null) {
                        // Status 0 means no update prompt; any other status opens the dialog,
                        // which then owns the callback.
                        if (updateInfo.getUpdate_status() == 0) {
                            //不要显示更新提示框了
                            if (isShowToast) {
                                ToastUtils.showShort("已经是最新版本");
                            }

                            if (onUpdateCallback != null) {
                                onUpdateCallback.onUpdateCallback(false);
                            }
                        } else {
                            //有更新，显示弹窗
                            UpdateDialog.showDialog(activity, updateInfo, onUpdateCallback);
                        }
                    } else if (onUpdateCallback != null) {
                        onUpdateCallback.onUpdateCallback(false);
                    }
                } else {
                    if (isShowToast) {
                        // On a non-OK server response the raw result string is handed to the toast
                        // helper.
                        ToastUtils.showResult(result);
                    }

                    if (onUpdateCallback != null) {
                        onUpdateCallback.onUpdateCallback(false);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (isShowToast) {
                    ToastUtils.showCodeWithMessage(errorCode, msg);
                }

                if (onUpdateCallback != null) {
                    onUpdateCallback.onUpdateCallback(false);
                }
            }
        });
    }

    /**
     * Builds the download directory plus a name carrying the version: for version "2.0" the file
     * is ".../com.app.xiangwan2.0.apk".
     */
    public String getUpdatePath(String newVersion) {
        String downloadPath = PathUtils.getDownloadFilePath() + "/";
        String fileName = "com.app.xiangwan" + newVersion + ".apk";
        return downloadPath + fileName;
    }

    public void deleteOldVersionApp() {
        // Removes only the APK whose path is built for the fixed version name "1.3"; files for
        // other versions are left alone.
        String apkPath = getUpdatePath("1.3");
        File file = new File(apkPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Receives false when no dialog is shown or the user skips, and true when the user taps update
     * now in the dialog.
     */
    public interface OnUpdateCallback {
        void onUpdateCallback(boolean isMustUpdate);
    }
}
