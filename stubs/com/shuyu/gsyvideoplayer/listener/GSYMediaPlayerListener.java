package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's GSYMediaPlayerListener (not served): what GSYVideoManager asks of
 * the player that is playing.
 */
public interface GSYMediaPlayerListener {
    /** Pause, remembering the position (the screen went to the background). */
    void onVideoPause();

    /** Continue after onVideoPause. */
    void onVideoResume();

    /** Stop and release the video (another one starts, or all videos are released). */
    void onCompletion();
}
