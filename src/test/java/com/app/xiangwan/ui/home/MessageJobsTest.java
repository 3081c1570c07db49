/*
 * Checks a game's news list, the message centre and a message's detail screen against the member's
 * messages_read list in backend.store. read() fetches that list. row and dot find a list row by
 * its text and report its unread dot. tabList and badge reach the centre's tab pages and their
 * counters. Tests open screens by taps and follow them with next or started. They then read or
 * change the store and check that dots, badges and the read list agree.
 */
package com.app.xiangwan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.AppCase;
import com.app.xiangwan.Launcher;
import com.app.xiangwan.R;
import com.app.xiangwan.ui.MainTabActivity;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.guide.BigCoffeeGuideContentActivity;
import com.app.xiangwan.ui.sign.SignInActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Jobs C14–C16: a game's news, the message centre with read and read-all, a message's detail and its button. */
public class MessageJobsTest extends AppCase {

    private JSONArray read() {
        // The member is matched by the int uid 10001. A member without messages_read yields an
        // empty array, so callers can use contains and size.
        JSONArray read = backend.store.find("members", "uid", 10001).getJSONArray("messages_read");
        return read == null ? new JSONArray() : read;
    }

    private static View row(View list, String text) {
        View view = withText(list, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static boolean dot(View row) {
        return row.findViewById(R.id.home_message_list_red_dot).getVisibility() == View.VISIBLE;
    }

    /** The page a message's HTML was written to and loaded from. */
    private static String html(Activity activity, int webView) throws Exception {
        String url = shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
        return new String(Files.readAllBytes(Paths.get(url.substring("file://".length()))), StandardCharsets.UTF_8);
    }

    private static Intent started(Activity from, Class<?> cls) {
        Intent intent = Launcher.nextStarted(from);
        // The intent comes from Launcher.nextStarted, and its target class is asserted equal to
        // cls.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The list of the message centre's tab at position. */
    private static RecyclerView tabList(FragmentActivity centre, int position) {
        // Picks the MessageManageListFragment whose index equals position. get() throws if no such
        // page exists yet.
        return centre.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageManageListFragment && ((MessageManageListFragment) f).index == position)
                .findFirst().get().getView().findViewById(R.id.message_manage_list_Rv);
    }

    private static String badge(Activity centre, int position) {
        ViewGroup tabs = centre.findViewById(R.id.message_manage_tab_layout);
        TextView badge = ((com.google.android.material.tabs.TabLayout) tabs).getTabAt(position).getCustomView().findViewById(R.id.tab_badge_tv);
        // A hidden badge reads as an empty string, so callers can assert "" for no unread count.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void c14_gameNewsListMarksReadOnOpen() {
        login();
        GameDetailActivity detail = detail(101);
        tap(detail.findViewById(R.id.game_news_more_Tv));
        Activity news = next(detail);
        RecyclerView list = news.findViewById(R.id.game_news_Rv);
        // Two news items, with the opening event listed above the new version.
        assertEquals(2, list.getChildCount());
        assertTrue(texts(list).indexOf("星河战纪开服活动") < texts(list).indexOf("星河战纪新版本上线"));
        assertTrue(dot(row(list, "星河战纪新版本上线")));

        tap(row(list, "星河战纪新版本上线"));
        Intent intent = started(news, MessageManageContentActivity.class);
        // Opening 星河战纪新版本上线 sends message 801 to the content screen and adds 801 to messages_read.
        assertEquals(801, intent.getIntExtra("id", 0));
        assertTrue(read().contains(801));
        // Only the opened row loses its dot, and the other news item stays unread.
        assertTrue(!dot(row(list, "星河战纪新版本上线")) && dot(row(list, "星河战纪开服活动")));
    }

    /** Twelve older notices, already read: the 通知 tab holds two pages (10 + 6). */
    private void olderReadNotices() {
        JSONArray read = new JSONArray();
        // Adds ids 700 to 711, each with list 1 and type 1, and puts all twelve into read.
        for (int id = 700; id < 712; id++) {
            backend.store.list("messages").add(JSONObject.of("id", id, "list", 1, "type", 1, "title", "旧公告" + id, "time", "2024-05-01 10:00"));
            read.add(id);
        }
        // Replaces messages_read, so at first only these twelve count as read.
        backend.store.find("members", "uid", 10001).put("messages_read", read);
    }

    @Test
    public void c15_messageCentreTabsReadAndReadAll() {
        login();
        olderReadNotices();
        MainTabActivity main = main();
        tap(main.findViewById(R.id.bell_iv));
        FragmentActivity centre = (FragmentActivity) next(main);
        // Unread counts per tab: 4 on tab 0 and 1 on tab 1, with the twelve old notices not
        // counted.
        assertEquals("4", badge(centre, 0));
        assertEquals("1", badge(centre, 1));
        RecyclerView notices = tabList(centre, 0);
        String shown = texts(notices);
        assertTrue(shown, shown.contains("公告消息") && shown.contains("活动消息") && shown.contains("星河战纪"));
        ((SmartRefreshLayout) notices.getParent()).autoLoadMore();
        // Loading more fetches page two, and 16 rows is the ten of page one plus the six of page
        // two.
        waitFor(() -> notices.getAdapter().getItemCount() == 16);

        tap(row(notices, "平台公告"));
        // 平台公告 is message 804.
        assertEquals(804, started(centre, MessageManageContentActivity.class).getIntExtra("id", 0));
        comeBack(centre);
        assertFalse(texts((View) notices.getParent()).contains("暂无更多消息了~"));    // page 1 again, more to load
        assertTrue(read().contains(804));
        assertTrue(!dot(row(notices, "平台公告")) && dot(row(notices, "签到送玩豆")));
        // Reading 804 clears its dot and drops the tab 0 badge from 4 to 3.
        assertEquals("3", badge(centre, 0));

        tap(centre, "全部已读");
        // 全部已读 adds the three still unread to the thirteen read (twelve old plus 804), making 16.
        // Tab 1 keeps its 1, so read-all covers only the current tab.
        assertEquals(16, read().size());
        assertTrue(!dot(row(notices, "签到送玩豆")) && !dot(row(notices, "星河战纪新版本上线")));
        assertEquals("", badge(centre, 0));
        assertEquals("1", badge(centre, 1));

        tap(centre, "互动");
        RecyclerView interactions = tabList(centre, 1);
        tap(row(interactions, "回复了你的评论"));
        // An interaction reply opens the guide it belongs to, id 1.
        assertEquals(1, started(centre, BigCoffeeGuideContentActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void c16_messageDetailShowsHtmlAndFollowsItsButton() throws Exception {
        login();
        GameDetailActivity detail = detail(101);
        tap(withText(detail.findViewById(R.id.game_news_layout), "星河战纪开服活动"));
        Activity message = next(detail);
        String page = texts(message);
        assertTrue(page, page.contains("游戏资讯") && page.contains("登录送好礼") && page.contains("2024-06-03 10:00发布") && page.contains("星河战纪"));
        // The message body is checked in the HTML file the WebView loaded, not in the view tree.
        assertTrue(html(message, R.id.home_message_content_content_Wv).contains("开服期间每日登录送钻石"));
        // The activity button stays hidden for a game news message.
        assertEquals(View.GONE, message.findViewById(R.id.home_message_content_activity_Tv).getVisibility());
        tap(message, "去玩");
        assertEquals(101, started(message, GameDetailActivity.class).getIntExtra("game_id", 0));

        MainTabActivity main = main();
        tap(main.findViewById(R.id.bell_iv));
        Activity centre = next(main);
        tap(row(tabList((FragmentActivity) centre, 0), "签到送玩豆"));
        Activity activityMessage = next(centre);
        // An activity-type message hides the game block, and its 去看看 button leads to
        // SignInActivity instead.
        assertEquals(View.GONE, activityMessage.findViewById(R.id.home_message_content_game_info_Ll).getVisibility());
        tap(activityMessage, "去看看");
        started(activityMessage, SignInActivity.class);
    }
}
