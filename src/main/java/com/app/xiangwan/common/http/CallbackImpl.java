/*
 * Turns OkHttp's worker-thread callbacks into OkCallback calls on the Android main thread. A
 * successful HTTP body is optionally decrypted, a "403" code logs the user out, and then JSONUtils
 * decides success or failure unless the callback asked for the raw body. Every result goes through
 * the onSuccess and onFailure helpers, which post to a main-looper Handler.
 */
package com.app.xiangwan.common.http;

import android.os.Handler;
import android.os.Looper;

import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.LogUtils;
import com.app.xiangwan.common.utils.umeng.UmengEventUtils;
import com.app.xiangwan.entity.UserInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CallbackImpl implements Callback {

    public OkCallback callback;
    private Handler handler;
    private boolean isDecrypt;

    public CallbackImpl(OkCallback callback, boolean isDecrypt) {
        this.callback = callback;
        this.isDecrypt = isDecrypt;
        // Main looper, so OkCallback methods run on the UI thread rather than on OkHttp's
        // dispatcher threads.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Transport errors become 702 and anything else 700; only the test environment exposes the
        // api path and exception text to the callback.
        try {
            if (e != null) {
                if (HttpUrl.isTestEnv()) {
                    onFailure(702, api + e.getMessage());
                } else {
                    onFailure(702, "当前无法连接网络，可检测网络设置是否正确");
                }
                UmengEventUtils.onEventXWApi(api, e.getMessage());
            } else {
                onFailure(700, "其他错误");
                UmengEventUtils.onEventXWApi(api, "其他错误");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            onFailure(700, "其他错误");
            UmengEventUtils.onEventXWApi(api, "其他错误");
        }
    }

    private String api = "";

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful()) {
                String originbody = response.body().string();
                LogUtils.i("TAG", "请求接口: " + response.request().url());
                LogUtils.i("TAG", "请求返回密文: " + originbody);
                if (isDecrypt) {
                    originbody = OkHttp.decryptString(originbody);
                    LogUtils.i("TAG", "请求原文: " + originbody);
                }
                // Logout runs before classification, so a 403 body still reaches the callback
                // afterwards.
                if (JSONUtils.getCode(originbody).equals("403")) {
                    UserInfo.getUserInfo().loginOut();
                }

                // A null callback also takes the raw branch; onSuccess then discards the result.
                if (callback != null && !callback.isUseOriginal) {
                    if (JSONUtils.isResponseOK(originbody)) {
                        onSuccess(originbody);
                    } else {
                        onFailure(JSONUtils.getCodeInt(originbody), JSONUtils.getMessage(originbody));
                    }
                } else {
                    //返回源数据
                    onSuccess(originbody);
                }

            } else {
                // Status code and message stay readable after closing, e.g. HTTP 500 arrives as
                // onFailure(500, message).
                response.close();
                onFailure(response.code(), response.message());
            }
        } catch (Exception e) {
            if (HttpUrl.isTestEnv()) {
                onFailure(700, api + e.getMessage());
            } else {
                onFailure(700, "网络错误");
            }
            UmengEventUtils.onEventXWApi(api, e.getMessage());
        }
    }

    public void onSuccess(String originbody) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(originbody);
                }
            }
        });
    }

    private void onFailure(int code, String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * Called by each OkHttp helper before enqueue; until then api is empty in error text and
     * events.
     */
    public void setApi(String api) {
        this.api = api;
    }
}
