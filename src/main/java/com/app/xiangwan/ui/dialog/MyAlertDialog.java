package com.app.xiangwan.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseDialog;

/**
 * 提示对话框：一段文字加取消、确定两个按钮。两个按钮都先关闭对话框，再调用各自的监听（可为空）。
 */
public class MyAlertDialog extends BaseDialog {

    private Builder builder;

    private TextView contentTv;
    private TextView cancelTv;
    private TextView confirmTv;

    public MyAlertDialog(@NonNull Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_my_alert_dialog;
    }

    @Override
    protected void initView() {
        contentTv = findViewById(R.id.content_tv);
        cancelTv = findViewById(R.id.cancel_tv);
        confirmTv = findViewById(R.id.confirm_tv);
    }

    @Override
    protected void initData() {
        contentTv.setText(builder.messageStr);
        // Button texts left unset keep the ones from the layout.
        if (builder.negativeStr != null) {
            cancelTv.setText(builder.negativeStr);
        }
        if (builder.positiveStr != null) {
            confirmTv.setText(builder.positiveStr);
        }
    }

    @Override
    protected void initListener() {
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.onNegativeListener != null) {
                    builder.onNegativeListener.onClick(v);
                }
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.onPositiveListener != null) {
                    builder.onPositiveListener.onClick(v);
                }
            }
        });
    }

    public final static class Builder {
        private Context context;
        private String messageStr;
        private String positiveStr;
        private String negativeStr;
        private View.OnClickListener onPositiveListener;
        private View.OnClickListener onNegativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String messageStr) {
            this.messageStr = messageStr;
            return this;
        }

        public Builder setOnPositiveListener(String positiveStr, View.OnClickListener onPositiveListener) {
            this.positiveStr = positiveStr;
            this.onPositiveListener = onPositiveListener;
            return this;
        }

        public Builder setOnNegativeListener(String negativeStr, View.OnClickListener onNegativeListener) {
            this.negativeStr = negativeStr;
            this.onNegativeListener = onNegativeListener;
            return this;
        }

        /**
         * Each call builds and shows a new dialog.
         */
        public MyAlertDialog show() {
            MyAlertDialog dialog = new MyAlertDialog(context, this);
            dialog.show();
            return dialog;
        }
    }
}
