/*
 * Bottom-sheet dialog for the first step of password recovery. The user enters an 11-character
 * phone number and requests an SMS code with purpose "resetPass", then types the code. When the
 * server accepts it, the dialog opens LoginResetDialog with the returned code_token and closes
 * itself. initView looks up the views, initData raises LoginCodeDialog.isShowOtherDialog and hooks
 * a layout listener that grows a bottom spacer while the soft keyboard is up, and initListener
 * wires the input limits and buttons. dismiss lowers the shared flag and stops the resend
 * countdown.
 */
package com.app.xiangwan.ui.dialog.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.SizeUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.DataResult;

import java.util.HashMap;

/**
 * 登录找回密码
 */
public class LoginFindPasswordDialog extends BaseBottomSheetDialog {
    private static final String TAG = "LoginFindPasswordDialog";

    /**
     * Holds only the context given to the dialog's constructor.
     */
    public static final class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }

    private EditText phoneEt;
    private EditText passEt;
    private TextView nextTv;

    private TextView sendTv;
    private ImageView clearPhoneIv;

    private Builder builder;

    public LoginFindPasswordDialog(FragmentActivity context) {
        super(context);
        builder = new Builder(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_find_password_dialog;
    }

    @Override
    protected void initView() {
        phoneEt = findViewById(R.id.login_find_password_phone_Et);
        passEt = findViewById(R.id.login_find_password_pass_Et);
        sendTv = findViewById(R.id.login_find_password_send_Tv);
        nextTv = findViewById(R.id.login_find_password_next_Tv);
        clearPhoneIv = findViewById(R.id.clear_phone_iv);
        // bottomView is the spacer whose height the keyboard listener animates; it stays null
        // until this lookup runs.
        bottomView = findViewById(R.id.bottom_view);
    }

    @Override
    protected void initData() {
        // The flag is a static field of LoginCodeDialog; it is raised while this dialog is open
        // and lowered again in dismiss.
        LoginCodeDialog.isShowOtherDialog = true;
        //软键盘监听
        try {
            // Resize mode lets the window's visible frame shrink when the keyboard opens, and the
            // global-layout listener measures that frame. Any exception in this block is printed,
            // and the remaining steps in the block are skipped.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getWindow().getDecorView().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
            // A 600 dp peek height opens the sheet tall rather than collapsed.
            getBehavior().setPeekHeight(SizeUtils.dp2px(600));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        // Close and back both go through dismiss, so either one cancels the countdown and resets
        // the shared flag.
        findViewById(R.id.login_code_close_Iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.login_code_back_Iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEt.getText().toString();
                // Only the length is checked here: 11 characters pass, and 10 are rejected with a
                // toast before anything is sent.
                if (phone.length() != 11) {
                    ToastUtils.showShort("手机号格式错误");
                    return;
                }
                // The button is disabled and the countdown started before the request goes out. A
                // failed request does not re-enable the button; only the timer's onFinish does.
                sendTv.setEnabled(false);
                startCountDownTimer();
                getAccountSendVerification(phone);
            }
        });

        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon hides whenever the field loses focus, and reappears on focus only
                // if the field has text.
                if (!hasFocus) {
                    clearPhoneIv.setVisibility(View.GONE);
                } else if (phoneEt.getText().length() > 0) {
                    clearPhoneIv.setVisibility(View.VISIBLE);
                }
            }
        });
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasting 13 characters keeps the first 11 and puts the cursor at the end. setText
                // re-enters this watcher once with 11 characters, which passes through without
                // cutting again.
                if (s.length() > 11) {
                    phoneEt.setText(s.subSequence(0, 11));
                    phoneEt.setSelection(11);
                }
                // Both watchers call this, so the next button tracks every edit to either field.
                updateLoginButtonState();

                // Unlike the focus listener, this shows the icon for any non-empty text.
                if (s != null && s.length() > 0) {
                    clearPhoneIv.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the phone watcher, which hides this icon and disables
                // the next button.
                phoneEt.setText("");
            }
        });

        // 过滤换行
        passEt.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Returning "" drops the whole inserted chunk if any character in it is a
                        // newline, so pasting "12\n34" inserts nothing; null keeps the input as
                        // typed.
                        for (int i = start; i < end; i++) {
                            if (source.charAt(i) == '\n') {
                                return "";
                            }
                        }
                        return null;
                    }
                }
        });
        passEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code field is capped at 10 characters, the same way the phone field is
                // capped at 11.
                if (s.length() > 10) {
                    passEt.setText(s.subSequence(0, 10));
                    passEt.setSelection(10);
                }
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs once after the watchers are attached, so the button starts in the state that
        // matches the current field contents (disabled when both are empty).
        updateLoginButtonState();
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEt.getText().toString();
                String code = passEt.getText().toString();
                // Rechecks the same rules as updateLoginButtonState, with a separate toast for
                // each failing field.
                if (phone.length() != 11) {
                    ToastUtils.showShort("手机号格式错误");
                    return;
                }
                if (code.length() == 0) {
                    ToastUtils.showShort("验证码错误");
                    return;
                }
                getAccountVerifyCode(phone, code);
            }
        });
    }

    /**
     * 切换登录按钮状态
     */
    private void updateLoginButtonState() {
        String phone = phoneEt.getText().toString();
        String code = passEt.getText().toString();
        boolean isEnable = false;
        // Enabled only for an 11-character phone and a non-empty code. For example, 11 and 0
        // characters leaves the button disabled, with the dim background and pale text.
        if (phone.length() == 11 && code.length() > 0) {
            isEnable = true;
        }
        nextTv.setEnabled(isEnable);
        if (isEnable) {
            nextTv.setBackgroundResource(R.drawable.login_code_phone_send_sure_background);
            nextTv.setTextColor(Color.parseColor("#FF000000"));
        } else {
            nextTv.setBackgroundResource(R.drawable.login_code_phone_send_background);
            nextTv.setTextColor(Color.parseColor("#FFCEC7A7"));
        }
    }

    /**
     * 开始计时
     */
    private CountDownTimer countDownTimer;

    private void startCountDownTimer() {
        // Counts down 60 s in 1 s ticks. Integer division shows whole seconds, so 45800 ms left
        // reads 45. Each send press assigns a new timer to the field, but the send button stays
        // disabled until the current one finishes.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendTv.setText(String.format("重新发送（%d）", (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // This is the only place the send button is enabled again after a press.
                sendTv.setText("获取验证码");
                sendTv.setEnabled(true);
            }
        }.start();
    }

    // 获取短信验证码
    private void getAccountSendVerification(String phoneNum) {
        Api.getAccountSendVerification(phoneNum, "resetPass", new OkCallback() {
            @Override
            public void onSuccess(String data) {
                // Only a successful response shows the server message; failures get a
                // code-and-message toast in onFailure.
                DataResult result = DataResult.jsonToBean(data, String.class);
                if (result.isResponseOk()) {
                    ToastUtils.showShort(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    /**
     * 验证短信验证码
     */
    private void getAccountVerifyCode(String phoneNum, String code) {
        Api.getAccountVerifyCode(phoneNum, "resetPass", code, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                // The response data is parsed as a map, and its code_token entry is set on
                // LoginResetDialog before that dialog is shown.
                DataResult<HashMap> result = DataResult.jsonToBean(data, HashMap.class);
                if (result.isResponseOk()) {
                    ToastUtils.showShort(result.getMessage());
                    LoginResetDialog dialog = new LoginResetDialog(LoginFindPasswordDialog.this.getContext());
                    dialog.code_token = result.getData().get("code_token").toString();
                    dialog.show();
                    // The reset dialog is shown first, then this one is dismissed, which also
                    // cancels the countdown and lowers the shared flag.
                    dismiss();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The timer is null until the first send press. Cancelling it stops the ticks from writing
        // to this dialog's send button after the dialog closes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        LoginCodeDialog.isShowOtherDialog = false;
    }

    //******************** 软键盘监听 ********************
    private View bottomView;
    /**
     * Remembers the last keyboard state, so the height animation runs only when the keyboard opens
     * or closes, not on every layout pass.
     */
    private boolean isShow = false;

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            View rootView = LoginFindPasswordDialog.this.getWindow().getDecorView().getRootView();
            rootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootView.getHeight();
            // For example, a root height of 2400 and a visible bottom of 1500 give an offset of
            // 900, more than 15% of the root, which means the keyboard is open. A navigation bar
            // alone stays below that.
            int offset = screenHeight - r.bottom;
            if (offset > screenHeight * 0.15) {
                if (isShow) {
                    return;
                }
                isShow = true;
                // With the keyboard open, the spacer grows to 300 dp (100 × 3); it animates back
                // to 0 when the keyboard closes.
                UIUtils.doAnim(bottomView, "height", SizeUtils.dp2px(100 * 3));
            } else {
                if (!isShow) {
                    return;
                }
                isShow = false;
                UIUtils.doAnim(bottomView, "height", 0);
            }

        }
    };

}
