/*
 * A consent prompt shown before login. It cannot be cancelled, so the close and accept buttons are
 * the only ways out. Accept calls onSuccess and close calls onClose, each before dismissing. An
 * optional extra line, shown only when its text is non-empty, opens the given URL. The agreement
 * and privacy links open web pages. An instance flag blocks a second show() on the same object.
 */
package com.app.xiangwan.ui.dialog.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.http.HttpUrl;
import com.app.xiangwan.ui.webview.WebViewActivity;

public class LoginPrivacyDialog extends BaseBottomSheetDialog {
    private static final String TAG = "LoginPrivacyDialog";
    private ImageView closeIv;
    private TextView applyTv;
    private TextView agreementTv;
    private TextView privacyTv;
    private Context context;
    private TextView loginMobPrivacyTv;
    private Builder builder;
    private LoginPrivacyCallback callback;
    /**
     * Per instance, unlike the static flag in LoginOneDialog. It blocks repeat show() calls on
     * this object only, so separate instances can still stack.
     */
    private boolean LoginPrivacyisDialogShown = false;
    /**
     * Null when the two-argument constructor is used. The row is then hidden, so its link cannot
     * be tapped.
     */
    private String mobText;
    private String mobUrl;

    public static final class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

    }

    public LoginPrivacyDialog(Context context,LoginPrivacyCallback callback) {
        super(context);
        this.context = context;
        this.builder = new Builder(context);
        this.callback = callback;
        // Not cancellable, so Back and outside taps do nothing. The dialog closes only through the
        // buttons, which report to the callback.
        this.setCancelable(false);
    }

    public LoginPrivacyDialog(Context context,String mobText,String mobUrl,LoginPrivacyCallback callback) {
        super(context);

        this.mobText = mobText;
        this.mobUrl = mobUrl;
        this.context = context;
        this.builder = new Builder(context);
        this.callback = callback;
        this.setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_privacy_dialog;
    }

    @Override
    protected void initView() {
        closeIv = findViewById(R.id.login_privacy_close_Iv);
        applyTv = findViewById(R.id.login_privacy_apply_Tv);
        agreementTv = findViewById(R.id.login_privacy_agreement_Tv);
        privacyTv = findViewById(R.id.login_privacy_privacy_Tv);
        loginMobPrivacyTv = findViewById(R.id.login_privacy_mob_tv);
    }

    @Override
    protected void initData() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the extra row.
        if(!TextUtils.isEmpty(mobText)){
            loginMobPrivacyTv.setText(mobText);
            loginMobPrivacyTv.setVisibility(View.VISIBLE);
        }else {
            loginMobPrivacyTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        agreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.launch(getContext(), HttpUrl.getUserProtocolUrl());
            }
        });
        privacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.launch(getContext(), HttpUrl.getPrivateProtocolUrl());
            }
        });
        loginMobPrivacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.launch(getContext(), mobUrl);
            }
        });
        applyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismissing, so callers that start a login in onSuccess
                // do so while this dialog is still on screen.
                callback.onSuccess();
                dismiss();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClose();
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        if (!LoginPrivacyisDialogShown) {
            super.show();
            LoginPrivacyisDialogShown = true;
        }
    }

    @Override
    public void dismiss() {
        // Clearing the flag lets this same instance be shown again later.
        super.dismiss();
        LoginPrivacyisDialogShown = false;
    }
}
