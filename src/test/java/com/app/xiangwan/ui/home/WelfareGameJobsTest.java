/*
 * Drives the first-recharge and 648 welfare pages and checks both the dialogs they show and the
 * member record in backend.store. row climbs from a game's text in recycler_view to its nearest
 * clickable ancestor, and button takes that row's get_tv. assertOpensDetail checks the detail
 * intent started once a claim dialog is closed. welfare648 opens the 648 page anew through its
 * link on each call.
 */
package com.app.xiangwan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.AppCase;
import com.app.xiangwan.Launcher;
import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.PageJumpUtils;
import com.app.xiangwan.ui.MainTabActivity;
import com.app.xiangwan.ui.detail.GameDetailActivity;

import org.junit.Test;

/** Jobs C11–C13: first-recharge welfare, 648 welfare and the 648 coupons claimed. */
public class WelfareGameJobsTest extends AppCase {

    private JSONObject member() {
        return backend.store.find("members", "uid", 10001);
    }

    private static String shown() {
        return texts(dialog().getWindow().getDecorView());
    }

    private static View row(Activity activity, String text) {
        View view = withText(activity.findViewById(R.id.recycler_view), text);
        while (!view.isClickable()) view = (View) view.getParent();
        return view;
    }

    private static TextView button(Activity activity, String game) {
        return row(activity, game).findViewById(R.id.get_tv);
    }

    private static void assertOpensDetail(Activity from, int gameId) {
        Intent intent = Launcher.nextStarted(from);
        assertEquals(GameDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(gameId, intent.getIntExtra("game_id", 0));
    }

    /** The 648 page as its link (xiangwan://openapi/welfare_648) opens it from the main screen. */
    private Activity welfare648(MainTabActivity main) {
        PageJumpUtils.jumpByUrl(main, "xiangwan://openapi/welfare_648");
        return next(main);
    }

    @Test
    public void c11_firstRechargeFromHomePopupCreditsBalanceOnce() {
        login();
        MainTabActivity main = main();
        // The popup's image opens the first-recharge page.
        tap(dialog().findViewById(R.id.image_view));
        Activity page = next(main);
        assertTrue(texts(page).contains("荒野求生"));

        tap(button(page, "三国霸业"));
        assertTrue(shown(), shown().contains("领取成功") && shown().contains("首充返利6元") && shown().contains("可前往【我的-余额】查看"));
        // Claiming for 三国霸业 credits the 6 yuan rebate, taking the balance to 16.00.
        assertEquals("16.00", member().getString("balance"));
        assertEquals("已领取", button(page, "三国霸业").getText().toString());
        tap(dialog().findViewById(R.id.i_know_tv));
        // Closing the dialog with i_know_tv opens the claimed game, 102.
        assertOpensDetail(page, 102);

        tap(button(page, "三国霸业"));
        assertTrue(shown(), shown().contains("您已领取过该福利") && shown().contains("每个账号限领一次"));
        // A second claim is refused and the balance stays at 16.00.
        assertEquals("16.00", member().getString("balance"));
    }

    @Test
    public void c12_welfare648ClaimDisablesRowOrReportsSoldOut() {
        login();
        Activity page = welfare648(main());
        tap(button(page, "星河战纪"));
        assertTrue(shown(), shown().contains("648元代金券") && shown().contains("已放入【我的代金券】，领取后7天内有效"));
        assertEquals("已领取", button(page, "星河战纪").getText().toString());
        assertFalse(button(page, "星河战纪").isEnabled());
        // The new coupon is the member's first, with benefit 311.
        assertEquals(311, member().getJSONArray("coupons").getJSONObject(0).getIntValue("benefit_id"));
        tap(dialog().findViewById(R.id.i_know_tv));
        assertOpensDetail(page, 101);

        // With stock 0 for benefit 312, the claim reports sold out and the button keeps its 领648
        // label.
        backend.store.find("welfare_games", "benefit_id", 312).put("stock", 0);
        tap(button(page, "仙侠奇缘"));
        assertTrue(shown(), shown().contains("福利已领完") && shown().contains("去玩游戏"));
        assertEquals("领648", button(page, "仙侠奇缘").getText().toString());
    }

    @Test
    public void c13_myClaimed648CouponsListedOrEmptyLeadsToList() {
        login();
        MainTabActivity main = main();
        Activity page = welfare648(main);
        tap(page, "我的领取");
        assertTrue(texts(page).contains("暂无可用的648福利券哦~"));
        // From the empty state, 马上去领取 brings the list back on the same page.
        tap(page, "马上去领取");
        assertTrue(button(page, "星河战纪").isShown());
        tap(button(page, "星河战纪"));
        dialog().dismiss();

        // The page is opened again, so 我的领取 now lists the coupon just claimed.
        page = welfare648(main);
        tap(page, "我的领取");
        String mine = texts(page);
        assertTrue(mine, mine.contains("648") && mine.contains("满648元可用") && mine.contains("有效期至"));
        tap(row(page, "星河战纪"));
        // Tapping the coupon row opens its game, 101.
        assertOpensDetail(page, 101);
    }
}
