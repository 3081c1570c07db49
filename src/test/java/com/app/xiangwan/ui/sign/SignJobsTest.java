/*
 * Tests the daily sign-in page through the AppCase UI helpers, reading the seed member's score
 * (玩豆) from the in-memory backend. signPage opens the page from the 领福利 tab. sign posts sign-ins
 * for chosen dates through the app's own Api before the page opens, so make-up counts and streaks
 * can be set up first. tapDay picks a date cell in the calendar grid, and signButton reads the
 * main button, whose label follows the selected date's state. Each score check counts from 500,
 * with each sign-in or award adding 10.
 */
package com.app.xiangwan.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.xiangwan.AppCase;
import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.ui.MainTabActivity;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Jobs E12–E16: the sign-in page. */
public class SignJobsTest extends AppCase {

    private int score() {
        return backend.store.find("members", "uid", 10001).getIntValue("score");
    }

    /** Logs in, then 领福利 → 每日签到 grid item (xiangwan://openapi/sign). */
    private Activity signPage() {
        login();
        MainTabActivity main = main();
        tap(main, "领福利");
        tap(main, "每日签到");
        return next(main);
    }

    private void sign(LocalDate day) {
        // A one-element array lets the anonymous callback set a flag that the waiting lambda
        // reads, since captured locals must be effectively final.
        boolean[] done = {false};
        // Dates are sent as yyyyMMdd (BASIC_ISO_DATE); a failure reply fails the test with the
        // backend's message.
        Api.getDiscoverSign(day.format(DateTimeFormatter.BASIC_ISO_DATE), new OkCallback() {
            @Override
            public void onSuccess(String data) {
                done[0] = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        waitFor(() -> done[0]);
    }

    private static String dialogText() {
        return texts(dialog().getWindow().getDecorView());
    }

    private static void tapDay(Activity page, int day) {
        ViewGroup grid = page.findViewById(R.id.sign_in_date_content_Gl);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Only visible cells are matched, so hidden cells whose day text equals day are passed
            // over.
            if (cell.getVisibility() == View.VISIBLE
                    && ((TextView) cell.findViewById(R.id.sign_in_day_Tv)).getText().toString().equals(String.valueOf(day))) {
                tap(cell);
                return;
            }
        }
        // No matching visible cell means the requested day is not in the shown month.
        throw new AssertionError("no day " + day);
    }

    private static String signButton(Activity page) {
        return ((TextView) page.findViewById(R.id.sign_in_sign_Tv)).getText().toString();
    }

    @Test
    public void e12_signTodayShowsScoreAndVipDialog() {
        Activity page = signPage();
        assertTrue(texts(page).contains("玩豆+10"));
        assertEquals("立即签到", signButton(page));
        tap(page.findViewById(R.id.sign_in_sign_Tv));
        String shown = dialogText();
        assertTrue(shown, shown.contains("签到成功") && shown.contains("10玩豆")
                && shown.contains("当前v1 每日签到最高+10玩豆") && shown.contains("升级v2 每日签到最高+15玩豆"));
        // 500 before plus 10 for today gives 510.
        assertEquals(510, score());
        assertEquals("已签到", signButton(page));
    }

    @Test
    public void e13_makeUpSignLastMonth() {
        Activity page = signPage();
        tap(page.findViewById(R.id.sign_in_sign_Tv));    // today signed: last month's day with today's number is still a make-up
        // The success dialog is closed first so the month switch below reaches the page.
        tap(dialog().findViewById(R.id.sign_in_sure_sure_Tv));
        tap(page.findViewById(R.id.sign_in_last_month_Ll));
        // Uses last month's day with today's number, clipped to last month's length: on the 31st
        // after a 30-day month it taps 30.
        tapDay(page, Math.min(LocalDate.now().getDayOfMonth(), LocalDate.now().minusMonths(1).lengthOfMonth()));
        assertEquals("立即补签", signButton(page));
        tap(page.findViewById(R.id.sign_in_sign_Tv));
        assertTrue(dialogText().contains("补签成功"));
        // Today's 10 plus the make-up's 10 gives 520, and one of the 3 monthly make-ups is used,
        // leaving 2.
        assertEquals(520, score());
        assertTrue(texts(page).contains("剩余补签次数：2"));
    }

    @Test
    public void makeUpSignsRunOut() {
        login();
        // Three sign-ins on the first three days of last month use up its 3 make-ups and bring the
        // score to 530.
        LocalDate first = LocalDate.now().withDayOfMonth(1).minusMonths(1);
        for (int i = 0; i < 3; i++) sign(first.plusDays(i));
        MainTabActivity main = main();
        tap(main, "领福利");
        tap(main, "每日签到");
        Activity page = next(main);
        tap(page.findViewById(R.id.sign_in_last_month_Ll));
        tapDay(page, 10);
        // With no make-ups left the button reads 补签次数不足, and tapping it adds nothing, so the score
        // stays at 530.
        assertEquals("补签次数不足", signButton(page));
        tap(page.findViewById(R.id.sign_in_sign_Tv));
        assertEquals(530, score());
    }

    @Test
    public void e14_signRulesDialog() {
        Activity page = signPage();
        tap(page, "活动规则");
        assertTrue(dialogText().contains("每月可补签3次"));
    }

    @Test
    public void e15_claimStreakAward() {
        login();
        // Today, yesterday and the day before form a 3-day streak worth 30, for 530.
        for (int i = 0; i < 3; i++) sign(LocalDate.now().minusDays(i));
        MainTabActivity main = main();
        tap(main, "领福利");
        tap(main, "每日签到");
        Activity page = next(main);
        assertTrue(texts(page).contains("连续签到7天"));
        // swipe the streak banner back to the 3-day tier
        ((BannerViewPager<?>) page.findViewById(R.id.sign_in_series_title_Bv)).setCurrentItem(0, false);
        settle();
        // Only the 3-day tier is claimable, so the first 领取 in the streak list belongs to it.
        tap(withText(page.findViewById(R.id.sign_in_series_Rv), "领取"));
        assertTrue(dialogText().contains("领取成功"));
        assertTrue(dialogText().contains("10玩豆"));
        assertFalse(dialogText().contains("下一步"));
        // The 3-day award adds 10 more, for 540.
        assertEquals(540, score());
    }

    @Test
    public void e16_dealGameOpensDetail() {
        Activity page = signPage();
        // 仙侠奇缘 is a row of the benefit-game list, and tapping it opens that game's detail.
        tap(withText(page.findViewById(R.id.sign_in_benefit_Rv), "仙侠奇缘"));
        assertEquals(GameDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
