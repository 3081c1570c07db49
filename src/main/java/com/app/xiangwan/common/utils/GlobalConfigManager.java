/*
 * Holds the app-wide configuration from enjoy_play/init in a lazily created singleton.
 * getEnjoyPlayInit asks Api for the config and replaces enjoyPlayInit only when the response is
 * OK. It then forwards the raw json, or the failure, to the optional callback. Readers of
 * enjoyPlayInit therefore see either the defaults or the last successful response.
 */
package com.app.xiangwan.common.utils;

import com.app.xiangwan.api.Api;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.entity.DataResult;

/**
 * 保存 enjoy_play/init 返回的全局配置。
 */
public class GlobalConfigManager {

    private static GlobalConfigManager instance;

    /**
     * 接口未返回前(或请求失败时)为默认配置，page_show_control 为 0，调用方可直接读取。
     */
    public EnjoyPlayInit enjoyPlayInit = new EnjoyPlayInit();

    private GlobalConfigManager() {
    }

    public static GlobalConfigManager getInstance() {
        if (instance == null) {
            instance = new GlobalConfigManager();
        }
        return instance;
    }

    /**
     * 请求 enjoy_play/init，成功时保存配置；成功与失败都会转给 callback。
     */
    public void getEnjoyPlayInit(OkCallback callback) {
        Api.getEnjoyPlayInit(new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult<EnjoyPlayInit> result = DataResult.jsonToBean(json, EnjoyPlayInit.class);
                if (result.isResponseOk()) {
                    enjoyPlayInit = result.getData();
                }
                // The callback receives the untouched json and runs after the field update, so it
                // already sees the new config.
                if (callback != null) {
                    callback.onSuccess(json);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * enjoy_play/init 的 data。
     */
    public static class EnjoyPlayInit {
        /**
         * 1：显示现金红包 tab 与提现入口
         */
        private int page_show_control;

        public int getPage_show_control() {
            return page_show_control;
        }

        public void setPage_show_control(int page_show_control) {
            this.page_show_control = page_show_control;
        }
    }
}
