/*
 * Lazily created process-wide singleton that holds the current play index, web view task data and
 * a list of three LiteTask slots that can be looked up by game id.
 */
package com.app.xiangwan.ui.playgame;

import android.app.Activity;

import com.app.xiangwan.entity.LiteTask;

import java.util.ArrayList;
import java.util.List;

public class PlayGameManager {
    private static PlayGameManager instance;
    /**
     * 当前玩的那个游戏
     */
    public int currentPlayIndex = -1;
    public int webViewTaskId = -1;
    public Activity webViewActivity;

    private List<LiteTask> liteTaskList;

    public static PlayGameManager getInstance() {
        if (instance == null) {
            instance = new PlayGameManager();
        }
        return instance;
    }

    /**
     * Fills the list with three new LiteTask objects whenever it is empty, so callers get those
     * slots even after the list has been cleared.
     */
    public List<LiteTask> getLiteTaskList() {
        if (liteTaskList == null) {
            liteTaskList = new ArrayList<>();
        }
        if (liteTaskList.size() == 0) {
            // 目前是3个多开
            liteTaskList.add(new LiteTask());
            liteTaskList.add(new LiteTask());
            liteTaskList.add(new LiteTask());
        }
        return liteTaskList;
    }


    private PlayGameManager() {
    }

    /**
     * An index outside the list throws inside the try block, which is caught and printed, leaving
     * every slot unchanged.
     */
    public void setListTaskInfo(int index, int gameId, int taskId) {
        try {
            LiteTask liteTask = getLiteTaskList().get(index);
            liteTask.gameId = gameId;
            liteTask.taskId = taskId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first slot whose gameId matches, or null if none does.
     */
    public LiteTask getLiteTaskByGameId(int gameId) {
        for (LiteTask liteTask : getLiteTaskList()) {
            if (liteTask.gameId == gameId) {
                return liteTask;
            }
        }
        return null;
    }
}
