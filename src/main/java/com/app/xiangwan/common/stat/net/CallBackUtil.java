/*
 * Turns an HTTP outcome from UrlHttpUtil into exactly one main-thread callback. onSuccess parses
 * the body on the calling thread and posts onResponse, while onError builds a message and posts
 * onFailure. A parse exception is stored on the response and rerouted through onError, so a bad
 * body reaches onFailure with the response's code. Parsing happens before anything is posted
 * because the caller closes the response once these methods return.
 */
package com.app.xiangwan.common.stat.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * UrlHttpUtil 的回调：在请求线程上解析响应，再把 onResponse / onFailure 切到主线程。
 */
public abstract class CallBackUtil<T> {

    /**
     * Bound to the main looper, so every onResponse and onFailure runs on the UI thread in posting
     * order.
     */
    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 请求成功（2xx）时由 UrlHttpUtil 在请求线程调用
     */
    void onSuccess(RealResponse response) {
        final T result;
        try {
            result = onParseResponse(response);
        } catch (Exception e) {
            response.exception = e;
            onError(response);
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onResponse(result);
            }
        });
    }

    /**
     * 请求失败时由 UrlHttpUtil 在请求线程调用：message 取异常信息，没有异常时取错误响应体
     */
    void onError(final RealResponse response) {
        String message = null;
        if (response.exception != null) {
            message = response.exception.getMessage();
        } else if (response.errorStream != null) {
            try {
                message = readString(response.errorStream);
            } catch (IOException e) {
                message = e.getMessage();
            }
        }
        // Copied into a final local so the posted Runnable can capture it; it stays null when
        // there is neither an exception nor an error body.
        final String errorMessage = message;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(response.code, errorMessage);
            }
        });
    }

    /**
     * 在请求线程上把响应解析成结果
     */
    public abstract T onParseResponse(RealResponse response) throws IOException;

    public abstract void onFailure(int code, String errorMessage);

    public abstract void onResponse(T response);

    static String readString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Decoded once, after all bytes are read, so a multi-byte character split across two
        // 4096-byte reads stays intact.
        return out.toString("UTF-8");
    }

    /**
     * 响应体按 UTF-8 读成字符串
     */
    public static abstract class CallBackString extends CallBackUtil<String> {
        @Override
        public String onParseResponse(RealResponse response) throws IOException {
            return readString(response.inputStream);
        }
    }
}
