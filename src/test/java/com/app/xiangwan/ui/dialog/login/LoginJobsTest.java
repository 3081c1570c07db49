/*
 * Exercises the login paths that open from 我的 → 设置 while logged out: one-tap sign-in, the SMS-code
 * sheet, password login, register, password reset, the terms gate and a session ended on the
 * server. loginSheet() opens LoginCodeDialog. passwordTab() switches to its password tab and finds
 * that tab's view among the activity's fragments, and type() fills fields by id. The tests read
 * the verification codes the backend stored in smsCodes under "phone/purpose" keys, then assert on
 * toasts, the UserInfo singleton, values saved through SPLoginManager and the stored member rows.
 */
package com.app.xiangwan.ui.dialog.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.AppCase;
import com.app.xiangwan.R;
import com.app.xiangwan.common.http.HttpUrl;
import com.app.xiangwan.common.utils.SPLoginManager;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.MainTabActivity;
import com.app.xiangwan.ui.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs D1–D7: one-tap, SMS-code and password login, register, reset password, login terms, forced logout. */
public class LoginJobsTest extends AppCase {
    /**
     * The mobile number of the seeded member: logging in with it gives uid 10001 in d2, and d5
     * finds the member by it.
     */
    private static final String PHONE = "13800000001";

    /** 我的 → 设置 while logged out: the one-tap sign-in runs first (the login gate). */
    private LoginCodeDialog loginSheet(MainTabActivity main) {
        tap(main, "我的");
        tap(main.findViewById(R.id.mine_tab_fragment_setting_Ll));
        // Opening settings while logged out is gated by login, so the dialog on top is the code
        // sheet.
        return (LoginCodeDialog) dialog();
    }

    /** The sheet's 密码登录 tab, as the user switches to it. */
    private View passwordTab(MainTabActivity main, Dialog sheet) {
        tap(withText(sheet.getWindow().getDecorView(), "密码登录"));
        // The password tab's content is a LoginPassFragment held by the activity's fragment
        // manager, so the tab is found by scanning those fragments; if none is found, the test
        // fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginPassFragment) return f.getView();
        }
        throw new AssertionError("no password tab");
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private JSONObject member(String key, String value) {
        // Finds a member by any field, for example account after registering or mobile after a
        // password reset.
        return backend.store.find("members", key, value);
    }

    @Test
    public void d1_oneTapFailsOverToTheSmsSheet() {
        MainTabActivity main = main();
        LoginCodeDialog sheet = loginSheet(main);
        // the carrier stand-in can't verify the number, so the SMS/password sheet opens instead
        assertTrue(sheet.isShowing());
        assertFalse(UserInfo.getUserInfo().isLogin());
        sheet.dismiss();
        // a caller holding a view's themed context gets the same sheet, on the activity below it
        assertFalse(UserInfo.getUserInfo().isLoginWithDialog(new ContextThemeWrapper(main, R.style.BottomSheetDialog)));
        // settle() runs before the check so that the sheet opened for the wrapped context is
        // showing.
        settle();
        assertTrue(dialog() instanceof LoginCodeDialog && dialog().isShowing());
    }

    @Test
    public void d1_oneTapPageAgreementFollowsTheTick() {
        // the page SecVerify would host; the stand-in never opens it, so it is attached here
        Activity host = main();
        LoginOneAdapter page = new LoginOneAdapter();
        // attach, onCreate and onResume are called by hand in that order, so the page builds its
        // views into the host activity.
        page.attach(host);
        page.onCreate();
        page.onResume();
        View tick = host.findViewById(R.id.login_one_sel_Iv);
        // Each tap on the tick image flips the agreement checkbox.
        tap(tick);
        assertTrue(page.getAgreementCheckbox().isChecked());
        tap(tick);
        assertFalse(page.getAgreementCheckbox().isChecked());
        // unticked, 本机号码一键登录 asks for the terms first; 同意 ticks the box
        tap(host.findViewById(R.id.login_one_phone_tv));
        tap(dialog().findViewById(R.id.login_privacy_apply_Tv));
        assertTrue(page.getAgreementCheckbox().isChecked());
    }

    @Test
    public void d2_smsCodeLogin() {
        MainTabActivity main = main();
        LoginCodeDialog sheet = loginSheet(main);
        type(sheet.getWindow().getDecorView(), R.id.login_code_phone_Et, PHONE);
        // Ticks the terms box first so that requesting a code does not open the terms dialog,
        // which d6 covers.
        tap(sheet.findViewById(R.id.login_code_rigister_sel_Iv));
        tap(withText(sheet.getWindow().getDecorView(), "获取验证码"));
        // The backend keeps the code it sent under the phone plus "/smsLogin", so the test types
        // the real code back.
        String code = backend.store.smsCodes.get(PHONE + "/smsLogin");
        type(sheet.getWindow().getDecorView(), R.id.login_code_phone_code_Et, code);
        tap(sheet.findViewById(R.id.login_code_login_Tv));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A successful login saves the uid through SPLoginManager and closes the sheet.
        assertEquals("10001", SPLoginManager.getValue("uid", ""));
        assertFalse(sheet.isShowing());
        // LoginSuccessEvent: the Mine tab reloads the profile
        assertTrue(texts(main).contains("享玩玩家"));
    }

    @Test
    public void d2_wrongPhoneOrCodeKeepsTheUserOut() {
        LoginCodeDialog sheet = loginSheet(main());
        View root = sheet.getWindow().getDecorView();
        tap(sheet.findViewById(R.id.login_code_rigister_sel_Iv));
        // A 7-digit number fails the format check before any request, so no code is stored.
        type(root, R.id.login_code_phone_Et, "1380000");
        tap(sheet.findViewById(R.id.login_code_send_Tv));
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.smsCodes.isEmpty());
        type(root, R.id.login_code_phone_Et, PHONE);
        tap(sheet.findViewById(R.id.login_code_send_Tv));
        String code = backend.store.smsCodes.get(PHONE + "/smsLogin");
        // Picks a code that cannot match the real one: if the real code is 000000 it types 111111,
        // otherwise 000000.
        type(root, R.id.login_code_phone_code_Et, code.equals("000000") ? "111111" : "000000");
        tap(sheet.findViewById(R.id.login_code_login_Tv));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfo.getUserInfo().isLogin());
        // After the wrong code the user stays logged out and the sheet stays open for another try.
        assertTrue(sheet.isShowing());
    }

    @Test
    public void d3_passwordLogin() {
        MainTabActivity main = main();
        LoginCodeDialog sheet = loginSheet(main);
        View tab = passwordTab(main, sheet);
        // Account xwtest is refused with password abc12399 and accepted with abc12345 below, after
        // which UserInfo holds uid 10001.
        type(tab, R.id.login_pass_account_Et, "xwtest");
        type(tab, R.id.login_code_pass_Et, "abc12399");
        tap(tab.findViewById(R.id.login_code_rigister_sel_Iv));
        tap(tab.findViewById(R.id.login_pass_login_Tv));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfo.getUserInfo().isLogin());
        type(tab, R.id.login_code_pass_Et, "abc12345");
        tap(tab.findViewById(R.id.login_pass_login_Tv));
        assertEquals("10001", UserInfo.getUserInfo().uid);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void d4_registerLogsInAndClosesBothSheets() {
        MainTabActivity main = main();
        LoginCodeDialog sheet = loginSheet(main);
        tap(passwordTab(main, sheet).findViewById(R.id.login_pass_register_Tv));
        Dialog register = dialog();
        View root = register.getWindow().getDecorView();
        // 《用户协议》 opens the H5 page over the app
        tap(register.findViewById(R.id.login_code_agreement_Tv));
        // The 用户协议 link starts WebViewActivity with the user protocol URL in its "url" extra.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(HttpUrl.getUserProtocolUrl(), web.getStringExtra("url"));
        type(root, R.id.login_register_account_Et, "newbie01");
        // An all-letter password is rejected as malformed before the confirmation field is
        // compared.
        type(root, R.id.login_register_password_Et, "abcdefgh");
        type(root, R.id.login_rigister_verify_edit_Et, "abcdefgh");
        tap(register.findViewById(R.id.login_rigister_login_Tv));
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
        type(root, R.id.login_register_password_Et, "abc12345");
        tap(register.findViewById(R.id.login_rigister_login_Tv));
        // With a valid password but a different confirmation, the mismatch message is shown.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(root, R.id.login_rigister_verify_edit_Et, "abc12345");
        tap(register.findViewById(R.id.login_rigister_sel_Iv));
        tap(register.findViewById(R.id.login_rigister_login_Tv));
        JSONObject m = member("account", "newbie01");
        // The new member row stores the password as typed, and the app logs in as that row's uid.
        assertEquals("abc12345", m.getString("password"));
        assertEquals(m.getString("uid"), UserInfo.getUserInfo().uid);
        // Registering closes both the register dialog and the code sheet under it.
        assertFalse(register.isShowing() || sheet.isShowing());
    }

    @Test
    public void d4_takenAccountIsRefused() {
        MainTabActivity main = main();
        LoginCodeDialog sheet = loginSheet(main);
        tap(passwordTab(main, sheet).findViewById(R.id.login_pass_register_Tv));
        Dialog register = dialog();
        View root = register.getWindow().getDecorView();
        type(root, R.id.login_register_account_Et, "xwtest");
        type(root, R.id.login_register_password_Et, "abc12345");
        type(root, R.id.login_rigister_verify_edit_Et, "abc12345");
        tap(register.findViewById(R.id.login_rigister_sel_Iv));
        tap(register.findViewById(R.id.login_rigister_login_Tv));
        // Registering the existing account xwtest is refused, and the register dialog stays open
        // without logging in.
        assertEquals("该账号已被注册", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isShowing());
        assertFalse(UserInfo.getUserInfo().isLogin());
    }

    @Test
    public void d5_forgotAndResetPassword() {
        MainTabActivity main = main();
        LoginCodeDialog sheet = loginSheet(main);
        tap(passwordTab(main, sheet).findViewById(R.id.login_pass_find_pass_Tv));
        Dialog find = dialog();
        // The find-password dialog replaces the sheet instead of stacking on it.
        assertFalse(sheet.isShowing());
        type(find.getWindow().getDecorView(), R.id.login_find_password_phone_Et, PHONE);
        tap(withText(find.getWindow().getDecorView(), "获取验证码"));
        // Reset codes are stored under the phone plus "/resetPass", separately from login codes.
        type(find.getWindow().getDecorView(), R.id.login_find_password_pass_Et, backend.store.smsCodes.get(PHONE + "/resetPass"));
        tap(find.findViewById(R.id.login_find_password_next_Tv));
        Dialog reset = dialog();
        // Verifying the code moves on to LoginResetDialog and closes the find dialog.
        assertTrue(reset instanceof LoginResetDialog && !find.isShowing());
        type(reset.getWindow().getDecorView(), R.id.login_reset_password_Et, "new#2024x");
        type(reset.getWindow().getDecorView(), R.id.login_reset_verify_edit_Et, "new#2024x");
        tap(reset.findViewById(R.id.login_reset_comfirm_Tv));
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The new password is written to the member found by mobile.
        assertEquals("new#2024x", member("mobile", PHONE).getString("password"));
        assertFalse(reset.isShowing());
    }

    @Test
    public void d6_termsDialogGatesTheCode() {
        LoginCodeDialog sheet = loginSheet(main());
        type(sheet.getWindow().getDecorView(), R.id.login_code_phone_Et, PHONE);
        // With the box unticked, asking for a code first shows the terms dialog.
        tap(sheet.findViewById(R.id.login_code_send_Tv));
        Dialog terms = dialog();
        // Closing the terms dialog sends nothing, so no code exists for the phone.
        tap(terms.findViewById(R.id.login_privacy_close_Iv));
        assertFalse(terms.isShowing());
        assertNull(backend.store.smsCodes.get(PHONE + "/smsLogin"));
        tap(sheet.findViewById(R.id.login_code_send_Tv));
        // Agreeing sends the code and ticks the box.
        tap(dialog().findViewById(R.id.login_privacy_apply_Tv));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.smsCodes.containsKey(PHONE + "/smsLogin"));
        // the box is ticked now: logging in asks nothing more
        type(sheet.getWindow().getDecorView(), R.id.login_code_phone_code_Et, backend.store.smsCodes.get(PHONE + "/smsLogin"));
        tap(sheet.findViewById(R.id.login_code_login_Tv));
        assertTrue(UserInfo.getUserInfo().isLogin());
    }

    @Test
    public void d7_endedSessionLogsOut() {
        login();
        // The first-run flag is set before the session ends, to check that logging out keeps it.
        UserInfo.getUserInfo().setFirst(true);
        // Ends the saved token in the store, so the next request made with it fails.
        backend.store.endToken(UserInfo.getUserInfo().token);
        MainTabActivity main = main();
        tap(main, "我的");
        // Opening 我的 with the ended token logs the user out, clears the saved token to "" and
        // leaves isFirst() true.
        assertFalse(UserInfo.getUserInfo().isLogin());
        assertEquals("", SPLoginManager.getValue("token", ""));
        assertTrue(UserInfo.getUserInfo().isFirst());
    }
}
