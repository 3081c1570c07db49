/*
 * Groups the EventBus event types as static nested classes. Subscribers are matched by class, so
 * the empty ones only signal that something happened. ShareListGetEvent and VipTicketGetEvent also
 * carry public fields that the poster fills in.
 */
package com.app.xiangwan.common;

/**
 * EventBus 事件类型
 */
public class BusEvent {

    /**
     * 登录成功
     */
    public static class LoginSuccessEvent {
    }

    /**
     * 商城兑换成功
     */
    public static class ExchangeShopEvent {
    }

    /**
     * 大咖攻略发布成功
     */
    public static class BigCoffeeSendSuccessEvent {
    }

    /**
     * 玩币任务奖励领取成功
     */
    public static class PlayCoinTaskEvent {
    }

    /**
     * 刷新首页推荐
     */
    public static class RecommendRefreshEvent {
    }

    /**
     * 领取邀请奖励
     */
    public static class ShareListGetEvent {
        public int id;
        public int reward_number;
    }

    /**
     * 领取会员月券
     */
    public static class VipTicketGetEvent {
        public int id;
    }
}
