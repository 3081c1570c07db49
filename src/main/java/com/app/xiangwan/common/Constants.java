package com.app.xiangwan.common;

/**
 * 运行期间共享的数据
 */
public class Constants {

    /**
     * 首页下发的搜索词，JSON 数组 [{word, tip}]
     */
    public static String SEARCH_JSON = "";

    /**
     * 账号回收规则
     */
    public static String ACCOUNT_RECYCLE_RULE = "";
}
