/*
 * Collects a person's name and an 18-character ID number and submits them for real-name
 * verification. Text watchers on both fields cap their length and call updateBindButtonState after
 * every change. That keeps the bind button enabled and restyled only while the name is non-empty
 * and the ID is exactly 18 characters. Tapping the button checks those rules again, then
 * getMeAuthentication sends the pair to the server and closes the screen on an OK reply.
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

import java.util.List;

public class MySettingRealNameActivity extends BaseActivity {
    private String TAG = "MySettingRealNameActivity";

    private AppCompatEditText userEt;
    private AppCompatEditText codeEt;
    private TextView bindTv;
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.my_setting_real_name_activity;
    }

    @Override
    public void initView() {
        super.initView();

        userEt = findViewById(R.id.my_setting_real_name_user_Et);
        codeEt = findViewById(R.id.my_setting_real_name_code_Et);
        bindTv = findViewById(R.id.my_setting_real_name_bind_Et);

        // The name is checked before the ID, so an empty name is reported even when the ID is also
        // wrong; each failure shows a toast and stops before any request is made.
        bindTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //绑定
                String name = userEt.getText().toString();
                if (name.length() == 0) {
                    ToastUtils.showShort("请输入姓名");
                    return;
                }
                String code = codeEt.getText().toString();
                // Only the length is checked here, not the characters. This repeats the rule in
                // updateBindButtonState, so submission is blocked even if the button state is
                // stale.
                if (code.length() !=  18) {
                    ToastUtils.showShort("身份证格式错误");
                    return;
                }
                getMeAuthentication(name, code);
            }
        });

        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Calling setText inside onTextChanged fires this watcher again; the second pass
                // sees exactly 18 characters, skips truncation and only refreshes the button. For
                // example, pasting 20 characters keeps the first 18. setText leaves the cursor at
                // the start, so setSelection moves it back to the end.
                if (s.length() > 18) {
                    codeEt.setText(s.subSequence(0, 18));
                    codeEt.setSelection(18);
                }
                updateBindButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Any inserted text that contains a newline is rejected as a whole, not just the newline:
        // returning an empty string replaces the entire insertion, while null accepts it
        // unchanged. Pasting "Li\nMing" therefore inserts nothing.
        userEt.setFilters(new InputFilter[]{new InputFilter() {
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

        userEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Same truncation as the ID field but capped at 10 characters, so a pasted
                // 12-character name keeps its first 10.
                if (s.length() > 10) {
                    userEt.setText(s.subSequence(0, 10));
                    userEt.setSelection(10);
                }
                updateBindButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Runs once after the watchers are attached, so the button's enabled state and style match
        // the fields' initial contents before any typing.
        updateBindButtonState();
    }

    /**
     * Reads the current text of both fields rather than the watcher argument, so it gives the same
     * answer whichever field changed. The enabled and disabled states each get their own
     * background drawable and text colour.
     */
    private void updateBindButtonState() {
        String name = userEt.getText().toString();
        String code = codeEt.getText().toString();

        boolean isEnabled = code.length() == 18 && name.length() > 0;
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
     * Sends the name and ID through Api.getMeAuthentication. The server's message is shown for
     * both OK and non-OK replies, but only an OK reply finishes the activity. Transport failures
     * go to showCodeWithMessage and leave the form open for another try.
     */
    private void getMeAuthentication(String name, String code) {
        Api.getMeAuthentication(name, code, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult dataResult = DataResult.jsonToBean(data, List.class);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MySettingRealNameActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public String title() {
        return "实名认证";
    }
}
