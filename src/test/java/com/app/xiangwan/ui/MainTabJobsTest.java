/*
 * Walks the launch and main-tab jobs through the real screens against the local backend. Each test
 * starts either from Launcher.start, which shows the consent sheet on the splash, or from main().
 * Backend behaviour is changed per test, before the screen loads, by registering a handler with
 * backend.on or by editing backend.store.seed (app_version, app_config). Dialogs are read through
 * ShadowDialog, which keeps the latest one across steps, so tests reset it before any step whose
 * dialog must be new or absent. Started activities are read as intents and, where the screen
 * itself is needed, built with next.
 */
package com.app.xiangwan.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.AppCase;
import com.app.xiangwan.Launcher;
import com.app.xiangwan.R;
import com.app.xiangwan.common.http.HttpUrl;
import com.app.xiangwan.common.utils.PageJumpUtils;
import com.app.xiangwan.common.utils.SPManager;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.dialog.login.LoginCodeDialog;
import com.app.xiangwan.ui.dialog.update.UpdateDialog;
import com.app.xiangwan.ui.dialog.update.UpdateHelper;
import com.app.xiangwan.ui.findgame.FindGameFragment;
import com.app.xiangwan.ui.home.FirstRechargeActivity;
import com.app.xiangwan.ui.sign.SignInActivity;
import com.app.xiangwan.ui.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Jobs A2, A3, A10, A11, A14, A16, A17: consent pages, main tabs, popup, permissions, update, statistics, config. */
public class MainTabJobsTest extends AppCase {

    @Test
    public void a3_tappingFindGameShowsItsTab() {
        MainTabActivity main = main();
        tap(main, "找游戏");
        // The tab counts as shown only if a FindGameFragment is attached and visible, not merely
        // created.
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FindGameFragment && f.isVisible()));
    }

    @Test
    public void a1_consentRegistersTheDeviceAndALaterLaunchDoesNotRegisterItAgain() {
        int[] registered = {0};
        // The handler counts calls and answers XWD plus the count, so the stored id tells how many
        // registrations the backend saw.
        backend.on("enjoy_play/device", call -> JSONObject.of("server_device_id", "XWD" + ++registered[0]));
        Activity splash = Launcher.start();
        tap(dialog().findViewById(R.id.confirm_tv));
        assertTrue(next(splash) instanceof MainTabActivity);
        assertEquals("XWD1", SPManager.getValue("server_device_id", ""));

        main(); // App.onCreate registers once on a later launch; the splash must not again
        settle();
        // XWD2 rather than XWD3 means exactly one more registration happened on the second launch.
        assertEquals("XWD2", SPManager.getValue("server_device_id", ""));
    }

    @Test
    public void a2_consentSheetLinksOpenAgreementAndPrivacyPages() {
        Activity splash = Launcher.start();
        TextView text = dialog().findViewById(R.id.content_tv);
        // The consent text carries ClickableSpans; the first two are expected to be the agreement
        // link and then the privacy link.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        String[] pages = {"user_rule_xw.html", "yinsi_rule_xw.html"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(text);
            Activity page = next(splash);
            assertTrue(page instanceof WebViewActivity);
            // Each link opens a WebViewActivity, and the URL its WebView last loaded must sit
            // under the backend's h5/ path.
            assertEquals(backend.url() + "h5/" + pages[i], shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
        assertTrue(dialog().isShowing()); // the sheet still waits for an answer
    }

    @Test
    public void a10_promoPopupShowsAndItsImageOpensTheFirstRechargePage() {
        MainTabActivity main = main();
        // The popup is the latest dialog once main() returns; tapping its image closes it and
        // starts the first-recharge page.
        Dialog popup = dialog();
        assertTrue(popup instanceof MainRecommendDialog);
        tap(popup.findViewById(R.id.image_view));
        assertFalse(popup.isShowing());
        assertEquals(FirstRechargeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // once a day per device (SP uuid): the next launch shows none
        ShadowDialog.reset();
        main();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void a11_firstLoginExplainsPermissionsThenReplaysTheLinkThatNeededIt() {
        MainTabActivity main = main();
        // The popup is closed first, so the next dialog read is the login sheet.
        tap(dialog().findViewById(R.id.close_iv));
        // a message's 签到 button while logged out: the login sheet comes first
        assertEquals(1, PageJumpUtils.jumpByUrl(main, "xiangwan://openapi/sign?need_login=1"));
        settle();
        LoginCodeDialog sheet = (LoginCodeDialog) dialog();
        ((EditText) sheet.findViewById(R.id.login_code_phone_Et)).setText("13800000001");
        tap(sheet.findViewById(R.id.login_code_rigister_sel_Iv));
        tap(sheet.findViewById(R.id.login_code_send_Tv));
        ((EditText) sheet.findViewById(R.id.login_code_phone_code_Et)).setText(backend.store.smsCodes.get("13800000001/smsLogin"));
        tap(sheet.findViewById(R.id.login_code_login_Tv));

        // After login the permission explanation must come first. Its 同意 requests storage and
        // phone-state permissions, then the held 签到 link is replayed and opens SignInActivity.
        waitFor(() -> dialog() instanceof PermissionExplainDialog && dialog().isShowing());
        Dialog explain = dialog();
        tap(withText(explain.getWindow().getDecorView(), "同意"));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_message_list_red_dot).getVisibility()); // tabs refreshed

        // phone state denied: the consent stays, so the next launch goes straight to the main screen
        main.onRequestPermissionsResult(0, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        ShadowDialog.reset();
        Activity splash = Launcher.start();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainTabActivity.class.getName(), Launcher.nextStarted(splash).getComponent().getClassName());
    }

    /** A newer version on the server; status 1 = optional, anything else forced. */
    private String newVersion(int status) {
        // Editing the seed changes the version record the backend serves; getUpdatePath gives
        // where that version's package will be saved.
        backend.store.seed.getJSONObject("app_version").fluentPut("version_name", "1.4").put("update_status", status);
        return UpdateHelper.getInstance().getUpdatePath("1.4");
    }

    @Test
    public void a14_forcedUpdateDownloadsWithProgressAndHandsTheApkToTheInstaller() throws Exception {
        String apk = newVersion(2);
        Application app = RuntimeEnvironment.getApplication();
        // Registered as a readable archive, so the downloaded package counts as valid and the
        // installer starts.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(new File(apk).getAbsolutePath(), new PackageInfo()); // the system can read it
        File old = new File(UpdateHelper.getInstance().getUpdatePath("1.3"));
        // A leftover package for the current version must be deleted once main() runs.
        assertTrue(old.createNewFile()); // the package this version came from
        main();
        assertFalse(old.exists());
        Dialog sheet = dialog();
        assertTrue(sheet instanceof UpdateDialog);
        assertTrue(texts(sheet.getWindow().getDecorView()).contains("1. 新增省钱卡"));
        // With status 2, a forced update, the skip view is gone.
        assertEquals(View.GONE, sheet.findViewById(R.id.next_tv).getVisibility());

        tap(sheet.findViewById(R.id.update_now_tv));
        // The install intent appears only when the download ends, so the test polls for it instead
        // of waiting a fixed time.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("com.app.xiangwan1.4.apk"));
        // The install data ends with the versioned package name, and a file over 60000 bytes shows
        // the whole download arrived.
        assertTrue(new File(apk).length() > 60000);
        assertEquals("安装", drawnText(sheet)); // the progress button, drawn by itself
        // After the download the update area hides and the button reads 安装, yet the sheet stays
        // up.
        assertEquals(View.GONE, sheet.findViewById(R.id.update_layout).getVisibility());
        assertTrue(sheet.isShowing()); // forced: no way past it
    }

    private static String drawnText(Dialog sheet) {
        // currentText is private to the self-drawn button, so ReflectionHelpers reads it directly.
        return String.valueOf((CharSequence) ReflectionHelpers.getField(sheet.findViewById(R.id.download_btn), "currentText"));
    }

    @Test
    public void updateRules_optionalSkipsToThePopupAndAnUnreadablePackageIsDropped() {
        String apk = newVersion(1);
        MainTabActivity main = main();
        Dialog sheet = dialog();
        // Status 1 shows the skip view; tapping it closes the sheet, and the promo popup follows.
        tap(sheet.findViewById(R.id.next_tv));
        assertFalse(sheet.isShowing());
        assertTrue(dialog() instanceof MainRecommendDialog);

        // checking by hand (关于 → 检查更新); the download is no package the system can read
        UpdateHelper.getInstance().checkUpdate(main, true, null);
        settle();
        // checkUpdate is called directly, and after settle a fresh update sheet is the latest
        // dialog.
        Dialog again = dialog();
        tap(again.findViewById(R.id.update_now_tv));
        // No archive info was registered for this path, so the download is rejected: the button
        // shows the retry text, the file is deleted and no installer starts.
        waitFor(() -> "下载失败，点击重试".equals(drawnText(again)));
        assertFalse(new File(apk).exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With the server version equal to the running one, a check only shows a toast that the
        // app is up to date.
        backend.store.seed.getJSONObject("app_version").put("version_name", "1.3");
        UpdateHelper.getInstance().checkUpdate(main, true, null);
        settle();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void a16_pageViewsAndShareClicksGoToTheStatHost() {
        login();
        MainTabActivity main = main();
        GameDetailActivity.launch(main, 101);
        next(main);
        tap(main, "我的");
        tap(main, "我的邀请");
        tap(next(main), "链接");
        // Events reach the stat host some time after the actions, so the test polls until the last
        // two are recorded.
        waitFor(() -> event("详情页") != null && event("点击链接分享") != null);
        // Each event carries an event_type (PV for page views, SHARE for the share link), the
        // logged-in member id 10001 and platform 2; the detail page's event also carries game id
        // 101.
        assertEquals("PV", event("首页").getString("event_type"));
        assertEquals("10001", event("首页").getString("member_id"));
        assertEquals("2", event("首页").getString("platform"));
        assertEquals("101", event("详情页").getString("game_id"));
        assertEquals("SHARE", event("点击链接分享").getString("event_type"));
    }

    private JSONObject event(String name) {
        // The store is written while the backend serves requests, so reads lock on it.
        synchronized (backend.store) {
            return backend.store.find("user_actions", "event_name", name);
        }
    }

    @Test
    public void statHostDownLeavesPagesWorking() {
        // The stat host is pointed at an address the backend does not serve, so every stat request
        // fails; pages must still load and no event may reach the backend.
        HttpUrl.STAT_HOST = "http://127.0.0.1:9/";
        MainTabActivity main = main();
        tap(main, "找游戏");
        assertTrue(texts(main).contains("找游戏"));
        assertNull(event("首页"));
    }

    @Test
    public void a17_pageShowControlOnShowsCashItems() {
        login();
        MainTabActivity main = main();
        tap(main, "我的");
        // With page_show_control at its seeded value, the withdraw entry, 角色回收 and the shop's 现金红包
        // all show; the next test sets it to 0 and expects all three hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_tab_fragment_withdraw_Ll).getVisibility());
        assertTrue(texts(main).contains("角色回收"));
        tap(main, "领福利");
        tap(main, "玩豆商城");
        assertTrue(texts(next(main)).contains("现金红包"));
    }

    @Test
    public void a17_pageShowControlOffHidesThem() {
        // Set before login and main(), so the config is read with the new value.
        backend.store.seed.getJSONObject("app_config").put("page_show_control", 0);
        login();
        MainTabActivity main = main();
        tap(main, "我的");
        assertEquals(View.GONE, main.findViewById(R.id.mine_tab_fragment_withdraw_Ll).getVisibility());
        assertFalse(texts(main).contains("角色回收"));
        tap(main, "领福利");
        tap(main, "玩豆商城");
        assertFalse(texts(next(main)).contains("现金红包"));
    }
}
