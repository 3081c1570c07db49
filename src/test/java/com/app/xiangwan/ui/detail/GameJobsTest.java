/*
 * Tests the game detail page and online play. A test reaches the detail page either through the
 * 找游戏 tab or through GameDetailActivity.launch, and each started activity is then built from its
 * intent by start, which also checks the target class. Online play uses PlayGameManager's three
 * slots, opened in turn as PlayGameActivity, PlayGameActivity1 and PlayGameActivity2. The manager
 * is a singleton, so freePlaySlots clears the slots after each test. The floating ball is driven
 * with raw touch events and the main looper clock, which separate a tap (move to back) from a 1.6
 * s hold (close).
 */
package com.app.xiangwan.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.AppCase;
import com.app.xiangwan.R;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.ui.MainTabActivity;
import com.app.xiangwan.ui.playgame.PlayGameActivity;
import com.app.xiangwan.ui.playgame.PlayGameActivity1;
import com.app.xiangwan.ui.playgame.PlayGameManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs B2–B4 and B12: a game's detail page, its banner and info rows, and playing it online. */
public class GameJobsTest extends AppCase {
    /**
     * Set by openDetail or directly by a test, so launches and the start helper share the same
     * source screen.
     */
    private MainTabActivity main;

    @After
    public void freePlaySlots() {
        // Resets slots 0–2 so that slots taken in one test do not stay occupied in the next.
        for (int i = 0; i < 3; i++) PlayGameManager.getInstance().setListTaskInfo(i, 0, -1);
    }

    /** 找游戏 → the game's row → its detail page (with its controller, to pause and resume it). */
    private ActivityController<GameDetailActivity> openDetail(String game) {
        main = main();
        tap(main, "找游戏");
        tap(main, game);
        return start(main, GameDetailActivity.class);
    }

    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> cls) {
        // Reads the intent the source queued instead of letting it start, so the activity is built
        // here with that intent's extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume; settle then lets the page's loads finish.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return controller;
    }

    @Test
    public void b2_detailShowsTheGameAndReloadsAfterItsGifts() {
        ActivityController<GameDetailActivity> controller = openDetail("星河战纪");
        GameDetailActivity detail = controller.get();
        String shown = texts(detail);
        for (String part : new String[]{"星河战纪\n角色扮演", "冲榜现金奖励", "立即报名", "专属福利\n充值返利", "累计180玩豆奖励",
                "礼包\n2\n代金券\n2", "游戏资讯", "星河战纪开服活动", "大咖攻略", "游戏简介", "游戏包名\ncom.example.game101", "在线玩"}) {
            assertTrue(part + " in\n" + shown, shown.contains(part));
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.download_btn).getVisibility());

        tap(detail.findViewById(R.id.gift_layout));
        start(detail, GiftListActivity.class);
        // Adds a third gift for game 101 by cloning an existing one under id 9001, so the count
        // can only become 3 if the page reloads.
        backend.store.list("game_gifts").add(backend.store.get("game_gifts", "game_id", 101).clone().fluentPut("id", 9001));
        // Pausing and then resuming stands in for coming back from the gift list, and has to
        // trigger the reload.
        controller.pause().resume();    // back from the gift list
        // waitFor is needed because the reload answers asynchronously.
        waitFor(() -> ((TextView) detail.findViewById(R.id.gift_num_tv)).getText().toString().equals("3"));
    }

    @Test
    public void customGameShowsItsIntroductionWithoutWelfareSections() {
        main = main();
        GameInfo info = game(103);
        // Launched directly with game 103's info rather than through a list row.
        GameDetailActivity.launch(main, info, 3, main.findViewById(android.R.id.content));
        String shown = texts(start(main, GameDetailActivity.class).get());
        assertTrue(shown, shown.contains("游戏简介\n仙侠奇缘，一款角色扮演手游。") && shown.contains("在线玩"));
        assertFalse(shown, shown.contains("礼包") || shown.contains("专属福利") || shown.contains("大咖攻略"));
    }

    @Test
    public void aGameThatIsGoneShowsTheReasonAndNoButtons() {
        main = main();
        // An id the backend has no record for, so the page must show the reason and hide the
        // bottom buttons.
        GameDetailActivity.launch(main, 999);
        GameDetailActivity detail = start(main, GameDetailActivity.class).get();
        assertEquals("数据不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void b3_bannerVideoPlaysFullScreenAndImagesOpenThePreview() {
        GameDetailActivity detail = openDetail("星河战纪").get();
        RecyclerView banner = detail.findViewById(R.id.banner_recycler_view);
        // Banner position 0 holds the video and position 1 an image.
        View video = banner.findViewHolderForAdapterPosition(0).itemView;
        tap(withText(video, "播放"));
        assertTrue(((ViewGroup) video.findViewById(R.id.surface_container)).getChildAt(0) instanceof VideoView);
        tap(withText(video, "全屏"));
        View decor = detail.getWindow().getDecorView();
        assertNotNull(decor.findViewWithTag(StandardGSYVideoPlayer.FULLSCREEN_TAG));
        // Back first leaves full screen rather than closing the page.
        detail.onBackPressed();
        assertNull(decor.findViewWithTag(StandardGSYVideoPlayer.FULLSCREEN_TAG));
        assertFalse(detail.isFinishing());

        tap(banner.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_view));
        // The preview shows its page counter, 1/2 for the first of two images.
        assertEquals("1/2\n", texts(dialog().getWindow().getDecorView()));
    }

    @Test
    public void b4_infoRowsShowTheirTextInADialog() {
        GameDetailActivity detail = openDetail("星河战纪").get();
        tap(detail, "福利说明");    // fetched: information 1
        assertTrue(texts(dialog().getWindow().getDecorView()).startsWith("福利说明\n游戏内福利以游戏公告为准，申请后1-3个工作日内发放。"));
        tap(detail, "游戏简介");    // type 3: the game's own introduction
        Dialog intro = dialog();
        assertTrue(texts(intro.getWindow().getDecorView()).startsWith("游戏简介\n星河战纪，一款角色扮演手游。"));
        tap(detail, "游戏大小");    // a row without arrow opens nothing
        // The same instance means the row opened no new dialog.
        assertSame(intro, ShadowDialog.getLatestDialog());
    }

    @Test
    public void b12_playOnlineOpensTheGameAndTheBallHidesOrClosesIt() {
        GameDetailActivity detail = openDetail("星河战纪").get();
        tap(detail, "在线玩");
        ActivityController<PlayGameActivity> play = start(detail, PlayGameActivity.class);
        WebView web = play.get().findViewById(R.id.web_view);
        // The WebView loads the play URL under the fake backend's address, and slot 0 records game
        // 101.
        assertEquals(backend.url() + "h5/play/101.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(101, PlayGameManager.getInstance().getLiteTaskList().get(0).gameId);

        View ball = play.get().findViewById(R.id.play_game_icon);
        // DOWN followed straight away by UP counts as a tap.
        touch(ball, MotionEvent.ACTION_DOWN);
        touch(ball, MotionEvent.ACTION_UP);
        assertTrue(shadowOf(play.get()).isTaskMovedToBack());
        // The same game reopens in PlayGameActivity rather than taking a new slot.
        tap(detail, "在线玩");    // the same game goes back to its own slot
        start(detail, PlayGameActivity.class);

        // Only DOWN is sent, with no UP, so the hold is measured by moving the clock forward.
        touch(ball, MotionEvent.ACTION_DOWN);
        later(1600);    // held: closes the game
        assertTrue(play.get().isFinishing());
        // destroy runs the teardown that frees the slot, leaving its taskId at -1.
        play.destroy();
        assertEquals(-1, PlayGameManager.getInstance().getLiteTaskList().get(0).taskId);
    }

    @Test
    public void playSlotsHoldThreeGamesAtOnce() {
        GameDetailActivity detail = openDetail("星河战纪").get();
        tap(detail, "在线玩");
        start(detail, PlayGameActivity.class);
        PlayGameActivity.launch(detail, game(102));
        ActivityController<PlayGameActivity1> second = start(detail, PlayGameActivity1.class);
        PlayGameActivity.launch(detail, game(103));
        start(detail, com.app.xiangwan.ui.playgame.PlayGameActivity2.class);

        // A fourth game while all three slots are busy is refused with a toast, and no activity
        // starts.
        PlayGameActivity.launch(detail, game(104));
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("最多同时玩3个游戏，请先关闭一个", ShadowToast.getTextOfLatestToast());

        // Closing the second game frees its slot, so game 104 opens in PlayGameActivity1.
        second.get().finish();
        second.destroy();
        PlayGameActivity.launch(detail, game(104));
        start(detail, PlayGameActivity1.class);
    }

    private static GameInfo game(int id) {
        GameInfo info = new GameInfo();
        info.setGameId(id);
        // Only the id and play URL are set; the rest of GameInfo stays at its defaults.
        info.setPlayUrl("http://127.0.0.1/h5/play/" + id + ".html");
        return info;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both now, at point (10, 10), with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        // Lets the ball's touch handling run before the caller checks the result.
        settle();
    }

    /** Lets ms pass on the app's clock. */
    private void later(long ms) {
        // Advances the main looper's clock, so delayed messages due within ms run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
