/*
 * Drives the home tab of the main screen under Robolectric, against the backend store and
 * SPManager that the tests change, covering the top tabs, the recommend feed, the game lists and
 * search. Most tests start with home(), which opens the main screen and closes its popup. They
 * then reach views through helpers. topTab returns the list of the resumed child page of
 * HomeTabFragment, and module finds a feed row by its text. started takes the next started intent
 * from the activity's shadow and asserts which screen it targets. Some tests change the store
 * mid-test and then post an event or come back, so the screen reloads from it.
 */
package com.app.xiangwan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.AppCase;
import com.app.xiangwan.R;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.utils.SPManager;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.ui.MainTabActivity;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.guide.BigCoffeeGuideContentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Jobs A4–A9, A12, A13: the home tab, its top tabs and lists, and search. */
@Config(qualifiers = "w360dp-h3000dp") // a tall screen lays out every module and row of a list
public class HomeJobsTest extends AppCase {
    /**
     * Set by home(), and read by homeTab and so by topTab, so those helpers need home() to have
     * run first.
     */
    private MainTabActivity main;

    /** The main screen on its home tab, the promo popup closed. */
    private void home() {
        main = main();
        // home() taps close_iv on whatever dialog() returns, so it expects the popup to be showing
        // as soon as the main screen opens.
        tap(dialog().findViewById(R.id.close_iv));
    }

    /** Taps the home top tab titled title; the list its page then shows. */
    private RecyclerView topTab(String title) {
        tap(main, title);
        // Of the home tab's child fragments, only the resumed one is taken as the page the tap
        // brought up, and its recycler_view is returned.
        for (Fragment f : homeTab().getChildFragmentManager().getFragments()) {
            if (f.isResumed()) return f.getView().findViewById(R.id.recycler_view);
        }
        // Fails the test when no child page is resumed after the tap.
        throw new AssertionError("no page");
    }

    private HomeTabFragment homeTab() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeTabFragment) return (HomeTabFragment) f;
        }
        throw new AssertionError("no home tab");
    }

    private static List<String> names(RecyclerView list, int count) {
        List<String> out = new ArrayList<>();
        // Reads the first count laid-out children, not adapter positions, so count must not exceed
        // getChildCount(), or getChildAt returns null and this line throws.
        for (int i = 0; i < count; i++) out.add(((TextView) list.getChildAt(i).findViewById(R.id.game_name_tv)).getText().toString());
        return out;
    }

    /** The screen the last tap started: its class, checked, and the intent. */
    private Intent started(Activity from, Class<?> screen) {
        // Each call takes the next intent off the shadow's queue. A null intent is compared as a
        // null class name, so a missing start fails the assertion instead of throwing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    private int openedGame(Activity from) {
        // Lists that pass a whole GameInfo under game_info use this helper, and it returns that
        // game's id. Screens that pass an int game_id extra read it from started directly.
        return ((GameInfo) started(from, GameDetailActivity.class).getSerializableExtra("game_info")).getGameId();
    }

    /** The feed row (module) showing title. */
    private static View module(RecyclerView feed, String title) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            // Takes the first laid-out row whose texts contain title, so a title that also appears
            // in an earlier row would return that row.
            if (texts(feed.getChildAt(i)).contains(title)) return feed.getChildAt(i);
        }
        throw new AssertionError("no module " + title);
    }

    @Test
    public void a4_homeShowsTopTabsSearchHintAndUnreadDot() {
        // Logged in, so the bell's dot and the read list below belong to member 10001.
        login();
        home();
        String shown = texts(main);
        for (String tab : new String[]{"推荐", "新游", "0.1折", "排行", "精选"}) assertTrue(tab, shown.contains(tab));
        assertTrue(shown.contains("星河战纪 新版本上线"));
        View dot = main.findViewById(R.id.home_message_list_red_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());

        tap(main.findViewById(R.id.bell_iv));
        started(main, MessageManageActivity.class);
        // every message read elsewhere: back on the home tab the dot is gone
        JSONArray read = new JSONArray();
        // Collects the id of every stored message and saves them all as the member's
        // messages_read, so no message is left unread.
        for (Object m : backend.store.list("messages")) read.add(((JSONObject) m).get("id"));
        backend.store.find("members", "uid", "10001").put("messages_read", read);
        // The same dot view is checked after coming back, so the home screen must update it in
        // place on return.
        comeBack(main);
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void a5_recommendFeedShowsModulesAndOpensTheirPages() {
        home();
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        String shown = texts(feed);
        for (String m : new String[]{"648福利", "精选专题", "首充福利", "大咖攻略", "星河战纪"}) assertTrue(m, shown.contains(m));

        // The topic module's left image opens the detail screen with an int game_id extra, here
        // 104.
        tap(module(feed, "精选专题").findViewById(R.id.left_iv));
        assertEquals(104, started(main, GameDetailActivity.class).getIntExtra("game_id", 0));
        tap(module(feed, "648福利").findViewById(R.id.more_tv));
        started(main, Welfare648TabActivity.class);
        tap(module(feed, "首充福利").findViewById(R.id.more_tv));
        started(main, FirstRechargeActivity.class);
        tap(module(feed, "首充福利").findViewById(R.id.get_tv));
        started(main, FirstRechargeActivity.class);
        // The guide image passes its guide id under "id", here 1, to the guide content screen.
        tap(module(feed, "大咖攻略").findViewById(R.id.one_image_iv));
        assertEquals(1, started(main, BigCoffeeGuideContentActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void recommendFeedReloadsOnRefreshEventAndKeysMoreLinksByModule() {
        home();
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        // the operator adds a plain horizontal list and a two-image topic with three pictures
        JSONArray modules = backend.store.list("home_modules");
        // module_type 3 with subtitle 更多 is the plain list whose more link is expected hidden
        // below.
        modules.add(JSONObject.of("id", 6, "module_type", 3, "module", "hot", "title", "热门推荐", "subtitle", "更多"));
        // Three banners are stored, and right_iv is expected to open the second one, game 107.
        modules.add(JSONObject.parseObject("{\"id\":7,\"module_type\":4,\"module\":\"two_image\",\"title\":\"新游专题\",\"banners\":["
                + "{\"image\":\"img/a.png\",\"game_id\":106},{\"image\":\"img/b.png\",\"game_id\":107},{\"image\":\"img/c.png\",\"game_id\":108}]}"));
        EventBus.getDefault().post(new BusEvent.RecommendRefreshEvent()); // as a wish does
        // Lets the reload started by the event finish before the feed is read.
        settle();

        // After the reload the new module's more link is hidden while 648福利 keeps its own, so
        // visibility is decided per module.
        assertEquals(View.GONE, module(feed, "热门推荐").findViewById(R.id.more_tv).getVisibility());
        assertEquals(View.VISIBLE, module(feed, "648福利").findViewById(R.id.more_tv).getVisibility());
        tap(module(feed, "新游专题").findViewById(R.id.right_iv));
        assertEquals(107, started(main, GameDetailActivity.class).getIntExtra("game_id", 0));
    }

    @Test
    public void a6_newGamesListNewestFirstAndOpensDetail() {
        home();
        RecyclerView list = topTab("新游");
        // Newest first. These are the names of the first three rows, in order.
        assertEquals(List.of("剑影江湖", "王城守卫", "极速飞车"), names(list, 3));
        // The second row, 王城守卫, opens game 107.
        tap(list.getChildAt(1));
        assertEquals(107, openedGame(main));
    }

    @Test
    public void a7_discountListOnlyDiscountGamesCheapestFirst() {
        home();
        RecyclerView list = topTab("0.1折");
        // An adapter count of 4, not a laid-out count, checks that only discount games are in the
        // list.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(List.of("星河战纪", "王城守卫", "仙侠奇缘", "萌宠消消乐"), names(list, 4));
        // The first and cheapest row, 星河战纪, opens game 101.
        tap(list.getChildAt(0));
        assertEquals(101, openedGame(main));
    }

    @Test
    public void a8_rankListMostPlayedFirstWithMedalsForTopThree() {
        home();
        RecyclerView list = topTab("排行");
        assertEquals(List.of("剑影江湖", "王城守卫", "极速飞车", "萌宠消消乐"), names(list, 4));
        // The first row's rank text is empty, which is where the test name expects a medal, while
        // the fourth row reads 4.
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.rank_num_tv)).getText().toString());
        assertEquals("4", ((TextView) list.getChildAt(3).findViewById(R.id.rank_num_tv)).getText().toString());
        // The third row, 极速飞车, opens game 106.
        tap(list.getChildAt(2));
        assertEquals(106, openedGame(main));
    }

    @Test
    public void a9_customListOpensTheCustomDetail() {
        home();
        RecyclerView list = topTab("精选");
        assertEquals(List.of("萌宠消消乐", "星河战纪", "王城守卫"), names(list, 3));
        tap(list.getChildAt(0));
        Intent detail = started(main, GameDetailActivity.class);
        // Besides the GameInfo, this list adds a type extra of 3 to the detail intent.
        assertEquals(105, ((GameInfo) detail.getSerializableExtra("game_info")).getGameId());
        assertEquals(3, detail.getIntExtra("type", 0));
    }

    /** The search page as the home search box opens it. */
    private SearchActivity search() {
        // Calls home() itself, so a test that seeds SPManager must do so before calling search(),
        // as a13 and historyKeepsTheTenNewestWords do.
        home();
        tap(main.findViewById(R.id.search_im));
        // The cast requires the search icon to start SearchActivity.
        return (SearchActivity) next(main);
    }

    @Test
    public void a12_searchShowsResultsSavesTheWordAndOpensDetail() {
        SearchActivity search = search();
        ((EditText) search.findViewById(R.id.search_et)).setText("星河");
        tap(search, "搜索");
        RecyclerView results = search.findViewById(R.id.search_content_Rv);
        // The word 星河 finds exactly one game.
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(texts(results).contains("星河战纪"));
        // History is kept as a JSON array string under search_history.
        assertEquals("[\"星河\"]", SPManager.getValue("search_history", ""));
        tap(results.getChildAt(0));
        // Search results pass an int game_id extra rather than a GameInfo.
        assertEquals(101, started(search, GameDetailActivity.class).getIntExtra("game_id", 0));
    }

    @Test
    public void searchWithEmptyBoxUsesTheHintAndNoMatchShowsHotGames() {
        SearchActivity search = search();
        EditText box = search.findViewById(R.id.search_et);
        // An empty box is filled with the hint word, and that word is searched.
        tap(search, "搜索");
        assertEquals("星河战纪", box.getText().toString()); // the hint word the home page set
        assertTrue(texts(search.findViewById(R.id.search_content_Rv)).contains("星河战纪"));

        box.setText("不存在的游戏");
        tap(search, "搜索");
        assertTrue(texts(search).contains("\"不存在的游戏\"搜索无结果，推荐试玩下方游戏"));
        // With no match the result list is hidden and the hot list below it is filled instead.
        assertEquals(View.GONE, search.findViewById(R.id.search_content_Rv).getVisibility());
        assertTrue(texts(search.findViewById(R.id.search_hot_rv)).contains("剑影江湖"));
        // Newest word first: the no-match word comes before the hint word, so a search that found
        // nothing is still saved.
        assertEquals("[\"不存在的游戏\",\"星河战纪\"]", SPManager.getValue("search_history", ""));
    }

    @Test
    public void a13_historyChipRerunsTheSearchAndDeleteClearsIt() {
        // Seeded before search() opens the page, so the page reads this history when it loads.
        SPManager.putValue("search_history", "[\"三国\",\"星河\"]");
        SearchActivity search = search();
        View history = search.findViewById(R.id.search_history_list_Ll);
        assertTrue(texts(history).contains("三国"));

        // Tapping a chip reruns the search for its word, filling the result list.
        tap(withText(history, "三国"));
        assertTrue(texts(search.findViewById(R.id.search_content_Rv)).contains("三国霸业"));
        tap(search.findViewById(R.id.search_history_delete_Iv));
        // The default x would come back if the key were gone, so the assertion requires the key to
        // hold an empty string.
        assertEquals("", SPManager.getValue("search_history", "x"));
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void historyKeepsTheTenNewestWords() {
        JSONArray words = new JSONArray();
        // Stores 词1 to 词10, newest first, so the history is already at ten words.
        for (int i = 1; i <= 10; i++) words.add("词" + i);
        SPManager.putValue("search_history", words.toJSONString());
        SearchActivity search = search();
        ((EditText) search.findViewById(R.id.search_et)).setText("三国");
        tap(search, "搜索");
        JSONArray kept = JSONArray.parseArray(SPManager.getValue("search_history", ""));
        // Adding 三国 puts it first and drops 词10, the oldest, so the size stays at 10.
        assertEquals(10, kept.size());
        assertEquals("三国", kept.get(0));
        assertFalse(kept.contains("词10"));
    }
}
