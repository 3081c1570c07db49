package com.app.xiangwan.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.xiangwan.AppCase;
import com.app.xiangwan.ui.MainTabActivity;
import com.app.xiangwan.ui.dialog.KeFuDialog;
import com.app.xiangwan.ui.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job A15: the links the server sends (banners, grid, popup, messages) open their screens. */
public class LinkJobsTest extends AppCase {
    /** xiangwan://openapi/ path (and query) → the screen it opens, under com.app.xiangwan.ui. */
    private static final String[][] TARGETS = {
            {"big_coffee?strategy_id=1", "guide.BigCoffeeGuideContentActivity"},
            {"game_detail?game_id=101", "detail.GameDetailActivity"},
            {"play_game_get_coin", "benefits.PlayGameGetCoinActivity"},
            {"play_coin_task_list", "benefits.PlayCoinTaskListActivity"},
            {"exchange_shop", "benefits.PlayCoinExchangeTabActivity"},
            {"save_money_card", "mine.SavaCardTabActivity"},
            {"sign", "sign.SignInActivity"},
            {"welfare_list?game_id=101&category_type=1", "detail.WelfareListActivity"},
            {"gift_list?game_id=101", "detail.GiftListActivity"},
            {"coupon_list?game_id=101", "detail.CouponListActivity"},
            {"account_recycle", "mine.accountrecycle.AccountRecycleTabActivity"},
            {"wish", "home.WishActivity"},
            {"share", "mine.share.MyShareActivity"},
            {"my_account", "mine.MyAccountActivity"},
            {"vip?vip_level=2", "mine.vip.MyVipActivity"},
            {"feedback", "mine.MyFeedbackActivity"},
            {"my_coupon", "mine.MyVoucherActivity"},
            {"my_platform?vip_level=2", "mine.MyCoinActivity"},
            {"my_balance", "mine.MyWithdrawActivity"},
            {"time_detail_task?id=1", "benefits.PlayCoinLimitTimeDetailActivity"},
            {"first_recharge_list", "home.FirstRechargeActivity"},
            {"welfare_648", "home.Welfare648TabActivity"},
    };

    @Test
    public void a15_eachOpenapiPathOpensItsScreen() {
        // Login comes first because kefu behaves differently when logged out, as the last test
        // shows.
        login();
        MainTabActivity main = main();
        for (String[] target : TARGETS) {
            // The path is the assertion message, so a failing row names itself.
            // getNextStartedActivity also consumes the intent, so each row sees only the intent
            // its own link started.
            assertEquals(target[0], 0, PageJumpUtils.jumpByUrl(main, "xiangwan://openapi/" + target[0]));
            Intent started = shadowOf(main).getNextStartedActivity();
            // A null intent maps to a null class name, so a link that opens nothing fails with its
            // path in the message instead of a NullPointerException.
            assertEquals(target[0], "com.app.xiangwan.ui." + target[1], started == null ? null : started.getComponent().getClassName());
        }
        PageJumpUtils.jumpByUrl(main, "xiangwan://openapi/game_detail?game_id=103");
        // The game_id from the query must reach the started intent as an int extra, here 103.
        assertEquals(103, shadowOf(main).getNextStartedActivity().getIntExtra("game_id", 0));
        // kefu: a chat with the service QQ the Mine tab loaded
        assertEquals(0, PageJumpUtils.jumpByUrl(main, "xiangwan://openapi/kefu"));
        assertEquals("mqqwpa://im/chat?chat_type=crm&uin=800800800&version=1", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void a15_webLinksOpenTheInAppPageOrTheBrowser() {
        MainTabActivity main = main();
        String page = backend.url() + "h5/user_rule_xw.html";
        // A page under the backend's h5/ path opens inside the app's WebViewActivity, with the
        // address in the url extra.
        assertEquals(0, PageJumpUtils.jumpByUrl(main, page));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));

        // With open_type=webout the link leaves the app: an ACTION_VIEW intent carries the full
        // address, query included.
        assertEquals(0, PageJumpUtils.jumpByUrl(main, "https://www.example.com/news?open_type=webout"));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/news?open_type=webout", browser.getDataString());
    }

    @Test
    public void badLinksOpenNothingAndKefuWithoutQqShowsTheContactsSheet() {
        MainTabActivity main = main();
        // An empty link is the only case here that returns -1; an unknown openapi path and a
        // foreign scheme still return 0 but start nothing.
        assertEquals(-1, PageJumpUtils.jumpByUrl(main, ""));
        assertEquals(0, PageJumpUtils.jumpByUrl(main, "xiangwan://openapi/no_such_page"));
        assertEquals(0, PageJumpUtils.jumpByUrl(main, "ftp://files.example.com/a"));
        // One null check covers all three links above, since none of them may have queued an
        // intent.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Clearing earlier dialogs ensures getLatestDialog can only be the one the kefu link
        // opened.
        ShadowDialog.reset();
        PageJumpUtils.jumpByUrl(main, "xiangwan://openapi/kefu"); // logged out: no service QQ known
        assertTrue(ShadowDialog.getLatestDialog() instanceof KeFuDialog);
    }
}
