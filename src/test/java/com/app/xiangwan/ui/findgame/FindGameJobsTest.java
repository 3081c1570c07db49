/*
 * Covers job B1, browsing games by category on the 找游戏 tab. findTab() selects the tab and returns
 * FindGameFragment's view. pull() runs a refresh-layout gesture, then advances the main looper 100
 * ms at a time, ten times with settle() after each step, so that the gesture and the backend reply
 * can complete within one simulated second. The paging test adds 55 strategy games and checks that
 * the list grows from a 50-item first page to 57 on load more and goes back to 50 on refresh. The
 * second test checks that refresh stops even when no categories come back.
 */
package com.app.xiangwan.ui.findgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.AppCase;
import com.app.xiangwan.R;
import com.app.xiangwan.ui.MainTabActivity;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import java.time.Duration;

/** Job B1: browse games by category on the 找游戏 tab. */
public class FindGameJobsTest extends AppCase {

    private static View findTab(MainTabActivity main) {
        tap(main, "找游戏");
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FindGameFragment).findFirst().get().getView();
    }

    /** Pulls the list down (refresh) or up (load more) and lets the animation and reply finish. */
    private static void pull(View tab, Runnable gesture) {
        gesture.run();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
    }

    @Test
    public void b1_categoriesListGamesPageBy50AndOpenDetail() {
        for (int i = 0; i < 55; i++) {    // 57 策略 games: two pages
            // Each extra game is a clone of seeded game 102 with a new id from 200 to 254 and a
            // numbered name, so game 102 itself stays unchanged.
            backend.store.list("games").add(backend.store.get("games", "id", 102).clone()
                    .fluentPut("id", 200 + i).fluentPut("name", "策略游戏" + i));
        }
        MainTabActivity main = main();
        View tab = findTab(main);
        String shown = texts(tab);
        // The tab text starts with the category column in order, then the first category's games.
        assertTrue(shown, shown.startsWith("角色扮演\n策略\n动作\n休闲\n星河战纪") && shown.contains("萌宠消消乐"));

        tap(tab.findViewById(R.id.find_tab_left_Rv), "策略");
        assertTrue(texts(tab).contains("三国霸业"));
        assertFalse(texts(tab).contains("星河战纪"));
        RecyclerView rows = tab.findViewById(R.id.find_tab_left_content_Rv);
        // The first page holds 50 rows, the page size, although more 策略 games exist.
        assertEquals(50, rows.getAdapter().getItemCount());
        SmartRefreshLayout refresh = tab.findViewById(R.id.refresh_layout);
        pull(tab, refresh::autoLoadMore);
        assertEquals(57, rows.getAdapter().getItemCount());
        pull(tab, refresh::autoRefresh);
        assertEquals(50, rows.getAdapter().getItemCount());
        // After the refresh the layout is back in its idle state.
        assertEquals(RefreshState.None, refresh.getState());

        tap(withText(tab, "极速飞车"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a game starts GameDetailActivity with that game's id in the "game_id" extra.
        assertEquals(106, next.getIntExtra("game_id", 0));
    }

    @Test
    public void refreshStopsWhenNoCategoryCameBack() {
        // Empties the categories so the request returns none, and the layout must still leave its
        // refreshing state.
        backend.store.list("categories").clear();
        View tab = findTab(main());
        SmartRefreshLayout refresh = tab.findViewById(R.id.refresh_layout);
        pull(tab, refresh::autoRefresh);
        assertEquals(RefreshState.None, refresh.getState());
    }

    private static void tap(View root, String text) {
        // Matches text only within root, such as the left category list, so that a name shown in
        // both columns is not tapped in the wrong place.
        tap(withText(root, text));
    }
}
