package com.shuyu.gsyvideoplayer.player;

/**
 * Stand-in for GSYVideoPlayer's PlayerFactory (not served): keeps the chosen player kind. The
 * stand-in player always plays through the system player (SystemPlayerManager).
 */
public class PlayerFactory {
    private static Class<? extends IPlayerManager> playManager = SystemPlayerManager.class;

    public static void setPlayManager(Class<? extends IPlayerManager> manager) {
        playManager = manager;
    }
}
