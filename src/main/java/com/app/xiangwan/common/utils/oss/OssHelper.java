/*
 * Wraps one shared OSS client for uploading, deleting and cancelling images, handing the work to
 * OssService and reporting through OssCallBack. upload sets the bucket, starts an async put and
 * keeps the returned task in taskArrayMap under its object key until it succeeds, fails or is
 * cancelled, so cancel can find it. uploadImgListRecursionFirst resets the shared result list.
 * uploadImgListRecursion then uploads paths one after another, starting each next upload only from
 * the previous upload's success or error callback, and reports the collected results through
 * onListCallback.
 */
package com.app.xiangwan.common.utils.oss;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.app.xiangwan.App;
import com.app.xiangwan.common.http.HttpUrl;
import com.app.xiangwan.common.pickpicture.TaskImgInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OssHelper {

    public static final String OSS_UPLOAD_URL = "http://img.upload-host.example";
    public static final String BUCKET = "shouyouzhuan-img-data-p2";
    public static final String BUCKET_TASK_IMG = "backet_task_img";

    /**
     * Running upload tasks keyed by object key; entries leave on success, error or cancel.
     */
    private ArrayMap<String, OSSAsyncTask> taskArrayMap = new ArrayMap<>();

    private static OssHelper instance;
    private OssService ossService;

    /**
     * Results of the current batch; it is a single field shared by all batches, so it holds
     * whichever batch was started last.
     */
    private List<TaskImgInfo> taskImgInfoList;

    /**
     * The client is built once here, so every upload shares its credentials and connection
     * settings.
     */
    private OssHelper() {
        final OSS oss = getOss();
        ossService = new OssService(oss,"");
    }

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static OssHelper getInstance() {
        if (instance == null)
            instance = new OssHelper();
        return instance;
    }

    public OSSAsyncTask upload(String bucket, final String fileName, String filePath, final OssCallBack callBack) {

        // The bucket is set on the shared service before each put, so it stays in effect for later
        // calls until changed again.
        ossService.setBucketName(bucket);
        // The wrapper removes the map entry when the upload ends, before forwarding to the
        // caller's callback, which may be null.
        OSSAsyncTask task = ossService.asyncPutImage(fileName, filePath, new OssCallBack() {
            @Override
            public void onStart(String url) {
                if (callBack != null)
                    callBack.onStart(url);
            }

            @Override
            public void onSuccess(String url) {
                taskArrayMap.remove(fileName);
                if (callBack != null)
                    callBack.onSuccess(url);
            }

            @Override
            public void onError(Exception e, String msg) {
                taskArrayMap.remove(fileName);
                if (callBack != null)
                    callBack.onError(e, msg);
            }

            @Override
            public void onProgress(long uploadBytes, long totalBytes) {
                if (callBack != null)
                    callBack.onProgress(uploadBytes, totalBytes);
            }
        });
        // Stored after the put starts; a second upload with the same key replaces the earlier
        // entry.
        taskArrayMap.put(fileName, task);

        return task;
    }

    public OSSAsyncTask uploadTaskImg(String filePath, OssCallBack callBack) {

        // The key is BUCKET_TASK_IMG plus "/_", a random UUID and ".png", e.g.
        // "backet_task_img/_<uuid>.png", so keys do not collide; the file itself goes into BUCKET.
        String fileName = BUCKET_TASK_IMG + "/" + "_" + UUID.randomUUID().toString() + ".png";

        return upload(BUCKET, fileName, filePath, callBack);
    }

    public void deleteObject(String fileName, OssCallBack callBack) {
        // A null or empty key is ignored without any callback.
        if (TextUtils.isEmpty(fileName))
            return;

        ossService.deleteObject(BUCKET, fileName, callBack);
    }

    public void cancel(String fileName) {
        try {
            OSSAsyncTask task = taskArrayMap.get(fileName);
            // Only a task that is neither cancelled nor completed is cancelled and removed; any
            // exception is printed and swallowed.
            if (task != null && !task.isCanceled() && !task.isCompleted()) {
                task.cancel();
                taskArrayMap.remove(fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get oss service
     * @return oss
     */
    private OSS getOss() {
        OSSLog.enableLog();
        // Credentials are fetched from this app endpoint by the credentials provider, not built
        // from keys held in the app.
        String url = HttpUrl.getFullUrl("common/oss_access_android");
        Log.e("TAG","getOss: " + url);
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(url);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000); // 连接超时
        // 15000 * 3 gives a 45000 ms socket timeout against the 15000 ms connection timeout.
        conf.setSocketTimeout(15000 * 3); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        return new OSSClient(App.appContext, OSS_UPLOAD_URL, credentialProvider, conf);
    }

    public static String getUploadAvatarUrl(String key) {
        // Joins the base host and key with a slash; key "a/b.png" gives OSS_UPLOAD_URL +
        // "/a/b.png".
        return OSS_UPLOAD_URL + "/" + key;
    }

    public void uploadTaskImgWithScale(Activity act, final String path, OssCallBack callBack) {
        // A null or empty path reports onError with a NullPointerException instead of uploading;
        // otherwise the file is uploaded unchanged through uploadTaskImg, and act is not used.
        if (TextUtils.isEmpty(path)) {
            if (callBack != null)
                callBack.onError(new NullPointerException("file path is null"), "图片路径为空");
        } else {
            uploadTaskImg(path, callBack); // 上传原图
        }
    }

    /**
     * 递归思想 去上传图片
     * @param act                          context
     * @param taskImgWithScaleInfoList     list
     * @param callBack                     ossCallBack
     */
    public void uploadImgListRecursion(Activity act, List<String> taskImgWithScaleInfoList, OssCallBack callBack) {
        // This consumes the caller's list. For ["a","b"], "a" is removed and uploaded, and its
        // callback records a result and recurses with ["b"]. After "b" the list is empty, and
        // onListCallback gets two records in order. uploadImgListRecursionFirst must run first so
        // that taskImgInfoList exists.
        if (taskImgWithScaleInfoList.size() > 0) {
            String path = taskImgWithScaleInfoList.get(0);
            taskImgWithScaleInfoList.remove(0);
            // Only onSuccess and onError are overridden here, so start and progress events of
            // single uploads never reach callBack.
            uploadTaskImgWithScale(act, path, new OssCallBack() {
                @Override
                public void onSuccess(String uploadUrl) {
                    // The value received in onSuccess is treated as an object key and turned into
                    // a full URL.
                    String imgUrl = OssHelper.getUploadAvatarUrl(uploadUrl);
                    TaskImgInfo infoSuccess = new TaskImgInfo();
                    infoSuccess.setType(0);
                    infoSuccess.setImgPath(path);
                    infoSuccess.setImgUrl(imgUrl);
                    infoSuccess.setUploadStatus(1);
                    taskImgInfoList.add(infoSuccess);

                    Log.e("TAG","onSuccess: " + uploadUrl);
                    // The next upload starts from inside this callback, so uploads run strictly
                    // one at a time and the chain stops only when the list is empty.
                    if (taskImgWithScaleInfoList.size() > 0) {
                        uploadImgListRecursion(act, taskImgWithScaleInfoList, callBack);
                    } else {
                        if (callBack != null)
                            callBack.onListCallback(taskImgInfoList);
                    }
                }

                @Override
                public void onError(Exception e, String msg) {
                    Log.e("TAG","onError: " + msg);
                    TaskImgInfo infoError = new TaskImgInfo();
                    infoError.setType(0);
                    infoError.setImgPath(path);
                    // A failed path still yields a record, with status 3 and no URL, so it appears
                    // among the results.
                    infoError.setUploadStatus(3);
                    taskImgInfoList.add(infoError);

                    if (taskImgWithScaleInfoList.size() > 0) {
                        uploadImgListRecursion(act, taskImgWithScaleInfoList, callBack);
                    } else {
                        if (callBack != null)
                            callBack.onListCallback(taskImgInfoList);
                    }
                }
            });
        } else {
            if (callBack != null)
                callBack.onListCallback(taskImgInfoList);
        }
    }

    /**
     * 初始化后开始递归传递
     * @param act                          activity
     * @param taskImgWithScaleInfoList     list
     * @param callBack                     callback
     */
    public void uploadImgListRecursionFirst(Activity act, List<String> taskImgWithScaleInfoList, OssCallBack callBack) {
        // The list is fresh for each batch; an empty input still calls onListCallback once, with
        // an empty list.
        taskImgInfoList = new ArrayList<>();
        if (taskImgWithScaleInfoList.size() > 0) {
            uploadImgListRecursion(act, taskImgWithScaleInfoList, callBack);
        } else {
            if (callBack != null)
                callBack.onListCallback(taskImgInfoList);
        }
    }
}
