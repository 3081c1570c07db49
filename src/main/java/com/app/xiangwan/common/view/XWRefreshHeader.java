/*
 * Supplies SmartRefreshLayout with a header made of one image whose rotation follows the refresh.
 * The layout calls onMoving while the header is pulled, onStartAnimator when refreshing begins and
 * onFinish when it ends. All three only change the image's rotation or post and remove spinTask on
 * this view.
 */
package com.app.xiangwan.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 下拉刷新头：xw_refresh_header 布局（根视图是一个 ImageView）显示 header_loading 图片。
 * The image turns with the pull distance while dragging, spins (one turn per 800 ms, stepped every
 * FRAME_TIME ms) while refreshing and stops when the refresh finishes.
 */
public class XWRefreshHeader extends SimpleComponent implements RefreshHeader {
    private static final long FRAME_TIME = 16L;
    /**
     * 360 * 16 / 800 = 7.2 degrees per step, so 50 steps of 16 ms make one turn.
     */
    private static final float STEP_DEGREES = 360f * FRAME_TIME / 800f;

    private final ImageView loadingIv;

    /**
     * Re-posts itself, so the image keeps turning until the callbacks are removed.
     */
    private final Runnable spinTask = new Runnable() {
        @Override
        public void run() {
            loadingIv.setRotation(loadingIv.getRotation() + STEP_DEGREES);
            postDelayed(this, FRAME_TIME);
        }
    };

    public XWRefreshHeader(Context context) {
        this(context, null);
    }

    public XWRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View.inflate(context, R.layout.xw_refresh_header, this);
        // Needs the layout's root to be an ImageView added as the first child, or this cast fails.
        loadingIv = (ImageView) getChildAt(0);
        loadingIv.setImageResource(R.drawable.header_loading);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            // Only while the finger drags; percent 0.5 turns the image 180 degrees.
            loadingIv.setRotation(percent * 360f);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Removing first keeps a repeated start from running two loops at double speed.
        removeCallbacks(spinTask);
        post(spinTask);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        removeCallbacks(spinTask);
        // 收起前停留的毫秒数
        return 300;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting loop once the view leaves the window.
        removeCallbacks(spinTask);
        super.onDetachedFromWindow();
    }
}
