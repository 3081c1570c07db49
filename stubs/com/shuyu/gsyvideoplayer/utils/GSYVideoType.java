package com.shuyu.gsyvideoplayer.utils;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoType (not served): keeps the hardware-decoding switches.
 * The system player (VideoView) always decodes with MediaCodec and renders to its own surface.
 */
public class GSYVideoType {
    private static boolean mediaCodec;
    private static boolean mediaCodecTexture;

    public static void enableMediaCodec() {
        mediaCodec = true;
    }

    public static void enableMediaCodecTexture() {
        mediaCodecTexture = true;
    }
}
