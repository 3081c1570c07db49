/*
 * Makes a view draggable by touch and tells taps, long presses and drags apart, then slides the
 * view back inside the screen and against its nearer side. The constructor registers the helper as
 * the view's touch listener and caches the screen size, the system touch slop and an 18dp margin.
 * On touch down, onTouch posts a 1500 ms long-press runnable on a main-thread handler. A drag
 * moves the view and cancels that runnable. On release the helper either reports a click or
 * animates the view into bounds through autoSlideSide. All animations share the one mAnimator
 * field, and each new touch event cancels whichever is running; handler message 2 instead slides
 * the view half off the nearer edge.
 */
package com.app.xiangwan.ui.playgame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.app.xiangwan.common.utils.ScreenUtils;
import com.app.xiangwan.common.utils.SizeUtils;

public class MoveViewHelper implements View.OnTouchListener {
    private View moveLayout; //当前需要移动布局
    private float downX, downY; //触摸屏幕按下时的坐标
    private float upX, upY; //手指抬起时的坐标
    /**
     * Set on touch down and compared on release against 1490 ms to decide whether a still finger
     * was a tap.
     */
    long clickTime;//点击的时间戳
    /**
     * Previous raw pointer position; each drag step adds the difference from it to the view's x
     * and y, so the view keeps its offset under the finger instead of jumping.
     */
    float lastX = 0, lastY = 0; //临时记录值
    private ValueAnimator mAnimator;//属性动画
    /**
     * Touch slop in pixels; a gesture counts as a move only when the raw X or Y distance from the
     * down point exceeds it.
     */
    private int mSlop = 0;
    /**
     * Read by the bounce animation's update listener to choose between setX and setY.
     */
    boolean isHorizonl = false;//回弹动画是否作用于水平方向
    boolean isMove = true;//点击事件的时候判断是否移动过
    /**
     * Margin kept from the screen edges, also used to derive the top and bottom limits.
     */
    private float padding;//距离边缘的间隔
    /**
     * Written when the half-hide animation picks a side and read at its end to choose rotation 180
     * or 0.
     */
    private boolean isLeft;//是否在左边
    private int screenWidth;
    private int screenHeight;
    /**
     * Compared with SCREEN_ORIENTATION_PORTRAIT in autoSlideSide to add an extra right margin.
     */
    private int screenOrientation;

    /**
     * True from touch down until a drag or a short release clears it; if it is still true on
     * release, no click is reported.
     */
    boolean isLongClick;

    /**
     * Screen width and height are read once here, so the limits do not follow a later rotation.
     */
    public MoveViewHelper(View moveLayout, int screenOrientation) {
        this.moveLayout = moveLayout;
        this.screenOrientation = screenOrientation;
        Context context = moveLayout.getContext();
        padding = SizeUtils.dp2px(18);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mSlop = configuration.getScaledTouchSlop();
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
        this.moveLayout.setOnTouchListener(this);
    }


    /**
     * Bound to the main looper, so the long-press runnable and the half-hide animation run on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 2) {
                //贴边半隐藏
                if (moveLayout != null) {
                    final int from = (int) moveLayout.getX();
                    final int to;
                    // Integer midpoint test: with screenWidth 1080 and width 120 the threshold is
                    // 480, so x 300 gives to = -60 (half off the left) and x 700 gives to = 1020
                    // (half off the right).
                    if (moveLayout.getX() < (screenWidth - moveLayout.getWidth()) / 2) {
                        to = -moveLayout.getWidth() / 2;
                        isLeft = true;
                    } else {
                        to = screenWidth - moveLayout.getWidth() / 2;
                        isLeft = false;
                    }
                    // Used as a plain value animator with no target; the update listener below
                    // applies each value to the view's x.
                    mAnimator = ObjectAnimator.ofInt(from, to);
                    mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int animatedValue = (int) animation.getAnimatedValue();
                            moveLayout.setX(animatedValue);
                        }
                    });
                    mAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Clearing and nulling mAnimator keeps the next touch from cancelling
                            // an animator that has already finished.
                            try {
                                mAnimator.removeAllUpdateListeners();
                                mAnimator.removeAllListeners();
                                mAnimator = null;
                                if (isLeft) {
                                    moveLayout.setRotation(180);
                                } else {
                                    moveLayout.setRotation(0);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mAnimator.setDuration(150);
                    mAnimator.start();
                }
            }
            return false;

        }
    });

    /**
     * Posted 1500 ms after touch down; it fires the long-press callback unless a drag or an early
     * release removes it first.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (onMoveViewClickListener != null) {
                onMoveViewClickListener.onLongClickListener(moveLayout);
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        // Listeners are removed before cancel because cancel also delivers onAnimationEnd, which
        // would otherwise null the field or chain into autoSlideSide in the middle of a new
        // gesture.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Truncated to whole pixels, which matches the int coordinates used by the move
                // steps.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                if (mAnimator != null && mAnimator.isRunning()) {
                    mAnimator.cancel();
                }
                isLongClick = true;
                //设置开始点击时间和状态
                clickTime = System.currentTimeMillis();
                //移除之前的长按检测
                handler.removeCallbacks(runnable);
                //发送长按消息--根据具体需求定长按的时间
                handler.postDelayed(runnable, 1500);
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                // A drag step is applied only while the view's current position lies inside loose
                // limits (x above minus two thirds of the width and below screenWidth minus a
                // third of it, y above half the margin and below screenHeight minus a fifth of the
                // height). One step can overshoot; after that, further steps are ignored and lastX
                // and lastY stay frozen.
                if (view.getX() > -view.getWidth() / 3 * 2
                        && view.getX() < screenWidth - view.getWidth() / 3
                        && view.getY() > padding / 2
                        && view.getY() < screenHeight - view.getHeight() / 5) {
                    view.setX(view.getX() + x - lastX);
                    view.setY(view.getY() + y - lastY);
                    lastX = x;
                    lastY = y;
                }
                // Measured as the total distance from the down point, not per event, so
                // onMoveListener(true) fires on every move event once the slop is passed.
                isMove = Math.abs(x - downX) > mSlop || Math.abs(y - downY) > mSlop;
                if (isMove) {
                    isLongClick = false;
                    handler.removeCallbacks(runnable);
                    if (onMoveViewClickListener != null) {
                        onMoveViewClickListener.onMoveListener(view, true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getRawX();
                upY = event.getRawY();
                // Recomputed from the release point so that a finger that came back within the
                // slop counts as a tap.
                isMove = Math.abs(upX - downX) > mSlop || Math.abs(upY - downY) > mSlop;
                if (isMove) {
                    isLongClick = false;
                    handler.removeCallbacks(runnable);
                    if (onMoveViewClickListener != null) {
                        onMoveViewClickListener.onMoveListener(view, false);
                    }
                    // Inside these stricter limits the view goes straight to a side; outside them
                    // it first bounces back along one axis.
                    if (view.getX() > -view.getWidth() / 2
                            && view.getX() < screenWidth - view.getWidth() / 2
                            && view.getY() > padding
                            && view.getY() < screenHeight - view.getHeight() - padding * 3) {
                        autoSlideSide(view);
                    } else {
                        // Only one axis is corrected, in the order top, bottom, left, right. For
                        // example, with y 10 and a padding of 54 px, y animates from 10 to 54.
                        float from = 0;
                        float to = 0;
                        if (view.getY() <= padding) {
                            from = view.getY();
                            to = padding;
                            isHorizonl = false;
                        } else if (view.getY() >= screenHeight - view.getHeight() - padding * 3) {
                            from = view.getY();
                            to = screenHeight - view.getHeight() - padding * 3;
                            isHorizonl = false;
                        } else if (view.getX() <= -view.getWidth() / 2) {
                            from = view.getX();
                            to = padding;
                            isHorizonl = true;
                        } else if (view.getX() >= screenWidth - view.getWidth() / 2) {
                            from = view.getX();
                            to = screenWidth - view.getWidth() - padding;
                            isHorizonl = true;
                        }
                        // Cast to int because the animator runs on whole pixels.
                        mAnimator = ObjectAnimator.ofInt((int) from, (int) to);
                        mAnimator.setInterpolator(new DecelerateInterpolator());
                        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int animatedValue = (int) animation.getAnimatedValue();
                                if (isHorizonl) {
                                    view.setX(animatedValue);
                                } else {
                                    view.setY(animatedValue);
                                }
                            }
                        });
                        mAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // After the bounce, if the view still touches any limit (for
                                // example x still past a side after a vertical bounce), it is slid
                                // to a side.
                                try {
                                    mAnimator.removeAllUpdateListeners();
                                    mAnimator.removeAllListeners();
                                    mAnimator = null;
                                    if (view.getX() <= -view.getWidth() / 2
                                            || view.getX() >= screenWidth - view.getWidth() / 2
                                            || view.getY() <= padding
                                            || view.getY() >= screenHeight - view.getHeight() - padding * 3) {
                                        autoSlideSide(view);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        mAnimator.setDuration(150).start();
                    }
                } else {
                    //当用户点击的时间小于长按时间的时候移除当前的检测
                    if ((System.currentTimeMillis() - clickTime) < 1490) {
                        handler.removeCallbacks(runnable);
                        isLongClick = false;
                    }
                    if (!isLongClick) {
                        // event.getX is relative to the view: with width 120, a tap at x 40
                        // reports the left half.
                        boolean clickLeft = (event.getX() <= moveLayout.getWidth() / 2);
                        if (onMoveViewClickListener != null){
                            onMoveViewClickListener.onMoveViewClickListener(view, clickLeft);
                        }
                    }
                }
                break;
        }


        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }


    /**
     * 开始贴边移动
     */
    private void autoSlideSide(View view) {
        // Uses the same integer midpoint as the half-hide: to the left margin, or to screenWidth
        // minus width minus padding, e.g. 1080 - 120 - 54 = 906 in landscape; portrait subtracts
        // another 30dp.
        float from = view.getX();
        float to;
        if (view.getX() < (screenWidth - view.getWidth()) / 2) {
            to = padding;
        } else {
            if(screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                to = screenWidth - view.getWidth() - padding - SizeUtils.dp2px(30);
            }else{
                to = screenWidth - view.getWidth() - padding;
            }
        }
        mAnimator = ObjectAnimator.ofInt((int) from, (int) to);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                Log.i("json", "xxxxxxx = " + animatedValue);
                view.setX(animatedValue);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    mAnimator.removeAllUpdateListeners();
                    mAnimator.removeAllListeners();
                    mAnimator = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Twice as long as the bounce and half-hide animations.
        mAnimator.setDuration(300).start();
    }

    /**
     * Optional; every callback checks it for null first.
     */
    private OnMoveViewClickListener onMoveViewClickListener;

    public void setOnMoveViewClickListener(OnMoveViewClickListener onMoveViewClickListener) {
        this.onMoveViewClickListener = onMoveViewClickListener;
    }

    /**
     * 悬浮球反馈点击事件
     */
    public interface OnMoveViewClickListener {
        /**
         * 点击事件
         */
        void onMoveViewClickListener(View moveView, boolean isLeft);

        /**
         * 长按事件
         */
        void onLongClickListener(View moveView);

        /**
         * 当前布局有没有移动
         */
        void onMoveListener(View moveView, boolean isMove);
    }

}
