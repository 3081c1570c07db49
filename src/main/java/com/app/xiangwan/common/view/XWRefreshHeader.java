package com.app.xiangwan.common.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 下拉刷新头：xw_refresh_header 布局（根视图是一个 ImageView）显示 header_loading 图片。
 * The image turns with the pull distance while dragging, spins while refreshing and stops when the
 * refresh finishes.
 */
public class XWRefreshHeader extends SimpleComponent implements RefreshHeader {
    private final ImageView loadingIv;
    private final ObjectAnimator rotateAnimator;

    public XWRefreshHeader(Context context) {
        this(context, null);
    }

    public XWRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View.inflate(context, R.layout.xw_refresh_header, this);
        loadingIv = (ImageView) getChildAt(0);
        loadingIv.setImageResource(R.drawable.header_loading);
        rotateAnimator = ObjectAnimator.ofFloat(loadingIv, "rotation", 0f, 360f);
        rotateAnimator.setDuration(800);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            loadingIv.setRotation(percent * 360f);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        rotateAnimator.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        rotateAnimator.cancel();
        // 收起前停留的毫秒数
        return 300;
    }
}
