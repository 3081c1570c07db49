/*
 * Keeps the base hosts for API and H5 requests and the relative endpoint paths joined to them.
 * HOST and H5_HOST start empty and get their values from initHostWithEnvironment, which reads a
 * saved environment flag through SPManager. getFullUrl, getH5FullUrl and getUrlWithMap just
 * concatenate onto whatever the hosts hold when called, so initialization has to come before
 * building URLs. isTestEnv reads HOST back, and CallbackImpl uses it to decide how much error
 * detail to show. Endpoint constants are relative paths with no leading slash because each
 * assigned host ends with one.
 */
package com.app.xiangwan.common.http;

import android.net.Uri;
import android.text.TextUtils;

import com.app.xiangwan.common.utils.SPManager;

import java.util.Map;

public class HttpUrl {

    /**
     * Public and mutable; whatever it holds when a request is built becomes the base, and
     * isTestEnv inspects it too.
     */
    public static String HOST = "";//请求的host根地址
    /**
     * Base for getH5FullUrl and the two protocol page helpers; empty until initHostWithEnvironment
     * runs.
     */
    public static String H5_HOST = "";//app内嵌的H5请求的host根地址
    /**
     * initHostWithEnvironment leaves this one alone, so it is the same in every environment.
     */
    public static String STAT_HOST = "https://ua.stat.example/";//统计上报(XWStat)的host根地址


    //登录注册开始=======================
    //重置密码
    public static final String ACCOUNT_RESET_PASS = "account/reset_pass";
    //登录注册结束=======================

    //回收商城的路由
    public static final String H5_HUISHOU = "#/huishou";


    //新用户登陆
    public static final String ACCOUNT_ACCOUNT_LOGIN = "account/account_login";
    /**
     * Each endpoint constant is a path relative to HOST with no leading slash, e.g.
     * getFullUrl(ACCOUNT_VERIFY_CODE) yields HOST followed directly by "account/verify_code".
     */
    public static final String ACCOUNT_VERIFY_CODE = "account/verify_code";
    /**
     * 二次登陆
     */
    public static final String ACCOUNT_SECOND_LOGIN = "account/second_login";
    //当前visitor用户的设备ID信息
    public static final String DEVICE_URL = "enjoy_play/device";
    //商城分类页
    public static final String CATEGORY_LIST = "category/list";
    /**
     * OkHttp.post and get resolve relative strings like these against HOST, so changing a value
     * here changes the URL of every request made with the constant.
     */
    public static final String HOME_MODULE_LIST_URl = "home/index";
    public static final String HOME_TAB_LIST_URL = "home/recommend/top_list";
    public static final String HOME_DISCOUNT_RANK_URL = "home/recommend/game_list";
    public static final String HOME_POP_UP = "home/pop_up";
    //游戏详情浮窗显示逻辑H5地址
    public static final String RULE_MARK = "home/mark";
    //分类页商品列表
    public static final String CATEGORY_GAME_LIST = "category/game_list";
    //首页的游戏
    public static final String PLAY_GAME_GET_COIN = "game/game_list";
    //订单详情
    public static final String ORDER_QUERY = "order/order_query";
    //游戏礼包开始
    //我的礼包
    public static final String ME_MEMBER_GIFTS = "me/member_gifts";
    //游戏礼包里列表
    public static final String GIFT_LIST_URL = "game_coupon_pack/pack_list";
    //礼包详情
    public static final String GIFT_DETAIL_URL = "game_coupon_pack/pack_detail";
    //礼包领取
    public static final String DRAW_GIFT_PACK = "game_coupon_pack/draw_pack";
    //点击卡片领取送钻石
    public static final String DRAW_DAILY_REWARD = "saving/draw_daily_reward";
    //已存钱卡
    public static final String ALREADY_OPEN_SAVE_CARD = "saving/daily_reward";
    //免费领取优惠券礼包的优惠券
    public static final String COUPON_LIST_URL = "game_coupon_pack/coupon_list";
    //我的礼包详情
    public static final String ME_MEMBER_GIFT_DETAIL = "me/member_gift_detail";
    //游戏礼包券里的详情
    public static final String COUPON_DETAIL = "game_coupon_pack/coupon_detail";
    //优惠券是否可以领取的动态数据（是否已领取。了领取人数）
    public static final String DRAW_COUPON = "game_coupon_pack/draw_coupon";
    //我的优惠券
    public static final String ME_MEMBER_COUPONS = "me/member_coupons";
    //我的优惠券详情
    public static final String ME_MEMBER_COUPONS_DETAIL = "me/member_coupon_detail";
    //游戏礼包相关结束====================================

    //商品详情获取数据
    public static final String GAME_DETAIL_URL = "game/detail";
    /**
     * Shares the "game/" prefix with GAME_DETAIL_URL; only the last segment differs.
     */
    public static final String GAME_CUSTOM_DETAIL_URL = "game/custom_detail";
    //商城的属性（比如比例什么的，客服等）
    public static final String ENJOY_PLAY_INIT = "enjoy_play/init";
    /**
     * The two "common/" paths differ only in their last segment.
     */
    public static final String COMMON_OSS_ACCESS_POLICY = "common/oss_access_policy";
    public static final String COMMON_OSS_ACCESS_ANDROID = "common/oss_access_android";

    /**
     * Single segment, so the full URL is HOST plus "information" with nothing appended.
     */
    public static final String INFORMATION = "information";

    //广告专题活动开始
    //获取某一项的游戏资讯列表
    public static final String GAME_NEWS_LIST = "game/news/list";


    //查询版本信息
    public static final String UPDATE_URL = "check_version";
    /**
     * Same "enjoy_play/" prefix as DEVICE_URL and ENJOY_PLAY_INIT.
     */
    public static final String ENJOY_PLAY_UPDATE_APP = "enjoy_play/update_app";


    public static final String SEARCH_HOT_GAME = "search/hot_game";
    //搜索热词
    public static final String SEARCH_SEARCH_WORD = "search/search_word";

    //金币接口
    public static final String COIN_PLAN_INFO = "api/enjoy_play/coin_plan_info";

    /**
     * COIN_COIN_PLAN_INFO ends in the same segment as COIN_PLAN_INFO but has a different prefix,
     * so the two resolve to different URLs.
     */
    public static final String COIN_COIN_DETAILED = "coin/coin_detailed";
    public static final String COIN_COIN_PAY = "coin/coin_pay";
    public static final String COIN_COIN_PLAN_INFO = "coin/coin_plan_info";

    //获取虾玩福利游戏列表
    public static final String WELFARE_GAME_LIST = "home/welfare_game_list";
    /**
     * Shares the "welfare/" prefix with SCORE_LIST and GET_BENEFIT_INDEX.
     */
    public static final String WELFARE_HOME_12 = "welfare/home";
    /**
     * 限时福利
     */
    //根据福利分类查询哪些游戏支持该福利
    public static final String WELFARE_LIST_URL = "benefit/category_list";
    /**
     * 福利详情
     */
    public static final String WELFARE_DETAIL_URL = "benefit/detail";
    /**
     * 参与限时游戏福利
     */
    public static final String LIMIT_GAME_JOIN = "benefit/join";
    /**
     * 领取福利奖励
     */
    public static final String LIMIT_GET_AWARD = "benefit/award";
    /**
     * 领取虾米
     */
    public static final String FETCH_WELFARE_URL = "benefit/award";
    /**
     * 兑换记录
     */
    public static final String SCORE_LIST = "welfare/score_list";
    /**
     * 发现首页
     */
    public static final String DISCOVER_INDEX = "discover/index";
    //签到
    public static final String DISCOVER_SIGN = "discover/sign";
    //连续签到奖励
    public static final String DISCOVER_SERIES_AWARD = "discover/series_award";

    /**
     * 计划任务
     */
    //每日任务列表
    public static final String DAY_TASK_INDEX = "day_task/index";
    //限时任务列表
    public static final String TIME_TASK_DETAIL = "time_task/detail";
    //领取每日任务奖励
    public static final String GET_DAY_TASK_AWARD = "day_task/award";
    //领取限时任务奖励
    public static final String GET_TIME_TASK_AWARD = "time_task/award";

    /**
     * 账号找回
     */

    //提交账号找回
    public static final String SUBMIT_RECOVERY = "account_recovery/submit_recovery";
    //找回记录
    public static final String RECOVERY_LIST = "account_recovery/recovery_list";
    //找回详情
    public static final String RECOVERY_INFO = "account_recovery/recovery_info";
    //游戏列表
    public static final String ACCOUNT_RECYCLE_GAME_LIST = "account_recovery/game_list";
    //撤销找回
    public static final String REVOKE = "account_recovery/revoke";

    /**
     * 情侣账号
     */
    public static final String MEMBER_RECOVERY = "account_recovery/member_recovery";

    /**
     * VIP
     */
    //VIP权益列表
    public static final String MEMBER_BENEFITS_GET_ALL_VIP = "member_benefits/get_all_vip";
    //BVIP权益详情
    public static final String MEMBER_BENEFITS_ILLUSTRATE_DETAIL = "member_benefits/illustrate_detail";
    //说明书
    public static final String MEMBER_BENEFITS_ILLUSTRATE = "member_benefits/illustrate";
    //月神券充值赠送
    public static final String MEMBER_BENEFITS_DRAW_MONTH_COUPON = "member_benefits/draw_month_coupon";
    //生日神券充值赠送
    public static final String MEMBER_BENEFITS_DRAW_BIRTH_COUPON = "member_benefits/draw_birth_coupon";

    /**
     * 存钱罐
     */
    //存钱罐
    public static final String MEMBER_SAVE = "saving/member_saving";
    //用户存钱记录
    public static final String SAVE_LIST = "saving/saving_list";

    //存钱接口
    public static final String SAVING_SAVING_LIST = "saving/saving_list";
    /**
     * SAVE_LIST and SAVING_SAVING_LIST above hold the same string, so both constants reach one
     * endpoint; this one shares their "saving/" prefix.
     */
    public static final String SAVING_PAY = "saving/saving_pay";
    /**
     * 兑换中心
     */
    //兑换中心
    public static final String EXCHANGE_INDEX = "exchange/index";
    //兑换接口
    public static final String EXCHANGE_EXCHANGE = "exchange/exchange";
    /**
     * 意见反馈
     */
    //反馈分类
    public static final String FEEDBACK_LIST = "feedback/records";
    //反馈详情
    public static final String FEEDBACK_DETAIL = "feedback/detail";
    //提交反馈
    public static final String FEEDBACK_SUBMIT = "feedback/submit";
    /**
     * 消息中心
     */
    public static final String MESSAGE_READ_ALL = "message/read_all";
    //消息详情
    public static final String MESSAGE_DETAIL = "message/detail";
    //是否有未读消息
    public static final String MESSAGE_UNREAD = "message/unread";
    //设置消息为已读
    public static final String MESSAGE_READ = "message/read";
    //消息列表
    public static final String MESSAGE_LIST = "message/list";
    /**
     * 万能互动
     */

    //心愿初始化
    public static final String MAKE_WISH = "make_wish/wish";
    //心愿详情
    public static final String WISH_URL = "make_wish/index";
    //心愿记录接口
    public static final String WISH_RECORD = "make_wish/record";

    /**
     * GET_BENEFIT_INDEX resolves under "welfare/", while FETCH_GAME_AWARD_URL uses the "game/"
     * prefix.
     */
    public static final String GET_BENEFIT_INDEX = "welfare/index";
    public static final String FETCH_GAME_AWARD_URL = "game/receive_award";

    //限时福利 首充福利
    public static final String WELFARE_FIRST_RECHARGE_GET_AWARD = "home/welfare/first_recharge_award";
    //限时福利  648回馈
    public static final String WELFARE_648_GET_AWARD = "home/welfare/regular_award";
    //限时福利 648回馈
    public static final String WELFARE_648_COUPON_GET_LIST = "home/welfare/regular_awarded_list";
    /**
     * 邀请有礼
     */
    //获取邀请有礼活动的信息
    public static final String ME_INVITE_CONF = "me/invite_conf";
    //获取邀请信息
    public static final String ME_MEMBER_INVITE = "me/member_invite";
    //邀请红包领取
    public static final String ME_DRAW_INVITE = "me/draw_invite";
    /**
     * 账户相关
     */
    //相关记录
    public static final String ME_ACCOUNT_ROLE = "me/account_role";
    /**
     * 账户相关
     */
    //我的信息
    public static final String ME_MEMBER_INFO = "me/member_info";
    //修改信息
    public static final String ME_RESET_INFO = "me/reset_info";
    //查询当前账号与角色的VIP和钻石数据信息
    public static final String ME_MEMBER_ACCOUNT = "me/member_account";
    //查询当前账号有哪些游戏角色数据
    public static final String ME_MEMBER_GAME = "me/member_game";
    //查询用户资产信息
    public static final String MEMBER_ASSET = "me/member_asset";
    //查询当前用户领取的vip挂件
    public static final String ME_VIP_PENDANT = "me/vip_pendant";
    //提交实名认证
    public static final String ME_AUTHENTICATION = "me/authentication";
    //修改手机号
    public static final String ME_BINDING_MOBILE = "me/binding_mobile";
    //修改密码
    public static final String ME_RESET_PASS = "me/reset_pass";
    //修改昵称
    public static final String ME_RESET_NICKNAME = "me/reset_nickname";
    /**
     * 提现
     */
    //绑定微信
    public static final String WITHDRAW_BIND_WECHAT = "withdraw/bind_wechat";
    //绑定支付宝
    public static final String WITHDRAW_BIND_ACCOUNT = "withdraw/bind_account";
    //手续费
    public static final String WITHDRAW_TAX = "withdraw/tax";
    //申请提现
    public static final String WITHDRAW_APPLY = "withdraw/apply";
    //提现记录
    public static final String WITHDRAW_LIST = "withdraw/list";
    //提现接口
    public static final String WITHDRAW_INDEX = "withdraw/index";


    /**
     * Six paths under "strategy/", each resolved against HOST like the rest.
     */
    public static final String STRATEGY_SUBMIT_COMMENT = "strategy/submit_comment";
    public static final String STRATEGY_VOTE = "strategy/vote";
    public static final String STRATEGY_UPLOAD_FILE = "strategy/upload_file";
    public static final String STRATEGY_SUBMIT_STRATEGY = "strategy/submit_strategy";
    public static final String STRATEGY_STRATEGYS_INFI = "strategy/strategy_info";
    public static final String STRATEGY_STRATEGYS = "strategy/strategys";

    /**
     * 登录注册
     */
    //发送注册验证码
    public static final String ACCOUNT_SEND_VERIFICATION = "account/send_verification";
    /**
     * Together with ACCOUNT_MOBILE_LOGIN and the login paths above, these make up the "account/"
     * group, which is spread across the class.
     */
    public static final String ACCOUNT_REGISTER = "account/register";

    public static final String ACCOUNT_MOBILE_LOGIN = "account/mobile_login";

    //获取完整URL
    public static String getFullUrl(String url) {
        // Uses HOST as it is at call time: before initHostWithEnvironment has run it is empty and
        // the relative path comes back unchanged.
        return getFullUrl(HOST, url);
    }

    /**
     * Plain concatenation with no slash handling, so hostUrl needs its trailing '/' and url none
     * leading, else the joined URL has zero or two slashes there.
     */
    public static String getFullUrl(String hostUrl, String url) {
        return hostUrl + url;
    }

    /**
     * Same concatenation against H5_HOST, used for the protocol pages below.
     */
    public static String getH5FullUrl(String url) {
        return H5_HOST + url;
    }

    /**
     * Builds a GET-style URL: relative paths get HOST, and the parameters are percent-encoded and
     * joined with '&'. For example "game/detail" with {id=5} gives HOST + "game/detail?id=5"; with
     * an empty or null map it gives HOST + "game/detail". Parameter order follows the map's
     * iteration order.
     */
    public static String getUrlWithMap(String url, Map<String, String> params) {
        // Anything beginning with "http" counts as absolute and keeps its own host; everything
        // else gets HOST.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            url = getFullUrl(url);
        }
        StringBuilder urlBuilder = new StringBuilder(url);
        // Picks the joiner: '?' when there is no query yet, '&' after an existing query unless it
        // already ends in '&'.
        if (!url.contains("?")) {
            urlBuilder.append("?");
        } else if (!url.endsWith("&")) {
            urlBuilder.append("&");
        }
        // Entries with an empty key or a null value are skipped; an empty value is kept and
        // renders as "key=".
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {

                String value = params.get(key);
                if (!TextUtils.isEmpty(key) && value != null) {
                    urlBuilder.append(Uri.encode(key, "UTF-8")).append("=").append(Uri.encode(value, "UTF-8")).append("&");
                }
            }
        }
        // Trims the '&' left by the last parameter first, then a bare '?' if nothing followed it;
        // e.g. "list?" with no params becomes "list?&", then "list?", then "list".
        if (urlBuilder.charAt(urlBuilder.length() - 1) == '&') {
            urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        }
        if (urlBuilder.charAt(urlBuilder.length() - 1) == '?') {
            urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        }
        return urlBuilder.toString();
    }

    /**
     * Depends on H5_HOST, so it returns just the file name until initHostWithEnvironment has run.
     */
    public static String getPrivateProtocolUrl() {
        return getH5FullUrl("yinsi_rule_xw.html");
    }

    public static String getUserProtocolUrl() {
        return getH5FullUrl("user_rule_xw.html");
    }


    // 根据保存的环境初始化host
    public static void initHostWithEnvironment() {
        // -1 is passed as the default value; the branch below treats it the same as production.
        int environment = SPManager.getValue("environment", -1);
        // -1 and every value other than 1 give the same production hosts; only 1 switches both
        // hosts to the test ones.
        if (environment == -1) {
            HttpUrl.HOST = "https://sdk-api.app.example/";
            HttpUrl.H5_HOST = "https://h5.app.example/";

        } else {
            if (environment == 1) {// 1-测试
                HttpUrl.H5_HOST = "https://t-h5.app.example/";
                // The test API host is plain http, and that prefix is what isTestEnv looks for.
                HttpUrl.HOST = "http://t-sdk-api.app.example/";
            } else {//其他-正式
                HttpUrl.HOST = "https://sdk-api.app.example/";
                HttpUrl.H5_HOST = "https://h5.app.example/";
            }
        }
    }

    /**
     * 是否测试环境
     */
    public static boolean isTestEnv() {
        // True only when HOST contains the test host prefix; among the hosts assigned above, only
        // environment 1 matches, and an empty HOST gives false.
        if (!TextUtils.isEmpty(HttpUrl.HOST)) {
            if (HttpUrl.HOST.contains("http://t-")) {
                return true;
            }
        }

        return false;
    }

}
