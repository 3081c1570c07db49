package com.shuyu.gsyvideoplayer.player;

/**
 * Stand-in for GSYVideoPlayer's SystemPlayerManager (not served): selects the Android system
 * MediaPlayer, which StandardGSYVideoPlayer uses through android.widget.VideoView.
 */
public class SystemPlayerManager implements IPlayerManager {
}
