/*
 * Keeps adapter-bound card views as children of a FrameLayout, with the last child as the top
 * card. Every touch is intercepted here, so the cards never get touches. A GestureDetector
 * classifies taps, long presses, scrolls and flings, while onTouchEvent moves the top card. When a
 * card flies out, onCardVanished reuses that view as the new bottom card for the next unshown
 * data, so no more than getVisibleCardCount card views are created. isAnimating blocks touches
 * during a fly-out, and showingIndex grows by one per vanished card.
 */
package com.app.xiangwan.common.view.swipecardsview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.app.xiangwan.R;

/**
 * 可滑动的卡片堆。
 * The adapter's cards are stacked with the current card on top; each card below is moved down by
 * yOffsetStep, shrunk by scaleOffsetStep and made less opaque by alphaOffsetStep (0-255) per level.
 * The top card follows the finger; released past a quarter of the width (or flung) it flies out
 * and the next card comes to the top, otherwise it springs back. A tap or a long press on the top
 * card reports onItemClick / onItemLongClick. With retainLastCard(true) the last card cannot be
 * swiped away.
 */
public class SwipeCardsView extends FrameLayout {

    /**
     * onShow receives the data index now on top; onCardVanish receives the index that just left
     * and the side it left on.
     */
    public interface CardsSlideListener {
        void onShow(int index);

        void onCardVanish(int index, SlideType type);

        void onItemClick(View cardImageView, int index);

        void onItemLongClick(View cardImageView, int index);
    }

    public enum SlideType {
        LEFT, RIGHT, NONE
    }

    /**
     * Milliseconds for fly-out, spring-back and restack animations.
     */
    private static final int ANIM_DURATION = 250;

    /**
     * Read once from the SwipCardsView attributes, with defaults 0, 0.08 and 15dp.
     */
    private final int alphaOffsetStep;
    private final float scaleOffsetStep;
    private final int yOffsetStep;
    private BaseCardAdapter adapter;
    private CardsSlideListener cardsSlideListener;
    private boolean retainLastCard;
    /**
     * 顶部卡片对应的数据位置
     */
    private int showingIndex;
    /**
     * True from the start of a fly-out until onCardVanished runs; onTouchEvent ignores events
     * meanwhile.
     */
    private boolean isAnimating;
    /**
     * Set by the detector's onScroll, which comes only after the finger passes the touch slop;
     * until then a move does not shift the card.
     */
    private boolean isDragging;
    private float downX;
    private float downY;
    /**
     * Horizontal fling speed in pixels per second, reset to 0 on each down.
     */
    private float flingVelocityX;
    private final GestureDetector gestureDetector;

    public SwipeCardsView(Context context) {
        this(context, null);
    }

    public SwipeCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipCardsView);
        alphaOffsetStep = a.getInt(R.styleable.SwipCardsView_alphaOffsetStep, 0);
        scaleOffsetStep = a.getFloat(R.styleable.SwipCardsView_scaleOffsetStep, 0.08f);
        yOffsetStep = a.getDimensionPixelOffset(R.styleable.SwipCardsView_yOffsetStep,
                (int) (15 * context.getResources().getDisplayMetrics().density));
        a.recycle();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here lets the detector go on to report scrolls, flings and long
                // presses for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (cardsSlideListener != null && getTopCard() != null) {
                    // The index passed is showingIndex, the data on the top card.
                    cardsSlideListener.onItemClick(getTopCard(), showingIndex);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (cardsSlideListener != null && getTopCard() != null) {
                    cardsSlideListener.onItemLongClick(getTopCard(), showingIndex);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                isDragging = true;
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flingVelocityX = velocityX;
                return true;
            }
        });
    }

    public void setAdapter(BaseCardAdapter adapter) {
        this.adapter = adapter;
        showingIndex = 0;
        removeAllViews();
        // No more views than data items; e.g. 2 items with 3 visible give 2 cards.
        int visible = Math.min(adapter.getVisibleCardCount(), adapter.getCount());
        // 先加的在下面，最后加的在最上面
        for (int i = visible - 1; i >= 0; i--) {
            View card = LayoutInflater.from(getContext()).inflate(adapter.getCardLayoutId(), this, false);
            // Card i shows data i, so data 0 is added last and sits on top.
            adapter.onBindData(i, card);
            addView(card);
        }
        layoutStack(false);
        // A listener must be set before setAdapter to receive this first onShow.
        if (visible > 0 && cardsSlideListener != null) {
            cardsSlideListener.onShow(showingIndex);
        }
    }

    public void retainLastCard(boolean retain) {
        retainLastCard = retain;
    }

    public void setCardsSlideListener(CardsSlideListener listener) {
        cardsSlideListener = listener;
    }

    private View getTopCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /**
     * Puts every card at the place of its level, level 0 being the top card.
     */
    private void layoutStack(boolean animate) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View card = getChildAt(i);
            int level = count - 1 - i;
            // With the defaults, level 2 is scaled to 0.84 and sits 30dp lower; alpha is 255 minus
            // step times level, floored at 0 and mapped to 0..1.
            float scale = 1f - scaleOffsetStep * level;
            float alpha = Math.max(0, 255 - alphaOffsetStep * level) / 255f;
            // Scaling about the bottom centre keeps each card's bottom edge in place before
            // translationY moves it down, so lower levels peek out below.
            card.setPivotX(card.getWidth() / 2f);
            card.setPivotY(card.getHeight());
            // Clears tilt and sideways offset left from a drag.
            card.setRotation(0);
            card.setTranslationX(0);
            if (animate) {
                // setListener(null) keeps no earlier listener attached to these animations.
                card.animate().translationY(yOffsetStep * level).scaleX(scale).scaleY(scale).alpha(alpha)
                        .setDuration(ANIM_DURATION).setListener(null).start();
            } else {
                card.setTranslationY(yOffsetStep * level);
                card.setScaleX(scale);
                card.setScaleY(scale);
                card.setAlpha(alpha);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Pivots need the laid-out size, which is still 0 when setAdapter first stacks the cards,
        // so they are set again here.
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            card.setPivotX(card.getWidth() / 2f);
            card.setPivotY(card.getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Routes every gesture to onTouchEvent, so clickable views inside a card never receive
        // touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View top = getTopCard();
        // Returning false on a down means the rest of that gesture is not delivered here.
        if (top == null || isAnimating) {
            return false;
        }
        // The detector sees each event first, so on a move onScroll has already set isDragging.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                isDragging = false;
                flingVelocityX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    float dx = event.getRawX() - downX;
                    top.setTranslationX(dx);
                    top.setTranslationY(event.getRawY() - downY);
                    // The tilt grows with horizontal distance: dragging half the width tilts 7.5
                    // degrees.
                    top.setRotation(15f * dx / getWidth());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    // A tap never moved the card, so only a real drag is released.
                    release(top);
                }
                isDragging = false;
                break;
        }
        return true;
    }

    private void release(final View top) {
        float dx = top.getTranslationX();
        // E.g. with width 400, more than 100 px either way counts.
        boolean pastEdge = Math.abs(dx) > getWidth() / 4f;
        // A fling above 1000 px/s counts only in the direction the card was already moved.
        boolean flung = Math.abs(flingVelocityX) > 1000 && Math.signum(flingVelocityX) == Math.signum(dx);
        // True when the top card shows the final data item.
        boolean isLast = showingIndex >= adapter.getCount() - 1;
        if ((pastEdge || flung) && !(retainLastCard && isLast)) {
            final SlideType type = dx < 0 ? SlideType.LEFT : SlideType.RIGHT;
            // Far enough that the card ends wholly outside the view on that side.
            float targetX = (dx < 0 ? -1 : 1) * (getWidth() + top.getWidth());
            // Set before the animation starts, so touches are ignored while the card flies out.
            isAnimating = true;
            top.animate().translationX(targetX).setDuration(ANIM_DURATION).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clears the listener so later animations of this reused view do not call
                    // onCardVanished again.
                    top.animate().setListener(null);
                    onCardVanished(top, type);
                }
            }).start();
        } else {
            // Below the threshold, or on a kept last card, the card springs back to its place.
            top.animate().translationX(0).translationY(0).rotation(0).setDuration(ANIM_DURATION).setListener(null).start();
        }
    }

    /**
     * The card that flew out is filled with the next data not yet shown and put at the bottom of
     * the stack; when there is none it is dropped.
     */
    private void onCardVanished(View card, SlideType type) {
        int vanishedIndex = showingIndex;
        showingIndex++;
        removeView(card);
        // The remaining children hold showingIndex onward, so the next unbound data is
        // showingIndex plus their count; e.g. 10 items and 3 cards, after the first swipe: 1 + 2 =
        // 3.
        int nextData = showingIndex + getChildCount();
        if (nextData < adapter.getCount()) {
            adapter.onBindData(nextData, card);
            card.setRotation(0);
            card.setTranslationX(0);
            // Index 0 puts the reused card at the bottom of the stack.
            addView(card, 0);
        }
        layoutStack(true);
        // Touches are allowed again as soon as the restack begins, not when it ends.
        isAnimating = false;
        if (cardsSlideListener != null) {
            cardsSlideListener.onCardVanish(vanishedIndex, type);
            // After the final card leaves, only onCardVanish is called.
            if (showingIndex < adapter.getCount()) {
                cardsSlideListener.onShow(showingIndex);
            }
        }
    }
}
