/*
 * Shows a dialog with one image and one save button, built through the nested Builder. The Builder
 * holds the image string and an optional click listener, and its create() or show() builds a new
 * dialog that keeps a reference to that same Builder. onCreate passes the string to
 * GlideUtils.load with the image view, and sets the button so that it dismisses the dialog before
 * calling the listener. A static flag makes show() do nothing while any instance of this dialog is
 * showing, and dismiss() clears the flag.
 */
package com.app.xiangwan.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseDialog;
import com.app.xiangwan.common.utils.glide.GlideUtils;

public class MyVipShowQRcodeDialog extends BaseDialog {
    private TextView saveTv;
    /**
     * Kept by reference rather than copied, so onCreate reads whatever messageStr and listener the
     * builder holds at that moment.
     */
    private Builder builder;
    public ImageView QRIv;

    public MyVipShowQRcodeDialog(@NonNull Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.my_vip_show_qr_code_dialog);
        saveTv = findViewById(R.id.my_vip_show_qr_code_Tv);
        QRIv = findViewById(R.id.my_vip_show_qr_code_Iv);
        // With no string set, no load is made and the image view keeps what the layout gives it.
        if (builder.messageStr != null) {
            GlideUtils.load(builder.messageStr, QRIv);
        }
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first clears isDialogShown, so the listener can show a new instance
                // of this dialog.
                dismiss();
                if (builder.onDownloadListener != null) {
                    builder.onDownloadListener.onClick(v);
                }
            }
        });
    }

    public final static class Builder {
        private Context context;
        private String messageStr;
        private View.OnClickListener onDownloadListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String messageStr) {
            this.messageStr = messageStr;
            return this;
        }

        public View.OnClickListener getOnDownloadListener() {
            return onDownloadListener;
        }

        public Builder setOnDownloadListener(View.OnClickListener onDownloadListener) {
            this.onDownloadListener = onDownloadListener;
            return this;
        }

        /**
         * Each call builds a new dialog around this builder; create() leaves showing to the
         * caller.
         */
        public MyVipShowQRcodeDialog create() {
            return new MyVipShowQRcodeDialog(context, this);
        }

        public MyVipShowQRcodeDialog show() {
            MyVipShowQRcodeDialog dialog = new MyVipShowQRcodeDialog(context, this);
            dialog.show();
            return dialog;
        }
    }

    /**
     * Static, so one flag covers every instance of this dialog.
     */
    public static boolean isDialogShown = false;

    @Override
    public void show() {
        if (!isDialogShown) {
            super.show();
            isDialogShown = true;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isDialogShown = false;
    }
}
