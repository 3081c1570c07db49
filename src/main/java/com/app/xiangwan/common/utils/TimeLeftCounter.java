/*
 * Runs a countdown that writes the remaining time into TextViews on each tick and calls a listener
 * when it ends. A single view is filled from the pattern, and the number of '%' signs in it picks
 * a four-part split with days or a three-part split. With three or four views, each view gets one
 * two-digit part instead. The views and the pattern must be set before startCounter, which counts
 * the placeholders once. destroyCounter cancels the timer and drops the views.
 */
package com.app.xiangwan.common.utils;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TimeLeftCounter {

    private TimeCount timeCount;
    private List<TextView> textViewList;
    private OnFinishListener onFinishListener;
    private String pattern;
    private int formatLength;

    public TimeLeftCounter(long millisInFuture, long countDownInterval) {
        textViewList = new ArrayList<TextView>();
        // A duration of zero or less is raised to one second, so the timer still runs and onFinish
        // still fires.
        if (millisInFuture <= 0) {
            millisInFuture = 1000;
        }
        this.timeCount = new TimeCount(millisInFuture, countDownInterval);
    }

    public void addTextView(TextView textView) {
        textViewList.add(textView);
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void startCounter() {
        if (!TextUtils.isEmpty(pattern)) {
            // The count is taken only here, so a pattern set after start keeps the old placeholder
            // count.
            formatLength = CommonUtils.countChar(pattern, '%');
        }
        timeCount.start();
    }

    public void stopCounter() {
        timeCount.cancel();
    }

    public void destroyCounter() {
        if (timeCount != null) {
            timeCount.cancel();
            // With the list cleared, any later tick finds it empty and does nothing.
            textViewList.clear();
        }
    }

    /**
     * 监听倒计时结束的事件
     */
    public interface OnFinishListener {
        void onFinishListener();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // 毫秒换算成秒
                long time = millisUntilFinished / 1000;

                if (textViewList.size() > 0) {
                    if (textViewList.size() == 1) {
                        String resultText = "";
                        int[] times = null;
                        // A pattern with any placeholder count other than 3 or 4 leaves times
                        // null, so the view is not updated.
                        if (formatLength == 4) {
                            times = TimeFormatUtils.getRemainDHMS(time);
                            resultText = String.format(pattern, times[0], times[1], times[2], times[3]);
                        } else if (formatLength == 3) {
                            times = TimeFormatUtils.getRemainHMS(time);
                            resultText = String.format(pattern, times[0], times[1], times[2]);
                        }

                        if (times == null) return;

                        textViewList.get(0).setText(resultText);
                    } else {
                        int[] times = null;
                        // With two views, or more than four, the tick is skipped. Otherwise view i
                        // gets part i, so three views show 3725 seconds as 01, 02, 05.
                        if (textViewList.size() == 4) {
                            times = TimeFormatUtils.getRemainDHMS(time);
                        } else if (textViewList.size() == 3) {
                            times = TimeFormatUtils.getRemainHMS(time);
                        }

                        if (times == null) return;

                        for (int i = 0; i < textViewList.size(); i++) {
                            textViewList.get(i).setText(String.format("%02d", times[i]));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            // The end event is only passed on when a listener has been set.
            if (onFinishListener != null) {
                onFinishListener.onFinishListener();
            }
        }
    }


}
