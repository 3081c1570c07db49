package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served): a FrameLayout that inflates
 * getLayoutId() and plays the url given to setUp with the system player (android.widget.VideoView).
 * The layout must have the library's view ids: "start" (play / pause / resume), "fullscreen"
 * (getFullscreenButton), "surface_container" (holds the VideoView) and "thumb" (the cover, hidden
 * while a video is shown). Full screen is a copy of the player laid over the activity's decor view
 * that goes on from the same position; it is not rotated.
 */
public abstract class StandardGSYVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {
    /** Tag of the full-screen copy in the decor view. */
    public static final String FULLSCREEN_TAG = "gsy_fullscreen_player";

    protected String mUrl;
    protected String mTitle;
    protected int mPlayPosition = -1;
    protected boolean mAutoFullWithSize;
    protected boolean mShowFullAnimation;
    protected VideoAllCallBack mVideoAllCallBack;
    protected View mStartButton;
    protected View mFullscreenButton;
    protected ViewGroup mTextureViewContainer;
    protected View mThumbImageViewLayout;

    private VideoView mVideoView;
    /** Position saved by onVideoPause, -1 when not paused by the manager. */
    private int mPausedPosition = -1;
    /** Set on the full-screen copy: the player it was opened from. */
    private StandardGSYVideoPlayer mSmallPlayer;
    private boolean mHidStatusBar;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init();
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public abstract int getLayoutId();

    private void init() {
        inflate(getContext(), getLayoutId(), this);
        mStartButton = findViewById(libraryId("start"));
        mFullscreenButton = findViewById(libraryId("fullscreen"));
        mTextureViewContainer = findViewById(libraryId("surface_container"));
        mThumbImageViewLayout = findViewById(libraryId("thumb"));
        mStartButton.setOnClickListener(v -> clickStartIcon());
        mFullscreenButton.setOnClickListener(v -> {
            if (mSmallPlayer != null) {
                clearFullscreenLayout();
            } else {
                startWindowFullscreen(getContext(), false, true);
            }
        });
    }

    /** The library's ids are merged into the app's resources, so they are looked up by name. */
    private int libraryId(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    /** cacheWithPlay is not used: VideoView streams the url. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        release();
        mUrl = url;
        mTitle = title;
        return true;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    /** Kept only: the full-screen copy is never rotated, whatever the video's size. */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    /** The full-screen copy fades in when this is set. */
    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    private void clickStartIcon() {
        boolean full = mSmallPlayer != null;
        if (mVideoView == null) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartIcon(mUrl);
            }
            startPlay(0);
        } else if (mVideoView.isPlaying()) {
            mVideoView.pause();
            if (mVideoAllCallBack != null) {
                if (full) {
                    mVideoAllCallBack.onClickStopFullscreen(mUrl);
                } else {
                    mVideoAllCallBack.onClickStop(mUrl);
                }
            }
        } else {
            mVideoView.start();
            if (mVideoAllCallBack != null) {
                if (full) {
                    mVideoAllCallBack.onClickResumeFullscreen(mUrl);
                } else {
                    mVideoAllCallBack.onClickResume(mUrl);
                }
            }
        }
    }

    /** Plays mUrl from position (ms) in a new VideoView; the player playing before stops. */
    private void startPlay(int position) {
        GSYVideoManager.instance().setListener(this);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl);
        }
        mVideoView = new VideoView(getContext());
        mTextureViewContainer.addView(mVideoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideoView.setOnPreparedListener(mp -> {
            float volume = GSYVideoManager.instance().isNeedMute() ? 0f : 1f;
            mp.setVolume(volume, volume);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPrepared(mUrl);
            }
        });
        mVideoView.setOnCompletionListener(mp -> {
            release();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onAutoComplete(mUrl);
            }
        });
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            release();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mUrl, what, extra);
            }
            return true;
        });
        mVideoView.setVideoPath(mUrl);
        if (position > 0) {
            mVideoView.seekTo(position);
        }
        mVideoView.start();
        mThumbImageViewLayout.setVisibility(GONE);
    }

    private void release() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mTextureViewContainer.removeView(mVideoView);
            mVideoView = null;
        }
        mPausedPosition = -1;
        mThumbImageViewLayout.setVisibility(VISIBLE);
    }

    @Override
    public void onVideoPause() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            mPausedPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @Override
    public void onVideoResume() {
        if (mVideoView != null && mPausedPosition >= 0) {
            mVideoView.seekTo(mPausedPosition);
            mVideoView.start();
            mPausedPosition = -1;
        }
    }

    @Override
    public void onCompletion() {
        if (mVideoView != null) {
            release();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onComplete(mUrl);
            }
        }
    }

    /**
     * Lays a copy of this player (same class, made with its (Context) constructor) over the whole
     * activity. If this one is playing, the copy goes on from the same position. statusBar hides
     * the status bar while the copy is shown; actionBar is not used, the copy covers it anyway.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = (Activity) context;
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        int position = mVideoView == null ? -1 : mVideoView.getCurrentPosition();
        release();
        full.setTag(FULLSCREEN_TAG);
        full.setBackgroundColor(Color.BLACK);
        full.setUp(mUrl, true, mTitle);
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mSmallPlayer = this;
        full.mHidStatusBar = statusBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(full, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mShowFullAnimation) {
            full.setAlpha(0f);
            full.animate().alpha(1f).setDuration(300);
        }
        if (position >= 0) {
            full.startPlay(position);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl);
        }
        return full;
    }

    /** On the full-screen copy: removes it; the player it came from goes on from its position. */
    public void clearFullscreenLayout() {
        int position = mVideoView == null ? -1 : mVideoView.getCurrentPosition();
        release();
        if (mHidStatusBar) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ((ViewGroup) getParent()).removeView(this);
        if (position >= 0) {
            mSmallPlayer.startPlay(position);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl);
        }
    }
}
