/*
 * Paints its own rounded background and centred label, driven by state, progress and text that the
 * caller sets. onDraw does not call the TextView's drawing, so the label shown is currentText,
 * with packageSize appended in state 0, and not the view's own text. Each setter stores its value
 * and invalidates so the next draw reflects it. The click listener installed in the constructor
 * turns taps into OnDownloadBtnClickListener calls according to the current state.
 */
package com.app.xiangwan.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.xiangwan.R;

import java.util.Locale;

/**
 * 下载按钮：显示下载状态文字和下载进度。
 * States: 0 normal, 1 downloading, 2 paused or failed, 3 install, 4 open, 5 waiting. In states 1
 * and 2 the button shows the progress as a filled part (background_color) over the rest
 * (background_second_color), with the text in text_cover_color over the filled part and text_color
 * elsewhere; in other states it is filled with background_color. A tap is routed by state:
 * 0 and 2 download, 1 and 5 pause, 3 install, 4 open.
 */
public class DownloadProgressButton extends TextView {

    /**
     * One method is called per tap, chosen by state; nothing is called while no listener is set.
     */
    public interface OnDownloadBtnClickListener {
        void onDownload();

        void onPause();

        void onInstallApp();

        void onStartApp();
    }

    /**
     * Values for setState. Any other int draws a full background with no progress, and a tap on it
     * calls nothing.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_INSTALL = 3;
    private static final int STATE_OPEN = 4;
    private static final int STATE_WAITING = 5;

    private int backgroundColor;
    private int backgroundSecondColor;
    private int textColor;
    private int textCoverColor;
    /**
     * The shape is inset by half this width, so a stroke of this width stays inside the view.
     */
    private float borderWidth;
    private float radius;

    private int state = STATE_NORMAL;
    private float progress;
    /**
     * The label drawn in onDraw; setProgressText replaces it with the percentage form.
     */
    private CharSequence currentText = "";
    private String packageSize = "";
    private OnDownloadBtnClickListener onDownloadBtnClickListener;

    /**
     * Shared by the fill and the border; its style is reset to FILL at the start of each draw.
     */
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressButton);
        backgroundColor = a.getColor(R.styleable.DownloadProgressButton_progress_btn_background_color, Color.parseColor("#FFCF00"));
        backgroundSecondColor = a.getColor(R.styleable.DownloadProgressButton_progress_btn_background_second_color, Color.parseColor("#FFF5CC"));
        // Both text colours default to the text colour the TextView has while it is being
        // constructed.
        textColor = a.getColor(R.styleable.DownloadProgressButton_progress_btn_text_color, getCurrentTextColor());
        textCoverColor = a.getColor(R.styleable.DownloadProgressButton_progress_btn_text_cover_color, getCurrentTextColor());
        borderWidth = a.getDimension(R.styleable.DownloadProgressButton_progress_btn_border_width, 0);
        // 未设置圆角时为胶囊形
        radius = a.getDimension(R.styleable.DownloadProgressButton_progress_btn_radius, -1);
        a.recycle();
        // Centre alignment lets onDraw pass the view's horizontal middle as the text x.
        getPaint().setTextAlign(Paint.Align.CENTER);
        // Installed on the TextView itself, so a caller that later calls setOnClickListener
        // replaces this routing.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDownloadBtnClickListener == null) {
                    return;
                }
                switch (state) {
                    case STATE_NORMAL:
                    case STATE_PAUSE:
                        onDownloadBtnClickListener.onDownload();
                        break;
                    case STATE_DOWNLOADING:
                    case STATE_WAITING:
                        onDownloadBtnClickListener.onPause();
                        break;
                    case STATE_INSTALL:
                        onDownloadBtnClickListener.onInstallApp();
                        break;
                    case STATE_OPEN:
                        onDownloadBtnClickListener.onStartApp();
                        break;
                }
            }
        });
    }

    public void setOnDownloadBtnClickListener(OnDownloadBtnClickListener listener) {
        this.onDownloadBtnClickListener = listener;
    }

    public void setState(int state) {
        // Taken as a raw int and not checked against the STATE_ values.
        this.state = state;
        invalidate();
    }

    /**
     * @param progress 0 到 100
     */
    public void setProgress(float progress) {
        // Not clamped here; onDraw clamps it to 0..100 when it draws.
        this.progress = progress;
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        currentText = text;
        invalidate();
    }

    /**
     * Shows the progress as a percentage with one decimal followed by text, e.g. "45.5%(继续)", and
     * moves the progress bar to it.
     */
    public void setProgressText(String text, float progress) {
        this.progress = progress;
        // Locale.US keeps a dot as the decimal separator; e.g. 7.04 with "(暂停)" gives "7.0%(暂停)".
        currentText = String.format(Locale.US, "%.1f%%", progress) + text;
        invalidate();
    }

    /**
     * Package size shown after the text in the normal state, e.g. "立即下载(86M)".
     */
    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = borderWidth / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // A negative radius gives round ends: e.g. height 40 with border 2 gives a rect 38 high
        // and a radius of 19.
        float r = radius < 0 ? rect.height() / 2 : radius;
        boolean showProgress = state == STATE_DOWNLOADING || state == STATE_PAUSE;
        // Right edge of the filled part, with progress clamped to 0..100; e.g. width 200, no
        // border and progress 45 give 90.
        float progressRight = rect.left + rect.width() * Math.max(0f, Math.min(progress, 100f)) / 100f;

        backgroundPaint.setStyle(Paint.Style.FILL);
        // The light colour covers the whole shape, then the same shape is drawn in backgroundColor
        // clipped left of progressRight, so the fill keeps the rounded left end.
        if (showProgress) {
            backgroundPaint.setColor(backgroundSecondColor);
            canvas.drawRoundRect(rect, r, r, backgroundPaint);
            // save and restore keep the clip from limiting the later border and text.
            canvas.save();
            canvas.clipRect(0, 0, progressRight, getHeight());
            backgroundPaint.setColor(backgroundColor);
            canvas.drawRoundRect(rect, r, r, backgroundPaint);
            canvas.restore();
        } else {
            backgroundPaint.setColor(backgroundColor);
            canvas.drawRoundRect(rect, r, r, backgroundPaint);
        }
        // The border uses backgroundColor, so it matches the filled part.
        if (borderWidth > 0) {
            backgroundPaint.setStyle(Paint.Style.STROKE);
            backgroundPaint.setStrokeWidth(borderWidth);
            backgroundPaint.setColor(backgroundColor);
            canvas.drawRoundRect(rect, r, r, backgroundPaint);
        }

        // String.valueOf turns a null currentText into the text "null".
        String text = String.valueOf(currentText);
        if (state == STATE_NORMAL && !TextUtils.isEmpty(packageSize)) {
            text = text + packageSize;
        }
        Paint textPaint = getPaint();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float x = getWidth() / 2f;
        // Centres the glyph box vertically: ascent is negative, so subtracting the mean of ascent
        // and descent puts the baseline below the middle.
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        // The text is drawn twice, first whole in textColor, then clipped to the filled part in
        // textCoverColor, so its colour changes exactly at the progress edge.
        if (showProgress) {
            textPaint.setColor(textColor);
            canvas.drawText(text, x, y, textPaint);
            canvas.save();
            canvas.clipRect(0, 0, progressRight, getHeight());
            textPaint.setColor(textCoverColor);
            canvas.drawText(text, x, y, textPaint);
            canvas.restore();
        } else {
            // Outside states 1 and 2 only textCoverColor is used.
            textPaint.setColor(textCoverColor);
            canvas.drawText(text, x, y, textPaint);
        }
    }
}
