/*
 * A bottom-sheet dialog for one-tap phone-number login through the SecVerify SDK, with a link that
 * swaps to the code-login dialog instead. Tapping the phone row checks the consent box first; if
 * it is unticked, a LoginPrivacyDialog is shown and its accept callback ticks the box and goes on.
 * SecVerify returns a VerifyResult, whose tokens are sent to the server. A good response stores
 * the user, fires the register event, posts LoginSuccessEvent on EventBus and closes the dialog. A
 * static flag, set in show() and cleared in dismiss() or on detach, stops a second instance from
 * opening while one is up.
 */
package com.app.xiangwan.ui.dialog.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.bytedance.ByteDanceHelper;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.DialogSafeUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.mine.MyAgreementActivity;
import com.app.xiangwan.ui.mine.MyPrivateActivity;
import com.mob.secverify.GetTokenCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

import org.greenrobot.eventbus.EventBus;

public class LoginOneDialog extends BaseBottomSheetDialog {
    private static final String TAG = "LoginOneDialog";
    private Activity activity;
    private Builder builder;
    private ImageView affirmIv,closeIv;
    private TextView phoneTv;
    private TextView moreTv;
    private TextView agreementTv;
    private TextView privacyTv;
    private boolean isAffirm = false;
    /**
     * Static, so it is shared by every instance in the process. While it is true, show() on any
     * LoginOneDialog does nothing.
     */
    private static boolean LoginOneisDialogShow = false;

    public static final class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }

    /**
     * The Activity is kept because the "more" button casts it to FragmentActivity. Passing a plain
     * Activity compiles but throws ClassCastException on that tap.
     */
    public LoginOneDialog(Activity context) {
        super(context);
        this.activity = context;
        this.builder = new Builder(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_one_dialog;
    }

    @Override
    protected void initView() {
        affirmIv = findViewById(R.id.login_one_sel_Iv);
        closeIv = findViewById(R.id.login_code_close_Iv);
        phoneTv = findViewById(R.id.login_one_phone_Tv);
        moreTv = findViewById(R.id.login_one_more_Tv);
        agreementTv = findViewById(R.id.login_code_agreement_Tv);
        privacyTv = findViewById(R.id.login_code_privacy_Tv);
    }

    @Override
    protected void initData() {
        phoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent gate: verification starts only once the box is ticked, either already or
                // through the privacy dialog.
                if (!isAffirm) {
                    LoginPrivacyDialog loginPrivacyDialog = new LoginPrivacyDialog(getContext(), new LoginPrivacyCallback() {
                        @Override
                        public void onSuccess() {
                            // Accepting in the privacy dialog ticks the box for the user and
                            // starts verification at once, so a second tap is not needed. Closing
                            // it leaves isAffirm false and does nothing.
                            isAffirm = true;
                            affirmIv.setImageResource(isAffirm ? R.mipmap.login_select_icon_sel : R.mipmap.login_select_icon_nor);
                            startSecVerify();
                        }

                        @Override
                        public void onClose() {

                        }
                    });
                    loginPrivacyDialog.show();
                }else {
                    startSecVerify();
                }
            }
        });

        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code-login dialog is shown before this one is dismissed. Dismissing
                // afterwards also clears the static flag, so a later one-tap dialog can open.
                LoginCodeDialog loginCodeDialog = new LoginCodeDialog((FragmentActivity) activity);
                DialogSafeUtils.showDialogSafely(activity, loginCodeDialog);
                dismiss();
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }
        });
    }

    @Override
    protected void initListener() {
        affirmIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ticked state lives only in this instance and is flipped here. The icon is
                // then redrawn to match it.
                isAffirm = !isAffirm;
                affirmIv.setImageResource(isAffirm ? R.mipmap.login_select_icon_sel : R.mipmap.login_select_icon_nor);
            }
        });

        agreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAgreementActivity.launch(activity);
            }
        });

        privacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPrivateActivity.launch(activity);
            }
        });
    }

    private void startSecVerify() {
        // The SDK result arrives in a callback. On failure only a short toast is shown and the
        // dialog stays open, so the user can tap the phone row again.
        SecVerify.verify(new GetTokenCallback() {
            @Override
            public void onComplete(VerifyResult data) {
                loginWithVerifyResult(data);
            }

            @Override
            public void onFailure(VerifyException e) {
                ToastUtils.showShort("登录失败，请重试");
            }
        });
    }

    private void loginWithVerifyResult(VerifyResult data) {
        // Sends the SDK's op token, operator and token, all read from the same VerifyResult.
        Api.getAccountSecondLogin(data.getOpToken(), data.getOperator(), data.getToken(), new OkCallback() {
            @Override
            public void onSuccess(String response) {
                DataResult dataResult = DataResult.jsonToBean(response, UserInfo.class);
                // If the server answers without an OK status, nothing happens: there is no toast
                // and the dialog stays open.
                if (dataResult.isResponseOk()) {
                    ToastUtils.showShort(dataResult.getMessage());
                    // The cast holds because jsonToBean was given UserInfo.class as the data type.
                    UserInfo.getUserInfo().setUserInfo((UserInfo) dataResult.getData());
                    ByteDanceHelper.onEventRegister();
                    // Other screens listening on EventBus learn of the login from this event,
                    // after the user info has been stored.
                    EventBus.getDefault().post(new BusEvent.LoginSuccessEvent());
                    dismiss();
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // Transport or HTTP failure: the toast shows the code together with the message.
                ToastUtils.showCodeWithMessage(code,errorMsg);

            }
        });
    }

    @Override
    public void show() {
        // Shows only when no instance is up. For example, two quick taps that each build a new
        // dialog result in one window.
        if (!LoginOneisDialogShow) {
            super.show();
            LoginOneisDialogShow = true;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Normal close paths go through this override and reset the flag here.
        LoginOneisDialogShow = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The window can also be removed with its host Activity without dismiss().
        LoginOneisDialogShow = false;
    }
}
