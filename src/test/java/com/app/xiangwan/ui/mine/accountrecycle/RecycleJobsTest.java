/*
 * Drives the role-recycling screens end to end through the AppCase UI helpers. It seeds and
 * inspects the in-memory backend.store lists before and after taps. recyclePage logs in and opens
 * the tab activity from the Mine tab, page finds whichever ViewPager2 page is showing, and
 * valuePage goes from the sub-accounts tab to the value screen for the first row. The tests cover
 * the game list with paging, submitting a recycle order (including one the backend refuses because
 * the account already has an order), and the order list with its review states and revoke.
 */
package com.app.xiangwan.ui.mine.accountrecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.AppCase;
import com.app.xiangwan.R;
import com.app.xiangwan.ui.MainTabActivity;
import com.app.xiangwan.ui.benefits.PlayCoinRecordListActivity;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs F28–F30: games that support recycling, recycling a sub-account, and the recycle orders. */
@Config(qualifiers = "h1000dp")
public class RecycleJobsTest extends AppCase {

    /** Mine tab → 角色回收. */
    private AccountRecycleTabActivity recyclePage() {
        // The cast on next(main) means the 角色回收 tap must have started the tab activity; any other
        // activity fails the helper at once.
        login();
        MainTabActivity main = main();
        tap(main, "我的");
        tap(main, "角色回收");
        return (AccountRecycleTabActivity) next(main);
    }

    private static void toast(String text) {
        // Polls rather than reading once, because toasts follow asynchronous backend replies; it
        // passes as soon as the latest toast text matches exactly.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The visible page of the tab activity. */
    private static View page(Activity tabs) {
        // ViewPager2 holds its pages in an inner RecyclerView at child 0, so the page on screen is
        // that RecyclerView's view at the current item position; each tab's own recycler_view and
        // refresh_layout are looked up inside it.
        ViewPager2 pager = tabs.findViewById(R.id.view_pager2);
        return ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(pager.getCurrentItem());
    }

    @Test
    public void f28_recycleGamesLoadMoreOpenDetailAndShowRules() {
        // 12 games support recycling: a page of 10, then 2 more
        for (int i = 0; i < 10; i++) backend.store.list("recycle_games").add(JSONObject.of("game_id", 103 + i % 6, "give_type", 1, "rate", 1));
        AccountRecycleTabActivity tabs = recyclePage();
        RecyclerView games = page(tabs).findViewById(R.id.recycler_view);
        assertEquals(10, games.getAdapter().getItemCount());
        // The first row is 星河战纪 with its category and player count, which is not one of the added
        // ids; the message argument prints the whole text if the check fails.
        assertTrue(texts(page(tabs)), texts(page(tabs)).startsWith("星河战纪\n角色扮演\n100人在玩\n三国霸业"));
        ((SmartRefreshLayout) page(tabs).findViewById(R.id.refresh_layout)).autoLoadMore();
        // autoLoadMore fires the list's load-more callback as a pull-up would; the count is polled
        // because the second page arrives asynchronously.
        waitFor(() -> games.getAdapter().getItemCount() == 12);

        tap(withText(games, "星河战纪"));
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 101 is the id of the tapped 星河战纪 row, carried in the game_id extra.
        assertEquals(101, detail.getIntExtra("game_id", 0));

        tap(tabs, "可回收小号");
        tap(tabs, "规则");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("回收后小号将无法找回"));
    }

    /** The recyclable sub-accounts tab → 回收 on the first row (星河战纪, xwtest_1). */
    private AccountRecycleValueActivity valuePage(AccountRecycleTabActivity tabs) {
        tap(tabs, "可回收小号");
        assertTrue(texts(page(tabs)).contains("星河战纪\n小号：xwtest_1\n回收\n实充：128元\n三国霸业\n小号：xwtest_2\n回收\n实充：30元"));
        // withText takes the first 回收 button, which belongs to the xwtest_1 row, so the value page
        // is for account_id 1.
        tap(withText(page(tabs), "回收"));
        return (AccountRecycleValueActivity) next(tabs);
    }

    @Test
    public void f29_recycleSubAccountThenViewOrdersOnTheOrderTab() {
        AccountRecycleTabActivity tabs = recyclePage();
        AccountRecycleValueActivity value = valuePage(tabs);
        // 128元 of recharge is valued at 1280 玩豆, the same figure the stored order later carries as
        // give_num.
        assertTrue(texts(value), texts(value).contains("1280\n玩豆\n星河战纪\n小号：xwtest_1\n星河旅人\n一区\n128元\n确认回收"));
        tap(value, "确认回收");
        // The order is written only when the agree button of the confirm dialog is tapped, not on
        // 确认回收 itself.
        tap(dialog().findViewById(R.id.xw_sdk_agree_tv));
        JSONObject order = backend.store.find("recycle_orders", "account_id", 1);
        // Status -1 is the submitted state, shown as 已提交 in the orders tab below.
        assertEquals(-1, order.getIntValue("status"));
        assertEquals("1280", order.getString("give_num"));

        Activity result = next(value);
        // A successful submit finishes the value screen and opens the result page in its place.
        assertTrue(value.isFinishing());
        assertTrue(texts(result).contains("订单提交成功\n订单提交成功"));
        tap(result, "查看订单");
        // peekNextStartedActivity leaves the intent queued so next(result) can still take it; the
        // CLEAR_TOP flag clears the activities above the tab activity instead of stacking another
        // copy.
        Intent orders = shadowOf(result).peekNextStartedActivity();
        assertTrue((orders.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        AccountRecycleTabActivity again = (AccountRecycleTabActivity) next(result);
        // Index 2 is the orders tab, so 查看订单 opens directly on 我的订单.
        assertEquals(2, ((ViewPager2) again.findViewById(R.id.view_pager2)).getCurrentItem());
        waitFor(() -> texts(page(again)).contains("已提交\n星河战纪\n小号：xwtest_1\n充值：128元\n1280玩豆\n撤销"));
    }

    @Test
    public void recycleOfAnAccountAlreadySubmittedShowsFailure() {
        AccountRecycleTabActivity tabs = recyclePage();
        AccountRecycleValueActivity value = valuePage(tabs);
        // meanwhile the same account was submitted from another device
        backend.store.list("recycle_orders").add(JSONObject.of("id", 1, "uid", 10001, "account_id", 1, "status", -1));
        tap(value, "确认回收");
        tap(dialog().findViewById(R.id.xw_sdk_agree_tv));
        Activity result = next(value);
        assertTrue(texts(result).contains("订单提交失败\n该小号已提交回收"));
        // Only the competing order remains, so the refused submit added nothing.
        assertEquals(1, backend.store.list("recycle_orders").size());
    }

    /** An order of the seed member for sub-account 2 (三国霸业, 30 平台币) in the given review state. */
    private void order(int id, int status, int giveType, String notes) {
        // give_type picks the unit shown with give_num: 1 shows it as 玩豆 and 2 as 币, as f30
        // asserts. reject_notes is the text behind 查看原因.
        backend.store.list("recycle_orders").add(JSONObject.of("id", id, "uid", 10001, "account_id", 2, "game_name", "三国霸业",
                "account_nickname", "xwtest_2").fluentPut("pay_amount", 30).fluentPut("give_type", giveType).fluentPut("give_num", "30")
                .fluentPut("status", status).fluentPut("created", 1717200000).fluentPut("reject_notes", notes));
    }

    @Test
    public void f30_ordersRevokeAndReviewOutcomes() {
        // Statuses -1, 1 and 2 show as 已提交, 审核通过 and 审核失败, with the buttons 撤销, 查看奖励 and 查看原因 in
        // turn.
        order(901, -1, 2, "");
        order(902, 1, 1, "");
        order(903, 2, 2, "角色等级不足");
        AccountRecycleTabActivity tabs = recyclePage();
        tap(tabs, "我的订单");
        String shown = texts(page(tabs));
        assertTrue(shown, shown.contains("已提交\n三国霸业\n小号：xwtest_2\n充值：30元\n30币\n撤销"));
        assertTrue(shown, shown.contains("审核通过\n三国霸业\n小号：xwtest_2\n充值：30元\n30玩豆\n查看奖励"));
        assertTrue(shown, shown.contains("审核失败\n三国霸业\n小号：xwtest_2\n充值：30元\n30币\n查看原因"));

        tap(withText(page(tabs), "查看原因"));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("失败原因：角色等级不足"));
        tap(withText(page(tabs), "查看奖励"));
        assertEquals(PlayCoinRecordListActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        tap(withText(page(tabs), "撤销"));
        tap(dialog().findViewById(R.id.xw_sdk_agree_tv));
        toast("撤销成功");
        // The revoked order is deleted from the store rather than given a new status. Once the
        // list reloads, no row has 撤销 left, because only order 901 had one.
        assertNull(backend.store.find("recycle_orders", "id", 901));
        waitFor(() -> !texts(page(tabs)).contains("撤销"));
        assertFalse(texts(page(tabs)).contains("已提交"));
    }

    @Test
    public void revokeOfAnOrderUnderReviewIsRefused() {
        order(901, -1, 2, "");
        AccountRecycleTabActivity tabs = recyclePage();
        tap(tabs, "我的订单");
        // the platform takes the order into review meanwhile
        backend.store.find("recycle_orders", "id", 901).put("status", 0);
        tap(withText(page(tabs), "撤销"));
        tap(dialog().findViewById(R.id.xw_sdk_agree_tv));
        toast("订单已处理，无法撤销");
        // The refused revoke leaves the row and its button in place.
        assertTrue(texts(page(tabs)).contains("撤销"));
    }
}
