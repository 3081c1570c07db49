/*
 * Lists the share targets, each with the client package that share intents and install checks use;
 * WECHAT and CIRCLE share one package.
 */
package com.app.xiangwan.common.utils.umeng;

/**
 * 分享平台及其客户端包名。
 */
public enum Platform {
    WECHAT("com.tencent.mm"),
    CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.qzone");

    private final String packageName;

    Platform(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
