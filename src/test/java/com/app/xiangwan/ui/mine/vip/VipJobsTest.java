/*
 * Checks the VIP screens through the AppCase UI helpers. The seed member 10001's vip_level is set
 * in the in-memory backend before login, so the page renders for that level. me reads the member
 * row that the backend changes, and coupons reads its coupon array, so claims are checked against
 * backend state as well as screen text. act opens one benefit page from the VIP page and reports
 * the activity its action button starts. The tests cover level cards, monthly and birthday coupon
 * claims, the gift-game list, benefit shortcuts, and the assistant QR dialog with its level lock.
 */
package com.app.xiangwan.ui.mine.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.AppCase;
import com.app.xiangwan.R;
import com.app.xiangwan.ui.MainTabActivity;
import com.app.xiangwan.ui.benefits.PlayCoinExchangeTabActivity;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.dialog.MyVipShowQRcodeDialog;
import com.app.xiangwan.ui.mine.MyCoinActivity;
import com.app.xiangwan.ui.mine.MyWithdrawActivity;
import com.app.xiangwan.ui.sign.SignInActivity;
import com.app.xiangwan.ui.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;

/** Jobs F23–F27: VIP levels, monthly and birthday coupons, benefit pages and the VIP assistant. */
public class VipJobsTest extends AppCase {

    private JSONObject me() {
        return backend.store.find("members", "uid", 10001);
    }

    /** Mine tab → 会员特权, for the seed member at the given VIP level. */
    private MyVipActivity vipPage(int level) {
        // The level is written before login so the data the page loads already reflects it.
        me().put("vip_level", level);
        login();
        MainTabActivity main = main();
        tap(main, "我的");
        tap(main, "会员特权");
        return (MyVipActivity) next(main);
    }

    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Names of the member's vouchers (backend state). */
    private String coupons() {
        JSONArray list = me().getJSONArray("coupons");
        // A member who has no coupons has no array; returning "" keeps the contains checks false
        // instead of failing on null.
        return list == null ? "" : list.toString();
    }

    @Test
    public void f23_vipPageShowsLevelsBenefitsAndRules() {
        MyVipActivity vip = vipPage(1);
        String shown = texts(vip);
        // At V1 the page says 400 growth is still needed for V2, and shows V1's monthly coupon (5
        // off at 50元) with its 待发放 claim button.
        assertTrue(shown, shown.contains("还需400可升级到V2\n我的等级\nV0\nV1(当前等级)\nV2\nV1每月送券\n5\n满50元可用\n待发放\n已解锁\n8"));
        assertTrue(shown, shown.contains("专属身份\n专属标识\n专属助理\n福利特权\n每月送券\n会员礼包\n生日礼券\n折扣游戏"));

        ((ViewPager2) vip.findViewById(R.id.my_vip_banner_Vp)).setCurrentItem(2);
        // Index 2 set above is V2, counting from V0 at index 0; settle lets the page change and
        // redraw finish before the text is read.
        settle();
        shown = texts(vip);
        assertTrue(shown, shown.contains("V1\nV2(未到达)\nV3\nV2每月送券\n10\n满100元可用\n5\n无门槛\n可解锁\n11"));
        assertTrue(shown, shown.contains("未达到"));
        // V2 is above the member's level, so its coupons show no claim button.
        assertFalse("locked coupons have no button", shown.contains("待发放"));

        tap(vip, "规则");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("成长值达到对应等级即可解锁该等级全部权益。"));
    }

    @Test
    public void topLevelMemberSeesTopLevelCoupons() {
        MyVipActivity vip = vipPage(3);
        String shown = texts(vip);
        // At V3 no higher card follows, and V3's own coupon is claimable.
        assertTrue(shown, shown.contains("V2\nV3(已到达)\nV3每月送券\n20\n满100元可用\n待发放"));
    }

    @Test
    public void f24_claimMonthlyCouponOncePerMonth() {
        MyVipActivity vip = vipPage(1);
        tap(vip, "待发放");
        toast("领取成功");
        // The claim adds a V1每月礼券 to the member's coupons and relabels the button 已发放.
        assertTrue(coupons(), coupons().contains("V1每月礼券"));
        assertTrue(texts(vip).contains("V1每月送券\n5\n满50元可用\n已发放"));

        // the claimed coupon's button still asks; the backend refuses a second claim
        tap(vip, "已发放");
        toast("本月已领取");
        // The refused second claim leaves exactly one coupon.
        assertEquals(1, me().getJSONArray("coupons").size());
    }

    @Test
    public void f25_giftBenefitListsGamesThatOpenTheirDetail() {
        MyVipActivity vip = vipPage(1);
        tap(vip, "会员礼包");
        Activity benefit = next(vip);
        String shown = texts(benefit);
        // The gift benefit lists games with their gift counts at the member's level, and a game
        // row leads to that game's detail.
        assertTrue(shown, shown.contains("会员礼包\n会员V1\n星河战纪\n会员礼包：2个"));
        tap(benefit, "星河战纪");
        Intent detail = shadowOf(benefit).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("game_id", 0));
    }

    /** Opens the benefit titled title from the VIP page, taps its action and returns what it started. */
    private static Intent act(MyVipActivity vip, String title, String action) {
        // Each call opens a new benefit activity from the VIP page and takes it with next(vip), so
        // one test can chain several calls.
        tap(vip, title);
        Activity benefit = next(vip);
        tap(benefit, action);
        return shadowOf(benefit).getNextStartedActivity();
    }

    @Test
    public void benefitActionsOpenTheirScreens() {
        MyVipActivity vip = vipPage(1);
        assertEquals(MyWithdrawActivity.class.getName(), act(vip, "余额提现", "去提现").getComponent().getClassName());
        assertEquals(MyCoinActivity.class.getName(), act(vip, "充值优惠", "充值平台币").getComponent().getClassName());
        assertEquals(SignInActivity.class.getName(), act(vip, "签到加成", "去签到").getComponent().getClassName());
        assertEquals(PlayCoinExchangeTabActivity.class.getName(), act(vip, "玩豆商城", "去玩豆商场").getComponent().getClassName());
        Intent recycle = act(vip, "小号回收", "去回收");
        assertEquals(WebViewActivity.class.getName(), recycle.getComponent().getClassName());
        // The recycle shortcut opens the web recycle page, with the channel in its url.
        assertTrue(recycle.getStringExtra("url").contains("#/huishou?app_chanel="));
        Intent play = act(vip, "试玩送豆", "去玩游戏");
        assertEquals(MainTabActivity.class.getName(), play.getComponent().getClassName());
        // Trial play goes back to the main tabs at index 1 in a cleared task.
        assertEquals(1, play.getIntExtra("index", 0));
        assertTrue((play.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void f26_setBirthdayThenClaimBirthdayCoupon() {
        MyVipActivity vip = vipPage(1);
        tap(vip, "生日礼券");
        Activity benefit = next(vip);
        String shown = texts(benefit);
        assertTrue(shown, shown.contains("享玩玩家\n账号：xwtest\n我的生日：\n设置生日\n10\n无门槛\n领取后30天内有效"));
        // not the birthday month yet: tapping the coupon asks nothing
        tap(benefit, "领取后30天内有效");
        assertNull(ShadowToast.getTextOfLatestToast());

        tap(benefit, "设置生日");
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // The birthday is day 1 of the current month in 1995, which makes now the birthday month;
        // DatePickerDialog counts months from 0, hence the -1.
        LocalDate birthday = LocalDate.now().withYear(1995).withDayOfMonth(1);
        picker.updateDate(1995, birthday.getMonthValue() - 1, 1);
        tap(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
        toast("保存成功");
        // The backend keeps the birthday as a yyyy-MM-dd string, the same form LocalDate.toString
        // gives.
        assertEquals(birthday.toString(), me().getString("birthday"));
        // The coupon turns to 待领取 only after the birthday is saved.
        waitFor(() -> texts(benefit).contains("待领取"));

        tap(benefit, "待领取");
        toast("领取成功");
        assertTrue(coupons(), coupons().contains("生日礼券"));
        waitFor(() -> texts(benefit).contains("已领取"));
    }

    @Test
    public void f27_vipAssistantShowsQrCodeThatCanBeSaved() {
        // Level 2 unlocks the assistant; assistantIsLockedBelowItsLevel shows that level 1 does
        // not.
        MyVipActivity vip = vipPage(2);
        tap(vip, "专属助理");
        Activity benefit = next(vip);
        assertTrue(texts(benefit).contains("微信一对一服务\n小享\n微信助理"));
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // Robolectric's resolver answers the first insert with .../1, so the bytes of the saved QR
        // image land in file.
        shadowOf(benefit.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), file);
        tap(benefit, "小享");
        tap(dialog().findViewById(R.id.my_vip_show_qr_code_Tv));
        toast("图片已保存到相册");
        assertTrue(file.size() > 0);
    }

    @Test
    public void assistantIsLockedBelowItsLevel() {
        MyVipActivity vip = vipPage(1);
        tap(vip, "专属助理");
        Activity benefit = next(vip);
        assertTrue(texts(benefit).contains("小享\n未解锁"));
        tap(benefit, "小享");
        // Tapping a locked assistant opens no QR dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MyVipShowQRcodeDialog);
    }
}
