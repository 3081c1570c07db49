/*
 * Drives the Mine tab and the screens it opens, from profile summary and played games to vouchers,
 * feedback, gift packs and game accounts, against the in-memory backend. Each test first edits the
 * seed member's record through member(), then logs in, so the first load already sees the data.
 * Then it taps through the UI as a user would. Results are read from three places: the rendered
 * texts, the clipboard, and the records the backend stored. pickScreenshot wraps the multi-step
 * image pick, so the two feedback tests can reuse it.
 */
package com.app.xiangwan.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.AppCase;
import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.oss.OssHelper;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.MainTabActivity;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.findgame.FindGameFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/** Jobs F1–F4 and F10–F14: the Mine tab, played games, vouchers, feedback, gift packs, game accounts. */
public class MineJobsTest extends AppCase {

    /**
     * Returns the seed member's live record in the backend store, so a put here changes what the
     * app will load next.
     */
    private JSONObject member() {
        return backend.store.find("members", "uid", 10001);
    }

    /** The seed member logged in, on the Mine tab. */
    private MainTabActivity mine() {
        login();
        MainTabActivity main = main();
        tap(main, "我的");
        return main;
    }

    /**
     * end_time is in epoch seconds. In f3 the tab a voucher lands on comes from status together
     * with whether end_time has passed, so two status-1 vouchers can land on different tabs.
     */
    private static JSONObject voucher(int id, String name, int status, long endTime) {
        return JSONObject.of("id", id, "name", name, "amount", "5", "mini_recharge", 10, "end_time", endTime).fluentPut("status", status)
                .fluentPut("game_id", 0).fluentPut("game_name", "所有游戏").fluentPut("use_rule", "<p>满10元可用</p>");
    }

    /**
     * Reads the first item of the application clipboard, which is where every copy action in these
     * tests ends up.
     */
    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void f1_profileSummaryAndCopyAccount() {
        MainTabActivity main = mine();
        String shown = texts(main);
        // Each expected string is also the assertion message, so a failure names the missing
        // fragment.
        for (String s : new String[]{"享玩玩家", "账号：xwtest", "10.00\n余额", "0\n代金券", "100\n平台币"}) {
            assertTrue(s, shown.contains(s));
        }
        assertEquals("800800800", UserInfo.getUserInfo().getCustomerService().service_qq);
        tap(main.findViewById(R.id.mine_tab_fragment_copy_Iv));
        assertEquals("xwtest", clipboard());
    }

    @Test
    public void f1_endedSessionClearsTheProfileOnReturn() {
        MainTabActivity main = mine();
        // Ending the token on the backend leaves the app's local session in place until its next
        // request.
        backend.store.endToken(UserInfo.getUserInfo().token);
        // Opening the voucher page makes a request with the ended token, and that request is what
        // logs the app out.
        tap(main.findViewById(R.id.mine_tab_fragment_voucher_Ll));
        next(main);
        assertFalse(UserInfo.getUserInfo().isLogin());
        comeBack(main);
        String shown = texts(main);
        // Neither the account name nor the played game may survive the logout, or the tab would
        // still show stale member data.
        assertFalse(shown, shown.contains("xwtest") || shown.contains("星河战纪"));
        assertTrue(shown.contains("登录后查看"));
    }

    @Test
    public void f2_playedGameContinuesToDetail() {
        MainTabActivity main = mine();
        assertTrue(texts(main).contains("星河战纪\n角色：星河旅人   等级：35级\n继续玩"));
        tap(withText(main.findViewById(R.id.mine_tab_fragment_my_game_Rv), "继续玩"));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("game_id", 0));
    }

    @Test
    public void f2_loadMoreThenReturnShowsNoRowTwice() {
        JSONArray played = new JSONArray();
        // Eleven ids, 901 to 911, are one more than the first page of 10 holds, so load-more has
        // exactly one row to add.
        for (int id = 901; id <= 911; id++) played.add(id);
        member().put("played", played);
        MainTabActivity main = mine();
        RecyclerView games = main.findViewById(R.id.mine_tab_fragment_my_game_Rv);
        int firstPage = games.getAdapter().getItemCount();
        assertEquals(10, firstPage);
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineTabFragment)
                .forEach(f -> ((SmartRefreshLayout) f.getView().findViewById(R.id.refresh_layout)).autoLoadMore());
        waitFor(() -> games.getAdapter().getItemCount() > firstPage);

        comeBack(main); // back from a game's page
        // After coming back the list must be back at the first page's 10 rows. A count of 11 or
        // more would mean the return appended rows a second time.
        assertEquals(firstPage, games.getAdapter().getItemCount());
    }

    @Test
    public void f2_noGamesGoPlayOpensFindGame() {
        // Played games here come from sub_accounts, so clearing it gives the empty state with its
        // "去玩一下" button.
        backend.store.list("sub_accounts").clear();
        MainTabActivity main = mine();
        tap(main, "去玩一下");
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FindGameFragment && f.isVisible()));
    }

    @Test
    public void f3_vouchersByStatus() {
        long now = System.currentTimeMillis() / 1000;
        // Three vouchers, one per tab: usable (status 1, ends tomorrow), used (status 2), and
        // expired (status 1, ended 60 seconds ago). Only the first counts toward the Mine tab
        // total, hence "1\n代金券".
        member().put("coupons", JSONArray.of(voucher(1, "满10减5", 1, now + 86400), voucher(2, "新人券", 2, now + 86400), voucher(3, "过期券", 1, now - 60)));
        MainTabActivity main = mine();
        assertTrue(texts(main).contains("1\n代金券"));
        tap(main.findViewById(R.id.mine_tab_fragment_voucher_Ll));
        Activity vouchers = next(main);
        assertTrue(texts(vouchers).contains("满10减5"));
        tap(vouchers, "已使用");
        assertTrue(texts(vouchers).contains("新人券"));
        tap(vouchers, "已过期");
        // The parent of the name view is the voucher row, so its texts show the rule line rendered
        // from mini_recharge 10.
        assertTrue(texts((View) withText(vouchers.getWindow().getDecorView(), "过期券").getParent()).contains("满10可用"));
    }

    @Test
    public void f4_voucherDetail() {
        member().put("coupons", JSONArray.of(voucher(1, "满10减5", 1, System.currentTimeMillis() / 1000 + 86400)));
        MainTabActivity main = mine();
        tap(main.findViewById(R.id.mine_tab_fragment_voucher_Ll));
        Activity vouchers = next(main);
        tap(vouchers, "待使用");
        // The row is found by its "到期" text, because the voucher name could also match elsewhere
        // on the page.
        tap(withText(vouchers.findViewById(R.id.my_vouther_fragment_Rv), "到期"));
        Activity detail = next(vouchers);
        String shown = texts(detail);
        // The last fragment is use_rule with its HTML tags stripped, so the detail page must
        // render the markup and not show it raw.
        for (String s : new String[]{"满10减5", "到期", "满10可用", "待使用", "所有游戏", "满10元可用"}) {
            assertTrue(s, shown.contains(s));
        }
    }

    /** Picks a screenshot as a user does: the picture tile, the permission, the gallery. */
    private void pickScreenshot(Activity feedback) throws IOException {
        // An 8×8 PNG in the cache dir gives the gallery result a real, readable file to hand back.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first child of the image container is the empty add-picture tile.
        tap(((ViewGroup) feedback.findViewById(R.id.my_feedback_image_Fl)).getChildAt(0).findViewById(R.id.my_feedback_image_Iv));
        Activity pick = next(feedback);
        // The confirm in the rationale dialog is what leads to the runtime permission request.
        tap(withText(dialog().getWindow().getDecorView(), "确定"));
        String[] asked = shadowOf(pick).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The request code and permission list are read back from the last request, so the result
        // matches whatever the picker actually asked for. Both grant entries assume exactly two
        // permissions were requested.
        pick.onRequestPermissionsResult(shadowOf(pick).getLastRequestedPermission().requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent gallery = shadowOf(pick).getNextStartedActivityForResult().intent;
        // The gallery result carries the file URI as its data, the same shape a real picker
        // returns.
        shadowOf(pick).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle();
    }

    @Test
    public void f10_feedbackWithScreenshot() throws IOException {
        MainTabActivity main = mine();
        tap(main, "意见反馈");
        Activity feedback = next(main);
        tap(feedback, "产品建议");
        ((EditText) feedback.findViewById(R.id.my_feedback_content_Et)).setText("希望增加夜间模式");
        ((EditText) feedback.findViewById(R.id.my_feedback_phone_Et)).setText("13800000001");
        pickScreenshot(feedback);
        tap(feedback, "提交");
        // Submitting uploads the image and then posts the feedback. The page finishes only after
        // the post succeeds, so the toast and the store are checked after that.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Reads the second stored feedback, the one this submission created.
        JSONObject sent = backend.store.list("feedbacks").getJSONObject(1);
        assertEquals("产品建议", sent.getString("type"));
        assertEquals("希望增加夜间模式", sent.getString("content"));
        assertEquals(1, sent.getJSONArray("images").size());
        // The image URL must be the upload location rather than the local file path, which shows
        // the upload ran before the post.
        assertTrue(sent.getJSONArray("images").getString(0).startsWith(OssHelper.OSS_UPLOAD_URL + "/backet_task_img/"));
    }

    @Test
    public void f10_emptyTextOrFailedUploadIsNotSent() throws IOException {
        MainTabActivity main = mine();
        tap(main, "意见反馈");
        Activity feedback = next(main);
        pickScreenshot(feedback);
        // With no text entered, submitting stops at the content check and nothing is sent.
        feedback.findViewById(R.id.my_feedback_sub_Tv).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.my_feedback_content_Et)).setText("下载很慢");
        // the picked copy is gone before the upload, so that upload fails
        ViewGroup tiles = feedback.findViewById(R.id.my_feedback_image_Fl);
        // The tile's tag holds the local path of the picked copy. Deleting that file makes the
        // upload read fail.
        new File((String) tiles.getChildAt(0).findViewById(R.id.my_feedback_image_Iv).getTag()).delete();
        tap(feedback, "提交");
        waitFor(feedback::isFinishing);
        // A failed upload does not block the post: the feedback is still stored, with an empty
        // image list.
        assertEquals(0, backend.store.list("feedbacks").getJSONObject(1).getJSONArray("images").size());
    }

    @Test
    public void f11_feedbackHistoryAndReply() {
        // Gives the seed feedback one image URL served by the test backend, so the detail page can
        // load a real picture.
        backend.store.find("feedbacks", "id", 1).put("images", JSONArray.of(backend.url() + "h5/img/shot.png"));
        MainTabActivity main = mine();
        tap(main, "意见反馈");
        Activity feedback = next(main);
        tap(feedback, "反馈历史");
        Activity history = next(feedback);
        tap(history, "下载游戏时进度条不动。");
        Activity detail = next(history);
        String shown = texts(detail);
        // The seed entry already has a reply, so the waiting notice must not show beside it.
        assertTrue(shown, shown.contains("反馈类型：功能异常") && shown.contains("已修复，请更新后重试。") && !shown.contains("客服会尽快回复"));
        tap(((ViewGroup) detail.findViewById(R.id.my_feedback_content_image_Fl)).getChildAt(0).findViewById(R.id.my_feedback_image_Iv));
        // With one image, the viewer's counter reads "1/1".
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("1/1"));
    }

    /**
     * Holds the epoch-second expiry used by giftClaimed, so f13 can format the same instant it
     * stored.
     */
    private long giftEnd;

    private void giftClaimed() {
        // The expiry is 15:30 local time ten days out, turned into epoch seconds in the system
        // zone. SimpleDateFormat later formats it in that same default zone, so the expected text
        // matches.
        giftEnd = LocalDate.now().plusDays(10).atTime(15, 30).atZone(ZoneId.systemDefault()).toEpochSecond();
        // The gift belongs to game 101, and the list shows that game's name above the pack name.
        member().put("gifts", JSONArray.of(JSONObject.of("id", 201, "game_id", 101, "pack_name", "新手礼包", "pack_content", "金币x1000，体力x50",
                "instructions", "<p>游戏内【设置-兑换码】输入使用</p>").fluentPut("valid_end", giftEnd).fluentPut("code", "XW8K2P")));
    }

    @Test
    public void f12_giftPacksCopyCode() {
        giftClaimed();
        MainTabActivity main = mine();
        tap(main, "我的礼包");
        Activity gifts = next(main);
        assertTrue(texts(gifts).contains("星河战纪\n新手礼包"));
        tap(gifts, "复制");
        assertEquals("XW8K2P", clipboard());
    }

    @Test
    public void f13_giftPackDetail() {
        giftClaimed();
        MainTabActivity main = mine();
        tap(main, "我的礼包");
        Activity gifts = next(main);
        tap(gifts, "新手礼包");
        Activity detail = next(gifts);
        String shown = texts(detail);
        // giftEnd is in seconds, and Date takes milliseconds, hence the multiplication by 1000.
        String end = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(giftEnd * 1000));
        for (String s : new String[]{"新手礼包", end + " 到期", "游戏内【设置-兑换码】输入使用", "金币x1000，体力x50"}) {
            assertTrue(s, shown.contains(s));
        }
        tap(detail, "复制兑换码");
        assertEquals("XW8K2P", clipboard());
    }

    @Test
    public void f14_gameAccountsAndRoles() {
        MainTabActivity main = mine();
        tap(main, "账号资产");
        Activity accounts = next(main);
        tap(accounts, "星河战纪");
        String shown = texts(next(accounts));
        // These fragments are the sub-account name and the role's name, server, level and stats
        // from the seed data for that game.
        for (String s : new String[]{"xwtest_1", "星河旅人", "一区", "35", "12800", "128"}) {
            assertTrue(s, shown.contains(s));
        }
    }
}
