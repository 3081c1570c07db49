/*
 * Bottom-sheet confirmation dialog that fills a title, a content line and a target line from a
 * DialogConfig and offers cancel and confirm buttons. The view lookups in initView must run before
 * initData and initListener use those fields. showDialog builds the dialog and shows it through
 * DialogSafeUtils, then returns the instance so callers can attach the two optional listeners
 * afterwards.
 */
package com.app.xiangwan.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.utils.DialogSafeUtils;
import com.app.xiangwan.entity.DialogConfig;

public class ConfirmDialog extends BaseBottomSheetDialog {

    private DialogConfig dialogConfig;

    private TextView titleTv;
    private TextView contentTv;
    private TextView targetTv;
    private TextView cancelTv;
    private TextView confirmTv;

    private View.OnClickListener onCancelListener;
    private View.OnClickListener onConfirmListener;

    public ConfirmDialog(Context context, DialogConfig dialogConfig) {
        super(context);
        this.dialogConfig = dialogConfig;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_confirm_dialog;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.title_tv);
        contentTv = findViewById(R.id.content_tv);
        targetTv = findViewById(R.id.target_tv);
        cancelTv = findViewById(R.id.xw_sdk_cancel_tv);
        confirmTv = findViewById(R.id.xw_sdk_agree_tv);

    }

    @Override
    protected void initData() {
        titleTv.setText(dialogConfig.getTitle());
        contentTv.setText(dialogConfig.getContent());
        targetTv.setText(dialogConfig.getTargetText());

    }

    @Override
    protected void initListener() {
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss first and then call their optional listener with the
                // clicked view. A listener therefore runs after the dialog has started closing,
                // and a null listener simply closes it.
                dismiss();

                if (onCancelListener != null) {
                    onCancelListener.onClick(v);
                }
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (onConfirmListener != null) {
                    onConfirmListener.onClick(v);
                }
            }
        });
    }


    /**
     * Listeners are read at click time, so setting them after showDialog still takes effect.
     */
    public void setOnCancelListener(View.OnClickListener listener) {
        this.onCancelListener = listener;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.onConfirmListener = listener;
    }

    public static ConfirmDialog showDialog(Activity activity, DialogConfig dialogConfig) {
        ConfirmDialog dialog = new ConfirmDialog(activity, dialogConfig);

        DialogSafeUtils.showDialogSafely(activity, dialog);

        return dialog;
    }

}
