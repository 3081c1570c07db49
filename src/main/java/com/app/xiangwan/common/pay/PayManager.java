/*
 * Lazily created singleton that holds the single payment callback. payWithUrl stores the callback
 * and then starts PayActivity, which reads it back through getOnPayCallBack for every result; each
 * new payment replaces the previous callback.
 */
package com.app.xiangwan.common.pay;

import android.content.Context;

/**
 * 支付管理类
 */
public class PayManager {
    private static PayManager instance;
    private OnPayCallBack onPayCallBack;

    private PayManager() {
    }

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void payWithUrl(Context context, String orderNum, String payUrl, int payType, String scene, OnPayCallBack onPayCallBack) {
        this.onPayCallBack = onPayCallBack;
        PayActivity.launch(context, orderNum, payUrl, payType, scene);
    }

    public OnPayCallBack getOnPayCallBack() {
        return onPayCallBack;
    }

    public void setOnPayCallBack(OnPayCallBack onPayCallBack) {
        this.onPayCallBack = onPayCallBack;
    }
}
