/*
 * Draws the pager underline from the scroll position and the title positions, but unlike the
 * library, which blends the colours of adjacent pages while scrolling, this stub keeps one colour
 * per page.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MagicIndicator's LinePagerIndicator (not served): a rounded line at the bottom under
 * the current title. In MODE_EXACTLY the line is lineWidth wide and centred on the title; in any
 * other mode it spans the title. While scrolling, its left edge follows startInterpolator and its
 * right edge endInterpolator towards the next title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private float mYOffset;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private List<Integer> mColors;
    private List<PositionData> mPositionDataList;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        // Past the last title this stub clamps to that title, where the library imitates a
        // position beyond the end.
        int current = Math.min(mPosition, mPositionDataList.size() - 1);
        int next = Math.min(current + 1, mPositionDataList.size() - 1);
        PositionData currentData = mPositionDataList.get(current);
        PositionData nextData = mPositionDataList.get(next);
        float startLeft;
        float startRight;
        float endLeft;
        float endRight;
        if (mMode == MODE_EXACTLY) {
            startLeft = currentData.horizontalCenter() - mLineWidth / 2;
            startRight = currentData.horizontalCenter() + mLineWidth / 2;
            endLeft = nextData.horizontalCenter() - mLineWidth / 2;
            endRight = nextData.horizontalCenter() + mLineWidth / 2;
        } else {
            startLeft = currentData.mLeft;
            startRight = currentData.mRight;
            endLeft = nextData.mLeft;
            endRight = nextData.mRight;
        }
        float left = startLeft + (endLeft - startLeft) * mStartInterpolator.getInterpolation(mOffset);
        float right = startRight + (endRight - startRight) * mEndInterpolator.getInterpolation(mOffset);
        float bottom = getHeight() - mYOffset;
        mLineRect.set(left, bottom - mLineHeight, right, bottom);
        if (mColors != null && !mColors.isEmpty()) {
            mPaint.setColor(mColors.get(current % mColors.size()));
        }
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
