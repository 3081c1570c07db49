/*
 * Sends a form POST on OkHttp's background dispatcher and hands the outcome to a CallBackUtil. A
 * network failure or a non-2xx status goes to onError, and a 2xx status goes to onSuccess, each on
 * OkHttp's callback thread.
 */
package com.app.xiangwan.common.stat.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 不加密的表单请求（统计上报用），异步执行，结果经 CallBackUtil 回到主线程。
 */
public class UrlHttpUtil {

    /**
     * One client serves all calls, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 以表单 POST 发送 params
     */
    public static void post(String url, Map<String, String> params, final CallBackUtil callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // FormBody rejects null values, so a missing value is sent empty.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No response exists here, so only the exception describes the failure.
                RealResponse realResponse = new RealResponse();
                realResponse.exception = e;
                callBack.onError(realResponse);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody responseBody = response.body();
                RealResponse realResponse = new RealResponse();
                realResponse.code = response.code();
                realResponse.contentLength = responseBody.contentLength();
                // isSuccessful means a status from 200 to 299.
                if (response.isSuccessful()) {
                    realResponse.inputStream = responseBody.byteStream();
                    callBack.onSuccess(realResponse);
                } else {
                    realResponse.errorStream = responseBody.byteStream();
                    callBack.onError(realResponse);
                }
                // Closing releases the body stream, which is why CallBackUtil reads it before
                // returning.
                response.close();
            }
        });
    }
}
