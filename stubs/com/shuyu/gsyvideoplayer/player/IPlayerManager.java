package com.shuyu.gsyvideoplayer.player;

/**
 * Stand-in for GSYVideoPlayer's IPlayerManager (not served): the kind of media player behind the
 * video views. Only the system player exists here (android.widget.VideoView), so it has no members.
 */
public interface IPlayerManager {
}
