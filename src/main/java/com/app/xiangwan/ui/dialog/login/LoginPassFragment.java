/*
 * A password-login page inside a bottom-sheet dialog, which the creator must put in the public
 * dialog field. Text watchers cap both fields at 16 characters, toggle the clear and eye icons,
 * and enable the login button only when the account is 4–16 characters and the password 8–16.
 * Tapping login checks those lengths again and requires consent, via LoginPrivacyDialog if the box
 * is unticked, before calling the account-login API. On success it stores the user, fires the
 * register event, posts LoginSuccessEvent and dismisses the host dialog. Other links open the
 * find-password and register dialogs.
 */
package com.app.xiangwan.ui.dialog.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.bytedance.ByteDanceHelper;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.DialogSafeUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.mine.MyAgreementActivity;
import com.app.xiangwan.ui.mine.MyPrivateActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginPassFragment extends BaseFragment {
    private TextView passTv;
    /**
     * The host dialog, set from outside. It is dismissed on successful login, so a null value
     * throws there. It is also handed on to the register dialog.
     */
    public BaseBottomSheetDialog dialog;

    private boolean isPasswordVisible = false;
    private boolean isAffirm = false;
    private EditText accountEt;
    private EditText passwordEt;
    private ImageView showIv;
    private ImageView affirmIv;
    private TextView loginTv;
    private TextView agreementTv;
    private TextView privacyTv;
    private TextView registerTv;
    private ImageView clearAccountIv;
    private ImageView clearPasswordIv;

    @Override
    public int getLayoutId() {
        return R.layout.login_pass_fragment;
    }

    @Override
    public void initView() {
        super.initView();

        passwordEt = findViewById(R.id.login_code_pass_Et);
        accountEt = findViewById(R.id.login_pass_account_Et);
        showIv = findViewById(R.id.login_pass_show_password_Iv);
        loginTv = findViewById(R.id.login_pass_login_Tv);
        agreementTv = findViewById(R.id.login_code_agreement_Tv);
        privacyTv = findViewById(R.id.login_code_privacy_Tv);
        clearAccountIv = findViewById(R.id.clear_account_iv);
        clearPasswordIv = findViewById(R.id.clear_password_iv);

        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time. The callbacks below capture these values, so edits made while
                // the privacy dialog is open are not sent.
                String account = accountEt.getText().toString();
                String password = passwordEt.getText().toString();
                // The account must be 4–16 characters: "abc" (3) is rejected and "abcd" (4)
                // passes. The password check below shows the same message, so the user cannot tell
                // which field failed.
                if (account.length() < 4 || account.length() > 16) {
                    ToastUtils.showShort("账号或密码错误");
                    return;
                }
                // The password must be 8–16 characters, so a 7-character password is rejected.
                // Watchers truncate at 16, so the upper bound only trips if the text gets past
                // them.
                if (password.length() < 8 || password.length() > 16) {
                    ToastUtils.showShort("账号或密码错误");
                    return;
                }

                if (!isAffirm) {
                    // Accepting ticks the box, redraws its icon and logs in with the captured
                    // values. Closing leaves the box unticked and sends nothing.
                    LoginPrivacyDialog loginPrivacyDialog = new LoginPrivacyDialog(getContext(), new LoginPrivacyCallback() {
                        @Override
                        public void onSuccess() {
                            isAffirm = true;
                            affirmIv.setImageResource(isAffirm ? R.mipmap.login_select_icon_sel : R.mipmap.login_select_icon_nor);
                            getAccountAccountLogin(account,password);
                        }

                        @Override
                        public void onClose() {

                        }
                    });

                    loginPrivacyDialog.show();
                }else {
                    getAccountAccountLogin(account,password);
                }
            }
        });

        // The field starts masked, matching isPasswordVisible = false.
        passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        showIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPasswordVisible = !isPasswordVisible;
                updatePasswordVisibility();
            }
        });

        passTv = findViewById(R.id.login_pass_find_pass_Tv);
        passTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 忘记密码 点击事件
                LoginFindPasswordDialog loginFindPasswordDialog = new LoginFindPasswordDialog(getActivity());
                // Opened over this page with the hosting Activity. The host dialog stays open
                // underneath.
                DialogSafeUtils.showDialogSafely(getActivity(), loginFindPasswordDialog);
            }
        });

        registerTv = findViewById(R.id.login_pass_register_Tv);
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginRegisterDialog loginRegisterDialog = new LoginRegisterDialog(getActivity());
                // The register dialog gets this page's host dialog through its public field before
                // it is shown.
                loginRegisterDialog.dialog = dialog;
                loginRegisterDialog.show();
            }
        });

        affirmIv = findViewById(R.id.login_code_rigister_sel_Iv);
        affirmIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换协议状态
                isAffirm = !isAffirm;
                affirmIv.setImageResource(isAffirm ? R.mipmap.login_select_icon_sel : R.mipmap.login_select_icon_nor);
            }
        });

        accountEt.addTextChangedListener(new TextWatcher(){
            // 限制账号长度
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Truncates pasted or typed overflow. For example, 20 characters become the first
                // 16 with the cursor at the end. setText fires this watcher again, and that nested
                // call sees 16 characters and does not cut again.
                if (s.length() > 16) {
                    accountEt.setText(s.subSequence(0, 16));
                    accountEt.setSelection(16);
                }
                // The button state is recomputed on every change, so it tracks both fields live.
                updateLoginButtonState();
                // The clear icon shows only while there is text. The focus listener below also
                // hides it when the field loses focus.
                if (s != null && s.length() > 0){
                    clearAccountIv.setVisibility(View.VISIBLE);
                }else {
                    clearAccountIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 空实现
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 空实现
            }
        });

        passwordEt.addTextChangedListener(new TextWatcher(){
            // 限制密码长度
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same 16-character cap for the password, with the same nested watcher call after
                // setText.
                if (s.length() > 16) {
                    passwordEt.setText(s.subSequence(0, 16));
                    passwordEt.setSelection(16);
                }
                updateLoginButtonState();
                // The clear and eye icons appear and disappear together, depending on whether the
                // password is empty.
                if (s != null && s.length() > 0){
                    clearPasswordIv.setVisibility(View.VISIBLE);
                    showIv.setVisibility(View.VISIBLE);
                }else {
                    clearPasswordIv.setVisibility(View.GONE);
                    showIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 空实现
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 空实现
            }
        });

        clearAccountIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the watcher, which hides the clear icon and disables the
                // login button.
                accountEt.setText("");
            }
        });

        clearPasswordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the password also hides its eye icon and disables login through the
                // watcher.
                passwordEt.setText("");
            }
        });

        accountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Icons show only on the focused field, and only if it holds text. Focusing an
                // empty field shows nothing.
                if(!hasFocus){
                    clearAccountIv.setVisibility(View.GONE);
                }else {
                    if (accountEt.getText().length() > 0) {
                        clearAccountIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same focus rule for the password, applied to both the clear and the eye icons.
                if(!hasFocus){
                    clearPasswordIv.setVisibility(View.GONE);
                    showIv.setVisibility(View.GONE);
                }else {
                    if (passwordEt.getText().length() > 0) {
                        clearPasswordIv.setVisibility(View.VISIBLE);
                        showIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The agreement and privacy links open their pages from the hosting Activity. They do not
        // change isAffirm.
        agreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAgreementActivity.launch(getActivity());
            }
        });

        privacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPrivateActivity.launch(getActivity());
            }
        });
    }

    /**
     * Counts how many character classes appear: digits, letters, and any of @#$%^&+=. It returns
     * true for two or more. For example, "abc12345" scores 2 and returns true, while "abcdefgh"
     * scores 1 and returns false.
     */
    private boolean isPasswordValid(String password) {
        int strength = 0;
        if (password.matches(".*[0-9].*")) strength++;
        if (password.matches(".*[a-zA-Z].*")) strength++;
        if (password.matches(".*[@#$%^&+=].*")) strength++;
        return strength >= 2;
    }

    private void updatePasswordVisibility() {
        // Switching the input type between visible and masked password shows or hides the text.
        // The eye icon is swapped to match.
        if (isPasswordVisible) {
            passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); // 显示密码
            showIv.setImageResource(R.mipmap.login_pass_fragment_show_password_sel_icon);
        } else {
            passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); // 隐藏密码
            showIv.setImageResource(R.mipmap.login_pass_fragment_show_password_icon);
        }
    }

    private void updateLoginButtonState() {
        String account = accountEt.getText().toString();
        String password = passwordEt.getText().toString();
        // "> 3 && <= 16" is the same 4–16 range the click handler checks, and likewise "> 7" means
        // at least 8. A 4-character account with an 8-character password enables the button.
        boolean isAccountValid = account.length() > 3 && account.length() <= 16;
        boolean isPasswordValid = password.length() > 7 && password.length() <= 16;
        boolean btnValid = isAccountValid && isPasswordValid;
        // The enabled state, background and text colour change together, so a disabled button also
        // looks greyed out.
        loginTv.setEnabled(btnValid);
        if (btnValid){
            loginTv.setBackgroundResource(R.drawable.login_code_phone_send_sure_background);
            loginTv.setTextColor(Color.parseColor("#FF000000"));
        }else {
            loginTv.setBackgroundResource(R.drawable.login_code_phone_send_background);
            loginTv.setTextColor(Color.parseColor("#FFCEC7A7"));
        }
    }

    private void getAccountAccountLogin(String userName,String password) {
        Api.getAccountAccountLogin(userName,password, new OkCallback() {
            @Override
            public void onSuccess(String response) {
                DataResult dataResult = DataResult.jsonToBean(response, UserInfo.class);
                // A response without an OK status is ignored silently, and the page stays open.
                if (dataResult.isResponseOk()) {
                    ToastUtils.showShort(dataResult.getMessage());
                    UserInfo.getUserInfo().setUserInfo((UserInfo)dataResult.getData());
                    ByteDanceHelper.onEventRegister();
                    EventBus.getDefault().post(new BusEvent.LoginSuccessEvent());
                    // Closes the host bottom sheet, not this fragment directly.
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // A network or HTTP failure shows its code and message, and the fields keep their
                // contents.
                ToastUtils.showCodeWithMessage(code,errorMsg);

            }
        });
    }
}
