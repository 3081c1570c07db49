/*
 * Bottom-sheet dialog that registers a new account from three fields: account name, password and a
 * repeated password held in verifyEt. Text watchers cap each field at 16 characters, show its
 * clear and visibility icons, and keep the submit button enabled only while every field has text.
 * The submit click validates the input, asks for agreement consent if the box is unticked, then
 * calls the register API; success stores the user, posts a login event and dismisses both this
 * dialog and the one held in the public dialog field. The static LoginCodeDialog.isShowOtherDialog
 * flag is set when data initialises and cleared on dismiss. A global layout listener grows a
 * bottom spacer while the soft keyboard is up.
 */
package com.app.xiangwan.ui.dialog.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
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
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.bytedance.ByteDanceHelper;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.SizeUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.mine.MyAgreementActivity;
import com.app.xiangwan.ui.mine.MyPrivateActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginRegisterDialog extends BaseBottomSheetDialog {

    private static final String TAG = "LoginRegisterDialog";
    private EditText accountEt, passEt, verifyEt;
    private TextView loginTv, agreementTv, privacyTv;
    private ImageView passShowIv, verifyShowIv, backIv, clearAccountIv, clearPasswordIv, clearResetPasswordIv;
    public BaseBottomSheetDialog dialog;
    /**
     * Starts false to match the masked input type set on passEt in initView; each eye-icon click
     * flips it and the input type together.
     */
    private boolean isPasswordVisible = false;
    private boolean isVerifyVisible = false;
    /**
     * Agreement checkbox state; the submit handler reads it before registering, and an accepted
     * privacy dialog sets it to true.
     */
    private boolean isAffirm = false;
    /**
     * Last keyboard state seen by the layout listener, so the spacer animation runs once per show
     * or hide and not on every layout pass.
     */
    private boolean isShow = false;
    private View bottomView;

    /**
     * The activity is also kept in the builder, whose context is cast to Activity when the
     * agreement and privacy pages are opened.
     */
    public LoginRegisterDialog(FragmentActivity activity) {
        super(activity);
        builder = new Builder(activity);
    }

    private Builder builder;

    /**
     * Holds only the context passed in by the constructor; its one use is the Activity cast in the
     * agreement and privacy click handlers.
     */
    public static final class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_register_dialog;
    }

    @Override
    protected void initView() {
        accountEt = findViewById(R.id.login_register_account_Et);
        passEt = findViewById(R.id.login_register_password_Et);
        verifyEt = findViewById(R.id.login_rigister_verify_edit_Et);
        loginTv = findViewById(R.id.login_rigister_login_Tv);
        passShowIv = findViewById(R.id.login_register_show_password_Iv);
        verifyShowIv = findViewById(R.id.login_rigister_verify_show_Iv);

        // Masks the password field from the start, matching isPasswordVisible being false.
        passEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        accountEt = findViewById(R.id.login_register_account_Et);
        passEt = findViewById(R.id.login_register_password_Et);
        verifyEt = findViewById(R.id.login_rigister_verify_edit_Et);
        loginTv = findViewById(R.id.login_rigister_login_Tv);
        passShowIv = findViewById(R.id.login_register_show_password_Iv);
        verifyShowIv = findViewById(R.id.login_rigister_verify_show_Iv);

        passEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        backIv = findViewById(R.id.login_register_back_Iv);
        agreementTv = findViewById(R.id.login_code_agreement_Tv);
        privacyTv = findViewById(R.id.login_code_privacy_Tv);
        clearAccountIv = findViewById(R.id.clear_account_iv);
        clearPasswordIv = findViewById(R.id.clear_password_iv);
        clearResetPasswordIv = findViewById(R.id.clear_reset_password_iv);
        bottomView = findViewById(R.id.bottom_view);
    }

    @Override
    protected void initData() {
        // Paired with dismiss(), which resets the flag, so it stays true only while this dialog is
        // open.
        LoginCodeDialog.isShowOtherDialog = true;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.login_code_close_Iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginRegisterDialog.this.dismiss();
            }
        });
        backIv.setOnClickListener( v -> dismiss());
        passShowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching between the visible and masked password variations keeps
                // TYPE_CLASS_TEXT, so only the masking changes.
                isPasswordVisible = !isPasswordVisible;
                if (isPasswordVisible) {
                    passEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);

                    passShowIv.setImageResource(R.mipmap.login_pass_fragment_show_password_sel_icon);
                } else {
                    passEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                    passShowIv.setImageResource(R.mipmap.login_pass_fragment_show_password_icon);
                }
            }
        });
        // Masks the confirmation field up front, matching isVerifyVisible starting false; its eye
        // icon toggles it the same way as the password field.
        verifyEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        verifyShowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isVerifyVisible = !isVerifyVisible;
                if (isVerifyVisible) {
                    verifyEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    verifyShowIv.setImageResource(R.mipmap.login_pass_fragment_show_password_sel_icon);
                } else {
                    verifyEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    verifyShowIv.setImageResource(R.mipmap.login_pass_fragment_show_password_icon);
                }
            }
        });
        ImageView affirmIv = findViewById(R.id.login_rigister_sel_Iv);
        affirmIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAffirm = !isAffirm;
                affirmIv.setImageResource(isAffirm ? R.mipmap.login_select_icon_sel : R.mipmap.login_select_icon_nor);
            }
        });
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasting 20 characters keeps the first 16 and puts the cursor at 16. The setText
                // call fires this watcher again with 16 characters, which skips the cut, so the
                // button state is refreshed twice.
                if (s.length() > 16) {
                    accountEt.setText(s.subSequence(0, 16));
                    accountEt.setSelection(16); // 将光标移动到文本末尾
                }
                // Runs on every edit, so the button tracks all three fields however the text
                // changed, including the clear icons' setText("").
                updateLoginButtonState();
                if (s.length() > 0) {
                    clearAccountIv.setVisibility(View.VISIBLE);
                } else {
                    clearAccountIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 16) {
                    passEt.setText(s.subSequence(0, 16));
                    passEt.setSelection(16); // 将光标移动到文本末尾
                }
                updateLoginButtonState();
                if (s.length() > 0) {
                    clearPasswordIv.setVisibility(View.VISIBLE);
                    // The eye icon shows only while the field holds text, so the visibility toggle
                    // can't be used on an empty field.
                    passShowIv.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordIv.setVisibility(View.GONE);
                    passShowIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        verifyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 16) {
                    verifyEt.setText(s.subSequence(0, 16));
                    verifyEt.setSelection(16); // 将光标移动到文本末尾
                }
                updateLoginButtonState();
                if (s.length() > 0) {
                    clearResetPasswordIv.setVisibility(View.VISIBLE);
                    verifyShowIv.setVisibility(View.VISIBLE);
                } else {
                    clearResetPasswordIv.setVisibility(View.GONE);
                    verifyShowIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 账号一键清除
        clearAccountIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountEt.setText("");
            }
        });
        // 清除密码
        clearPasswordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passEt.setText("");
            }
        });
        // 清除密码
        clearResetPasswordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyEt.setText("");
            }
        });
        accountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the clear icon even when the field has text; gaining focus
                // shows it again only if the field is not empty.
                if (!hasFocus) {
                    // 当失去焦点时隐藏 ImageView
                    clearAccountIv.setVisibility(View.GONE);
                } else {
                    // 当获得焦点时显示 ImageView
                    if (accountEt.getText().length() > 0) {
                        clearAccountIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        passEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides both the clear icon and the eye icon, so only the focused field offers its
                // controls.
                if (!hasFocus) {
                    // 当失去焦点时隐藏 ImageView
                    clearPasswordIv.setVisibility(View.GONE);
                    passShowIv.setVisibility(View.GONE);
                } else {
                    // 当获得焦点时显示 ImageView
                    if (passEt.getText().length() > 0) {
                        clearPasswordIv.setVisibility(View.VISIBLE);
                        passShowIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        verifyEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same rule as the password field, applied to the confirmation field and its two
                // icons.
                if (!hasFocus) {
                    // 当失去焦点时隐藏 ImageView
                    clearResetPasswordIv.setVisibility(View.GONE);
                    verifyShowIv.setVisibility(View.GONE);
                } else {
                    // 当获得焦点时显示 ImageView
                    if (verifyEt.getText().length() > 0) {
                        clearResetPasswordIv.setVisibility(View.VISIBLE);
                        verifyShowIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        // 登录按钮
        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: empty account, then empty or
                // weak password (same toast for both), then a mismatch with the confirmation, then
                // agreement consent.
                String account = accountEt.getText().toString();
                String pass = passEt.getText().toString();
                String verify = verifyEt.getText().toString();
                if (account.length() == 0) {
                    ToastUtils.showShort("账号名格式错误");
                    return;
                }
                if (pass.length() == 0) {
                    ToastUtils.showShort("密码格式不正确");
                    return;
                } else if (!isPasswordValid(pass)) {
                    ToastUtils.showShort("密码格式不正确");
                    return;
                }
                // Exact match is needed; since both fields share the 16-character cap, a longer
                // paste is cut the same way in each.
                if (!pass.equals(verify)) {
                    ToastUtils.showShort("两次密码输入不一致");
                    return;
                }
                if (!isAffirm) {
                    // With the box unticked, registration waits for the privacy dialog: accepting
                    // ticks the box and registers with the values read on this click, while
                    // closing does nothing and leaves the box unticked.
                    new LoginPrivacyDialog(getContext(), new LoginPrivacyCallback() {
                        @Override
                        public void onSuccess() {
                            isAffirm = true;
                            affirmIv.setImageResource(isAffirm ? R.mipmap.login_select_icon_sel : R.mipmap.login_select_icon_nor);
                            getAccountRegister(account, pass, verify);
                        }

                        @Override
                        public void onClose() {

                        }
                    }).show();
                    return;
                }
                getAccountRegister(account, pass, verify);
            }
        });
        agreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because the constructor takes a FragmentActivity and passes it to
                // the builder as its context.
                MyAgreementActivity.launch((Activity) builder.context);
            }
        });
        privacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPrivateActivity.launch((Activity) builder.context);
            }
        });
        try {
            // ADJUST_RESIZE lets the window shrink under the keyboard, which the layout listener
            // below measures. Any exception from these window and behaviour calls is printed and
            // the dialog carries on without them.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getWindow().getDecorView().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
            // An 800 dp peek height makes the sheet open at a tall height instead of a short
            // collapsed strip.
            getBehavior().setPeekHeight(SizeUtils.dp2px(800));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 软键盘弹出时撑高底部留白，收起时还原
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            // The decor root spans the whole window, so its height compared with the visible
            // frame's bottom gives the hidden part.
            View rootView = LoginRegisterDialog.this.getWindow().getDecorView().getRootView();
            rootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootView.getHeight();

            // Root view height minus the visible frame's bottom is the part of the window hidden
            // by the soft keyboard or the navigation bar. Only more than 15% of the root counts
            // as the keyboard: a 2400 px root with a visible bottom of 1500 gives an offset of
            // 900, so the keyboard counts as shown.
            int offset = screenHeight - r.bottom;

            if (offset > screenHeight * 0.15) {
                // Layout passes repeat while the keyboard stays up, including those the spacer
                // animation itself causes; the isShow check stops the animation from restarting
                // each time.
                if (isShow) {
                    return;
                }
                isShow = true;
                // Animates the spacer's height to 300 dp so the lower fields can be scrolled above
                // the keyboard; the else branch animates it back to 0.
                UIUtils.doAnim(bottomView, "height", SizeUtils.dp2px(300));
            } else {
                if (isShow == false) {
                    return;
                }
                isShow = false;
                UIUtils.doAnim(bottomView, "height", 0);
            }
        }
    };

    // 实时更改登录按钮状态
    private void updateLoginButtonState() {
        String account = accountEt.getText().toString();
        String pass = passEt.getText().toString();
        String verify = verifyEt.getText().toString();

        // Only checks that each field has text; format, match and consent are left to the submit
        // handler, so an enabled button can still show an error toast.
        boolean isEnabled = pass.length() > 0 && verify.length() > 0 && account.length() > 0;
        loginTv.setEnabled(isEnabled);

        if (isEnabled) {
            // The enabled and disabled looks use separate drawables and text colours, switched
            // here together with the enabled flag.
            loginTv.setBackgroundResource(R.drawable.login_code_phone_send_sure_background);
            loginTv.setTextColor(Color.parseColor("#FF000000"));
        } else {
            loginTv.setBackgroundResource(R.drawable.login_code_phone_send_background);
            loginTv.setTextColor(Color.parseColor("#FFCEC7A7"));
        }
    }

    // 密码格式
    private boolean isPasswordValid(String password) {
        // 计算满足条件的规则数量
        int validRuleCount = 0;
        // 检查至少包含一个数字
        if (password.matches(".*[0-9].*")) {
            // Each of three character classes adds one: "abc123" scores 2 and passes, "abcdef"
            // scores 1 and fails, "@@12" scores 2 (digit and symbol) and passes. Length is not
            // checked apart from the 16-character cap in the watcher.
            validRuleCount++;
        }
        // 检查至少包含一个字母
        if (password.matches(".*[a-zA-Z].*")) {
            validRuleCount++;
        }
        // 检查至少包含一个特定符号，如 @#$%^&+=
        if (password.matches(".*[@#$%^&+=].*")) {
            validRuleCount++;
        }
        // 检查是否至少有两个规则被满足
        return validRuleCount >= 2;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets the flag set in initData after the dialog closes, whether closed by the close
        // icon, the back icon or a successful registration.
        LoginCodeDialog.isShowOtherDialog = false;
    }

    private void getAccountRegister(String account, String pass, String verify) {
        // The confirmation text goes to the server as well, although the submit handler has
        // already checked it equals the password.
        Api.getAccountRegister(account, pass, verify, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                final DataResult<UserInfo> result = DataResult.jsonToBean(data, UserInfo.class);
                // Only an ok result acts; a parsed result that is not ok is dropped with no toast,
                // while transport or HTTP failures reach onFailure below.
                if (result.isResponseOk()) {
                    ToastUtils.showShort(result.getMessage());
                    // Stores the returned user before posting LoginSuccessEvent, so subscribers
                    // that read the user info see the new account.
                    UserInfo.getUserInfo().setUserInfo(result.getData());
                    ByteDanceHelper.onEventRegister();
                    EventBus.getDefault().post(new BusEvent.LoginSuccessEvent());
                    // Dismisses the dialog held in the public dialog field before this one, so a
                    // caller must assign that field before a successful response arrives.
                    LoginRegisterDialog.this.dialog.dismiss();
                    LoginRegisterDialog.this.dismiss();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showCodeWithMessage(code, message);
            }
        });
    }
}
