/*
 * Builds and enqueues asynchronous requests against HttpUrl.HOST. Each helper first writes the
 * shared app fields into the caller's map, adds a bearer Authorization header when the current
 * UserInfo has a token, and hands completion to a CallbackImpl with decryption on and the relative
 * path as its api. post sends the map as one encrypted JSON string in the form field "params"; get
 * and uploadImageFromUri put it in the query string unencrypted. getHttpClient builds a fresh
 * client for every request.
 */
package com.app.xiangwan.common.http;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.app.xiangwan.common.utils.ChannelUtil;
import com.app.xiangwan.common.utils.EasyAES;
import com.app.xiangwan.common.utils.LogUtils;
import com.app.xiangwan.common.utils.SPManager;
import com.app.xiangwan.entity.UserInfo;

import java.io.File;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class OkHttp {
    private static final String TAG = "OkHttp网络请求：";

    public static final long DEFAULT_SECONDS = 15;
    public static final long DEFAULT_CONNECT_TIME_OUT = 15;

    public static void post(String url, Map<String, String> params, OkCallback okCallback) {
        OkHttpClient okHttpClient = getHttpClient();
        String fullUrl = HttpUrl.getFullUrl(url);

        Request.Builder requestBuilder = new Request.Builder();
        FormBody.Builder formBody = new FormBody.Builder();

        // Common fields must be added before encryption so they end up inside the ciphertext; the
        // closing log line therefore shows them too.
        addCommonParams(params);
        String encryptString = encryptString(params);
        formBody.add("params", encryptString);

        if (!TextUtils.isEmpty(UserInfo.getUserInfo().token)) {
            requestBuilder.addHeader("Authorization", "Bearer " + UserInfo.getUserInfo().token);
        }
        LogUtils.i("post: " + (TextUtils.isEmpty(UserInfo.getUserInfo().token) ? "no token" : "token set"));
        requestBuilder.post(formBody.build()).url(fullUrl);
        Call call = okHttpClient.newCall(requestBuilder.build());
        // true makes CallbackImpl decrypt the response before reading its JSON code.
        CallbackImpl callbackimpl = new CallbackImpl(okCallback, true);
        callbackimpl.setApi(url);
        call.enqueue(callbackimpl);

        LogUtils.i("Post请求  Url: " + fullUrl + "  参数: " + params.toString() + " 密文： " + encryptString);
    }


    public static void get(String url, Map<String, String> params, OkCallback okCallback) {
        OkHttpClient okHttpClient = getHttpClient();

        // Called before getUrlWithMap so the shared fields, such as app_os=android, appear in the
        // query string.
        addCommonParams(params);
        String fullUrl = HttpUrl.getUrlWithMap(url, params);

        Request.Builder builder = new Request.Builder();
        if (!TextUtils.isEmpty(UserInfo.getUserInfo().token)) {
            builder.addHeader("Authorization", "Bearer " + UserInfo.getUserInfo().token);
        }
        LogUtils.i("get: " + (TextUtils.isEmpty(UserInfo.getUserInfo().token) ? "no token" : "token set"));

        Request request = builder
                .url(fullUrl)
                .method("GET", null)
                .build();
        Call call = okHttpClient.newCall(request);

        CallbackImpl callbackimpl = new CallbackImpl(okCallback, true);
        callbackimpl.setApi(url);
        call.enqueue(callbackimpl);

        LogUtils.i("Get请求  Url: " + fullUrl + "  参数: " + params);
    }


    /**
     * Sends the image as a multipart part named "file" and the text parameters in the query
     * string; if the Uri is null or no file path resolves, the request goes out without the file
     * part.
     */
    public static void uploadImageFromUri(String url, Map<String, String> params, Uri imagUri,
                                          Context context, OkCallback okCallback) {
        OkHttpClient okHttpClient = getHttpClient();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        addCommonParams(params);
        if (imagUri != null) {
            context.getContentResolver();
            String imagePath = getPathFromUri(imagUri, context);

            if (imagePath != null) {
                File imageFile = new File(imagePath);
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
                bodyBuilder.addFormDataPart("file", imageFile.getName(), imageBody);
            }
        }
        MultipartBody requestBody = bodyBuilder.build();

        Request.Builder builder = new Request.Builder();
        if (!TextUtils.isEmpty(UserInfo.getUserInfo().token)) {
            builder.addHeader("Authorization", "Bearer " + UserInfo.getUserInfo().token);
        }
        Request request = builder
                .url(HttpUrl.getUrlWithMap(url, params))
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        CallbackImpl callbackimpl = new CallbackImpl(okCallback, true);
        callbackimpl.setApi(url);
        call.enqueue(callbackimpl);
        Log.e(TAG, "Upload Image Url: " + url + "  Text Params: " + params + "  Image Uris: " + imagUri);
    }

    /**
     * Mutates the caller's map, overwriting any caller values under the same five keys;
     * server_device_id falls back to an empty string when nothing is stored.
     */
    private static void addCommonParams(Map<String, String> data) {
        if (data == null) {
            data = new HashMap<>();
        }

        data.put("app_channel", ChannelUtil.getDuoYouSdkChannel());
        data.put("app_version", "1.3");
        data.put("app_os", "android");
        data.put("invite_uid", ChannelUtil.getShareUid());
        data.put("server_device_id",
                SPManager.getValue("server_device_id", ""));

    }

    /**
     * Serialises the map to a JSON object string and passes it to EasyAES; decryptString is what
     * CallbackImpl applies to response bodies.
     */
    private static String encryptString(Map<String, String> data) {
        JSONObject object = new JSONObject(data);
        return EasyAES.encryptString(object.toString());
    }

    public static String decryptString(String originbody) {
        return EasyAES.decryptString(originbody);
    }


    /**
     * Reads the MediaStore DATA column of the first row; returns null when the query yields no
     * cursor or no rows, a missing column throws IllegalArgumentException out of this method, and
     * finally closes the cursor in every case.
     */
    private static String getPathFromUri(Uri uri, Context context) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        String imagePath = null;
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    imagePath = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return imagePath;
    }

    /**
     * A new client per call, so connections are not pooled across requests; NO_PROXY ignores any
     * system proxy setting, and the write timeout is left at OkHttp's default.
     */
    public static OkHttpClient getHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(DEFAULT_SECONDS, TimeUnit.SECONDS)//设置读取超时时间
                .connectTimeout(DEFAULT_CONNECT_TIME_OUT, TimeUnit.SECONDS)//设置连接超时时间
                .proxy(Proxy.NO_PROXY);//不使用代理

        return builder.build();
    }


}
