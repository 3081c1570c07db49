package com.app.xiangwan.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 弹幕：把数据逐条做成条目视图，从右向左匀速飘过，分 displayLines 行显示。
 * After start(), every minIntervalTime ms the next item (cycling through the data) is sent into a
 * line whose last item has moved far enough in; when no line is free the item waits for the next
 * send. Items are moved by a ticker every FRAME_TIME ms and removed once they have left on the
 * left. onPause/onResume stop and restart both sending and moving.
 */
public class BarrageView extends FrameLayout {

    public interface ViewHolder {
        View getItemView(Context context, Object data, int position);
    }

    /**
     * 飘过整个控件宽度所用的毫秒数
     */
    private static final long CROSS_DURATION = 6000L;
    private static final long FRAME_TIME = 16L;

    private int displayLines = 1;
    private long minIntervalTime = 500L;
    private List<?> data;
    private ViewHolder viewHolder;
    private int nextPosition;
    private View[] lastViews = new View[1];
    private boolean isStarted;
    private boolean isPaused;
    private final int itemGap;

    private final Runnable sendTask = new Runnable() {
        @Override
        public void run() {
            sendNext();
            postDelayed(this, minIntervalTime);
        }
    };

    private final Runnable moveTask = new Runnable() {
        @Override
        public void run() {
            float step = (float) getWidth() * FRAME_TIME / CROSS_DURATION;
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                child.setTranslationX(child.getTranslationX() - step);
                if (child.getTranslationX() + child.getMeasuredWidth() < 0) {
                    removeViewAt(i);
                }
            }
            postDelayed(this, FRAME_TIME);
        }
    };

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemGap = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    public void setDisplayLines(int displayLines) {
        this.displayLines = displayLines;
        lastViews = new View[displayLines];
    }

    public void setMinIntervalTime(long minIntervalTime) {
        this.minIntervalTime = minIntervalTime;
    }

    public void setData(List<?> data, ViewHolder viewHolder) {
        this.data = data;
        this.viewHolder = viewHolder;
        nextPosition = 0;
    }

    public void start() {
        isStarted = true;
        if (!isPaused) {
            startTasks();
        }
    }

    public void onPause() {
        isPaused = true;
        stopTasks();
    }

    public void onResume() {
        isPaused = false;
        if (isStarted) {
            startTasks();
        }
    }

    public void onDestroy() {
        isStarted = false;
        stopTasks();
        removeAllViews();
    }

    private void startTasks() {
        stopTasks();
        post(sendTask);
        post(moveTask);
    }

    private void stopTasks() {
        removeCallbacks(sendTask);
        removeCallbacks(moveTask);
    }

    private void sendNext() {
        if (viewHolder == null || data == null || data.isEmpty() || getWidth() == 0) {
            return;
        }
        int line = findFreeLine();
        if (line < 0) {
            return;
        }
        int position = nextPosition % data.size();
        nextPosition = position + 1;
        View itemView = viewHolder.getItemView(getContext(), data.get(position), position);
        itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int lineHeight = getHeight() / displayLines;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = line * lineHeight + Math.max(0, (lineHeight - itemView.getMeasuredHeight()) / 2);
        // 从右边缘外开始进入
        itemView.setTranslationX(getWidth());
        addView(itemView, params);
        lastViews[line] = itemView;
    }

    /**
     * A line is free when it is empty or its last item has fully entered and left itemGap behind it.
     */
    private int findFreeLine() {
        for (int i = 0; i < displayLines; i++) {
            View last = lastViews[i];
            if (last == null || last.getParent() == null
                    || last.getTranslationX() + last.getMeasuredWidth() + itemGap < getWidth()) {
                return i;
            }
        }
        return -1;
    }
}
