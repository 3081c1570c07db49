/*
 * Walks the settings hub (我的 → 设置) and each screen it opens. Each test starts logged in through
 * the @Before hook, and most edit the seed member record before opening the hub, so the screens
 * render that state. A test then types into fields, taps save or submit, and checks three things:
 * the toast, the changed backend record, and whether the screen finished. Password change and
 * logout must also end the session and restart the main screen as a new task. assertRestartedClean
 * checks that shared outcome.
 */
package com.app.xiangwan.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.AppCase;
import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.SPLoginManager;
import com.app.xiangwan.common.utils.oss.OssHelper;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.MainTabActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Jobs D8–D19: the settings hub (我的 → 设置) and each of its rows. */
public class SettingJobsTest extends AppCase {

    /**
     * Runs before each test, so hub() and the record edits all act on a logged-in seed member.
     */
    @Before
    public void logIn() {
        login();
    }

    /** The seed member on 我的 → 设置. */
    private MySettingActivity hub() {
        MainTabActivity main = main();
        tap(main, "我的");
        tap(main.findViewById(R.id.mine_tab_fragment_setting_Ll));
        // The cast holds because the settings row opens MySettingActivity. d10 and d11 use its
        // type.
        return (MySettingActivity) next(main);
    }

    /** Taps a row of the screen and returns the screen it opens. */
    private static Activity open(Activity from, int row) {
        // The row is tapped by view id, and the opened screen is returned, so calls can chain from
        // one screen to the next.
        tap(from.findViewById(row));
        return next(from);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private JSONObject me() {
        return backend.store.find("members", "uid", 10001);
    }

    private static void assertRestartedClean(Activity screen) {
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), restart.getComponent().getClassName());
        // The bit test passes whatever other flags are set, as long as the old task is cleared.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
        assertFalse(UserInfo.getUserInfo().isLogin());
    }

    @Test
    public void d8_hubShowsTheProfile() {
        String shown = texts(hub());
        // The phone number 13800000001 shows masked, with the first 3 and last 4 digits kept. With
        // no password set up front the row reads "修改密码", and with no real name it reads "未认证".
        assertTrue(shown, shown.contains("昵称\n享玩玩家\nxwtest\n手机号\n138****0001\n登录密码\n修改密码\n实名认证\n未认证"));
    }

    @Test
    public void d9_changeNickname() {
        Activity screen = open(hub(), R.id.my_setting_nickname_Ll);
        assertEquals("享玩玩家", ((TextView) screen.findViewById(R.id.editText)).getText().toString());
        type(screen, R.id.editText, "风之子");
        tap(screen.findViewById(R.id.my_setting_edit_nick_name_submit));
        assertEquals("风之子", me().getString("nickname"));
        // The new nickname must reach both the backend and the locally saved login values.
        assertEquals("风之子", SPLoginManager.getValue("nickname", ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void d10_pickCropUploadAvatar() throws Exception {
        // Storage is granted up front, so the picker opens the gallery without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MySettingActivity hub = hub();
        tap(hub.findViewById(R.id.my_setting_avatar_Ll));
        tap(withText(dialog().getWindow().getDecorView(), "从相册选择"));
        Activity picker = next(hub);
        // the gallery hands back a photo, UCrop crops it 1:1 into the file it was given
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The gallery result makes the picker start a UCrop request, whose output URI says where
        // the cropped file must be written.
        Intent crop = shadowOf(picker).getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        new File(out.getPath()).getParentFile().mkdirs();
        // UCrop does not run here, so the test writes the cropped bytes itself to the output path,
        // creating its folder first.
        Files.write(new File(out.getPath()).toPath(), new byte[]{5, 6, 7, 8});
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        assertTrue(picker.isFinishing());
        // Both waits are needed: the avatar URL is saved after an asynchronous upload, and the
        // toast comes after that save.
        waitFor(() -> me().getString("avatar").startsWith(OssHelper.OSS_UPLOAD_URL + "/" + OssHelper.BUCKET_TASK_IMG + "/"));
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void d10_withoutStorageThePickerAsksTheSystem() {
        MySettingActivity hub = hub();
        tap(hub.findViewById(R.id.my_setting_avatar_Ll));
        tap(dialog().findViewById(R.id.mine_select_avatar_photo_Tv));
        Activity picker = next(hub);
        // With no grant yet, confirming the rationale dialog leads to the system permission
        // request.
        tap(dialog().findViewById(R.id.confirm_tv));
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);
        // granted: the gallery opens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is sent with request code 0, and it reuses the permissions the picker asked
        // for.
        picker.onRequestPermissionsResult(0, shadowOf(picker).getLastRequestedPermission().requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(picker).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void d11_chooseVipFrame() {
        // Level 2 with pendant 1 worn, so pendant 2 can be saved but pendant 3 cannot.
        me().put("vip_level", 2);
        me().put("vip_pendant", 1);
        MySettingActivity hub = hub();
        tap(hub.findViewById(R.id.my_setting_avatar_Ll));
        tap(withText(dialog().getWindow().getDecorView(), "选择头像框"));
        Activity screen = next(hub);
        // the worn pendant starts selected
        assertTrue(texts(screen).contains("VIP1挂件"));
        RecyclerView list = screen.findViewById(R.id.my_select_frame_list_Rv);
        // VIP3 is above the member's level: it previews but 保存 is locked
        tap(list.findViewHolderForAdapterPosition(2).itemView);
        assertTrue(texts(screen).contains("VIP3挂件"));
        assertFalse(screen.findViewById(R.id.my_select_frame_save_Tv).isClickable());
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        // Adapter position 1 holds the VIP2 pendant, so saving stores vip_pendant 2.
        tap(screen.findViewById(R.id.my_select_frame_save_Tv));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, me().getIntValue("vip_pendant"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void d12_setFirstPassword() {
        // Clearing the stored password makes the hub show "设置密码" and open the first-time screen.
        me().put("password", "");
        Activity hub = hub();
        assertTrue(texts(hub).contains("设置密码"));
        Activity screen = open(hub, R.id.my_setting_password_Ll);
        assertTrue(screen instanceof MySettingSetPasswordActivity);
        type(screen, R.id.my_setting_set_password_Et, "pass#word1");
        type(screen, R.id.my_setting_set_password_verify_Et, "pass#word1");
        tap(screen.findViewById(R.id.my_setting_set_password_save_Tv));
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("pass#word1", me().getString("password"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void d13_changePasswordLogsOut() {
        Activity screen = open(hub(), R.id.my_setting_password_Ll);
        type(screen, R.id.my_setting_set_password_Et, "new12345");
        type(screen, R.id.my_setting_set_password_verify_Et, "new12345");
        type(screen, R.id.my_setting_set_password_old_Et, "wrong123");
        // the old password typed last still enables 保存
        assertTrue(screen.findViewById(R.id.my_setting_set_password_save_Tv).isEnabled());
        tap(screen.findViewById(R.id.my_setting_set_password_save_Tv));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // The seed password is the one that makes the save go through.
        type(screen, R.id.my_setting_set_password_old_Et, "abc12345");
        tap(screen.findViewById(R.id.my_setting_set_password_save_Tv));
        assertEquals("new12345", me().getString("password"));
        assertRestartedClean(screen);
    }

    @Test
    public void d14_changeAndRebindPhone() {
        Activity screen = open(hub(), R.id.my_setting_phone_Ll);
        assertTrue(texts(screen).contains("138****0001"));
        tap(screen.findViewById(R.id.my_setting_change_code_Tv));
        // The SMS code is entered one character per setText call, not as one string.
        for (char digit : backend.store.smsCodes.get("13800000001/unBindPhone").toCharArray()) {
            type(screen, R.id.et_code, String.valueOf(digit));
        }
        // The same button is tapped again once the code is in, and this time it opens the rebind
        // screen while the check screen finishes.
        Activity rebind = open(screen, R.id.my_setting_change_code_Tv);
        assertTrue(screen.isFinishing());
        type(rebind, R.id.my_setting_bing_phone_Et, "13900000002");
        tap(rebind.findViewById(R.id.my_setting_bing_code_Tv));
        // The new number's code is read under its own number, with the same unBindPhone suffix.
        type(rebind, R.id.my_setting_bing_code_Et, backend.store.smsCodes.get("13900000002/unBindPhone"));
        tap(rebind.findViewById(R.id.my_setting_bing_bind_Tv));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000002", me().getString("mobile"));
        assertTrue(rebind.isFinishing());
    }

    @Test
    public void d14_shortStoredNumberStillOpensTheCheck() {
        // A three-digit number is too short to mask, and the screen must still open and show it as
        // stored.
        me().put("mobile", "138");
        Activity screen = open(hub(), R.id.my_setting_phone_Ll);
        assertTrue(texts(screen).contains("需要验证您的手机138"));
    }

    @Test
    public void d15_realNameVerification() {
        Activity hub = hub();
        Activity screen = open(hub, R.id.my_setting_real_name_Ll);
        type(screen, R.id.my_setting_real_name_user_Et, "张三");
        // Seventeen characters is one short of a full ID, so the format check rejects it before
        // any request. The 18-character value below then passes.
        type(screen, R.id.my_setting_real_name_code_Et, "11010519491231002");
        tap(screen.findViewById(R.id.my_setting_real_name_bind_Et));
        assertEquals("身份证格式错误", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.my_setting_real_name_code_Et, "11010519491231002X");
        tap(screen.findViewById(R.id.my_setting_real_name_bind_Et));
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", me().getString("real_name"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void d16_viewRealNameInfo() {
        me().put("real_name", "李四");
        me().put("id_card", "110105199001011234");
        Activity hub = hub();
        // With real_name and id_card both set, the hub shows "已认证", and the info screen lists the
        // name and the number in full.
        assertTrue(texts(hub).contains("已认证"));
        String shown = texts(open(hub, R.id.my_setting_real_name_Ll));
        assertTrue(shown, shown.contains("李四\n110105199001011234"));
    }

    @Test
    public void d17_d18_aboutAndProductIntroduction() {
        Activity about = open(hub(), R.id.my_setting_about_Ll);
        assertTrue(texts(about).contains("当前版本：1.3"));
        // Opening the about page runs the version check, which posts this toast.
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        String shown = texts(open(about, R.id.my_setting_about_product_Ll));
        assertTrue(shown, shown.contains("享玩是一款手游福利平台"));
    }

    @Test
    public void d19_logOut() {
        MySettingActivity hub = hub();
        tap(hub.findViewById(R.id.my_setting_login_out_Ll));
        tap(dialog().findViewById(R.id.mine_cancel_login_agree_tv));
        // The stored uid must be cleared along with the session before the restart is checked.
        assertEquals("", SPLoginManager.getValue("uid", ""));
        assertRestartedClean(hub);
    }
}
