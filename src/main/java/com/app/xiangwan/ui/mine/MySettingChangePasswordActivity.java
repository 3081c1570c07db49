/*
 * Lets a signed-in user change their password using three masked fields: old, new and
 * confirmation. Each field has an eye icon that flips its own visibility flag and switches the
 * input type and icon together. Text watchers on all three fields keep the save button enabled
 * only while every field is non-empty, and cap the new and confirmation fields at 16 characters.
 * Tapping save runs the local checks in a fixed order, then sends all three values to the server.
 * On success the user is logged out and the app restarts at the main tab screen with a cleared
 * task stack.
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
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.MainTabActivity;

/**
 * 修改密码
 */
public class MySettingChangePasswordActivity extends BaseActivity {

    private String TAG = MySettingChangePasswordActivity.class.getSimpleName();
    private EditText passEt;//新密码
    private EditText oldEt;//旧密码
    private EditText verifyEt;//确认密码
    private TextView tipsTv;//提示
    private TextView saveTt;//保存

    private ImageView oldShowIv;
    private ImageView passShowIv;
    private ImageView verifyShowIv;
    /**
     * Each visibility flag starts false, matching the masked input type set in initView. Each
     * click toggles the flag first and then picks the input type and icon from it, so flag, text
     * and icon stay in step.
     */
    private boolean isOldVisible;
    private boolean isPasswordVisible;
    private boolean isVerifyVisible=false;

    @Override
    public int getLayoutId() {
        return R.layout.my_setting_change_password_activity;
    }

    @Override
    public void initView() {
        super.initView();
        oldEt = findViewById(R.id.my_setting_set_password_old_Et);
        passEt = findViewById(R.id.my_setting_set_password_Et);
        verifyEt = findViewById(R.id.my_setting_set_password_verify_Et);
        saveTt = findViewById(R.id.my_setting_set_password_save_Tv);
        oldShowIv = findViewById(R.id.my_setting_set_password_show_old_Iv);
        passShowIv = findViewById(R.id.my_setting_set_password_show_Iv);
        verifyShowIv = findViewById(R.id.my_setting_set_password_verify_show_Iv);
        // Sets the masked type explicitly so the field starts hidden, consistent with isOldVisible
        // starting false.
        oldEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        oldShowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOldVisible = !isOldVisible;
                if (isOldVisible) {
                    oldEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    oldShowIv.setImageResource(R.mipmap.login_pass_fragment_show_password_sel_icon);
                } else {
                    oldEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    oldShowIv.setImageResource(R.mipmap.login_pass_fragment_show_password_icon);
                }
            }
        });

        passEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passShowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        verifyShowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // The old password refreshes the save button too, so it may be typed last.
        oldEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSaveButtonState();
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
                // Cuts the text to 16 characters, so pasting 20 characters keeps the first 16. The
                // setText call fires this watcher again, but the second pass sees exactly 16
                // characters and does not truncate again. setSelection(16) keeps the cursor at the
                // end of the shortened text.
                if (s.length() > 16) {
                    passEt.setText(s.subSequence(0, 16));
                    passEt.setSelection(16);
                }
                updateSaveButtonState();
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
                // Uses the same 16-character cap as the new password, so two identical long pastes
                // truncate to matching strings.
                if (s.length() > 16) {
                    verifyEt.setText(s.subSequence(0, 16));
                    verifyEt.setSelection(16);
                }
                updateSaveButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        saveTt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = oldEt.getText().toString();
                String newPassword = passEt.getText().toString();
                String confirmPassword=verifyEt.getText().toString();
                // The checks run in this order and stop at the first failure with a toast: empty
                // old password, new password format, mismatch with the confirmation, then new
                // password equal to old. Only the new password is format-checked; the confirmation
                // is covered by the equality test.
                if (oldPassword.length() == 0) {
                    ToastUtils.showShort("请输入旧密码");
                    return;
                }
                if (!isPasswordValid(newPassword)) {
                    ToastUtils.showShort("密码格式不正确");
                    return;
                }
                if (!newPassword.equals(confirmPassword)) {
                    ToastUtils.showShort("两次密码输入不一致");
                    return;
                }
                // Example: old "abc123" with new and confirmation "abc123" passes the format and
                // match checks but is rejected here.
                if (oldPassword.equals(newPassword)) {
                    ToastUtils.showShort("新密码不能和原密码一致");
                    return;
                }
                getMeResetPass(oldPassword,newPassword,confirmPassword);
            }
        });

    }

    /**
     * Counts how many of three character classes occur: ASCII digits, ASCII letters, and the
     * symbols @#$%^&+=. At least two classes are required. "abc123" scores 2 and passes; "abcdef"
     * scores 1 and fails. "abc!!!" also fails, because '!' is not in the symbol set, and an empty
     * string scores 0. No minimum length is checked here; the 16-character upper bound comes from
     * the watchers.
     */
    private boolean isPasswordValid(String password) {
        // 检查是否包含至少两种字符类型：数字、字母或特殊字符
        int conditionsMet = 0;
        // 检查是否包含数字
        if (password.matches(".*[0-9].*")) {
            conditionsMet++;
        }
        // 检查是否包含字母
        if (password.matches(".*[a-zA-Z].*")) {
            conditionsMet++;
        }
        // 检查是否包含特殊字符
        if (password.matches(".*[@#$%^&+=].*")) {
            conditionsMet++;
        }
        return conditionsMet >= 2;
    }


    /**
     * All three watchers call this after any edit. It enables save only when every field holds at
     * least one character. The background drawable and text color switch with the enabled state,
     * so the button's look matches whether it accepts taps.
     */
    private void updateSaveButtonState() {
        String oldPassword = oldEt.getText().toString();
        String newPassword = passEt.getText().toString();
        String confirmPassword=verifyEt.getText().toString();
        boolean isEnabled = newPassword.length()>0 && confirmPassword.length()>0 && oldPassword.length()>0 ;
        saveTt.setEnabled(isEnabled);
        if (isEnabled){
            saveTt.setBackgroundResource(R.drawable.login_code_phone_send_sure_background);
            saveTt.setTextColor(Color.parseColor("#FF000000"));
        }else {
            saveTt.setBackgroundResource(R.drawable.login_code_phone_send_background);
            saveTt.setTextColor(Color.parseColor("#FFCEC7A7"));
        }
    }

    /**
     * Sends old, new and confirmation to the server. On an OK response it toasts the server
     * message and calls loginOut on the cached user. It then starts MainTabActivity with NEW_TASK
     * and CLEAR_TASK, which removes every activity in the current task, so Back cannot return
     * here. onFailure toasts the code and data it receives.
     */
    private void getMeResetPass(String oldPassword,String newPassword,String confirmPassword){
        Api.getMeResetPass(oldPassword, newPassword, confirmPassword, new OkCallback() {
            @Override
            public void onSuccess(String response) {
                DataResult dataResult =DataResult.jsonToList(response,Object.class);
                if (dataResult.isResponseOk()) {
                    ToastUtils.showShort(dataResult.getMessage());
                    UserInfo.getUserInfo().loginOut();
                    Intent intent = new Intent(getActivity(), MainTabActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String data) {
                ToastUtils.showCodeWithMessage(code, data);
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

    /**
     * Starts this screen from the given activity; no extras are passed.
     */
    public static void launch(Activity context) {
        Intent intent=new Intent(context,MySettingChangePasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String title() {
        return "设置密码";
    }
}
