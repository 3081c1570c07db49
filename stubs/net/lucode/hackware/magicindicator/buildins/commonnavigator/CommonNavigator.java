package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's CommonNavigator (not served): the adapter's titles in a
 * horizontally scrolling row with the adapter's indicator drawn over them. Page scrolls move the
 * indicator, fade titles in and out through onEnter/onLeave, and keep the current title at
 * scrollPivotX of the width; page selection calls onSelected/onDeselected.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView mScrollView;
    private final LinearLayout mTitleContainer;
    private final FrameLayout mIndicatorContainer;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    private float mScrollPivotX = 0.5f;
    private int mSelectedIndex;
    private float mLastOffset;
    private int mLastPosition;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mIndicatorContainer = new FrameLayout(context);
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Added after the titles, the indicator here draws over them; the library's
        // CommonNavigator draws it beneath the titles unless setIndicatorOnTop(true) is called.
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        mTitleContainer.removeAllViews();
        mIndicatorContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View titleView = (View) adapter.getTitleView(getContext(), i);
            mTitleContainer.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = adapter.getIndicator(getContext());
        if (mIndicator != null) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(mSelectedIndex);
        onPageScrolled(mSelectedIndex, 0f, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            mIndicator.onPageScrolled(mLastPosition, mLastOffset, 0);
        }
        scrollToCurrent();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null) {
            return;
        }
        mLastPosition = position;
        mLastOffset = positionOffset;
        int count = mTitleContainer.getChildCount();
        boolean leftToRight = position == mSelectedIndex;
        // 每次滚动都刷新全部标题：position 正在离开，position + 1 正在进入，其余都是未选中
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                titleView.onLeave(i, count, positionOffset, leftToRight);
            } else if (i == position + 1) {
                titleView.onEnter(i, count, positionOffset, leftToRight);
            } else {
                titleView.onLeave(i, count, 1f, leftToRight);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToCurrent();
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null) {
            return;
        }
        mSelectedIndex = position;
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    /**
     * Scrolls the row so the point between the current and next title sits at scrollPivotX of the
     * visible width.
     */
    private void scrollToCurrent() {
        if (mPositionDataList.isEmpty()) {
            return;
        }
        int current = Math.min(mLastPosition, mPositionDataList.size() - 1);
        int next = Math.min(current + 1, mPositionDataList.size() - 1);
        float center = mPositionDataList.get(current).horizontalCenter()
                + (mPositionDataList.get(next).horizontalCenter() - mPositionDataList.get(current).horizontalCenter()) * mLastOffset;
        mScrollView.scrollTo((int) (center - mScrollView.getWidth() * mScrollPivotX), 0);
    }
}
