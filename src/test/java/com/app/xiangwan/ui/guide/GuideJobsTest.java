/*
 * Covers jobs C17–C21 for the expert guides of game 101: browsing, publishing with pictures,
 * reading, likes, comments and replies. readGuide() and publishPage() log in and navigate from the
 * detail page. pickPicture() walks the image flow, granting storage permission the first time it
 * is asked, and answers the gallery with a content URI whose stream holds the given bytes. Tests
 * check the "strategys" rows in the store and fetch the uploaded image URLs to compare their
 * bytes. backend.onRaw makes the upload host refuse, to test the failure path.
 */
package com.app.xiangwan.ui.guide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.AppCase;
import com.app.xiangwan.Launcher;
import com.app.xiangwan.R;
import com.app.xiangwan.ui.detail.GameDetailActivity;

import org.junit.Test;

import backend.Backend;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Jobs C17–C21: a game's expert guides (大咖攻略): browse, publish with pictures, read, like, comment and reply. */
public class GuideJobsTest extends AppCase {
    /**
     * Both storage permissions are granted together; only the first one is checked to decide
     * whether the permission dialog appears.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private JSONObject guide(int id) {
        return backend.store.find("strategys", "id", id);
    }

    /** Detail of 星河战纪 → the row of guide 1 → its page. */
    private Activity readGuide() {
        login();
        GameDetailActivity detail = detail(101);
        tap(withText(detail.findViewById(R.id.game_detail_big_coffee_content_Ll), "星河战纪新手入门攻略"));
        return next(detail);
    }

    /** Detail of 星河战纪 → 写攻略 → the publish page. */
    private Activity publishPage() {
        login();
        GameDetailActivity detail = detail(101);
        tap(detail.findViewById(R.id.game_detail_big_coffee_add_Tv));
        return next(detail);
    }

    private static Intent started(Activity from, Class<?> cls) {
        Intent intent = Launcher.nextStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The + of the publish page → PickPictureActivity → the gallery returns a picture of these bytes. */
    private static void pickPicture(Activity add, String bytes) {
        tap(add.findViewById(R.id.big_coffee_guide_add_tools_Ll).findViewById(R.id.big_coffee_guide_add_img_Iv));
        Activity pick = next(add);
        // Only the first pick in a test shows the permission dialog; once granted, later picks go
        // straight to the gallery.
        if (RuntimeEnvironment.getApplication().checkSelfPermission(STORAGE[0]) != PackageManager.PERMISSION_GRANTED) {
            tap(dialog().findViewById(R.id.confirm_tv));
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Launcher.nextStarted(pick).getAction());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
            // Feeds the grant back to the pick page directly, with both results set to granted.
            pick.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        Intent gallery = Launcher.nextStarted(pick);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The URI is derived from the bytes' hashCode, so different pictures register their own
        // streams under distinct URIs.
        Uri picture = Uri.parse("content://media/external/images/media/" + bytes.hashCode());
        InputStream in = new ByteArrayInputStream(bytes.getBytes(StandardCharsets.UTF_8));
        shadowOf(pick.getContentResolver()).registerInputStream(picture, in);
        // Answers the ACTION_PICK intent with RESULT_OK and the picture's URI, as the gallery
        // would.
        shadowOf(pick).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        settle();
    }

    private static View[] blocks(Activity add) {
        LinearLayout content = add.findViewById(R.id.big_coffee_guide_add_content_Ll);
        // Copies the content container's children, the text and image blocks of the guide being
        // written, in display order.
        View[] out = new View[content.getChildCount()];
        for (int i = 0; i < out.length; i++) out[i] = content.getChildAt(i);
        return out;
    }

    private static void type(View editText, String text) {
        ((EditText) editText).setText(text);
    }

    /** Sends the comment box as the IME's Send key does. */
    private static void send(Activity page, String text) {
        EditText box = page.findViewById(R.id.big_coffee_guide_content_message_Et);
        box.setText(text);
        // Triggers the EditText's Send action, which is what submits the comment.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
    }

    @Test
    public void c17_browseGuidesFromDetail() {
        login();
        GameDetailActivity detail = detail(101);
        // The detail page shows 3 guides.
        assertEquals(3, ((LinearLayout) detail.findViewById(R.id.game_detail_big_coffee_content_Ll)).getChildCount());
        tap(detail.findViewById(R.id.game_detail_big_coffee_more_Tv));
        Activity guides = next(detail);
        RecyclerView list = guides.findViewById(R.id.big_coffee_guide_content_Rv);
        assertEquals(3, list.getAdapter().getItemCount());
        // The list shows 星域副本打法 above 星河战纪新手入门攻略, and its first row opens guide id 2.
        assertTrue(texts(list).indexOf("星域副本打法") < texts(list).indexOf("星河战纪新手入门攻略"));

        tap(list.getChildAt(0));
        assertEquals(2, started(guides, BigCoffeeGuideContentActivity.class).getIntExtra("id", 0));
        tap(guides.findViewById(R.id.big_coffee_guide_add_Iv));
        assertEquals(101, started(guides, BigCoffeeGuideAddActivity.class).getIntExtra("game_id", 0));
        tap(guides, "下载");
        // Tapping 下载 finishes the guide list.
        assertTrue(guides.isFinishing());
    }

    @Test
    public void c18_publishGuideWithPicturesUploadsThemAndSubmits() throws Exception {
        Activity add = publishPage();
        type(add.findViewById(R.id.big_coffee_guide_add_title_Et), "我的开荒心得");
        type(blocks(add)[0], "先升级护盾");
        pickPicture(add, "picture-1");
        pickPicture(add, "picture-2");
        pickPicture(add, "picture-3");
        // With one title and three pictures added, the editor holds 5 blocks.
        assertEquals(5, blocks(add).length);
        tap(blocks(add)[1].findViewById(R.id.big_coffee_guide_add_del_Iv));
        // Deleting the block at index 1 twice leaves 3 blocks; the submission then carries only
        // the first text and picture-3.
        tap(blocks(add)[1].findViewById(R.id.big_coffee_guide_add_del_Iv));
        assertEquals(3, blocks(add).length);

        tap(add.findViewById(R.id.big_coffee_guide_add_issue_Ll));
        // Publishing uploads the pictures and submits asynchronously; the page finishes when it is
        // done.
        waitFor(add::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JSONArray all = backend.store.list("strategys");
        JSONObject mine = all.getJSONObject(all.size() - 1);
        assertEquals("我的开荒心得", mine.getString("title"));
        // The new guide is the last row in "strategys", attributed to member 10001.
        assertEquals(10001, mine.getIntValue("member_id"));
        JSONArray content = mine.getJSONArray("content");
        assertEquals(2, content.size());
        assertEquals("先升级护盾", content.getJSONObject(0).getString("content"));
        String image = content.getJSONObject(1).getString("content");
        try (InputStream in = new URL(image).openStream()) {
            // The stored image content is a URL, and fetching it must return the exact bytes of
            // picture-3, which proves the upload took place.
            assertArrayEquals("picture-3".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
        }
    }

    @Test
    public void c19_readGuideWithCommentsAndGameCard() throws Exception {
        Activity page = readGuide();
        String shown = texts(page);
        assertTrue(shown, shown.contains("星河战纪新手入门攻略") && shown.contains("攻略达人") && shown.contains("游戏时长120")
                && shown.contains("很有用") && shown.contains("星河战纪") && shown.contains("0.1折"));
        String url = shadowOf((WebView) page.findViewById(R.id.content_webview)).getLastLoadedUrl();
        // The guide body is written to a local HTML file for the WebView, and the test reads it
        // back to check the paragraph and the image file name.
        String html = new String(Files.readAllBytes(Paths.get(url.substring("file://".length()))), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<p>开局先做主线任务，体力优先用于升级。</p>") && html.contains("guide_1_1.png"));
        tap(page, "去玩");
        // The game card's 去玩 button opens the detail of game 101.
        assertEquals(101, started(page, GameDetailActivity.class).getIntExtra("game_id", 0));
    }

    @Test
    public void c20_likeGuideTogglesCount() {
        Activity page = readGuide();
        TextView count = page.findViewById(R.id.big_coffee_guide_content_item_like_num_Tv);
        tap(page.findViewById(R.id.big_coffee_guide_content_like_Ll));
        // The first like raises the count from 5 to 6, both on screen and in vote_num, and adds
        // 10001 to voters.
        assertEquals("6", count.getText().toString());
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(6, guide(1).getIntValue("vote_num"));
        assertTrue(guide(1).getJSONArray("voters").contains(10001));

        tap(page.findViewById(R.id.big_coffee_guide_content_like_Ll));
        // A second tap undoes the like and brings both counts back to 5.
        assertEquals("5", count.getText().toString());
        assertEquals(5, guide(1).getIntValue("vote_num"));
    }

    @Test
    public void c21_commentThenReplyToAComment() {
        Activity page = readGuide();
        send(page, "学到了");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // After sending, the comment box is cleared.
        assertEquals("", ((EditText) page.findViewById(R.id.big_coffee_guide_content_message_Et)).getText().toString());
        waitFor(() -> texts(page).contains("学到了"));
        // The new comment lands at index 1 after the seeded one, with pid 0 marking a top-level
        // comment.
        JSONObject comment = guide(1).getJSONArray("comments").getJSONObject(1);
        assertEquals(0, comment.getIntValue("pid"));

        RecyclerView comments = page.findViewById(R.id.big_coffee_guide_content_comment_Rv);
        tap(comments.getChildAt(0));
        // Tapping a comment switches the box to reply mode, with the commenter's name in its hint.
        assertEquals("回复路人甲", ((EditText) page.findViewById(R.id.big_coffee_guide_content_message_Et)).getHint().toString());
        send(page, "同感");
        JSONObject reply = guide(1).getJSONArray("comments").getJSONObject(2);
        assertEquals(1, reply.getIntValue("pid"));
        // The reply points at comment 1 through pid and at member 20002 as the member replied to.
        assertEquals(20002, reply.getIntValue("reply_member_id"));
        waitFor(() -> texts(page).contains("回复@路人甲同感"));
        JSONArray messages = backend.store.list("messages");
        // Replying appends a message addressed to uid 20002.
        assertEquals(20002, messages.getJSONObject(messages.size() - 1).getIntValue("uid"));
    }

    @Test
    public void publishAgainAfterARefusedSubmitSendsEachPictureAtItsOwnAddress() throws Exception {
        Activity add = publishPage();
        type(add.findViewById(R.id.big_coffee_guide_add_title_Et), "两张图");
        pickPicture(add, "picture-a");
        JSONObject game = backend.store.get("games", "id", 101);
        // Temporarily changes game 101's id so the first submit fails with 数据不存在; the id is
        // restored before the second submit.
        game.put("id", -101); // the game is gone for the first submit
        tap(add.findViewById(R.id.big_coffee_guide_add_issue_Ll));
        waitFor(() -> "数据不存在".equals(ShadowToast.getTextOfLatestToast()));
        game.put("id", 101);
        // A second picture is added after the refusal, so the resubmit must upload both.
        pickPicture(add, "picture-c");
        tap(add.findViewById(R.id.big_coffee_guide_add_issue_Ll));
        waitFor(add::isFinishing);
        JSONArray all = backend.store.list("strategys");
        JSONArray content = all.getJSONObject(all.size() - 1).getJSONArray("content");
        String[] pictures = {"picture-a", "picture-c"};
        int n = 0;
        for (int i = 0; i < content.size(); i++) {
            // Only entries of type 1 are images; each is fetched in order and must match its own
            // picture.
            if (content.getJSONObject(i).getIntValue("type") != 1) continue;
            try (InputStream in = new URL(content.getJSONObject(i).getString("content")).openStream()) {
                assertArrayEquals(pictures[n++].getBytes(StandardCharsets.UTF_8), in.readAllBytes());
            }
        }
        // Exactly two images were checked.
        assertEquals(2, n);
    }

    @Test
    public void publishNeedsTitleAndStopsWhenStorageRefusesUpload() {
        Activity add = publishPage();
        View publish = add.findViewById(R.id.big_coffee_guide_add_issue_Ll);
        tap(publish);
        // Publishing without a title stops at the 请输入标题 toast.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        type(add.findViewById(R.id.big_coffee_guide_add_title_Et), "被拒的图");
        pickPicture(add, "picture-a");
        pickPicture(add, "picture-b");
        // Makes every request to the upload host answer 403 with an XML error body, so the picture
        // upload fails.
        backend.onRaw("upload-host.example", (exchange, body) -> Backend.send(exchange, 403, "application/xml",
                "<Error><Code>AccessDenied</Code><Message>denied</Message></Error>".getBytes(StandardCharsets.UTF_8)));
        tap(publish);
        waitFor(() -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!add.isFinishing());
        // After the failed upload the page stays open, and the number of guides stays at 4.
        assertEquals(4, backend.store.list("strategys").size());
    }
}
