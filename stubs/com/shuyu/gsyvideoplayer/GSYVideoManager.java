package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager (not served): tracks the player that is playing so
 * that only one video plays at a time, and passes the screen's pause/resume/destroy to it.
 */
public class GSYVideoManager {
    private static GSYVideoManager videoManager;

    /** The player now playing. */
    private GSYMediaPlayerListener listener;
    /** The player a full-screen copy was opened from (set by the app). */
    private GSYMediaPlayerListener lastListener;
    private boolean needMute;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /** Makes player the one playing; the one playing before is stopped. */
    public void setListener(GSYMediaPlayerListener player) {
        if (listener != null && listener != player) {
            listener.onCompletion();
        }
        listener = player;
    }

    public void setLastListener(GSYMediaPlayerListener player) {
        lastListener = player;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    /** Closes the full-screen player shown over this activity; false if there is none. */
    public static boolean backFromWindowFull(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        View full = ((Activity) context).getWindow().getDecorView().findViewWithTag(StandardGSYVideoPlayer.FULLSCREEN_TAG);
        if (full == null) {
            return false;
        }
        ((StandardGSYVideoPlayer) full).clearFullscreenLayout();
        return true;
    }

    public static void onPause() {
        if (instance().listener != null) {
            instance().listener.onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().listener != null) {
            instance().listener.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        if (manager.listener != null) {
            manager.listener.onCompletion();
        }
        if (manager.lastListener != null) {
            manager.lastListener.onCompletion();
        }
        manager.listener = null;
        manager.lastListener = null;
    }
}
