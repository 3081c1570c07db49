/*
 * Bottom-sheet dialog that explains permissions and reports the user's choice through
 * OnPermissionCallback. The cancel icon reports false and the confirm text reports true.
 * Back-press and outside taps are disabled, so one of these two taps is what closes it. showDialog
 * attaches the callback and then shows the dialog through DialogSafeUtils.
 */
package com.app.xiangwan.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.utils.DialogSafeUtils;

public class PermissionExplainDialog extends BaseBottomSheetDialog {

    private ImageView cancelIv;
    private TextView confirmTv;
    private OnPermissionCallback onPermissionCallback;

    public PermissionExplainDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash_permission_explain_dialog;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        cancelIv = findViewById(R.id.cancel_iv);
        confirmTv = findViewById(R.id.confirm_tv);
    }

    @Override
    protected void initListener() {
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners dismiss first and then report the choice. With a null callback, a
                // tap only dismisses the dialog.
                dismiss();
                if (onPermissionCallback != null) {
                    onPermissionCallback.onPermissionCallback(false);
                }
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onPermissionCallback != null) {
                    onPermissionCallback.onPermissionCallback(true);
                }
            }
        });
    }

    public void setOnPermissionCallback(OnPermissionCallback onPermissionCallback) {
        this.onPermissionCallback = onPermissionCallback;
    }

    /**
     * The callback is attached before the dialog is shown, so any tap already finds it set.
     */
    public static void showDialog(Activity activity, OnPermissionCallback callback) {
        PermissionExplainDialog dialog = new PermissionExplainDialog(activity);
        dialog.setOnPermissionCallback(callback);
        DialogSafeUtils.showDialogSafely(activity, dialog);
    }
    
    /**
     * Receives true on confirm and false on cancel. MainTabActivity requests permissions only on
     * true.
     */
    public interface OnPermissionCallback {
        void onPermissionCallback(boolean confirm);
    }
}
