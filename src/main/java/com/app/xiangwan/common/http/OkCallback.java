/*
 * Base callback for the http helpers: subclasses receive the body or a code and message, and
 * isUseOriginal, when true, makes CallbackImpl pass the body through without a JSON status check.
 */
package com.app.xiangwan.common.http;

public abstract class OkCallback {
    public boolean isUseOriginal = false;

    public void setUseOriginal(boolean isUseOriginal) {
        this.isUseOriginal = isUseOriginal;
    }

    public OkCallback(boolean isUseOriginal) {
        this.isUseOriginal = isUseOriginal;
    }

    public OkCallback() {

    }

    public abstract void onSuccess(String originbody);

    /**
     * 错误码
     * 100-199 状态信息
     * 200-299 请求成功
     * 300-399 重定向
     * 400-499 客户端错误
     * 500-599 服务端错误
     * 700-799 其他错误
     * 800-899 JSON错误
     */
    public abstract void onFailure(int code, String msg);
}
