package com.app.xiangwan.common.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.benefits.PlayCoinExchangeTabActivity;
import com.app.xiangwan.ui.benefits.PlayCoinLimitTimeDetailActivity;
import com.app.xiangwan.ui.benefits.PlayCoinTaskListActivity;
import com.app.xiangwan.ui.benefits.PlayGameGetCoinActivity;
import com.app.xiangwan.ui.detail.CouponListActivity;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.detail.GiftListActivity;
import com.app.xiangwan.ui.detail.WelfareListActivity;
import com.app.xiangwan.ui.guide.BigCoffeeGuideContentActivity;
import com.app.xiangwan.ui.home.FirstRechargeActivity;
import com.app.xiangwan.ui.home.Welfare648TabActivity;
import com.app.xiangwan.ui.home.WishActivity;
import com.app.xiangwan.ui.mine.MyAccountActivity;
import com.app.xiangwan.ui.mine.MyCoinActivity;
import com.app.xiangwan.ui.mine.MyFeedbackActivity;
import com.app.xiangwan.ui.mine.MyVoucherActivity;
import com.app.xiangwan.ui.mine.MyWithdrawActivity;
import com.app.xiangwan.ui.mine.SavaCardTabActivity;
import com.app.xiangwan.ui.mine.accountrecycle.AccountRecycleTabActivity;
import com.app.xiangwan.ui.mine.share.MyShareActivity;
import com.app.xiangwan.ui.mine.vip.MyVipActivity;
import com.app.xiangwan.ui.sign.SignInActivity;
import com.app.xiangwan.ui.webview.WebViewActivity;

public class PageJumpUtils {
    /**
     * Sample link shapes: scheme xiangwan, host openapi, a path that names the target screen, and
     * query parameters that carry its arguments.
     */
    String XW_WELFARE_GAME_LIST = "xiangwan://openapi/welfare_game_list?type=1";
    String XW_WISH = "xiangwan://openapi/wish";     //许愿
    String XW_GAME_DETAIL = "xiangwan://openapi/game_detail?game_id=x";      //游戏详情

    /**
     * Link waiting for login; null (the initial value) or empty means nothing is waiting, and
     * TextUtils.isEmpty treats both the same way.
     */
    public static String jumpUrlAfterLogin;

    /**
     * 跳转 需要登录返回1 ， 正常返回0 ，url不合法返回-1
     */
    public static int jumpByUrl(Activity activity, String url) {
        // An empty link returns -1 before the pending link is cleared, so a link parked earlier
        // survives this call.
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        // Clearing the pending link here means a new jump replaces any older deferred one.
        jumpUrlAfterLogin = "";
        try {
            Uri uri = Uri.parse(url);
            // Login is checked only when need_login parses to exactly 1; any other value, or a
            // missing one, skips the check.
            int needLogin = StringUtils.parseInt(uri.getQueryParameter("need_login"));
            // The && short-circuits, so isLoginWithDialog runs only for links that demand login.
            if (needLogin == 1 && !UserInfo.getUserInfo().isLoginWithDialog(activity)) {
                // Returning 1 tells the caller that the link was parked; calling
                // jumpUrlAfterLogin(activity) once login succeeds resumes it.
                jumpUrlAfterLogin = url;
                return 1;
            }
            if (url.startsWith("http:") || url.startsWith("https:")) {
                // open_type=webout sends the link to the external browser; any other value, or
                // none, uses WebViewActivity. Both cases return 0.
                if ("webout".equals(uri.getQueryParameter("open_type"))) {
                    CommonUtils.startToBrowser(activity, url);
                } else {
                    WebViewActivity.launch(activity, url);
                }
                return 0;
            } else if (url.startsWith("xiangwan://")) {
                String jumpPath = getJumpPath(url);
                // A path that matches no case launches nothing and still returns 0.
                switch (jumpPath) {
                    case "big_coffee":
                        BigCoffeeGuideContentActivity.launch(activity, StringUtils.parseInt(uri.getQueryParameter("strategy_id")));
                        break;
                    case "game_detail":
                        GameDetailActivity.launch(activity, StringUtils.parseInt(uri.getQueryParameter("game_id")));
                        break;
                    case "play_game_get_coin":
                        PlayGameGetCoinActivity.launch(activity);
                        break;
                    case "play_coin_task_list":
                        PlayCoinTaskListActivity.launch(activity);
                        break;
                    case "exchange_shop":
                        PlayCoinExchangeTabActivity.launch(activity);
                        break;
                    case "save_money_card":
                        SavaCardTabActivity.launch(activity);
                        break;
                    case "sign":
                        SignInActivity.launch(activity);
                        break;
                    case "welfare_list":
                        WelfareListActivity.launch(activity, StringUtils.parseInt(uri.getQueryParameter("game_id")),
                                StringUtils.parseInt(uri.getQueryParameter("category_type")));
                        break;
                    case "gift_list":
                        GiftListActivity.launch(activity, StringUtils.parseInt(uri.getQueryParameter("game_id")));
                        break;
                    case "coupon_list":
                        CouponListActivity.launch(activity, StringUtils.parseInt(uri.getQueryParameter("game_id")));
                        break;
                    case "account_recycle":
                        AccountRecycleTabActivity.launch(activity);
                        break;
                    case "wish":
                        WishActivity.launch(activity);
                        break;
                    case "share":
                        MyShareActivity.launch(activity);
                        break;
                    case "my_account":
                        MyAccountActivity.launch(activity);
                        break;
                    case "kefu":
                        CommonUtils.startQQKeFuCRM(activity);
                        break;
                    case "vip":
                        // This launcher takes vip_level first and the activity second, which is
                        // the reverse of the other launchers.
                        MyVipActivity.launch(StringUtils.parseInt(uri.getQueryParameter("vip_level")), activity);
                        break;
                    case "feedback":
                        MyFeedbackActivity.launch(activity);
                        break;
                    case "my_coupon":
                        MyVoucherActivity.launch(activity);
                        break;
                    case "my_platform":
                        // my_platform also reads vip_level and passes it after the activity.
                        MyCoinActivity.launch(activity, StringUtils.parseInt(uri.getQueryParameter("vip_level")));
                        break;
                    case "my_balance":
                        MyWithdrawActivity.launch(activity);
                        break;
                    case "time_detail_task":
                        PlayCoinLimitTimeDetailActivity.launch(activity, StringUtils.parseInt(uri.getQueryParameter("id")));
                        break;
                    case "first_recharge_list":
                        FirstRechargeActivity.launch(activity);
                        break;
                    case "welfare_648":
                        Welfare648TabActivity.launch(activity);
                        break;
                }
                return 0;
            } else {
                // Other schemes are ignored but still report 0.
                return 0;
            }
        } catch (Exception e) {
            // Any exception from parsing or launching falls through to the final -1.
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Every "/" in the path is removed, so a nested path such as "/a/b" becomes "ab". If getPath()
     * returns null, the replace call throws and the catch returns "", which matches no case.
     */
    private static String getJumpPath(String pageUrl) {
        try {
            Uri uri = Uri.parse(pageUrl);
            return uri.getPath().replace("/", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 跳转url登录后
     */
    public static void jumpUrlAfterLogin(Activity activity) {
        // Trace: the replay calls jumpByUrl, which clears the link and may park it again if the
        // user is still not logged in. The clear on the next line then drops it anyway, so each
        // parked link gets exactly one replay.
        if (!TextUtils.isEmpty(jumpUrlAfterLogin)) {
            jumpByUrl(activity, jumpUrlAfterLogin);
            jumpUrlAfterLogin = "";
        }
    }


}
