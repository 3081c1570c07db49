/*
 * Drives the detail screen of game 101 through its welfare features: gift packs, coupons,
 * exclusive welfare, the limited-time challenge and VIP-level awards. Most tests log in, tap from
 * the detail page into a list or item page, and then check three things: dialog text through
 * shown(), the clipboard through clip(), and the stored member row through member(), reading
 * fields such as gifts, coupons, coins, balance and score. Rows are located by their visible text
 * with row() or item(). The last two tests change store rows first (vip_level, stock, the sign-up
 * end time) so that the taps reach the refusal dialogs.
 */
package com.app.xiangwan.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.AppCase;
import com.app.xiangwan.Launcher;
import com.app.xiangwan.R;
import com.app.xiangwan.ui.dialog.KeFuDialog;
import com.app.xiangwan.ui.dialog.login.LoginCodeDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Jobs C1–C10: a game's gift packs, coupons, exclusive welfare, limited-time challenge and VIP-level awards. */
public class WelfareJobsTest extends AppCase {

    private JSONObject member() {
        // Looks up the member row with uid 10001 again on every call, so each assertion reads the
        // store as it stands after the preceding claim.
        return backend.store.find("members", "uid", 10001);
    }

    private static String shown() {
        // Joins all text in the current dialog's window, so a test can match a message by
        // substring without knowing the dialog's layout.
        return texts(dialog().getWindow().getDecorView());
    }

    private static String clip(Activity activity) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, which is where the copy buttons put a code.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The row under container that shows text (the clickable view around it). */
    private static View row(Activity activity, int container, String text) {
        // Starts at the view showing the text and climbs through its parents to the first
        // clickable one. Tapping that view reaches the row's own handler; in c2 and c4 this opens
        // the item page, whereas the row's get_tv button claims.
        View view = withText(activity.findViewById(container), text);
        while (!view.isClickable()) view = (View) view.getParent();
        return view;
    }

    /** The direct child of container (a row) that shows text. */
    private static View item(Activity activity, int container, String text) {
        // Unlike row(), this stops at the ancestor whose parent is the container itself, whether
        // or not it is clickable; c10 uses it for award rows.
        View view = withText(activity.findViewById(container), text);
        while (((View) view.getParent()).getId() != container) view = (View) view.getParent();
        return view;
    }

    private static String label(View row) {
        // get_tv is the claim button; its text switches to 已领取 once the item is claimed, which is
        // what the tests compare.
        return ((TextView) row.findViewById(R.id.get_tv)).getText().toString();
    }

    @Test
    public void c1_giftListShowsSectionsAndClaimGivesCode() {
        login();
        GameDetailActivity detail = detail(101);
        tap(detail.findViewById(R.id.gift_layout));
        Activity gifts = next(detail);
        // VIP gifts and ordinary gifts are rendered into separate containers, so each one is
        // checked on its own.
        assertTrue(texts(gifts.findViewById(R.id.vip_gift_layout)).contains("VIP专属礼包"));
        assertTrue(texts(gifts.findViewById(R.id.general_gift_layout)).contains("新手礼包"));

        View row = row(gifts, R.id.general_gift_layout, "新手礼包");
        tap(row.findViewById(R.id.get_tv));
        // The code shown in the dialog must equal the code stored as the member's first gift,
        // which ties the dialog to the stored claim.
        String code = member().getJSONArray("gifts").getJSONObject(0).getString("code");
        assertTrue(shown().contains("兑换码：" + code));
        // The same row view is updated in place after the claim, without reopening the list.
        assertEquals("已领取", label(row));
        TextView button = dialog().findViewById(R.id.i_know_tv);
        assertEquals("复制兑换码", button.getText().toString());
        tap(button);
        assertEquals(code, clip(gifts));

        // A second claim on an already claimed gift gives a notice dialog instead of a second
        // code.
        tap(row.findViewById(R.id.get_tv));
        assertTrue(shown().contains("温馨提示"));
        assertTrue(shown().contains("您已领取过该礼包"));
    }

    @Test
    public void c2_giftDetailShowsValidityAndClaimThenCopies() {
        login();
        GameDetailActivity detail = detail(101);
        tap(detail.findViewById(R.id.gift_layout));
        Activity gifts = next(detail);
        tap(row(gifts, R.id.general_gift_layout, "新手礼包"));
        Activity gift = next(gifts);
        // Builds the expected validity range from the seeded gift 201. Its valid_start and
        // valid_end are stored in seconds, hence the ×1000; the two ends are formatted as
        // yyyy.MM.dd HH:mm and joined by a single "-".
        JSONObject seed = backend.store.find("game_gifts", "id", 201);
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String validity = f.format(new Date(seed.getLongValue("valid_start") * 1000)) + "-"
                + f.format(new Date(seed.getLongValue("valid_end") * 1000));
        String page = texts(gift);
        assertTrue(page, page.contains("金币x1000") && page.contains(validity) && page.contains("兑换码】输入使用") && page.contains("待领取"));

        tap(gift, "领取礼包");
        String code = member().getJSONArray("gifts").getJSONObject(0).getString("code");
        assertTrue(texts(gift).contains(code));
        // Dismisses the claim dialog so that the next text tap reaches the page and not the
        // dialog.
        dialog().dismiss();
        tap(gift, "复制兑换码");
        assertEquals(code, clip(gift));
        // Copying the code does not add a gift: the member still has exactly one entry.
        assertEquals(1, member().getJSONArray("gifts").size());
    }

    @Test
    public void c3_couponListClaimMarksRowClaimed() {
        login();
        GameDetailActivity detail = detail(101);
        tap(detail.findViewById(R.id.coupon_layout));
        Activity coupons = next(detail);
        String page = texts(coupons);
        assertTrue(page, page.contains("10元无门槛券") && page.contains("满100可用") && page.contains("领取后7天内有效"));

        // Taps the row's claim button, not the row; tapping the row opens the coupon page, as c4
        // shows.
        tap(row(coupons, R.id.recycler_view, "满100减30").findViewById(R.id.get_tv));
        assertTrue(shown().contains("游戏内代金券请登录游戏查看"));
        // The row is looked up again by its name and must now show the claimed label.
        assertTrue(texts(coupons), texts(row(coupons, R.id.recycler_view, "满100减30")).contains("已领取"));
        assertEquals("满100减30", member().getJSONArray("coupons").getJSONObject(0).getString("name"));
    }

    @Test
    public void c4_couponDetailShowsTermsAndClaims() {
        login();
        GameDetailActivity detail = detail(101);
        tap(detail.findViewById(R.id.coupon_layout));
        Activity coupons = next(detail);
        tap(row(coupons, R.id.recycler_view, "满100减30"));
        Activity coupon = next(coupons);
        String page = texts(coupon);
        // The coupon page names the game (星河战纪, game 101) along with its threshold and terms.
        assertTrue(page, page.contains("满100减30") && page.contains("领取后7天内有效") && page.contains("星河战纪")
                && page.contains("满100可用") && page.contains("单笔充值满100元可用"));

        tap(coupon, "去领取");
        assertTrue(texts(coupon).contains("已领取"));
        assertEquals(1, member().getJSONArray("coupons").size());
    }

    /** Detail → the welfare row of category title → 独家福利 list. */
    private Activity welfareList(String title) {
        GameDetailActivity detail = detail(101);
        tap(withText(detail.findViewById(R.id.welfare_layout), title));
        return next(detail);
    }

    @Test
    public void c5_welfareListClaimsByCategoryAndCopiesCode() {
        login();
        Activity list = welfareList("开服活动");
        TabLayout tabs = list.findViewById(R.id.top_tab_layout);
        assertEquals(3, tabs.getTabCount());
        // Three category tabs exist, and the one for 开服活动 is preselected at index 1.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(texts(list).contains("领取条件：单日充值满100元>"));

        tap(row(list, R.id.welfare_layout, "100平台币").findViewById(R.id.get_tv));
        assertTrue(shown(), shown().contains("100平台币") && shown().contains("已发放至【我的平台币】账户"));
        // The 100平台币 claim is credited to the member's coins field, which then reads 200.
        assertEquals(200, member().getIntValue("coins"));
        assertEquals("已领取", label(row(list, R.id.welfare_layout, "100平台币")));

        tap(row(list, R.id.welfare_layout, "冲级礼包").findViewById(R.id.get_tv));
        TextView button = dialog().findViewById(R.id.i_know_tv);
        assertEquals("复制兑换码", button.getText().toString());
        tap(button);
        JSONArray gifts = member().getJSONArray("gifts");
        // Claims append to gifts, so the last entry is the one the 冲级礼包 claim created, and its
        // code must be on the clipboard.
        assertEquals(gifts.getJSONObject(gifts.size() - 1).getString("code"), clip(list));

        tap(row(list, R.id.welfare_layout, "专属客服礼包").findViewById(R.id.get_tv));
        // The customer-service item starts an external intent whose data carries uin=800800800,
        // instead of showing a code dialog.
        assertTrue(Launcher.nextStarted(list).getDataString().contains("uin=800800800"));
    }

    @Test
    public void c6_welfareDetailShowsTermsClaimsThenRefusesTwice() {
        login();
        Activity list = welfareList("充值返利");
        tap(row(list, R.id.welfare_layout, "100平台币"));
        Activity welfare = next(list);
        JSONObject seed = backend.store.find("game_benefits", "id", 501);
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        // The period is built from benefit 501's start_time and end_time, both in seconds, and
        // joined by "--", unlike the single "-" used for gift validity.
        String period = f.format(new Date(seed.getLongValue("start_time") * 1000)) + "--" + f.format(new Date(seed.getLongValue("end_time") * 1000));
        String page = texts(welfare);
        assertTrue(page, page.contains("100平台币") && page.contains("单日充值满100元") && page.contains(period)
                && page.contains("活动期间单日充值满100元可领") && page.contains("去领取"));

        tap(welfare, "去领取");
        assertTrue(shown().contains("领取成功"));
        assertTrue(texts(welfare).contains("已领取"));
        // Tapping the claimed button again refuses the claim, and coins stay at 200, so only one
        // credit was made.
        tap(welfare, "已领取");
        assertTrue(shown(), shown().contains("温馨提示") && shown().contains("您已领取过该奖励"));
        assertEquals(200, member().getIntValue("coins"));
    }

    @Test
    public void c7_customerServiceWelfareShowsInstructionsAndContact() throws Exception {
        // No login here: the customer-service welfare page can be read while logged out.
        Activity list = welfareList("客服福利");
        tap(row(list, R.id.welfare_layout, "专属客服礼包"));
        Activity welfare = next(list);
        assertTrue(texts(welfare).contains("专属客服礼包"));
        String url = shadowOf((WebView) welfare.findViewById(R.id.rule_webview)).getLastLoadedUrl();
        String html = new String(Files.readAllBytes(Paths.get(url.substring("file://".length()))), StandardCharsets.UTF_8);
        assertTrue(html.contains("提供区服和角色名即可申请"));
        tap(welfare, "联系客服");
        assertTrue(dialog() instanceof KeFuDialog);
    }

    @Test
    public void c8_challengeSignUpOffersRewardAndPlay() {
        login();
        GameDetailActivity detail = detail(101);
        TextView button = detail.findViewById(R.id.limit_get_tv);
        assertEquals("立即报名", button.getText().toString());
        tap(button);
        // Sign-up succeeds on the first tap, and the dialog shows the cash reward together with
        // its level-50 condition.
        assertTrue(shown(), shown().contains("报名成功") && shown().contains("冲榜现金奖励") && shown().contains("领取条件：角色等级达到50级"));
        // After sign-up the same button turns into the reward claim.
        assertEquals("领取奖励", button.getText().toString());
        // Benefit 601 is recorded in the member's benefits_joined list.
        assertTrue(member().getJSONArray("benefits_joined").contains(601));

        tap(dialog().findViewById(R.id.i_know_tv));
        // The success dialog's button launches the game's play activity.
        assertTrue(Launcher.nextStarted(detail).getComponent().getClassName().contains("PlayGameActivity"));
    }

    @Test
    public void c9_challengeRewardGoesToBalanceOnce() {
        login();
        GameDetailActivity detail = detail(101);
        TextView button = detail.findViewById(R.id.limit_get_tv);
        // The first tap signs up, the dialog is dismissed, and the second tap claims the reward.
        tap(button);
        dialog().dismiss();
        tap(button);
        assertTrue(shown(), shown().contains("领取成功") && shown().contains("10元") && shown().contains("已发放至【我的-余额】账户"));
        // The balance is stored as a two-decimal string, and the 10元 reward makes it 20.00.
        assertEquals("20.00", member().getString("balance"));
        assertEquals("已领取", button.getText().toString());
        assertTrue(texts(detail).contains("距挑战结束"));
        // After the claim the detail page shows the countdown and the remaining quota of 19.
        assertTrue(texts(detail).contains("剩余奖励名额：19名"));

        tap(button);
        // A third tap shows LimitChallengeFailureDialog, and the balance stays 20.00.
        assertTrue(dialog() instanceof LimitChallengeFailureDialog);
        assertTrue(shown().contains("您已领取过该奖励"));
        assertEquals("20.00", member().getString("balance"));
    }

    @Test
    public void c10_vipAwardsClaimFoldAndRules() {
        login();
        GameDetailActivity detail = detail(101);
        LinearLayout rows = detail.findViewById(R.id.game_award_layout);
        // The award list starts folded at 3 rows, and unfold_tv expands it to 4.
        assertEquals(3, rows.getChildCount());
        tap(detail.findViewById(R.id.unfold_tv));
        assertEquals(4, rows.getChildCount());

        tap(item(detail, R.id.game_award_layout, "创建角色").findViewById(R.id.get_tv));
        assertTrue(shown(), shown().contains("10玩豆") && shown().contains("已发放至【我的玩豆】账户"));
        // The 10玩豆 award is credited to the member's score, which reads 510.
        assertEquals(510, member().getIntValue("score"));
        assertEquals("已领取", label(item(detail, R.id.game_award_layout, "创建角色")));

        tap(item(detail, R.id.game_award_layout, "角色达到50级").findViewById(R.id.get_tv));
        // A VIP3 award refused to a VIP1 member names both levels and leaves the score unchanged
        // at 510.
        assertTrue(shown(), shown().contains("VIP3及以上可领取") && shown().contains("当前我的vip等级：1"));
        assertEquals(510, member().getIntValue("score"));

        tap(detail, "累计180玩豆奖励");
        // Tapping the cumulative-award label opens the rules dialog, not a claim.
        assertTrue(shown(), shown().contains("奖励规则") && shown().contains("玩豆发放至【我的玩豆】"));
    }

    @Test
    public void claimsNeedLoginAndRefusalsShowTheReason() {
        GameDetailActivity detail = detail(101);
        tap(detail.findViewById(R.id.gift_layout));
        Activity gifts = next(detail);
        tap(row(gifts, R.id.general_gift_layout, "新手礼包").findViewById(R.id.get_tv));
        // Logged out, the claim button opens the login dialog, and gift 201's stock stays at 100.
        assertTrue(dialog() instanceof LoginCodeDialog);
        assertEquals(100, backend.store.find("game_gifts", "id", 201).getIntValue("stock"));

        login();
        // Lowers the stored member to VIP level 0 so that the VIP-only gift is refused with its
        // level requirement.
        member().put("vip_level", 0);
        tap(row(gifts, R.id.vip_gift_layout, "VIP专属礼包").findViewById(R.id.get_tv));
        assertTrue(shown(), shown().contains("VIP1及以上可领取") && shown().contains("暂无法领取该礼包"));

        // Empties the stock of coupon 401, the row tapped below, to reach the sold-out dialog.
        backend.store.find("game_coupons", "id", 401).put("stock", 0);
        tap(detail.findViewById(R.id.coupon_layout));
        Activity coupons = next(detail);
        tap(row(coupons, R.id.recycler_view, "10元无门槛券").findViewById(R.id.get_tv));
        assertTrue(dialog() instanceof LimitJoinFailDialog);
        assertTrue(shown().contains("代金券已领完"));
    }

    @Test
    public void challengeAfterSignUpClosedShowsEndedAndRefusesJoin() {
        login();
        // Moves the challenge's sign-up end to 60 seconds in the past; the field is in seconds,
        // hence the /1000.
        backend.store.find("game_benefits", "id", 601).put("apply_end_time_timestamp", System.currentTimeMillis() / 1000 - 60);
        GameDetailActivity detail = detail(101);
        TextView button = detail.findViewById(R.id.limit_get_tv);
        assertEquals("活动结束", button.getText().toString());
        tap(button);
        assertTrue(dialog() instanceof LimitJoinFailDialog);
        assertTrue(shown(), shown().contains("报名已结束") && shown().contains("我知道了"));
        // The refused join leaves benefits_joined empty.
        assertTrue(member().getJSONArray("benefits_joined").isEmpty());
    }
}
