/*
 * Drives download flows through the real screens against the local backend. detail() and manager()
 * reach a game's detail page and the download manager by tapping. Helpers seed the state the app
 * reads: kept() writes a task row (plus a full-size file when finished), parsesAsApk() and
 * installed() make Robolectric's package manager accept the downloaded file or report the game
 * installed, and packageAdded() delivers the install broadcast. Results are read from the local DB
 * via saved, the backend's record of served downloads, the button's drawn text, toasts,
 * notifications and started intents. waitFor and waitForStatus poll while a download progresses.
 */
package com.app.xiangwan.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.AppCase;
import com.app.xiangwan.R;
import com.app.xiangwan.common.db.DaoManager;
import com.app.xiangwan.common.db.DownloadDbHelper;
import com.app.xiangwan.common.view.DownloadProgressButton;
import com.app.xiangwan.ui.MainTabActivity;
import com.app.xiangwan.ui.detail.GameDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Jobs B5–B11: download, pause, install and open a game; the download manager. */
public class DownloadJobsTest extends AppCase {
    private Application app;

    @Before
    public void app() {
        // Taken again before each test, so package-manager and broadcast setup apply to the
        // current test's application.
        app = RuntimeEnvironment.getApplication();
    }

    /** 找游戏 → 星河战纪 → its detail page. */
    private GameDetailActivity detail() {
        MainTabActivity main = main();
        tap(main, "找游戏");
        tap(main, "星河战纪");
        // The tap on the game queues an intent and next builds that activity; the cast expects the
        // detail page to be what the list starts.
        return (GameDetailActivity) next(main);
    }

    /** 我的 → 下载管理. */
    private DownloadManagerActivity manager() {
        MainTabActivity main = main();
        tap(main, "我的");
        tap(main.findViewById(R.id.mine_tab_fragment_download_Ll));
        return (DownloadManagerActivity) next(main);
    }

    /** The text the button draws. */
    private static String text(Activity activity) {
        // Both text helpers read the button's private currentText field because the button draws
        // its own label, so there is no TextView to inspect. A missing field fails the test with
        // an AssertionError.
        return text((DownloadProgressButton) activity.findViewById(R.id.download_btn));
    }

    private static String text(DownloadProgressButton button) {
        try {
            Field field = DownloadProgressButton.class.getDeclaredField("currentText");
            field.setAccessible(true);
            return String.valueOf(field.get(button));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static DownloadTaskInfo saved(int gameId) {
        return DownloadDbHelper.getInstance().findById(String.valueOf(gameId));
    }

    private static void waitForStatus(int gameId, int status) {
        // saved is read twice so that a missing row short-circuits before getDownloadStatus.
        // settle then lets the work that follows the status change finish before the test looks at
        // the screen.
        waitFor(() -> saved(gameId) != null && saved(gameId).getDownloadStatus() == status);
        settle();
    }

    /** Where the game's APK is saved: <dl>/<md5(url)>.apk. */
    private File apk(int gameId) {
        DownloadTaskInfo task = new DownloadTaskInfo();
        // Only the URL matters to getDefaultDownloadPath here, so the test can predict the saved
        // file for any game id from the same URL the backend serves.
        task.setDownloadUrl(backend.url() + "download/" + gameId + ".apk");
        return new File(DownloadManager.getDefaultDownloadPath(task, ".apk"));
    }

    /** The system's package parser takes the stand-in's file for the game's APK. */
    private void parsesAsApk(int gameId) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game" + gameId;
        // Archive info is registered for this exact path only, so a game never passed through here
        // yields a file the package manager cannot read; brokenApkAsksToDownloadAgain relies on
        // that.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk(gameId).getPath(), info);
    }

    /** The game is installed, with a launcher entry when launchable. */
    private void installed(int gameId, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game" + gameId;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Without a launcher entry the package exists but has nothing to start, the case
        // anInstalledGameWithoutLauncherCannotStart checks.
        if (launchable) {
            launchable(new ComponentName(info.packageName, info.packageName + ".MainActivity"));
        }
    }

    /** The system's PACKAGE_ADDED broadcast, as it reaches the receivers registered for it. */
    private void packageAdded(String packageName) {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        // Idling runs the receivers' handling on the main looper before the test checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A task kept in the local DB as an earlier run left it (status per DownloadStatus). */
    private void kept(int gameId, int status) throws IOException {
        // The name and package come from the backend's game record, so the row matches what the
        // server describes.
        JSONObject game = backend.store.get("games", "id", gameId);
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setTaskInfoId(String.valueOf(gameId));
        task.setName(game.getString("name"));
        task.setPackageName(game.getString("package_name"));
        task.setDownloadUrl(backend.url() + "download/" + gameId + ".apk");
        task.setDownloadStatus(status);
        task.setUpdateTime(System.currentTimeMillis());
        task.setTotalLength(65536);
        // A finished task is complete at 65536 bytes and gets a file of that size on disk. Any
        // other status starts at 0 with no file, so resuming it starts from the beginning.
        task.setCurrentLength(status == DownloadStatus.ON_SUCCESS ? 65536 : 0);
        DaoManager.getInstance().getDownloadDao().insertOrReplace(task);
        if (status == DownloadStatus.ON_SUCCESS) Files.write(apk(gameId).toPath(), new byte[65536]);
    }

    /** The action button of the manager's row at position. */
    private static DownloadProgressButton button(DownloadManagerActivity manager, int position) {
        RecyclerView rows = manager.findViewById(R.id.recycler_view);
        // Position 1 is the first task row in these tests: position 0 holds the section header,
        // such as 进行中 or 下载完成.
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.download_btn);
    }

    private JSONArray served() {
        // Each entry is one download request the backend served; a resumed request records its
        // Range start in from.
        return backend.store.list("downloads");
    }

    @Test
    public void b5_downloadShowsProgressKeepsTheTaskAndInstalls() {
        GameDetailActivity detail = detail();
        assertEquals("立即下载", text(detail));
        parsesAsApk(101);
        // A second detail page stays open so its refresh can run while the first game downloads.
        GameDetailActivity.launch(detail, 102);    // another game's page, open beside it
        GameDetailActivity other = (GameDetailActivity) next(detail);
        tap(detail.findViewById(R.id.download_btn));
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        // The text ends in a percent sign once bytes arrive; checking only that keeps the test
        // independent of any particular value.
        waitFor(() -> text(detail).endsWith("%"));    // e.g. 37.5%
        // that page is pulled to refresh while the APK streams: its reply comes before the download ends
        backend.store.get("games", "id", 102).put("name", "三国霸业·新服");
        other.getGameDetail();
        waitFor(() -> "三国霸业·新服".contentEquals(((TextView) other.findViewById(R.id.game_name_tv)).getText()));
        assertTrue(saved(101).getDownloadStatus() != DownloadStatus.ON_SUCCESS);
        other.finish();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification note = shadowOf(notifications).getAllNotifications().get(0);
        // The ongoing notification's tap intent must be immutable and must open the download
        // manager.
        assertTrue(shadowOf(note.contentIntent).isImmutable());
        assertEquals(DownloadManagerActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());

        waitForStatus(101, DownloadStatus.ON_SUCCESS);
        assertEquals("安装", text(detail));
        assertEquals(65536, apk(101).length());
        assertEquals(65536, saved(101).getTotalLength());
        note = shadowOf(notifications).getAllNotifications().get(0);
        // The finished notification's RemoteViews are inflated into a throwaway parent so their
        // text can be read.
        assertTrue(texts(note.contentView.apply(app, new FrameLayout(app))).contains("星河战纪\n已完成"));
        // Finishing the download starts the installer by itself: a view intent with the APK MIME
        // type, whose data comes through the app's file provider authority.
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("com.app.xiangwan.XWFileProvider", installer.getData().getAuthority());
    }

    @Test
    public void b6_pauseKeepsThePartAndResumeContinuesIt() {
        GameDetailActivity detail = detail();
        tap(detail.findViewById(R.id.download_btn));
        waitFor(() -> text(detail).endsWith("%"));
        tap(detail.findViewById(R.id.download_btn));
        assertEquals("已暂停", ShadowToast.getTextOfLatestToast());
        // After the pause the saved status is ON_CANCELLED, and the button shows the percentage
        // followed by (继续).
        waitForStatus(101, DownloadStatus.ON_CANCELLED);
        assertTrue(text(detail), text(detail).endsWith("%(继续)"));
        // The partial bytes live in a .tmp file beside the final path; the folder listing goes
        // into the message to show what was there if the check fails.
        long part = new File(apk(101).getPath() + ".tmp").length();
        assertTrue(part + " " + java.util.Arrays.toString(apk(101).getParentFile().list()), part > 0 && part < 65536);

        tap(detail.findViewById(R.id.download_btn));
        waitForStatus(101, DownloadStatus.ON_SUCCESS);
        // Two requests were served: the first download and the resume. The resume's from being
        // above 0 shows it asked only for the remaining bytes, yet the final file still reaches
        // 65536.
        assertEquals(2, served().size());
        assertTrue(served().getJSONObject(1).getIntValue("from") > 0);    // a Range request
        assertEquals(65536, apk(101).length());
    }

    @Test
    public void b7_installStartsTheInstallerAndTheApkGoesOnceInstalled() throws Exception {
        // A finished task from an earlier run; the manager lists it and its button offers 安装.
        kept(101, DownloadStatus.ON_SUCCESS);
        parsesAsApk(101);
        DownloadManagerActivity manager = manager();
        assertEquals("安装", text(button(manager, 1)));
        tap(button(manager, 1));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());

        installed(101, true);
        // Once the package is installed and the broadcast handled, the APK file is removed and a
        // toast says so.
        packageAdded("com.example.game101");
        assertFalse(apk(101).exists());
        assertEquals("安装包已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brokenApkAsksToDownloadAgain() {
        GameDetailActivity detail = detail();
        tap(detail.findViewById(R.id.download_btn));
        // No parsesAsApk call here, so the finished file is unreadable as a package.
        waitForStatus(101, DownloadStatus.ON_SUCCESS);    // not an APK the system can read: nothing installs
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(detail.findViewById(R.id.download_btn));    // 安装
        // Tapping 安装 on such a file offers a re-download. Confirming starts a fresh one, seen
        // below as a second served request that ends in ON_SUCCESS.
        assertTrue(texts(dialog().getWindow().getDecorView()).startsWith("安装包不完整，是否重新下载安装?"));
        tap(withText(dialog().getWindow().getDecorView(), "确定"));
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        waitFor(() -> served().size() == 2 && saved(101).getDownloadStatus() == DownloadStatus.ON_SUCCESS);
    }

    @Test
    public void b8_openTheInstalledGame() {
        // The game is installed before the page opens, so the page shows 打开 and a tap starts the
        // game's package.
        installed(101, true);
        GameDetailActivity detail = detail();
        assertEquals("打开", text(detail));
        tap(detail.findViewById(R.id.download_btn));
        assertEquals("com.example.game101", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void anInstalledGameWithoutLauncherCannotStart() throws IOException {
        kept(101, DownloadStatus.ON_SUCCESS);
        installed(101, false);
        DownloadManagerActivity manager = manager();
        // The manager shows 打开 because the package is installed, but with no launcher entry the
        // tap only gives a toast.
        assertEquals("打开", text(button(manager, 1)));
        tap(button(manager, 1));
        assertEquals("启动失败，该应用不存在，请重新安装", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void b9_managerListsTasksByStateFollowsProgressAndOpensTheGame() throws IOException {
        kept(101, DownloadStatus.ON_SUCCESS);
        // A task left ON_LOADING is listed as 已暂停 with 0B/64.0KB, that is 0 of 65536 bytes. The
        // expected text also fixes the order: the in-progress section first, then the completed
        // section with its 一键清除 action.
        kept(102, DownloadStatus.ON_LOADING);    // was downloading when the app stopped
        DownloadManagerActivity manager = manager();
        assertTrue(texts(manager), texts(manager).startsWith("下载管理\n进行中(1)\n三国霸业\n已暂停\n0B/64.0KB\n下载完成(1)\n一键清除\n星河战纪\n"));

        // Tapping the row's title opens the game's detail page, while the row's own button still
        // reads 继续 and resumes in place.
        tap(manager, "三国霸业");
        assertEquals(GameDetailActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
        DownloadProgressButton resume = button(manager, 1);
        assertEquals("继续", text(resume));
        tap(resume);
        // When the resumed task finishes it moves sections: the completed count becomes 2 and the
        // in-progress header disappears.
        waitFor(() -> texts(manager).contains("下载完成(2)"));
        assertFalse(texts(manager).contains("进行中"));
    }

    @Test
    public void b10_deleteOneDownloadRemovesItsFileAndRow() throws IOException {
        kept(101, DownloadStatus.ON_SUCCESS);
        DownloadManagerActivity manager = manager();
        RecyclerView rows = manager.findViewById(R.id.recycler_view);
        tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_tv));
        // Confirming removes both the file and the DB row, leaving only the page title.
        tap(dialog().findViewById(R.id.mine_download_delete_succ_Tv));
        assertFalse(apk(101).exists());
        assertNull(saved(101));
        assertEquals("下载管理\n", texts(manager));
    }

    @Test
    public void b11_clearAllCompletedLeavesTheOthers() throws IOException {
        kept(101, DownloadStatus.ON_SUCCESS);
        kept(103, DownloadStatus.ON_SUCCESS);
        // A cancelled task sits in the in-progress section, which clearing leaves alone.
        kept(102, DownloadStatus.ON_CANCELLED);
        DownloadManagerActivity manager = manager();
        tap(manager, "一键清除");
        assertTrue(texts(dialog().getWindow().getDecorView()).startsWith("一键清除将会同时删除已下载的本地文件，确认删除？"));
        tap(withText(dialog().getWindow().getDecorView(), "确定"));
        // Both finished files are gone, and of the three rows only the cancelled one remains.
        assertFalse(apk(101).exists() || apk(103).exists());
        assertEquals(1, DownloadDbHelper.getInstance().loadAll().size());
        assertFalse(texts(manager).contains("下载完成"));
        assertTrue(texts(manager).contains("进行中(1)\n三国霸业"));
    }
}
