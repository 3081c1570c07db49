/*
 * Walks the 领福利 tab and the screens it opens against the fake backend. Each test logs in, taps
 * through rows and dialogs, and checks both the shown texts and the member record in
 * backend.store. In that record "score" holds the play-coin balance, which starts at 500 here.
 * Rows are found by their text, because several rows share get_tv, and banner pages are found by
 * walking the view tree. Seed values such as birthday, score_log or page_show_control are changed
 * before benefits(), so the first load already sees them.
 */
package com.app.xiangwan.ui.benefits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.AppCase;
import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.ui.MainTabActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.mine.accountrecycle.AccountRecycleTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Jobs E1–E11: the 领福利 tab, play-coin tasks, shop, history, time tasks and rules. */
public class BenefitJobsTest extends AppCase {

    private JSONObject member() {
        // Tests write into the returned record and expect the backend's later replies to reflect
        // those changes.
        return backend.store.find("members", "uid", 10001);
    }

    /** Logs in and opens the 领福利 tab. */
    private MainTabActivity benefits() {
        login();
        MainTabActivity main = main();
        tap(main, "领福利");
        return main;
    }

    /** The 领福利 tab's own view (other tabs reuse some ids). */
    public static View tab(MainTabActivity main) {
        // Picks the fragment by its type because other tabs reuse the same ids; get() throws if
        // the tab was never opened.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BenefitsIndexNewFragment).findFirst().get().getView();
    }

    /** The button (get_tv) of the row under the list whose texts include name. */
    static TextView rowButton(View list, String name) {
        // Only direct children are scanned, so list must be the row container itself; texts then
        // covers each row's nested views.
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(name)) return rows.getChildAt(i).findViewById(R.id.get_tv);
        }
        // A missing row fails with its name here, instead of as a null pointer later.
        throw new AssertionError("no row " + name);
    }

    private void signToday() {
        // A one-element array lets the anonymous callback set a flag that the enclosing method can
        // read.
        boolean[] done = {false};
        // Signs in for today's date in yyyyMMdd form, so the daily sign task counts as done before
        // e2 claims it.
        Api.getDiscoverSign(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), new OkCallback() {
            @Override
            public void onSuccess(String data) {
                done[0] = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                // Turns a failed sign call into an assertion error carrying the backend's message.
                throw new AssertionError(msg);
            }
        });
        // Waits until onSuccess has set the flag.
        waitFor(() -> done[0]);
    }

    private Activity taskList(MainTabActivity main) {
        tap(tab(main).findViewById(R.id.more_task_tv));
        return next(main);
    }

    private Activity shop(MainTabActivity main) {
        tap(main, "进入商城");
        return next(main);
    }

    @Test
    public void e1_benefitsTabShowsCoinsGridWishShopTasksAndTimeTask() {
        MainTabActivity main = benefits();
        String shown = texts(main);
        // Each string stands for one section of the tab, and passing it as the message names
        // whichever one is missing.
        for (String s : new String[]{"我的玩豆 500", "每日签到", "许愿池", "最高得100元红包", "萌宠消消乐",
                "10平台币", "在玩豆商城兑换一次", "+10玩豆", "星河战纪", "充值满100元"}) {
            assertTrue(s, shown.contains(s));
        }
        // The format is claimed/daily cap; before any claim it reads 0/20.
        assertEquals("0/20", ((TextView) tab(main).findViewById(R.id.day_get_coin_tv)).getText().toString());
    }

    @Test
    public void e2_claimDailyTaskShowsScoreDialog() {
        MainTabActivity main = benefits();
        // Without signing first, the sign row would be an unfinished task, as in
        // dailyTaskNotDoneShowsReason.
        signToday();
        TextView get = rowButton(tab(main).findViewById(R.id.task_layout), "每日签到");
        tap(get);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("10"));
        assertFalse(get.isEnabled());
        assertEquals("已领取", get.getText().toString());
        // The claimed 10 coins count toward the daily cap, moving the counter from 0/20 to 10/20.
        assertEquals("10/20", ((TextView) tab(main).findViewById(R.id.day_get_coin_tv)).getText().toString());
        assertEquals(520, member().getIntValue("score"));
    }

    @Test
    public void dailyTaskNotDoneShowsReason() {
        MainTabActivity main = benefits();
        tap(rowButton(tab(main).findViewById(R.id.task_layout), "在玩豆商城兑换一次"));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("任务未完成"));
        // An unfinished task leaves the balance at its starting 500.
        assertEquals(500, member().getIntValue("score"));
    }

    @Test
    public void e3_taskListClaimNoviceTaskAndTabHearsIt() {
        // Setting a birthday first makes the 设置生日 novice task claimable, so its button offers
        // 领20玩豆.
        member().put("birthday", "1990-05-01");
        MainTabActivity main = benefits();
        Activity tasks = taskList(main);
        assertTrue(texts(tasks).contains("完成实名认证"));
        assertTrue(texts(tasks).contains("在玩豆商城兑换一次"));
        TextView get = rowButton(tasks.findViewById(R.id.novice_task_layout), "设置生日");
        assertEquals("领20玩豆", get.getText().toString());
        tap(get);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("20"));
        // Worked number: 500 + 20 = 520.
        assertEquals(520, member().getIntValue("score"));
        // PlayCoinTaskEvent: the 领福利 tab behind reloads its coins
        assertTrue(texts(main).contains("我的玩豆 520"));
    }

    @Test
    public void e4_taskRulesDialog() {
        Activity tasks = taskList(benefits());
        tap(tasks, "任务规则");
        String shown = texts(dialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("玩豆规则") && shown.contains("完成每日任务可获得玩豆"));
    }

    @Test
    public void e5_shopShowsBalanceTabsAndItems() {
        MainTabActivity main = benefits();
        Activity shop = shop(main);
        String shown = texts(shop);
        System.out.println("SHOP:" + shown);
        for (String s : new String[]{"500", "平台币", "代金券", "现金红包", "限时活动", "剩:100%"}) {
            assertTrue(s, shown.contains(s));
        }
        // the 现金红包 shop item on 领福利 opens the shop on that tab
        tap(main, "1元现金红包");
        // Position 2 opens the shop on its red-pack tab.
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("position", 0));
    }

    @Test
    public void hiddenRedPackTabLeavesItOutAndOpensFirstTab() {
        // Setting page_show_control to 0 in the seeded app config hides the red-pack tab.
        backend.store.seed.getJSONObject("app_config").put("page_show_control", 0);
        MainTabActivity main = benefits();
        tap(main, "1元现金红包");
        Intent intent = shadowOf(main).getNextStartedActivity();
        // With the tab hidden, the same item opens position 0; because the default is 0, a missing
        // extra would also pass.
        assertEquals(0, intent.getIntExtra("position", 0));
        Activity shop = shop(main);
        assertFalse(texts(shop).contains("现金红包"));
        assertTrue(texts(shop).contains("限时活动"));
    }

    @Test
    public void e6_exchangeItemReloadsShop() {
        Activity shop = shop(benefits());
        // The item is found through its stock label, 剩:100%.
        tap(withText(shop.getWindow().getDecorView(), "剩:100%"));
        tap(withText(dialog().getWindow().getDecorView(), "我知道了"));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // Worked numbers: the exchange takes 100 coins (500 → 400) and leaves the member's coins
        // at 110.
        assertEquals(400, member().getIntValue("score"));
        assertEquals(110, member().getIntValue("coins"));
        // The shop's balance label reloads to the new backend value after the exchange.
        assertEquals("400", ((TextView) shop.findViewById(R.id.coin_num_tv)).getText().toString());
    }

    @Test
    public void exchangeBelowVipLevelIsRefused() {
        Activity shop = shop(benefits());
        tap(shop, "限时活动");
        // This item is limited to VIP2 and above, so confirming it only brings a refusal toast and
        // the balance stays at 500.
        tap(withText(shop.getWindow().getDecorView(), "限vip2以上"));
        tap(withText(dialog().getWindow().getDecorView(), "我知道了"));
        assertEquals("限VIP2以上兑换", ShadowToast.getTextOfLatestToast());
        assertEquals(500, member().getIntValue("score"));
    }

    @Test
    public void e7_coinHistoryRowsWithSignedAmounts() {
        JSONArray log = new JSONArray();
        // add(0, …) puts each new entry first, so 记录25 leads the list; even i gives a positive
        // change and odd i a negative one, so entry 25 shows -25 and entry 24 shows +24.
        for (int i = 1; i <= 25; i++) {
            log.add(0, JSONObject.of("title", "记录" + i, "subtitle", "", "change_num", i % 2 == 0 ? i : -i, "created", 1704067200));
        }
        member().put("score_log", log);
        MainTabActivity main = benefits();
        tap(main, "我的玩豆");
        Activity history = next(main);
        String shown = texts(history);
        assertTrue(shown, shown.contains("记录25") && shown.contains("-25") && shown.contains("+24"));
        RecyclerView rows = history.findViewById(R.id.recycler_view);
        // The first page holds 20 of the 25 rows; loading more brings in the remaining 5.
        assertEquals(20, rows.getAdapter().getItemCount());
        ((SmartRefreshLayout) history.findViewById(R.id.refresh_layout)).autoLoadMore();
        // Lets the load-more request finish before the rows are counted again.
        settle();
        assertEquals(25, rows.getAdapter().getItemCount());
    }

    @Test
    public void e8_coinRulesDialog() {
        MainTabActivity main = benefits();
        tap(main, "我的玩豆");
        Activity history = next(main);
        tap(history, "玩豆规则");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("玩豆不可提现"));
    }

    /** Taps the time-task banner page of the game. */
    private Activity timeTask(MainTabActivity main, String game) {
        // Finds the page by the game's title rather than by its position in the banner.
        tap(bannerImage(tab(main).findViewById(R.id.banner_view), game));
        return next(main);
    }

    private static View bannerImage(View view, String game) {
        // Depth-first search for an image_view whose parent's texts include the game name; it
        // returns null when no page matches.
        if (view.getId() == R.id.image_view && texts((View) view.getParent()).contains(game)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = bannerImage(((ViewGroup) view).getChildAt(i), game);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void e9_timeTaskClaimShowsDialogAndCloses() {
        // Moves time task 2's end one hour into the past, in epoch seconds, so its countdown
        // should stop at 00:00:00.
        backend.store.get("time_tasks", "id", 2).put("end_time", System.currentTimeMillis() / 1000 - 3600);    // 三国霸业's has ended
        MainTabActivity main = benefits();
        // The countdown is a sibling of the banner image, reached through the image's parent.
        TextView ended = ((View) bannerImage(tab(main).findViewById(R.id.banner_view), "三国霸业").getParent()).findViewById(R.id.counter_time_tv);
        assertEquals("00:00:00", ended.getText().toString());
        Activity detail = timeTask(main, "星河战纪");
        // 128/100 means the target has been passed, so the claim works; 三国霸业 at 30/100 leads to
        // recharge instead.
        assertTrue(texts(detail).contains("128/100"));
        tap(detail.findViewById(R.id.recharge_tv));
        tap(withText(dialog().getWindow().getDecorView(), "我知道了"));
        assertTrue(detail.isFinishing());
        // Worked number: 500 + 200 = 700 after the claim.
        assertEquals(700, member().getIntValue("score"));
    }

    @Test
    public void timeTaskNotReachedGoesToRecharge() {
        Activity detail = timeTask(benefits(), "三国霸业");
        assertTrue(texts(detail).contains("30/100"));
        tap(detail, "去充值");
        assertEquals(GameDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void e10_playGamesListShowsRulesAndOpensDetail() {
        MainTabActivity main = benefits();
        tap(main, "玩游戏领玩豆");
        Activity list = next(main);
        String shown = texts(list);
        assertTrue(shown, shown.contains("最多可领180玩豆") && shown.contains("角色达到30级"));
        // The 50-level rule stays collapsed until 展开 is tapped.
        assertFalse(shown.contains("角色达到50级"));
        tap(list, "展开");
        assertTrue(texts(list).contains("角色达到50级"));
        tap(list, "去玩");
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void e11_benefitsRulesPageLinksToRecycle() {
        MainTabActivity main = benefits();
        tap(tab(main).findViewById(R.id.benefit_center_iv));
        Activity rules = next(main);
        assertEquals(BenefitsRuleInfoActivity.class, rules.getClass());
        tap(rules, "小号回收");
        // The rules page links out to account recycling.
        assertEquals(AccountRecycleTabActivity.class.getName(), shadowOf(rules).getNextStartedActivity().getComponent().getClassName());
    }
}
