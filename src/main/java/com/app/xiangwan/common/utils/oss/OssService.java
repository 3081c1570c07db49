/*
 * Wraps an OSS client: asyncPutImage uploads a local file under an object key, and deleteObject
 * removes an object from a named bucket. Each SDK callback is reposted on the main-thread Handler
 * before it reaches OssCallBack. For an upload, onStart runs synchronously on the caller's thread,
 * then onProgress repeats, then onSuccess with the key or onError through postError. setBucketName
 * affects only uploads created after it is called, because deleteObject takes its bucket as an
 * argument.
 */
package com.app.xiangwan.common.utils.oss;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * OSS 上传/删除。SDK 在自己的线程里回调，这里统一转到主线程再交给 OssCallBack。
 */
public class OssService {

    private OSS oss;
    private String bucketName;
    private Handler handler = new Handler(Looper.getMainLooper());

    public OssService(OSS oss, String bucketName) {
        this.oss = oss;
        this.bucketName = bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    /**
     * 把本地文件 localPath 上传为 objectKey；成功时 onSuccess 收到 objectKey。
     */
    public OSSAsyncTask asyncPutImage(String objectKey, String localPath, OssCallBack callBack) {
        // onStart runs before the request is built, on the calling thread. Unlike in deleteObject,
        // callBack is used without a null check, so it must be non-null here.
        callBack.onStart(objectKey);
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, localPath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Each SDK progress event becomes one post; for example, currentSize 512000 of
                // totalSize 1024000 means half done. Posts run in the order they were made.
                handler.post(() -> callBack.onProgress(currentSize, totalSize));
            }
        });
        // The returned task lets the caller cancel the upload.
        return oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                handler.post(() -> callBack.onSuccess(objectKey));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                postError(callBack, clientException, serviceException);
            }
        });
    }

    public void deleteObject(String bucket, String objectKey, OssCallBack callBack) {
        DeleteObjectRequest delete = new DeleteObjectRequest(bucket, objectKey);
        oss.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                if (callBack != null) {
                    handler.post(() -> callBack.onSuccess(objectKey));
                }
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (callBack != null) {
                    postError(callBack, clientException, serviceException);
                }
            }
        });
    }

    private void postError(OssCallBack callBack, ClientException clientException, ServiceException serviceException) {
        // 本地错误(网络等)为 ClientException，服务端返回的错误为 ServiceException
        Exception e = clientException != null ? clientException : serviceException;
        // A service error is described as error code plus raw message. A client error uses the
        // exception's message. If both exceptions are null, the fixed upload-failure text is used,
        // even for a delete.
        String msg = serviceException != null ? serviceException.getErrorCode() + " " + serviceException.getRawMessage()
                : (clientException != null ? clientException.getMessage() : "上传失败");
        handler.post(() -> callBack.onError(e, msg));
    }
}
