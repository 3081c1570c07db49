/*
 * Keeps at most one loading dialog, in a static field. showLoading first dismisses any previous
 * dialog, then builds a non-cancelable one with the message and stores it; hideLoading dismisses
 * and clears it. Because the field is shared, a hide from any caller closes whichever dialog is
 * current.
 */
package com.app.xiangwan.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.app.xiangwan.R;

/**
 * 全局唯一的加载中弹窗，请求前show，回调里hide
 */
public class LoadingUtils {

    private static Dialog loadingDialog;

    public static void showLoading(Context context) {
        showLoading(context, "加载中...");
    }

    public static void showLoading(Context context, String message) {
        hideLoading();
        // A finishing activity cannot host a new window, so nothing is shown. Any earlier dialog
        // has already been hidden by this point.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(context, R.style.XWDialogStyle);
        dialog.setContentView(R.layout.common_loading_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView messageTv = dialog.findViewById(R.id.dy_loading_tv);
        messageTv.setText(message);
        dialog.show();
        loadingDialog = dialog;
    }

    public static void hideLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                // 所在页面已销毁
                e.printStackTrace();
            }
            loadingDialog = null;
        }
    }
}
