/*
 * Lets the user set a new password by typing it twice. Each field starts masked and has an eye
 * icon that switches between masked and visible input types, with its own flag remembering which
 * state it is in. Watchers cap both fields at 16 characters and call updateSaveButtonState, which
 * enables save only when both fields are non-empty. The save tap then requires a non-empty
 * password and an exact match before getMeResetPass sends both values.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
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
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;

public class MySettingSetPasswordActivity extends BaseActivity {
    private String TAG = "MySettingSetPasswordActivity";

    private EditText passEt;
    private EditText verifyEt;
    private TextView saveTt;
    private ImageView passShowIv;
    private ImageView verifyShowIv;
    /**
     * Both visibility flags start false, which matches the masked input type set on the fields in
     * initView.
     */
    private boolean isPasswordVisible;
    private boolean isVerifyVisible = false;

    @Override
    public int getLayoutId() {
        return R.layout.my_setting_set_password_activity;
    }

    @Override
    public void initView() {
        super.initView();

        passEt = findViewById(R.id.my_setting_set_password_Et);
        verifyEt = findViewById(R.id.my_setting_set_password_verify_Et);
        saveTt = findViewById(R.id.my_setting_set_password_save_Tv);
        passShowIv = findViewById(R.id.my_setting_set_password_show_Iv);
        verifyShowIv = findViewById(R.id.my_setting_set_password_verify_show_Iv);

        // The masked input type is set here in code, so the field starts masked; the toggle below
        // switches between this and the visible-password variation.
        passEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        passShowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag first, then applies the matching input type and icon; the
                // selected icon marks the visible state.
                isPasswordVisible = !isPasswordVisible;

                if (isPasswordVisible) {
                    passEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passShowIv.setImageResource(R.mipmap.login_pass_fragment_show_password_sel_icon);
                } else {
                    passEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passShowIv.setImageResource(R.mipmap.login_pass_fragment_show_password_icon);
                }
            }
        });

        verifyEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Same toggle as the first field, but driven by its own flag, so each field can be shown
        // or hidden on its own.
        verifyShowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isVerifyVisible = !isVerifyVisible;

                if (isVerifyVisible) {
                    verifyEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    verifyShowIv.setImageResource(R.mipmap.login_pass_fragment_show_password_sel_icon);
                } else {
                    verifyEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    verifyShowIv.setImageResource(R.mipmap.login_pass_fragment_show_password_icon);
                }
            }
        });

        passEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Cap at 16 characters: pasting 20 keeps the first 16 and moves the cursor to the
                // end. The nested setText fires this watcher again at length 16, and that pass
                // only refreshes the save button.
                if (s.length() > 16) {
                    passEt.setText(s.subSequence(0, 16));
                    passEt.setSelection(16);
                }
                updateSaveButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        verifyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The confirmation field has the same 16-character cap, so both fields share the
                // same maximum and can match.
                if (s.length() > 16) {
                    verifyEt.setText(s.subSequence(0, 16));
                    verifyEt.setSelection(16);
                }
                updateSaveButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The match is an exact, case-sensitive String.equals. "abc123" against "abc12" or
        // "Abc123" shows the mismatch toast and sends nothing.
        saveTt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = passEt.getText().toString();
                String verify = verifyEt.getText().toString();

                if (password.length() == 0) {
                    ToastUtils.showShort("密码格式不正确");
                    return;
                }

                if (!password.equals(verify)) {
                    ToastUtils.showShort("两次密码输入不一致");
                    return;
                }

                getMeResetPass(password, verify);

            }
        });
    }

    /**
     * Only requires both fields to be non-empty; whether they match is left to the save tap, so
     * the button can be enabled while they differ.
     */
    private void updateSaveButtonState() {
        String password = passEt.getText().toString();
        String verify = verifyEt.getText().toString();

        boolean isEnabled = password.length() > 0 && verify.length() > 0;
        saveTt.setEnabled(isEnabled);

        if (isEnabled) {
            // Enable button with desired style/color
            saveTt.setBackgroundResource(R.drawable.login_code_phone_send_sure_background);
            saveTt.setTextColor(Color.parseColor("#FF000000")); // Set text color for enabled state
        } else {
            // Disable button with desired style/color
            saveTt.setBackgroundResource(R.drawable.login_code_phone_send_background);
            saveTt.setTextColor(Color.parseColor("#FFCEC7A7")); // Set text color for disabled state
        }
    }

    /**
     * Both values go to the server. Only an OK reply shows a toast and finishes the activity; a
     * non-OK reply leaves the form open without a message, and transport failures go to
     * showCodeWithMessage.
     */
    private void getMeResetPass(String password, String verify) {
        Api.getMeResetPass(password, verify, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult dataResult = DataResult.jsonToList(data, Object.class);
                if (dataResult.isResponseOk()) {
                    ToastUtils.showShort(dataResult.getMessage());
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MySettingSetPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public String title() {
        return "设置密码";
    }
}
