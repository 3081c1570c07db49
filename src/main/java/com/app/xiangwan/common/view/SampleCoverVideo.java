package com.app.xiangwan.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.app.xiangwan.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 详情页轮播里的视频播放器：GSY 标准播放器，布局 video_layout_cover，封面图 thumbImage 放在 thumb 里。
 * The (Context) constructor is also used for the full-screen copy.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    /**
     * 封面取视频第 1 秒的画面，由 Glide 从视频地址解码；res 是加载中和解不出时显示的图，0 表示不显示。
     */
    public void loadCoverImage(String url, int res) {
        ImageView coverIv = findViewById(R.id.thumbImage);
        Glide.with(this)
                .load(url)
                .apply(RequestOptions.frameOf(1000000).centerCrop().placeholder(res).error(res))
                .into(coverIv);
    }
}
