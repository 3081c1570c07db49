/*
 * Callback contract for reporting a payment's success or failure.
 */
package com.app.xiangwan.common.pay;

public interface OnPayCallBack {
    void onSuccess(String orderNum);

    void onFailure(int code, String message);
}
