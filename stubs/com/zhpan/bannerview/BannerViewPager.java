package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.zhpan.bannerview.BannerViewPager (not served): a RelativeLayout holding a
 * ViewPager2 that shows the adapter's pages. It can loop, auto-plays every interval ms, reports
 * page clicks and page changes with data positions, shows neighbouring pages (reveal width, page
 * margin, page style 8 = MULTI_PAGE_SCALE) and draws a simple indicator row at the bottom.
 * Indicator slide mode and scroll duration are only kept.
 */
public class BannerViewPager<T> extends RelativeLayout {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private static final int PAGE_STYLE_MULTI_PAGE_SCALE = 8;
    private static final int INDICATOR_ROUND_RECT = 4;

    private final ViewPager2 mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<ViewPager2.OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private BaseBannerAdapter<T> mAdapter;
    private OnPageClickListener mPageClickListener;
    private ViewPager2.PageTransformer mPageTransformer;

    private boolean mCanLoop = true;
    private boolean mAutoPlay = true;
    private int mInterval = 3000;
    private int mScrollDuration;
    private int mPageStyle;
    private int mPageMargin;
    private int mRevealWidth = -1;

    private int mIndicatorStyle;
    private int mIndicatorSlideMode;
    private int mIndicatorNormalColor = 0x80000000;
    private int mIndicatorCheckedColor = 0xFFFFFFFF;
    private int mIndicatorNormalWidth = BannerUtils.dp2px(8);
    private int mIndicatorCheckedWidth = BannerUtils.dp2px(8);
    private int[] mIndicatorMargin = {0, 0, 0, BannerUtils.dp2px(10)};
    private int mIndicatorVisibility = VISIBLE;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mIndicatorRect = new RectF();

    private final Runnable mLoopTask = new Runnable() {
        @Override
        public void run() {
            int size = getListSize();
            if (size > 1) {
                // A banner with no width (in a tab never laid out) is not paged: its scroll would
                // never end.
                if (getWidth() > 0) {
                    int next = mViewPager.getCurrentItem() + 1;
                    if (!mCanLoop && next >= size) {
                        next = 0;
                    }
                    mViewPager.setCurrentItem(next, next != 0);
                }
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int real = getRealPosition(position);
                for (ViewPager2.OnPageChangeCallback callback : mCallbacks) {
                    callback.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = getRealPosition(position);
                for (ViewPager2.OnPageChangeCallback callback : mCallbacks) {
                    callback.onPageSelected(real);
                }
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 手指拖动时暂停轮播，松手后重新计时
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    stopLoop();
                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    startLoop();
                }
                for (ViewPager2.OnPageChangeCallback callback : mCallbacks) {
                    callback.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        if (!autoPlay) {
            stopLoop();
        }
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        mInterval = interval;
        return this;
    }

    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        mScrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setIndicatorStyle(int style) {
        mIndicatorStyle = style;
        invalidate();
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        mIndicatorSlideMode = slideMode;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        mIndicatorNormalColor = normalColor;
        mIndicatorCheckedColor = checkedColor;
        invalidate();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        mIndicatorNormalWidth = normalWidth;
        mIndicatorCheckedWidth = checkedWidth;
        invalidate();
        return this;
    }

    public BannerViewPager<T> setIndicatorMargin(int left, int top, int right, int bottom) {
        mIndicatorMargin = new int[]{left, top, right, bottom};
        invalidate();
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        mIndicatorVisibility = visibility;
        invalidate();
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle) {
        mPageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        mPageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        mRevealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T> setPageTransformer(ViewPager2.PageTransformer transformer) {
        mPageTransformer = transformer;
        applyPageTransformer();
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        mCallbacks.add(callback);
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        mPageClickListener = listener;
        if (mAdapter != null) {
            mAdapter.mPageClickListener = listener;
        }
        return this;
    }

    /**
     * Fills the adapter with the list and shows it, starting at the first item.
     */
    public void create(List<T> list) {
        mAdapter.isCanLoop = mCanLoop;
        mAdapter.mPageClickListener = mPageClickListener;
        mAdapter.setData(list);
        applyPageStyle();
        mViewPager.setAdapter(mAdapter);
        int size = mAdapter.getListSize();
        int start = 0;
        if (mCanLoop && size > 1) {
            // 从中间开始，使左右都可以无限滑动
            int middle = Integer.MAX_VALUE / 2;
            start = middle - middle % size;
        }
        mViewPager.setCurrentItem(start, false);
        invalidate();
        startLoop();
    }

    public int getCurrentItem() {
        return getRealPosition(mViewPager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        int current = mViewPager.getCurrentItem();
        if (mCanLoop && getListSize() > 1) {
            mViewPager.setCurrentItem(current - getRealPosition(current) + item, smoothScroll);
        } else {
            mViewPager.setCurrentItem(item, smoothScroll);
        }
        startLoop();
    }

    public void onPause() {
        stopLoop();
    }

    public void onResume() {
        startLoop();
    }

    public void onDestroy() {
        stopLoop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    private void startLoop() {
        stopLoop();
        if (mAutoPlay && getListSize() > 1) {
            mHandler.postDelayed(mLoopTask, mInterval);
        }
    }

    private void stopLoop() {
        mHandler.removeCallbacks(mLoopTask);
    }

    private int getListSize() {
        return mAdapter == null ? 0 : mAdapter.getListSize();
    }

    private int getRealPosition(int position) {
        return mAdapter == null ? 0 : mAdapter.getRealPosition(position);
    }

    /**
     * Neighbouring pages show through the RecyclerView's padding: reveal width plus page margin on
     * each side. Style 8 shows 20dp of each neighbour when no reveal width was set.
     */
    private void applyPageStyle() {
        int reveal = mRevealWidth;
        if (reveal < 0) {
            reveal = mPageStyle == PAGE_STYLE_MULTI_PAGE_SCALE ? BannerUtils.dp2px(20) : 0;
        }
        RecyclerView recyclerView = (RecyclerView) mViewPager.getChildAt(0);
        if (reveal > 0) {
            int padding = reveal + mPageMargin;
            recyclerView.setPadding(padding, 0, padding, 0);
            recyclerView.setClipToPadding(false);
            mViewPager.setOffscreenPageLimit(1);
        } else {
            recyclerView.setPadding(0, 0, 0, 0);
            recyclerView.setClipToPadding(true);
        }
        applyPageTransformer();
    }

    private void applyPageTransformer() {
        CompositePageTransformer composite = new CompositePageTransformer();
        if (mPageMargin > 0) {
            composite.addTransformer(new MarginPageTransformer(mPageMargin));
        }
        if (mPageStyle == PAGE_STYLE_MULTI_PAGE_SCALE) {
            composite.addTransformer(new ViewPager2.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // 两侧页面纵向缩小到 0.85
                    float offset = Math.min(1f, Math.abs(position));
                    page.setScaleY(1f - 0.15f * offset);
                }
            });
        }
        if (mPageTransformer != null) {
            composite.addTransformer(mPageTransformer);
        }
        mViewPager.setPageTransformer(composite);
    }

    /**
     * Unlike the library, which shows its indicator through a separate IndicatorView child, this
     * stub paints the indicator straight onto the banner's canvas after the pages. Round-rect
     * style (4) only halves the bar height, and every other style draws square-ended rounded bars
     * of the normal width.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int size = getListSize();
        if (mIndicatorVisibility != VISIBLE || size < 2) {
            return;
        }
        int current = getCurrentItem();
        float height = mIndicatorStyle == INDICATOR_ROUND_RECT ? mIndicatorNormalWidth / 2f : mIndicatorNormalWidth;
        float gap = mIndicatorNormalWidth;
        float total = mIndicatorNormalWidth * (size - 1) + mIndicatorCheckedWidth + gap * (size - 1);
        float left = (getWidth() - total) / 2f + mIndicatorMargin[0] - mIndicatorMargin[2];
        float bottom = getHeight() - mIndicatorMargin[3];
        for (int i = 0; i < size; i++) {
            float width = i == current ? mIndicatorCheckedWidth : mIndicatorNormalWidth;
            mIndicatorPaint.setColor(i == current ? mIndicatorCheckedColor : mIndicatorNormalColor);
            mIndicatorRect.set(left, bottom - height, left + width, bottom);
            canvas.drawRoundRect(mIndicatorRect, height / 2f, height / 2f, mIndicatorPaint);
            left += width + gap;
        }
    }
}
