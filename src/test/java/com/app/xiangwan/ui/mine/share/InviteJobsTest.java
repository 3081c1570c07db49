/*
 * Drives the invitation screens through the AppCase UI helpers against the in-memory backend. It
 * checks what the app hands to the platform: started intents, the clipboard, gallery inserts and
 * poster files. invitePage opens 我的邀请 and waits until three poster cards are stacked, which each
 * share or save test needs first; inviteesPage goes on to the invitee list. invitee seeds members
 * invited by the seed member 10001, and their recharge decides whether the recharge reward
 * unlocks. rewardButtons collects the per-row claim buttons so a claim can be made by position.
 */
package com.app.xiangwan.ui.mine.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.AppCase;
import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.PathUtils;
import com.app.xiangwan.common.utils.SignUtil;
import com.app.xiangwan.ui.MainTabActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Jobs F17–F22: the invite page, its poster actions, invitees and their rewards. */
public class InviteJobsTest extends AppCase {
    /**
     * The seed member's invitation link: it is the SMS body, the copied text and part of the hash
     * input for each poster file name.
     */
    private static final String LINK = "https://h5.xiangwan.test/share/download?invite_uid=10001";

    /** Mine tab → 我的邀请, once the posters are built and stacked as cards. */
    private MyShareActivity invitePage() {
        login();
        MainTabActivity main = main();
        tap(main, "我的");
        tap(main, "我的邀请");
        MyShareActivity page = (MyShareActivity) next(main);
        ViewGroup cards = page.findViewById(R.id.swipe_card_view);
        // The card stack fills only after the posters are built, so three children mean every
        // poster is ready.
        waitFor(() -> cards.getChildCount() == 3);
        return page;
    }

    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void f17_invitePageShowsPostersWithLinkAndRules() {
        MyShareActivity page = invitePage();
        String shown = texts(page);
        // Register reward 10 平台币 and recharge reward 100 玩豆, the latter unlocked once the friend's
        // recharge reaches 100元.
        assertTrue(shown, shown.contains("好友注册\n10\n平台币\n好友充值\n100\n玩豆\n好友充值达到100元,可再领奖励"));
        // each poster is saved under the MD5 of its image and the member's invitation link (its QR)
        for (int i = 1; i <= 3; i++) {
            // For i = 1 the hash input is backend.url() + "h5/img/invite_1.png" followed by LINK,
            // and the file is that MD5 plus .png in the download directory.
            String image = backend.url() + "h5/img/invite_" + i + ".png";
            assertTrue(new File(PathUtils.getDownloadFilePath() + SignUtil.MD5(image + LINK) + ".png").exists());
        }
        tap(page, "活动规则");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("好友通过你的邀请链接下载并注册"));
    }

    @Test
    public void f18_shareSendsThePosterToWeChatOrSaysItIsMissing() throws Exception {
        MyShareActivity page = invitePage();
        // With no QQ client known to the package manager, the share stops at a toast and starts
        // nothing.
        tap(page, "QQ");
        toast("未安装QQ客户端");
        assertNull(shadowOf(page).getNextStartedActivity());

        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        // The fake package is given an ACTION_SEND filter for image/png in the default category,
        // so the package manager can resolve a send to it.
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/png");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(wechat, filter);
        tap(page, "微信");
        toast("分享成功");
        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        Uri poster = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The poster goes out as a content Uri under the app's FileProvider authority, not as a
        // file path.
        assertEquals("com.app.xiangwan.XWFileProvider", poster.getAuthority());
    }

    @Test
    public void f19_smsCarriesTheLinkAndCopyPutsItOnTheClipboard() {
        MyShareActivity page = invitePage();
        tap(page, "短信");
        Intent sms = shadowOf(page).getNextStartedActivity();
        // A bare sms: Uri leaves the recipient open, and the link travels in the sms_body extra.
        assertEquals(Uri.parse("sms:"), sms.getData());
        assertEquals(LINK, sms.getStringExtra("sms_body"));

        tap(page, "链接");
        toast("复制成功");
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip holds the link as text.
        assertEquals(LINK, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void f20_saveStoresTheShownPosterInTheGallery() {
        MyShareActivity page = invitePage();
        ShadowContentResolver gallery = shadowOf(page.getContentResolver());
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // Robolectric's resolver answers the first insert with .../1; its file is caught here
        gallery.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), file);
        tap(page, "保存");
        toast("图片已保存到相册");
        // The one insert targets external images with MIME type image/png, and the bytes caught at
        // .../1 show that the poster image was actually written.
        ShadowContentResolver.InsertStatement saved = gallery.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        assertEquals("image/png", saved.getContentValues().get(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(file.size() > 0);
    }

    /** A member registered with the seed member's invitation, with recharge (over sub-accounts) of pay. */
    private void invitee(int uid, String account, int pay) {
        // Members whose inviter is 10001 count as the seed member's invitees. A sub-account with
        // pay_amount carries the friend's recharge; with pay 0 no sub-account is added, so
        // recharge stays at zero.
        backend.store.list("members").add(JSONObject.of("uid", uid, "account", account, "avatar", "", "inviter", 10001));
        if (pay > 0) backend.store.list("sub_accounts").add(JSONObject.of("id", uid, "uid", uid, "game_id", 101, "pay_amount", pay));
    }

    private MyShareListActivity inviteesPage() {
        MyShareActivity page = invitePage();
        tap(page, "我的邀请");
        return (MyShareListActivity) next(page);
    }

    private static void search(MyShareListActivity list, String text) {
        ((EditText) list.findViewById(R.id.search_et)).setText(text);
        tap(list, "搜索");
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void f21_inviteesListAndSearchByUidOrAccount() {
        invitee(20001, "friend_a", 0);
        invitee(20002, "buddy_b", 150);
        MyShareListActivity list = inviteesPage();
        String shown = texts(list);
        // friend_a has no recharge, so its recharge reward shows 未解锁; buddy_b's 150元 passes the
        // 100元 threshold, so both of its rewards show 领取.
        assertTrue(shown, shown.contains("UID：20001\n账号：friend_a\n好友注册\n10平台币\n领取\n好友充值\n100玩豆\n未解锁"));
        assertTrue(shown, shown.contains("UID：20002\n账号：buddy_b\n好友注册\n10平台币\n领取\n好友充值\n100玩豆\n领取"));

        // Search matches an account fragment (buddy) as well as an exact UID (20001); a miss shows
        // 暂无搜索结果 and no rows.
        search(list, "buddy");
        assertFalse(texts(list).contains("20001"));
        assertTrue(texts(list).contains("UID：20002"));
        search(list, "20001");
        assertTrue(texts(list).contains("账号：friend_a"));
        assertFalse(texts(list).contains("20002"));
        search(list, "nobody");
        assertTrue(texts(list).contains("暂无搜索结果"));
        assertFalse(texts(list).contains("UID："));
    }

    @Test
    public void searchWithEmptyBoxOnlyHints() {
        invitee(20001, "friend_a", 0);
        MyShareListActivity list = inviteesPage();
        // An empty box only raises the hint toast and leaves the unfiltered list in place.
        search(list, "");
        assertEquals("输入用户UID或账号搜索成员", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(list).contains("UID：20001"));
    }

    /** The reward buttons of the list, in row order. */
    private static List<TextView> rewardButtons(View root) {
        // Walks the tree depth first, each parent before its children, so buttons come out in
        // layout order: with one invitee, index 0 is the register reward and index 1 the recharge
        // reward.
        List<TextView> out = new ArrayList<>();
        if (root.getId() == R.id.my_share_list_draw_gift_Tv) out.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(rewardButtons(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void f22_claimInviteRewardCreditsCoinsAndLockedOneIsRefused() {
        invitee(20001, "friend_a", 0);
        MyShareListActivity list = inviteesPage();
        View rows = list.findViewById(R.id.my_share_list_Rv);
        tap(rewardButtons(rows).get(0));
        toast("领取成功，10平台币已到账");
        JSONObject me = backend.store.find("members", "uid", 10001);
        // Coins go from the seed member's 100 to 110 after the 10 平台币 register reward.
        assertEquals(110, me.getIntValue("coins"));
        // The label changes only after the list refreshes, hence the polling.
        waitFor(() -> rewardButtons(rows).get(0).getText().toString().equals("已领取"));

        // the locked and the claimed buttons still send the claim; the backend refuses both
        tap(rewardButtons(rows).get(1));
        toast("奖励未解锁");
        tap(rewardButtons(rows).get(0));
        toast("奖励已领取");
        // Both refused claims leave the balance at 110.
        assertEquals(110, me.getIntValue("coins"));
    }
}
