/*
 * Changes the account's bound phone number using an SMS verification code. The caller passes a
 * code_token through launch; initData stores it, and getMeBindingMobile later sends it with the
 * new number and the code. Tapping send requests a code for an 11-character number and starts a
 * 60-second countdown that keeps the send button disabled. Text watchers cap both fields and keep
 * the bind button enabled only while the phone has 11 characters and the code is non-empty. The
 * bind tap checks those rules again before the request, and an OK reply closes the screen.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;

public class MySettingRebindPhoneActivity extends BaseActivity {
    private String TAG = "MySettingBindPhoneActivity";

    private AppCompatEditText phoneEt;
    private AppCompatEditText codeEt;
    private TextView sendTv;
    private TextView bindTv;
    /**
     * Token from the launching intent; it is null if the activity was started without the
     * "code_token" extra.
     */
    private String code_token;
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.my_setting_rebing_phone_activity;
    }

    @Override
    public void initView() {
        super.initView();

        phoneEt = findViewById(R.id.my_setting_bing_phone_Et);
        codeEt = findViewById(R.id.my_setting_bing_code_Et);
        sendTv = findViewById(R.id.my_setting_bing_code_Tv);
        bindTv = findViewById(R.id.my_setting_bing_bind_Tv);

        // Only the length is checked, so any 11 characters pass. The button is disabled before the
        // request is made and is re-enabled only by the countdown's onFinish, which allows at most
        // one send per 60 seconds whatever the server replies.
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = phoneEt.getText().toString();
                if (phone.length() != 11) {
                    ToastUtils.showShort("手机号格式错误");
                    return;
                }
                sendTv.setEnabled(false);
                startCountDownTimer();
                getAccountSendVerification(phone);
            }
        });

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Cap at 11 characters. The setText call re-enters this watcher with 11
                // characters, which skips truncation and only refreshes the bind button, and
                // setSelection puts the cursor back at the end.
                if (s.length() > 11) {
                    phoneEt.setText(s.subSequence(0, 11));
                    phoneEt.setSelection(11);
                }
                updateBindButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // An insertion that contains a newline is dropped in full, because the empty string
        // replaces the whole inserted range; null accepts the insertion unchanged.
        codeEt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Check each character in the source
                for (int index = start; index < end; index++) {
                    char currentChar = source.charAt(index);
                    // Check if the character is a newline character
                    if (currentChar == '\n') {
                        // Disallow the newline character
                        return "";
                    }
                }
                // Allow the input if there are no newline characters
                return null;
            }
        }});

        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Verification code capped at 10 characters; pasting 12 keeps the first 10.
                if (s.length() > 10) {
                    codeEt.setText(s.subSequence(0, 10));
                    codeEt.setSelection(10);
                }
                updateBindButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        updateBindButtonState();

        // The phone length is checked before the code, so a short number is reported even when the
        // code is also empty.
        bindTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //绑定
                String phone = phoneEt.getText().toString();
                String code = codeEt.getText().toString();

                if (phone.length() != 11) {
                    ToastUtils.showShort("手机号格式错误");
                    return;
                }

                if (code.length() == 0) {
                    ToastUtils.showShort("验证码错误");
                    return;
                }

                getMeBindingMobile(phone, code);
            }
        });


    }

    @Override
    public void initData() {
        super.initData();
        code_token = getIntent().getStringExtra("code_token");
    }

    /**
     * millisUntilFinished / 1000 is integer division, so 59400 ms left shows 59. Each call
     * replaces the field with a new timer, so onDestroy can cancel only the latest one. While a
     * timer runs, sendTv stays disabled, so the send button cannot start a second one.
     */
    private void startCountDownTimer() {
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendTv.setText(String.format("重新发送（%d）", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                sendTv.setText("获取验证码");
                sendTv.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * Reads both fields directly, so the result is the same whichever watcher called it. The
     * enabled drawable and black text apply only when the phone is exactly 11 characters and the
     * code is non-empty.
     */
    private void updateBindButtonState() {
        String phone = phoneEt.getText().toString();
        String code = codeEt.getText().toString();

        boolean isEnabled = phone.length() == 11 && code.length() > 0;
        bindTv.setEnabled(isEnabled);

        if (isEnabled) {
            // Enable button with desired style/color
            bindTv.setBackgroundResource(R.drawable.login_code_phone_send_sure_background);
            bindTv.setTextColor(Color.parseColor("#FF000000")); // Set text color for enabled state
        } else {
            // Disable button with desired style/color
            bindTv.setBackgroundResource(R.drawable.login_code_phone_send_background);
            bindTv.setTextColor(Color.parseColor("#FFCEC7A7")); // Set text color for disabled state
        }

    }

    /**
     * Requests a code for the "unBindPhone" scene, the same scene string that getMeBindingMobile
     * sends. The server message is shown whether or not the reply is OK, and the countdown keeps
     * running either way.
     */
    private void getAccountSendVerification(String phone) {
        Api.getAccountSendVerification(phone,"unBindPhone", new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult dataResult = DataResult.jsonToBean(data, String.class);
                if (dataResult.isResponseOk()) {
                    ToastUtils.showShort(dataResult.getMessage());
                } else {
                    ToastUtils.showShort(dataResult.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    /**
     * Sends the new number, the scene, the code and the stored code_token. Only an OK reply
     * finishes the activity; otherwise the message is shown and the form stays open.
     */
    private void getMeBindingMobile(String phone, String code) {
        Api.getMeBindingMobile(phone, "unBindPhone", code, code_token, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult dataResult = DataResult.jsonToList(data, Object.class);
                if (dataResult.isResponseOk()) {
                    ToastUtils.showShort(dataResult.getMessage());
                    finish();
                } else {
                    ToastUtils.showShort(dataResult.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);

            }
        });
    }

    /**
     * Cancelling stops later onTick and onFinish calls from updating sendTv after the screen is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public static void launch(Activity activity, String code_token) {
        Intent intent = new Intent(activity, MySettingRebindPhoneActivity.class);
        intent.putExtra("code_token", code_token);
        activity.startActivity(intent);
    }

    @Override
    public String title() {
        return "变更手机号";
    }
}
