/*
 * Holds the share result callbacks; UmengClient.shareImage reports through onSucceed and onError.
 */
package com.app.xiangwan.common.utils.umeng;

/**
 * 分享结果回调。
 */
public class UmengShare {

    public interface OnShareListener {
        void onSucceed(Platform platform);

        void onError(Platform platform, Throwable t);

        void onCancel(Platform platform);
    }
}
