/*
 * Handles login by phone number and SMS code. Sending a code needs an 11-character phone number
 * and consent, which comes from the checkbox or from accepting LoginPrivacyDialog. It then
 * disables the send button, starts a 60-second countdown and asks the server for a code. The login
 * button is enabled only when the phone number has 11 characters and the code is not empty. A
 * successful login stores the user, reports a registration event, posts LoginSuccessEvent on
 * EventBus and dismisses the host dialog, whose reference the host sets in the dialog field.
 * onDestroy cancels any running countdown.
 */
package com.app.xiangwan.ui.dialog.login;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.bytedance.ByteDanceHelper;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.mine.MyAgreementActivity;
import com.app.xiangwan.ui.mine.MyPrivateActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginCodeFragment extends BaseFragment {
    private AppCompatEditText phoneEt;
    private AppCompatEditText codeEt;
    private TextView sendTv;
    private TextView loginTv;
    private TextView agreementTv;
    private TextView privacyTv;
    private ImageView clearIv;
    private ImageView affirmIv;
    /**
     * Must be set before a login succeeds, because the success callback calls dismiss() on it.
     */
    public BaseBottomSheetDialog dialog;
    /**
     * Holds the most recent timer so onDestroy can cancel it. It stays null until a code is first
     * sent.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.login_code_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        phoneEt = findViewById(R.id.login_code_phone_Et);
        codeEt = findViewById(R.id.login_code_phone_code_Et);
        sendTv = findViewById(R.id.login_code_send_Tv);
        loginTv = findViewById(R.id.login_code_login_Tv);
        agreementTv = findViewById(R.id.login_code_agreement_Tv);
        privacyTv = findViewById(R.id.login_code_privacy_Tv);
        clearIv = findViewById(R.id.clear_iv);
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneStr = phoneEt.getText().toString();
                // Only the length is checked, so any 11 characters pass.
                if (phoneStr.length() != 11) {
                    ToastUtils.showShort("手机号格式错误");
                    return;
                }
                // Without consent, the privacy dialog is shown and the code is sent only from
                // onSuccess. onClose leaves the button enabled and sends no request.
                if (!isAffirm) {
                    new LoginPrivacyDialog(getContext(), new LoginPrivacyCallback() {
                        @Override
                        public void onSuccess() {
                            isAffirm = true;
                            affirmIv.setImageResource(isAffirm ? R.mipmap.login_select_icon_sel : R.mipmap.login_select_icon_nor);
                            // The button is disabled before the countdown starts and only onFinish
                            // enables it again. The countdown starts before the server replies, so
                            // a failed request still locks the button for 60 seconds.
                            sendTv.setEnabled(false);
                            startCountDownTimer();
                            getAccountSendVerification(phoneStr);
                        }

                        @Override
                        public void onClose() {

                        }
                    }).show();
                } else {
                    sendTv.setEnabled(false);
                    startCountDownTimer();
                    getAccountSendVerification(phoneStr);
                }
            }
        });
        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field has focus and holds text.
                if (!hasFocus) {
                    clearIv.setVisibility(View.GONE);
                } else {
                    if (phoneEt.getText().length() > 0) {
                        clearIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the text to 11 characters and moves the cursor to the end. setText calls
                // this watcher again with 11 characters, which does not go over the limit, so the
                // loop stops. Example: pasting 13 digits keeps the first 11.
                if (s.length() > 11) {
                    phoneEt.setText(s.subSequence(0, 11));
                    phoneEt.setSelection(11);
                }
                updateLoginButtonState();
                if (s != null && s.length() > 0) {
                    clearIv.setVisibility(View.VISIBLE); // 显示清除按钮
                } else {
                    clearIv.setVisibility(View.GONE); // 隐藏清除按钮
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides this icon and disables the
                // login button.
                phoneEt.setText("");
            }
        });
        // Drops the whole inserted chunk if any character in it is a line break. Example: pasting
        // "1234\n" inserts nothing.
        codeEt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (source.charAt(i) == '\n') {
                        return "";  // Reject input containing a line break
                    }
                }
                return null;  // Keep the original input
            }
        }});
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the code at 10 characters, the same way the phone number is capped.
                if (s.length() > 10) {
                    codeEt.setText(s.subSequence(0, 10));
                    codeEt.setSelection(10);
                }
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both fields start empty, so the login button starts disabled.
        updateLoginButtonState();
        affirmIv = findViewById(R.id.login_code_rigister_sel_Iv);
        affirmIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles consent. The same flag gates both sending a code and logging in.
                isAffirm = !isAffirm;
                affirmIv.setImageResource(isAffirm ? R.mipmap.login_select_icon_sel : R.mipmap.login_select_icon_nor);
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
        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same checks run again on click even though the button is enabled only when
                // they pass.
                String phoneStr = phoneEt.getText().toString();
                String codeStr = codeEt.getText().toString();
                if (phoneStr.length() != 11) {
                    ToastUtils.showShort("手机号格式错误");
                    return;
                }
                if (codeStr.length() == 0) {
                    ToastUtils.showShort("验证码错误");
                    return;
                }
                if (!isAffirm) {
                    new LoginPrivacyDialog(getContext(), new LoginPrivacyCallback() {
                        @Override
                        public void onSuccess() {
                            isAffirm = true;
                            affirmIv.setImageResource(isAffirm ? R.mipmap.login_select_icon_sel : R.mipmap.login_select_icon_nor);
                            // Once the user consents, the login goes ahead with the values read at
                            // click time.
                            getAccountMobileLogin(phoneStr, codeStr);
                        }

                        @Override
                        public void onClose() {

                        }
                    }).show();
                } else {
                    getAccountMobileLogin(phoneStr, codeStr);
                }
            }
        });
    }

    private void startCountDownTimer() {
        // Runs 60000 ms with a tick every 1000 ms. onFinish restores the label and enables the
        // send button again.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 30500 ms left shows as 30.
                sendTv.setText(String.format("重新发送（%d）", millisUntilFinished / 1000));
            }

            public void onFinish() {
                sendTv.setText("获取验证码");
                sendTv.setEnabled(true);
            }
        }.start();
    }

    private void updateLoginButtonState() {
        String phoneStr = phoneEt.getText().toString();
        String codeStr = codeEt.getText().toString();
        // Example: a phone of 11 characters and a code of 1 character enable the button. A phone
        // of 10 characters disables it.
        boolean isPhoneAndCodeValid = phoneStr.length() == 11 && codeStr.length() > 0;
        loginTv.setEnabled(isPhoneAndCodeValid);
        if (isPhoneAndCodeValid) {
            loginTv.setBackgroundResource(R.drawable.login_code_phone_send_sure_background);
            loginTv.setTextColor(Color.parseColor("#FF000000"));
        } else {
            loginTv.setBackgroundResource(R.drawable.login_code_phone_send_background);
            loginTv.setTextColor(Color.parseColor("#FFCEC7A7"));
        }
    }

    private void getAccountSendVerification(String phone) {
        // The same type string is sent when logging in, so the code request and the login use the
        // same scheme.
        String type = "smsLogin";
        Api.getAccountSendVerification(phone, type, new OkCallback() {
            @Override
            public void onSuccess(String message) {
                DataResult<String> result = DataResult.jsonToBean(message, String.class);
                // When the response is not OK, no message is shown; only onFailure shows a toast.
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
     * Starts false each time the fragment is created and becomes true only through the checkbox or
     * the consent dialog.
     */
    private boolean isAffirm = false;

    private void getAccountMobileLogin(String phone, String code) {
        String type = "smsLogin";
        Api.getAccountMobileLogin(phone, type, code, new OkCallback() {
            @Override
            public void onSuccess(String message) {
                DataResult<UserInfo> result = DataResult.jsonToBean(message, UserInfo.class);
                if (result.isResponseOk()) {
                    ToastUtils.showShort(result.getMessage());
                    UserInfo userInfo = result.getData();
                    // Passes the returned user to UserInfo.getUserInfo().setUserInfo before the
                    // event is posted, so subscribers can read the new user.
                    UserInfo.getUserInfo().setUserInfo(userInfo);
                    ByteDanceHelper.onEventRegister();
                    // Subscribers to LoginSuccessEvent react after the user has been stored.
                    EventBus.getDefault().post(new BusEvent.LoginSuccessEvent());
                    dialog.dismiss();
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
        // Stops the ticks from writing to sendTv after the fragment is destroyed. The null check
        // covers the case where no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
