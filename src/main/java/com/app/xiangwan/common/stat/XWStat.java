/*
 * Reports user-behaviour events to a statistics endpoint. Page views are resolved by looking up a
 * screen's class name in a fixed table of display labels, while share and other events pass a type
 * and name straight through. Both paths end in statApi, which gathers user, device, channel and
 * game fields into a form map and posts it asynchronously, logging the outcome either way. The
 * table is a static map filled once at class load, and no other state is kept.
 */
package com.app.xiangwan.common.stat;

import android.text.TextUtils;

import com.app.xiangwan.App;
import com.app.xiangwan.common.http.HttpUrl;
import com.app.xiangwan.common.stat.net.CallBackUtil;
import com.app.xiangwan.common.stat.net.Request;
import com.app.xiangwan.common.utils.ChannelUtil;
import com.app.xiangwan.common.utils.DeviceUtil;
import com.app.xiangwan.common.utils.LogUtils;
import com.app.xiangwan.common.utils.SPManager;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.benefits.BenefitsIndexNewFragment;
import com.app.xiangwan.ui.benefits.PlayCoinExchangeTabActivity;
import com.app.xiangwan.ui.benefits.PlayGameGetCoinActivity;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.findgame.FindGameFragment;
import com.app.xiangwan.ui.home.DiscountFragment;
import com.app.xiangwan.ui.home.FirstRechargeActivity;
import com.app.xiangwan.ui.home.HomeTabFragment;
import com.app.xiangwan.ui.home.RankFragment;
import com.app.xiangwan.ui.home.Welfare648TabActivity;
import com.app.xiangwan.ui.home.WishActivity;
import com.app.xiangwan.ui.mine.MineTabFragment;
import com.app.xiangwan.ui.mine.MyCoinActivity;
import com.app.xiangwan.ui.mine.SavaCardTabActivity;
import com.app.xiangwan.ui.mine.accountrecycle.AccountRecycleTabActivity;
import com.app.xiangwan.ui.mine.vip.MyVipActivity;
import com.app.xiangwan.ui.sign.SignInActivity;

import java.util.HashMap;
import java.util.Map;

public class XWStat {
    public static final String TAG = "XWStat";

    /**
     * Event names sent as the event_name field together with EVENT_TYPE_SHARE; the string values
     * themselves are what the server receives.
     */
    public static final String EVENT_NAME_SHARE_BOOT = "分享链接安装启动";
    public static final String EVENT_NAME_SHARE_CIRCLE = "点击朋友圈分享";
    public static final String EVENT_NAME_SHARE_DOWNLOAD = "分享链接下载";
    public static final String EVENT_NAME_SHARE_LINK = "点击链接分享";
    public static final String EVENT_NAME_SHARE_QQ = "点击QQ分享";
    public static final String EVENT_NAME_SHARE_QQ_ZONE = "点击QQ空间分享";
    public static final String EVENT_NAME_SHARE_SMS = "点击短信分享";
    public static final String EVENT_NAME_SHARE_VIEW = "分享链接查看";
    public static final String EVENT_NAME_SHARE_WECHAT = "点击微信分享";

    /**
     * Values for the event_type field; eventPage always uses PV for page views.
     */
    public static final String EVENT_TYPE_PV = "PV";
    public static final String EVENT_TYPE_SHARE = "SHARE";

    /**
     * Keys are fully qualified names from getName(), so callers must pass the same form; a screen
     * missing here produces no page-view report.
     */
    public static final Map<String, String> pageMap = new HashMap<String, String>() {{
        put(HomeTabFragment.class.getName(), "首页");
        put(GameDetailActivity.class.getName(), "详情页");
        put(FindGameFragment.class.getName(), "找游戏页面");
        put(BenefitsIndexNewFragment.class.getName(), "领福利页面");
        put(MineTabFragment.class.getName(), "我的页面");
        put(DiscountFragment.class.getName(), "0.1折页面");
        put(RankFragment.class.getName(), "排行榜页面");
        put(WishActivity.class.getName(), "许愿页面");
        put(SignInActivity.class.getName(), "签到页面");
        put(PlayCoinExchangeTabActivity.class.getName(), "玩豆商城页面");
        put(FirstRechargeActivity.class.getName(), "首充福利页面");
        put(Welfare648TabActivity.class.getName(), "648福利页面");
        put(PlayGameGetCoinActivity.class.getName(), "试玩奖励页面");
        put(MyCoinActivity.class.getName(), "平台币页面");
        put(SavaCardTabActivity.class.getName(), "省钱卡页面");
        put(MyVipActivity.class.getName(), "会员特权页面");
        put(AccountRecycleTabActivity.class.getName(), "角色回收页面");
    }};

    /**
     * Does nothing for a null or empty name or an unlisted screen; otherwise the mapped label
     * becomes event_name and gameId is forwarded unchanged into game_id.
     */
    public static void eventPage(String activityClassName, String gameId) {
        if (!TextUtils.isEmpty(activityClassName) && pageMap.containsKey(activityClassName)) {
            statApi(EVENT_TYPE_PV, pageMap.get(activityClassName), gameId);
        }
    }

    /**
     * Sends with an empty game_id and catches any exception thrown while building or submitting
     * the request, so reporting cannot interrupt the caller.
     */
    public static void event(String eventType, String eventName) {
        try {
            statApi(eventType, eventName, "");
        } catch (Exception e) {
            // 上报不影响流程
            e.printStackTrace();
        }
    }

    /**
     * Returns as soon as the request is handed off; the result arrives through the callback, which
     * only logs it, so a failure is neither retried nor passed back.
     */
    public static void statApi(String eventType, String eventName, String gameId) {
        final Map<String, String> params = new HashMap<>();
        params.put("event_type", eventType);
        params.put("event_name", eventName);
        params.put("member_id", UserInfo.getUserInfo().uid);
        String androidId = DeviceUtil.getAndroidId(App.getAppContext());
        // 无效的 androidId 时改用 oaid
        if (TextUtils.isEmpty(androidId) || androidId.startsWith("0000")) {
            androidId = SPManager.getValue("oaid", "");
        }
        params.put("distinct_id", androidId);
        params.put("channel_id", ChannelUtil.getDuoYouSdkChannel());
        params.put("game_id", gameId);
        params.put("platform", "2");
        // The callbacks can capture eventName and gameId because both are effectively final
        // parameters.
        Request.post(HttpUrl.STAT_HOST + "user_action/xw", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                LogUtils.info(TAG, eventName, gameId, errorNo + "", strMsg);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.info(TAG, eventName, gameId, response);
            }
        });
    }
}
