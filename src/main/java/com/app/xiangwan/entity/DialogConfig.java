package com.app.xiangwan.entity;

import android.content.DialogInterface;
import android.view.View;

/**
 * What a dialog shows and does, filled by the caller: the texts, a typed payload, a type code and
 * the listeners the dialog calls. Each dialog reads only the parts it needs.
 */
public class DialogConfig<T> {
    private String title;
    private String content;
    private String targetText;
    private String buttonText;
    private T data;
    private int type;
    private View.OnClickListener onClickListener;
    /**
     * Called by a dialog after it dismisses itself, when present.
     */
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Asks the dialog to finish its activity when it closes.
     */
    private boolean finishActivity;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTargetText() {
        return targetText;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public DialogInterface.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public boolean isFinishActivity() {
        return finishActivity;
    }

    public void setFinishActivity(boolean finishActivity) {
        this.finishActivity = finishActivity;
    }
}
