/*
 * Verifies the user's current phone number with an SMS code before rebinding it. Digits typed into
 * one input field are moved, one entry per change, into a list of at most six, and showCode
 * mirrors that list into six display boxes. A single button changes role based on its label. While
 * it reads "获取验证码", a tap sends a code and starts a 60-second countdown; any other label submits
 * the boxes for verification. A correct code returns a token that is handed to the rebind screen,
 * which replaces this one.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 变更手机号
 */
public class MySettingChangePhoneActivity extends BaseActivity {

    private String TAG = "MySettingBindPhoneActivity";

    private EditText[] editTexts;
    private EditText et_code;
    private TextView tipsTv;//提示
    private TextView codeTv;//下一步
    private String mobile;
    private CountDownTimer countDownTimer;
    /**
     * Holds the entered code characters in order; the display boxes are always rebuilt from this
     * list.
     */
    private List<String> codes = new ArrayList<>();
    private int currentIndex = 0;

    private void handleDeleteKeyEvent() {
        int index = currentIndex;
        if (index > 0) {
            if (editTexts[index].getText().toString().length() == 0) {
                editTexts[index - 1].setText("");
                editTexts[index - 1].requestFocus();
                currentIndex--;
            } else {
                currentIndex--;
                editTexts[currentIndex].requestFocus();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_setting_change_phone_activity;
    }

    @Override
    public void initView() {
        super.initView();
        editTexts = new EditText[6];
        editTexts[0] = findViewById(R.id.editText1);
        editTexts[1] = findViewById(R.id.editText2);
        editTexts[2] = findViewById(R.id.editText3);
        editTexts[3] = findViewById(R.id.editText4);
        editTexts[4] = findViewById(R.id.editText5);
        editTexts[5] = findViewById(R.id.editText6);
        tipsTv = findViewById(R.id.my_setting_change_phone_tips_Tv);
        et_code = findViewById(R.id.et_code);
        codeTv = findViewById(R.id.my_setting_change_code_Tv);
        codeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label acts as the state. Any label other than "获取验证码", including the running
                // countdown text, submits the six boxes joined in order, e.g. boxes 1 to 6 holding
                // 1,2,3,4,5,6 give "123456".
                if (codeTv.getText().toString().equals("获取验证码")) {
                    getAccountSendVerification();
                    startCountDownTimer();
                } else {
                    StringBuilder resultCode = new StringBuilder();
                    for (EditText editText : editTexts) {
                        resultCode.append(editText.getText().toString());
                    }
                    getAccountVerifyCode(mobile, resultCode.toString());
                }
            }
        });
        // 初始化按钮状态
        codeTv.setBackgroundResource(R.drawable.login_code_phone_send_sure_background);
        codeTv.setTextColor(Color.parseColor("#FF000000"));
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 有新输入时处理
                if (s != null && s.length() > 0) {
                    // 清空输入框，准备输入下一个数字
                    et_code.setText("");
                    // The field was just cleared, which re-enters this watcher with empty text
                    // that the length check skips. Entries past the sixth are not stored, so codes
                    // never exceeds six.
                    if (codes.size() < 6) {
                        // 添加当前输入的数字
                        codes.add(s.toString());
                        showCode();
                        // When the sixth entry arrives during a countdown, the label becomes "下一步"
                        // and the timer is cancelled so its ticks stop overwriting that label. If
                        // the countdown has already finished, the label stays "获取验证码", and a tap
                        // requests a new code.
                        if (codes.size() == 6) {
                            if (!codeTv.getText().toString().equals("获取验证码")) {
                                codeTv.setText("下一步");
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                            }
                        }
                    } else {
                        if (!codeTv.getText().toString().equals("获取验证码")) {
                            codeTv.setText("下一步");
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                        }
                    }
                }
            }
        });
        et_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete removes the last entry and consumes the key only while entries exist;
                // otherwise it returns false for default handling. Checking ACTION_DOWN makes one
                // press remove exactly one entry.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (codes.size() > 0) {
                        codes.remove(codes.size() - 1);
                        showCode();
                        return true;
                    }
                }
                return false; // 不处理其他按键事件
            }
        });
    }

    /**
     * Clears all six boxes, then fills the first codes.size() of them, so a removed entry leaves
     * its box empty.
     */
    private void showCode() {
        int n = 0;
        for (EditText editText : editTexts) {
            editText.setText("");
        }
        while (n < codes.size()) {
            editTexts[n].setText(codes.get(n));
            n++;
        }
    }

    @Override
    public void initData() {
        super.initData();
        mobile = getIntent().getStringExtra("mobile");
        // Shows the first 3 and last 4 characters, so 13812345678 becomes 138****5678. A missing
        // or shorter number is shown as it is.
        String shown = mobile == null ? "" : mobile;
        if (shown.length() >= 7) shown = shown.substring(0, 3) + "****" + shown.substring(shown.length() - 4);
        tipsTv.setText("为了账号安全，需要验证您的手机" + shown);
    }

    //获取验证码倒计时
    private void startCountDownTimer() {
        // The countdown ticks once per second. The label shows whole seconds left by integer
        // division, e.g. 42,700 ms left displays 42. onFinish restores "获取验证码", so the next tap
        // requests a new code.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 每秒更新一次倒计时
                codeTv.setText(String.format("%ds后重新获取", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // 倒计时结束后的操作
                codeTv.setText("获取验证码");
                codeTv.setEnabled(true);
            }
        }.start();
    }

    /**
     * 检验验证码是否正确
     * mobile 手机号
     * type   验证类型 unBindPhone
     * code   验证码
     */
    private void getAccountVerifyCode(String mobile, String code) {
        // On an OK response, the "code_token" value in the data map is passed to
        // MySettingRebindPhoneActivity and this screen finishes; a non-OK response toasts the
        // server message. On failure the label is reset to "获取验证码", unless a running countdown
        // overwrites it on its next tick.
        Api.getAccountVerifyCode(mobile, "unBindPhone", code, new OkCallback() {
            @Override
            public void onSuccess(String response) {
                DataResult dataResult = DataResult.jsonToBean(response, HashMap.class);
                if (dataResult.isResponseOk()) {
                    HashMap object = (HashMap) dataResult.getData();
                    String code_token = object.get("code_token").toString();
                    MySettingRebindPhoneActivity.launch(getActivity(), code_token);
                    finish();
                } else {
                    ToastUtils.showShort(dataResult.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String data) {
                codeTv.setText("获取验证码");
                ToastUtils.showCodeWithMessage(code, data);
            }
        });
    }

    /**
     * 发送短信验证码
     */
    private void getAccountSendVerification() {
        // Uses the same "unBindPhone" type that getAccountVerifyCode checks against. The server
        // message is toasted whether or not the response is OK.
        Api.getAccountSendVerification("unBindPhone", new OkCallback() {
            @Override
            public void onSuccess(String response) {
                DataResult dataResult = DataResult.jsonToBean(response, String.class);
                if (dataResult.isResponseOk()) {
                    ToastUtils.showShort(dataResult.getMessage());
                } else {
                    ToastUtils.showShort(dataResult.getMessage());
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
        // Cancelling the timer stops onTick and onFinish from updating views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * initData reads the "mobile" extra to show the masked tip, and it is also the number sent for
     * verification.
     */
    public static void launch(Activity context, String mobile) {
        Intent intent = new Intent(context, MySettingChangePhoneActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override
    public String title() {
        return "变更手机号";
    }
}
