/*
 * Bottom-sheet dialog where the user enters a new password twice and submits it with a reset
 * token. Text watchers cap each field at 16 characters, show or hide that field's clear and
 * visibility icons, and enable the confirm button only while both fields hold text. On confirm,
 * the first entry must mix at least two kinds of character and both entries must match; then the
 * token and both entries go to the reset API, and an OK response closes the dialog. A static flag
 * stops a second instance from showing, and a global layout listener grows a bottom view while the
 * soft keyboard is open.
 */
package com.app.xiangwan.ui.dialog.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.SizeUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.DataResult;

/**
 * 重置密码
 */
public class LoginResetDialog extends BaseBottomSheetDialog {
    private static final String TAG = "LoginResetDialog";
    private Builder builder;
    private EditText passEt;
    private EditText verifyEt;
    private TextView confirmTv;
    private ImageView passShowIv;
    private ImageView verifyShowIv;
    private boolean isPasswordVisible = false;
    private boolean isVerifyVisible = false;
    private ImageView clearPasswordIv;
    private ImageView clearResetPasswordIv;

    /**
     * Reset token sent with the request. The class never assigns it, so whatever a caller stores
     * here before confirming is sent, null included.
     */
    public String code_token;

    /**
     * Whether the bottom view is currently expanded for the keyboard. It lets the layout listener
     * animate once per keyboard open or close instead of on every layout pass.
     */
    private boolean isShow = false;
    private View bottomView;

    /**
     * Shared by all instances. It is true from a successful show() until dismiss(), so while one
     * reset dialog is up, show() on any other instance does nothing.
     */
    public static boolean isLoginResetShown = false;
    @Override
    public void show() {
        // The flag is set only when super.show() actually runs, so a blocked call leaves it
        // unchanged.
        if (!isLoginResetShown) {
            super.show();
            isLoginResetShown = true;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Both static flags are cleared here, so every close path frees the next show(): the close
        // icon, the back icon and a successful reset.
        isLoginResetShown = false;
        LoginCodeDialog.isShowOtherDialog = false;
    }
    public static final class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public LoginResetDialog(Context context) {
        super(context);
        this.builder = new Builder(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_reset_dialog;
    }

    @Override
    protected void initView() {
        // The listeners registered in initListener dereference these fields, so these lookups must
        // run first or those listeners throw NullPointerException.
        passEt = findViewById(R.id.login_reset_password_Et);
        verifyEt = findViewById(R.id.login_reset_verify_edit_Et);
        confirmTv = findViewById(R.id.login_reset_comfirm_Tv);

        // Both fields start masked, matching the false defaults of the two visibility flags.
        passEt.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        verifyEt.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);

        passShowIv = findViewById(R.id.login_reset_show_password_Iv);
        verifyShowIv = findViewById(R.id.login_reset_verify_show_Iv);

        clearPasswordIv = findViewById(R.id.clear_password_iv);
        clearResetPasswordIv = findViewById(R.id.clear_reset_password_iv);

        bottomView = findViewById(R.id.bottom_view);
    }

    @Override
    protected void initData() {
        // Set when the dialog initialises and cleared in dismiss(), so it reads true for as long
        // as this dialog is alive.
        LoginCodeDialog.isShowOtherDialog = true;
        try {
            // With ADJUST_RESIZE the window's visible frame shrinks when the keyboard opens, and
            // that shrink is what the layout listener measures.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getWindow().getDecorView().getRootView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(onGlobalLayoutListener);
            // Any exception from the window or behaviour setup is only printed, so the dialog
            // still shows, without resize handling or the 700dp peek height.
            getBehavior().setPeekHeight(SizeUtils.dp2px(700));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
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

        // Set the password visibility toggle
        passShowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the input type and the icon together, so the
                // icon always reflects whether the text is shown.
                isPasswordVisible = !isPasswordVisible;
                if (isPasswordVisible) {
                    passEt.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); // Show password
                    passShowIv.setImageResource(R.mipmap.login_pass_fragment_show_password_sel_icon); // Change icon to indicate a visible
                } else {
                    passEt.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD); // Hide password
                    passShowIv.setImageResource(R.mipmap.login_pass_fragment_show_password_icon); // Change icon to indicate a hidden
                }
            }
        });

        passEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No action needed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasting 20 characters keeps the first 16 and puts the cursor at the end. The
                // setText call re-enters this watcher with 16 characters, which passes the check,
                // so the text is cut only once.
                if (s.length() > 16) {
                    passEt.setText(s.subSequence(0, 16));
                    passEt.setSelection(16);
                }
                // Runs on every edit, clears included, so the button state always follows both
                // fields.
                updateResetButtonState();
                // The clear and visibility icons appear only while the field has text; the focus
                // listener also hides them when the field loses focus.
                if (s.length() > 0){
                    clearPasswordIv.setVisibility(View.VISIBLE);
                    passShowIv.setVisibility(View.VISIBLE);
                }else{
                    clearPasswordIv.setVisibility(View.GONE);
                    passShowIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No action needed
            }
        });

        verifyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No action needed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The confirmation field has the same 16-character cap, so a first entry at the
                // limit can still be matched exactly.
                if (s.length() > 16) {
                    verifyEt.setText(s.subSequence(0, 16));
                    verifyEt.setSelection(16);
                }
                updateResetButtonState();
                if (s.length() > 0) {
                    clearResetPasswordIv.setVisibility(View.VISIBLE);
                    verifyShowIv.setVisibility(View.VISIBLE);
                }else{
                    clearResetPasswordIv.setVisibility(View.GONE);
                    verifyShowIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No action needed
            }
        });

        verifyShowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isVerifyVisible = !isVerifyVisible;
                if (isVerifyVisible) {
                    verifyEt.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); // Show password
                    verifyShowIv.setImageResource(R.mipmap.login_pass_fragment_show_password_sel_icon); // Change icon to indicate a visible
                } else {
                    verifyEt.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD); // Hide password
                    verifyShowIv.setImageResource(R.mipmap.login_pass_fragment_show_password_icon); // Change icon to indicate a hidden
                }
            }
        });

        // Setting empty text fires the watcher, which hides both icons and disables the confirm
        // button.
        clearPasswordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passEt.setText("");
            }
        });
        clearResetPasswordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyEt.setText("");
            }
        });

        passEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field always hides its icons. Regaining focus shows them again only
                // if text remains, mirroring the watcher's rule.
                if (!hasFocus){
                    clearPasswordIv.setVisibility(View.GONE);
                    passShowIv.setVisibility(View.GONE);
                }else{
                    String inputText = passEt.getText().toString();
                    if(inputText.length() > 0){
                        clearPasswordIv.setVisibility(View.VISIBLE);
                        passShowIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        verifyEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    clearResetPasswordIv.setVisibility(View.GONE);
                    verifyShowIv.setVisibility(View.GONE);
                }else{
                    String inputText = verifyEt.getText().toString();
                    if (inputText.length() > 0){
                        clearResetPasswordIv.setVisibility(View.VISIBLE);
                        verifyShowIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passEt.getText().toString();
                String resetPassword = verifyEt.getText().toString();

                // The button is disabled while either field is empty, so this check covers clicks
                // that reach it anyway. Both failures show the same format message.
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(resetPassword)) {
                    ToastUtils.showShort("密码格式不正确");
                    return;
                }
                // Only the first entry is checked against the rules; the second must then equal it
                // exactly.
                if (!isPasswordValid(password)) {
                    ToastUtils.showShort("密码格式不正确");
                    return;
                }

                // Check if password and reset password match
                if (!password.equals(resetPassword)) {
                    ToastUtils.showShort("两次输入密码不一致");
                    return;
                }

                // If all validations pass, call the method to reset password
                getAccountResetPass(code_token, password, resetPassword);
            }
        });
    }
    // Validate the password according to the given criteria
    private boolean isPasswordValid(String password) {
        // Counts which of three kinds occur: a digit, an ASCII letter, or one of @#$%^&+=. A score
        // of two or more passes: "abc123" scores 2 and passes, "abcdef" scores 1 and fails, and
        // "a1@" scores 3. There is no length check here; the watchers only cap the upper end at
        // 16.
        int criteriaMet = 0;
        if (password.matches(".*[0-9].*")) criteriaMet++;
        if (password.matches(".*[a-zA-Z].*")) criteriaMet++;
        if (password.matches(".*[@#$%^&+=].*")) criteriaMet++;
        return criteriaMet >= 2;
    }

    private void getAccountResetPass(String code_token,String newPass,String rePass){
        Api.getAccountResetPass(code_token, newPass, rePass, new OkCallback() {
            @Override
            public void onSuccess(String json) {
                // Only an OK response shows the server message and closes the dialog. Any other
                // parsed result leaves the dialog open with no feedback.
                DataResult dataResult = DataResult.jsonToList(json, Object.class);
                if (dataResult.isResponseOk()) {
                    ToastUtils.showShort(dataResult.getMessage());
                    dismiss();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Request failures show the code with its message and keep the dialog open, so the
                // user can retry.
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    // Update the confirm button state based on password and reset password input
    private void updateResetButtonState() {
        String password = passEt.getText().toString();
        String resetPassword = verifyEt.getText().toString();
        // Enabled exactly when both fields are non-empty. Whether the entries match or meet the
        // rules is checked only on click.
        boolean canEnable = password.length() > 0 && resetPassword.length() > 0;

        confirmTv.setEnabled(canEnable);

        // The background and text colour switch together with the enabled state, so a disabled
        // button looks inactive.
        if (canEnable) {
            confirmTv.setBackgroundResource(R.drawable.login_code_phone_send_sure_background);
            confirmTv.setTextColor(Color.parseColor("#FF000000"));
        } else {
            confirmTv.setBackgroundResource(R.drawable.login_code_phone_send_background);
            confirmTv.setTextColor(Color.parseColor("#FFCEC7A7"));
        }
    }
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            // Runs on every layout pass of the window, including the passes caused by the bottom
            // view's own height animation.
            View rootView = getWindow().getDecorView().getRootView();
            rootView.getWindowVisibleDisplayFrame(r);

            // Calculate keyboard height
            int screenHeight = rootView.getHeight();
            // Keyboard height is the gap between the root view's height and the bottom of the
            // visible frame. With a 2000px root and a frame ending at 1200px, the gap is 800px.
            // That is above the 15% threshold of 300px, so the keyboard counts as open; small gaps
            // such as a navigation bar stay below the threshold.
            int keyboardHeight = screenHeight - r.bottom;

            // Adjust the layout
            if (keyboardHeight > screenHeight * 0.15) {
                // The keyboard is visible
                if (isShow) {
                    return; // If it's already adjusted, don't do anything
                }
                // The flag flips before the animation starts, so layout passes fired during the
                // animation hit the early return. The bottom view animates to 300dp here and back
                // to 0 when the keyboard closes.
                isShow = true;
                UIUtils.doAnim(bottomView, "height", SizeUtils.dp2px(300));
            } else {
                // The keyboard is hidden
                if (!isShow) {
                    return; // If it's already adjusted, don't do anything
                }
                isShow = false;
                UIUtils.doAnim(bottomView, "height", 0);
            }
        }
    };
}
