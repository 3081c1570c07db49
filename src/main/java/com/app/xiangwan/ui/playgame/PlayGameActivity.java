/*
 * Runs an H5 game in a WebView inside one of three game slots, each backed by its own activity
 * class. PlayGameManager records which game and which task fill each slot. launch picks the slot,
 * initData claims it, onResume marks this slot as the foreground game, and onDestroy frees it
 * again. A draggable floating icon sends the game to the background on tap and closes it on long
 * press.
 */
package com.app.xiangwan.ui.playgame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.entity.LiteTask;

import java.util.List;

/**
 * 在线玩H5游戏。多开：位置0是本类，1、2是PlayGameActivity1/2，各自独立任务（manifest里singleTask+不同taskAffinity），
 * 占用情况记在PlayGameManager里（taskId为-1表示空位）。
 */
public class PlayGameActivity extends BaseActivity {
    /**
     * Entry i is the class for slot i and matches what getPosition returns in that class, so
     * launch's list index selects the activity directly.
     */
    private static final Class<?>[] SLOTS = {PlayGameActivity.class, PlayGameActivity1.class, PlayGameActivity2.class};

    private WebView webView;
    private ImageView moveIv;
    private GameInfo gameInfo;

    /**
     * 已在玩的游戏回到它的位置，否则进第一个空位；3个都占了就提示。
     */
    public static void launch(Activity activity, GameInfo gameInfo) {
        PlayGameManager manager = PlayGameManager.getInstance();
        List<LiteTask> liteTaskList = manager.getLiteTaskList();
        // If a slot already holds this game, index is set to that slot, so launching the game
        // again returns to its existing task.
        int index = liteTaskList.indexOf(manager.getLiteTaskByGameId(gameInfo.getGameId()));
        // The loop runs only while no slot has been chosen and stops at the first free one.
        // Example: with task ids [88, -1, -1], a new game gets slot 1 and opens PlayGameActivity1.
        for (int i = 0; index == -1 && i < liteTaskList.size(); i++) {
            if (liteTaskList.get(i).taskId == -1) {
                index = i;
            }
        }
        if (index == -1) {
            ToastUtils.showShort("最多同时玩" + liteTaskList.size() + "个游戏，请先关闭一个");
            return;
        }
        Intent intent = new Intent(activity, SLOTS[index]);
        intent.putExtra("game_info", gameInfo);
        activity.startActivity(intent);
    }

    /**
     * 多开的位置，子类各自返回1、2
     */
    public int getPosition() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.play_game_activity;
    }

    @Override
    public void initView() {
        super.initView();
        webView = findViewById(R.id.web_view);
        moveIv = findViewById(R.id.play_game_icon);
        UIUtils.setWebViewSettings(this, webView);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        gameInfo = (GameInfo) getIntent().getSerializableExtra("game_info");
        // Claims the slot with this game's id and this activity's task id, which launch later
        // reads to find the game or a free slot.
        PlayGameManager.getInstance().setListTaskInfo(getPosition(), gameInfo.getGameId(), getTaskId());
        GlideUtils.loadRound(gameInfo.getIcon(), moveIv, 50);
        webView.loadUrl(gameInfo.getPlayUrl());
    }

    @Override
    public void initListener() {
        MoveViewHelper moveViewHelper = new MoveViewHelper(moveIv, getRequestedOrientation());
        moveViewHelper.setOnMoveViewClickListener(new MoveViewHelper.OnMoveViewClickListener() {
            @Override
            public void onMoveViewClickListener(View moveView, boolean isLeft) {
                // 点悬浮球：游戏留在后台，回到App可再开别的游戏
                moveTaskToBack(true);
            }

            @Override
            public void onLongClickListener(View moveView) {
                // 长按悬浮球：关闭游戏，空出位置
                finish();
            }

            @Override
            public void onMoveListener(View moveView, boolean isMove) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlayGameManager manager = PlayGameManager.getInstance();
        // These shared fields always name the most recently resumed game, and onDestroy checks
        // them before clearing.
        manager.currentPlayIndex = getPosition();
        manager.webViewTaskId = getTaskId();
        manager.webViewActivity = this;
    }

    @Override
    public void onBackPressed() {
        // Back walks the game page's history first and closes the game only when no history is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        PlayGameManager manager = PlayGameManager.getInstance();
        // Game id 0 and task id -1 mark the slot as free for the next launch.
        manager.setListTaskInfo(getPosition(), 0, -1);
        // Only the instance recorded as current clears the shared fields, so closing a background
        // game keeps the foreground game's record.
        if (manager.webViewActivity == this) {
            manager.currentPlayIndex = -1;
            manager.webViewTaskId = -1;
            manager.webViewActivity = null;
        }
        webView.destroy();
        super.onDestroy();
    }
}
