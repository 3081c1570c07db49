/*
 * Covers the money screens reached from the Mine tab: coin recharge and its history, balance
 * withdrawal and account binding, and the save-money card. Payment is simulated. A test reads the
 * order number from the pay screen's intent, marks that order paid on the backend (or leaves it
 * unpaid), then returns to the pay screen so the app checks the result. Some tests need earlier
 * state, such as a bound account or a bought card. For those, call() posts through the app's own
 * Api with a blocking wait, before any screen opens.
 */
package com.app.xiangwan.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.AppCase;
import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.MainTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs F5–F9, F15, F16: coin recharge and history, balance withdrawal, the save-money card. */
public class PayJobsTest extends AppCase {
    /**
     * A one-slot array lets the anonymous callback store the reply while the field itself stays
     * final.
     */
    private final String[] reply = new String[1];

    private JSONObject member() {
        return backend.store.find("members", "uid", 10001);
    }

    private MainTabActivity mine() {
        login();
        MainTabActivity main = main();
        tap(main, "我的");
        return main;
    }

    /** 我的余额, as the Mine tab's 余额 entry opens it. */
    private Activity withdrawPage() {
        MainTabActivity main = mine();
        // The balance entry opens the withdraw page, so "余额" and withdrawal share one screen.
        tap(main.findViewById(R.id.mine_tab_fragment_withdraw_Ll));
        return next(main);
    }

    /** Posts as the app does and waits for the reply's data (a failure fails the test). */
    private JSONObject call(java.util.function.Consumer<OkCallback> api) {
        // Clearing the slot first stops waitFor from returning at once with the previous call's
        // reply.
        reply[0] = null;
        api.accept(new OkCallback() {
            @Override
            public void onSuccess(String data) {
                reply[0] = data;
            }

            @Override
            public void onFailure(int code, String msg) {
                // Any failure reply becomes an AssertionError carrying the server's message.
                throw new AssertionError(msg);
            }
        });
        waitFor(() -> reply[0] != null);
        // Parses the raw reply data, so callers read fields such as data.order_no from it.
        return JSONObject.parseObject(reply[0]);
    }

    /** The member bound the official account before (job F8), through the same two calls. */
    private void boundBefore() {
        login();
        // The index call runs first, so the bind code is read from smsCodes only after the index
        // call has returned.
        call(Api::getWithdrawIndex);
        call(cb -> Api.getWithdrawBindAccount(backend.store.smsCodes.get("10001/wechat_bind"), cb));
    }

    /** The member bought the week card before (job F15) and the order was paid. */
    private void cardBought() {
        login();
        // Buys with arguments 2 and 1, takes data.order_no from the reply, and marks that order
        // paid, all without opening any screen.
        backend.money.markPaid(call(cb -> Api.saveCardPay(2, 1, cb)).getJSONObject("data").getString("order_no"));
    }

    /** The pay app PayActivity handed the order to; the order number is the activity's extra. */
    private static Intent payApp(Activity pay) {
        return shadowOf(pay).getNextStartedActivity();
    }

    @Test
    public void f5_rechargeCoinsPaid() {
        MainTabActivity main = mine();
        tap(main.findViewById(R.id.mine_tab_fragment_coins_Ll));
        Activity coin = next(main);
        assertTrue(texts(coin).contains("平台币余额：\n100"));
        tap(coin, "活动规则");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("1元可充值10平台币"));
        dialog().dismiss();
        tap(coin, "￥30");
        tap(coin, "支付宝支付");
        tap(coin, "支付30元");
        Activity pay = next(coin);
        // The pay method picked on the coin page decides the scheme of the handed-off link.
        assertTrue(payApp(pay).getDataString().startsWith("alipays://"));
        // The order is marked paid before the return, because coming back is what makes the pay
        // screen ask for the order's status.
        backend.money.markPaid(pay.getIntent().getStringExtra("order_num"));
        comeBack(pay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        comeBack(coin);
        // 300 coins and the V1 bonus of 5
        assertTrue(texts(coin).contains("平台币余额：\n405"));
    }

    @Test
    public void f5_unpaidOrderShowsNotPaid() {
        MainTabActivity main = mine();
        tap(main.findViewById(R.id.mine_tab_fragment_coins_Ll));
        Activity coin = next(main);
        tap(coin, "支付6元");
        Activity pay = next(coin);
        assertTrue(payApp(pay).getDataString().startsWith("weixin://wap/pay"));
        comeBack(pay);
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // The order is never marked paid, so the member's coins stay at the seeded 100.
        assertEquals(100, member().getIntValue("coins"));
    }

    @Test
    public void f6_coinHistoryByDirection() {
        long now = System.currentTimeMillis() / 1000;
        // is_add marks the direction: the income tab shows only the row with 1, and the expense
        // tab shows only the row with 0.
        member().put("coin_log", JSONArray.of(
                JSONObject.of("title", "平台币充值", "subtitle", "充值6元", "change_num", "60", "created", now, "is_add", 1),
                JSONObject.of("title", "游戏内消费", "subtitle", "星河战纪", "change_num", "-10", "created", now, "is_add", 0)));
        MainTabActivity main = mine();
        tap(main.findViewById(R.id.mine_tab_fragment_coins_Ll));
        Activity coin = next(main);
        tap(coin, "明细");
        Activity history = next(coin);
        assertTrue(texts(history).contains("+60") && texts(history).contains("-10"));
        tap(history, "收入");
        assertTrue(texts(history).contains("+60") && !texts(history).contains("-10"));
        tap(history, "支出");
        assertTrue(!texts(history).contains("+60") && texts(history).contains("-10"));
    }

    @Test
    public void f7_withdrawBalance() {
        boundBefore();
        Activity withdraw = withdrawPage();
        String shown = texts(withdraw);
        // Fees are 1% of the gear: 1元 gives 0.01, and 10元 gives 0.10 after the tap.
        for (String s : new String[]{"余额（元）\n10.00", "1元", "10元", "手续费0.01", "1元档仅限首次提现"}) {
            assertTrue(s, shown.contains(s));
        }
        assertFalse(shown.contains("去绑定"));
        tap(withdraw, "10元");
        assertTrue(texts(withdraw).contains("手续费0.10"));
        tap(withdraw, "申请提现");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("提现申请已提交"));
        shown = texts(withdraw);
        // Withdrawing 10.00 leaves 0.00. The leading newline matches the 1元 gear label itself, not
        // the "1元档仅限首次提现" note, so the gear must be gone after the first withdrawal.
        assertTrue(shown, shown.contains("余额（元）\n0.00") && !shown.contains("\n1元"));
    }

    @Test
    public void f7_withoutGearsTheBalanceStillShows() {
        // The gear list comes from the seed's withdraw config, so clearing it tests the page with
        // no tiers.
        backend.store.seed.getJSONObject("withdraw").getJSONArray("gears").clear();
        Activity withdraw = withdrawPage();
        assertTrue(texts(withdraw).contains("余额（元）\n10.00"));
    }

    @Test
    public void f7_withdrawBeforeBindingIsRefused() {
        Activity withdraw = withdrawPage();
        tap(withdraw, "申请提现");
        assertEquals("请先绑定微信", ShadowToast.getTextOfLatestToast());
        // The refused request leaves the stored balance at 10.00.
        assertEquals("10.00", member().getString("balance"));
    }

    @Test
    public void f8_bindOfficialAccountWithCode() {
        Activity withdraw = withdrawPage();
        tap(withdraw, "去绑定");
        Activity bind = next(withdraw);
        tap(bind, "复制");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("享玩手游", cm.getPrimaryClip().getItemAt(0).getText().toString());
        ((EditText) bind.findViewById(R.id.my_withdraw_bing_code_Et)).setText(backend.store.smsCodes.get("10001/wechat_bind"));
        tap(bind, "提交");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        // The withdraw page refreshes when the user returns to it, so "去绑定" disappears after
        // binding.
        comeBack(withdraw);
        assertFalse(texts(withdraw).contains("去绑定"));
    }

    @Test
    public void f8_withWechatInstalledTheRowBindsByWechatAuthorization() {
        // Making this component launchable makes the app treat the chat app as installed. The bind
        // row then binds by authorization, with no extra page.
        launchable(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        Activity withdraw = withdrawPage();
        tap(withdraw, "去绑定");
        waitFor(() -> !texts(withdraw).contains("去绑定"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the passphrase page was skipped.
        assertNull(shadowOf(withdraw).getNextStartedActivity()); // no passphrase page
    }

    @Test
    public void f8_emptyOrWrongCodeKeepsThePage() {
        Activity withdraw = withdrawPage();
        tap(withdraw, "去绑定");
        Activity bind = next(withdraw);
        tap(bind, "提交");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.my_withdraw_bing_code_Et)).setText("abc");
        tap(bind, "提交");
        // Only the prefix is checked, so any extra detail in the error text does not matter.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("口令错误"));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void f9_balanceHistory() {
        member().put("balance_log", JSONArray.of(
                JSONObject.of("title", "提现", "subtitle", "手续费0.10元，到账9.90元", "change_num", -10, "timestamp", 1714528800L),
                JSONObject.of("title", "邀请奖励", "subtitle", "好友注册", "change_num", 5, "timestamp", 1714442400L)));
        Activity withdraw = withdrawPage();
        tap(withdraw, "余额明细");
        String shown = texts(next(withdraw));
        // The signed amounts are rendered from change_num, so 5 shows as "+5" and -10 as "-10".
        assertTrue(shown, shown.contains("提现\n手续费0.10元，到账9.90元") && shown.contains("-10") && shown.contains("+5"));
    }

    @Test
    public void f15_buyMonthCardPaid() {
        MainTabActivity main = mine();
        tap(main, "省钱卡");
        Activity card = next(main);
        assertTrue(texts(card).contains("未开通"));
        tap(card, "月卡");
        // Choosing the month card changes the price shown on the open button to 25元.
        assertTrue(texts(card).contains("25元开通"));
        tap(card, "去开通");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("开通月卡"));
        tap(dialog().findViewById(R.id.alipay_layout));
        tap(dialog().findViewById(R.id.pay_tv));
        Activity pay = next(card);
        assertTrue(payApp(pay).getDataString().startsWith("alipays://"));
        backend.money.markPaid(pay.getIntent().getStringExtra("order_num"));
        comeBack(pay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        String shown = texts(card);
        // After payment the page switches from "未开通" to the active card, with its expiry, opening
        // gift and daily reward.
        assertTrue(shown, shown.contains("到期") && shown.contains("开卡礼100平台币") && shown.contains("每日8平台币"));
    }

    @Test
    public void f15_loggedOutCardOfferPage() {
        // Logged out, the card entry opens MySavingActivity with the week-card offer instead of
        // the member's card.
        UserInfo.getUserInfo().loginOut();
        MainTabActivity main = main();
        tap(main, "我的");
        tap(main, "省钱卡");
        Activity offer = next(main);
        assertEquals(MySavingActivity.class, offer.getClass());
        assertTrue(texts(offer).contains("7天周卡专属权益\n6元开通"));
    }

    @Test
    public void f16_claimDailyRewardAndCardGift() {
        cardBought();
        MainTabActivity main = mine();
        tap(main, "省钱卡");
        Activity card = next(main);
        assertTrue(texts(card).contains("到期"));
        // Each reward section has its own claim button with the same id, so the section layout is
        // found first.
        tap(card.findViewById(R.id.day_award_layout).findViewById(R.id.get_tv));
        assertEquals("发放成功", ShadowToast.getTextOfLatestToast());
        tap(card.findViewById(R.id.save_card_award_layout).findViewById(R.id.get_tv));
        assertTrue(texts(card.findViewById(R.id.day_award_layout)).contains("已领取"));
        assertTrue(texts(card.findViewById(R.id.save_card_award_layout)).contains("已领取"));
        // Both claims are checked in the member's stored coin total, not only on screen.
        assertEquals(135, member().getIntValue("coins"));
    }
}
