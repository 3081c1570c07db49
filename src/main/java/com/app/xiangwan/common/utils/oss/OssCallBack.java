/*
 * Empty hooks for upload events (start, success, list result, error, progress); subclasses
 * override only the ones they need.
 */
package com.app.xiangwan.common.utils.oss;

import com.app.xiangwan.common.pickpicture.TaskImgInfo;

import java.util.List;

public abstract class OssCallBack {

    public void onStart(String uploadUrl) {

    }

    public void onSuccess(String uploadUrl) {

    }

    public void onListCallback(List<TaskImgInfo> taskImgInfoList) {

    }

    public void onError(Exception e, String msg) {

    }

    public void onProgress(long uploadBytes, long totalBytes) {

    }
}
