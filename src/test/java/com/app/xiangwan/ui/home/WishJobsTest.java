/*
 * Tests the wish page reached from the 领福利 tab: its counters, button label and dialogs, together
 * with the wish_joins, wish_records and sub_accounts lists in backend.store. wishPage logs in and
 * opens the page, so store changes a test needs at load time are made before calling it, as the
 * set-ups below show. Award and period dates are computed from LocalDate.now(), so they follow the
 * week the test runs in.
 */
package com.app.xiangwan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.AppCase;
import com.app.xiangwan.R;
import com.app.xiangwan.ui.MainTabActivity;
import com.app.xiangwan.ui.benefits.BenefitJobsTest;
import com.app.xiangwan.ui.detail.GameDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Jobs E17–E21: the wish (许愿) page. */
public class WishJobsTest extends AppCase {

    /** Logs in, then 领福利 → the wish block. */
    private Activity wishPage() {
        login();
        MainTabActivity main = main();
        tap(main, "领福利");
        // The benefit tab's i_join_tv starts the wish page, which next(main) returns.
        tap(BenefitJobsTest.tab(main).findViewById(R.id.i_join_tv));
        return next(main);
    }

    private static String wishButton(Activity page) {
        return ((TextView) page.findViewById(R.id.go_wish_tv)).getText().toString();
    }

    private static String dialogText() {
        return texts(dialog().getWindow().getDecorView());
    }

    @Test
    public void e17_makeWishCountsAndShowsAwardDate() {
        Activity page = wishPage();
        // The counter texts joined with newlines. The last one is this period's wish count, going
        // from 0 to 1 below.
        assertEquals("0\n1\n2\n0\n0\n", texts(page.findViewById(R.id.wish_num_layout)));
        // With the seeded sub account the member has one of one required plays. Clearing
        // sub_accounts gives 0/1, as the tests below show.
        assertEquals("去许愿(1/1)", wishButton(page));
        tap(page.findViewById(R.id.go_wish_tv));
        // The award date is Monday of the current week plus one week, formatted as MM月dd日.
        String date = LocalDate.now().with(DayOfWeek.MONDAY).plusWeeks(1).format(DateTimeFormatter.ofPattern("MM月dd日"));
        assertTrue(dialogText().contains("奖励将于" + date + "自动发放"));
        assertEquals("本期已许愿", wishButton(page));
        assertEquals("0\n1\n2\n0\n1\n", texts(page.findViewById(R.id.wish_num_layout)));
        assertEquals(1, backend.store.list("wish_joins").size());
    }

    @Test
    public void wishBeforePlayingOffersTheGamesThenOpensOne() {
        // Without sub accounts the member counts as having played no game, so a tap offers games
        // instead of making a wish.
        backend.store.list("sub_accounts").clear();
        Activity page = wishPage();
        assertEquals("去许愿(0/1)", wishButton(page));
        tap(page.findViewById(R.id.go_wish_tv));
        assertTrue(dialogText().contains("萌宠消消乐"));
        tap(withText(dialog().getWindow().getDecorView(), "萌宠消消乐"));
        assertEquals(GameDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // No join is stored, since choosing a game only opens its detail screen.
        assertEquals(0, backend.store.list("wish_joins").size());
    }

    @Test
    public void e18_wishRulesDialog() {
        Activity page = wishPage();
        tap(page.findViewById(R.id.rule_iv));
        assertTrue(dialogText().contains("规则玩法介绍"));
        assertTrue(dialogText().contains("每周一期"));
    }

    @Test
    public void e19_myWishAwardRecords() {
        // A record for member 10001, shown under 我的奖品.
        backend.store.list("wish_records").add(JSONObject.of("uid", 10001, "period", "20240101", "activity_name", "第1期许愿",
                "award_name", "20平台币", "created", 1704067200));
        Activity page = wishPage();
        tap(page, "我的奖品");
        assertTrue(dialogText().contains("第1期许愿"));
        assertTrue(dialogText().contains("20平台币"));
    }

    @Test
    public void e20_autoGrantedGiftCodeIsCopied() {
        String lastWeek = LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        // A join dated the previous week's Monday, in yyyyMMdd form, stands for a period that has
        // already ended when the page loads.
        backend.store.list("wish_joins").add(JSONObject.of("uid", 10001, "period", lastWeek, "created", 0));
        // The prize for that period is set to one gift code, XW8888.
        backend.store.seed.getJSONObject("wish").put("prizes", JSONArray.of(JSONObject.of("award_type", 1531, "award_value", "XW8888")));
        Activity page = wishPage();
        assertTrue(dialogText().contains("XW8888"));
        assertTrue(dialogText().contains("复制兑换码后在游戏内使用"));
        TextView copy = dialog().findViewById(R.id.i_know_tv);
        assertEquals("复制兑换码", copy.getText().toString());
        tap(copy);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XW8888", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Granting the prize writes exactly one wish_records entry.
        assertEquals(1, backend.store.list("wish_records").size());
    }

    @Test
    public void e21_playWishGameThenPageReloads() {
        backend.store.list("sub_accounts").clear();
        Activity page = wishPage();
        tap(withText(page.findViewById(R.id.wish_game_recycler_view), "三国霸业"));
        assertEquals(GameDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // the member plays the game, then comes back to the wish page
        backend.store.find("members", "uid", 10001).put("played", JSONArray.of(102));
        comeBack(page);
        assertEquals("去许愿(1/1)", wishButton(page));
    }
}
