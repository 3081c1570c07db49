package com.app.xiangwan.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Shows dialogs one at a time through a single static reference to the last dialog shown,
 * dismissing that dialog before a new one appears.
 */
public class DialogSafeUtils {
    /**
     * Last dialog shown by showDialogSafely. It is kept even after that dialog is dismissed
     * elsewhere, until a later show replaces it.
     */
    private static Dialog mDialog;
    /**
     * 安全显示dialog
     *
     * @param activity
     * @param dialog
     */
    public static void showDialogSafely(final Context activity, final Dialog dialog) {
        try {
            dismissDialogSafely(mDialog);
            // Dialogs are shown only for a non-finishing Activity context; any other context
            // silently shows nothing.
            if (activity != null && activity instanceof Activity && !((Activity) activity).isFinishing() && dialog != null && !dialog.isShowing()) {
                ((Activity) activity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismisses again on the UI thread, because another dialog may have been
                        // shown between posting this runnable and running it.
                        dismissDialogSafely(mDialog);
                        dialog.show();
                        mDialog = dialog;
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            // Errors are also shown to the user as a short toast of the exception message.
            ToastUtils.showShort(e.getMessage());
        }

    }
    /**
     * 安全关闭dialog
     *
     * @param dialog
     */
    public static void dismissDialogSafely(Dialog dialog) {
        try {
            // Dialogs that are not showing are skipped entirely, so mDialog is not cleared for
            // them.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                // Cleared only when the tracked dialog itself is dismissed here.
                if (dialog == mDialog) {
                    mDialog = null;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
