/*
 * Bottom-sheet dialog that shows the user agreement and privacy terms and reports agree or decline
 * through OnProtocolCallback. initData builds the text with two clickable spans, which open the
 * agreement and privacy pages in WebViewActivity. Back-press and outside taps are disabled, so
 * only the two buttons close it. showDialog attaches the callback and then shows the dialog
 * through DialogSafeUtils.
 */
package com.app.xiangwan.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.http.HttpUrl;
import com.app.xiangwan.common.utils.DialogSafeUtils;
import com.app.xiangwan.ui.webview.WebViewActivity;

public class ProtocolDialog extends BaseBottomSheetDialog {

    private TextView contentTv;
    private TextView cancelTv;
    private TextView confirmTv;

    private Activity activity;
    public OnProtocolCallback onProtocolCallback;

    public ProtocolDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash_protocol_dialog;
    }

    @Override
    protected void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        contentTv = findViewById(R.id.content_tv);
        cancelTv = findViewById(R.id.cancel_tv);
        confirmTv = findViewById(R.id.confirm_tv);
    }

    @Override
    protected void initData() {
        SpannableStringBuilder builder = new SpannableStringBuilder(
                "欢迎使用享玩手游：\n" +
                "我们将通过《用户协议》《隐私政策》帮助您了解我们为您提供的服务、收集及处理个人信息的方式，点击下方的“同意并进入”按钮代表您已同意前述协议及以下约定：\n" +
                "1.在仅浏览时，我们可能会申请系统设备权限来收集国际移动设备识别码、网络设备硬件地址和日志信息等设备信息，这些信息将用于识别设备、推送信息和进行安全风控。同时，我们也可能会请求存储权限。\n" +
                "2.在登录和下载游戏时，我们可能会请求存储权限，以便记录您的账号信息和缓存相关的游戏文件。\n" +
                "上述权限均非强制获取，拒绝也可正常进入，若无权限仅会导致部分功能无法正常使用。"
        );
        // The offsets are counted in the fixed text. The greeting and its newline take 10
        // characters and "我们将通过" takes 5 more, so the first 《 sits at 15, and 15..20 covers it
        // plus the four-character title. The second span skips the 》 at 20 and starts at 21. Any
        // edit before these titles shifts both ranges.
        builder.setSpan(new UserClick(), 15, 15+5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PrivateClick(), 15+6, 15+6+5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpans. Without it, the spans
        // render but do not respond.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(builder);
    }

    @Override
    protected void initListener() {
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // There is no null check here, so a callback must be set before either button is
                // tapped. showDialog sets it.
                onProtocolCallback.onProtocolCallback(true);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onProtocolCallback.onProtocolCallback(false);
            }
        });
    }

    public void setOnProtocolCallback(OnProtocolCallback onProtocolCallback) {
        this.onProtocolCallback = onProtocolCallback;
    }

    private class UserClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            WebViewActivity.launch(getContext(), HttpUrl.getUserProtocolUrl());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Keeps ClickableSpan's default link styling and replaces only the colour.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FFC29D00"));
        }
    }

    /**
     * Works the same way as UserClick but opens the privacy policy URL.
     */
    private class PrivateClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            WebViewActivity.launch(getContext(), HttpUrl.getPrivateProtocolUrl());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FFC29D00"));
        }
    }

    public static void showDialog(Activity activity, OnProtocolCallback callback) {
        ProtocolDialog dialog = new ProtocolDialog(activity);
        dialog.setOnProtocolCallback(callback);
        DialogSafeUtils.showDialogSafely(activity, dialog);
    }

    public interface OnProtocolCallback {
        void onProtocolCallback(boolean confirm);
    }
}
