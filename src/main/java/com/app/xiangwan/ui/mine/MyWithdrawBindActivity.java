/*
 * Lets the user bind a withdrawal account by typing a code. The copy button puts a fixed phrase on
 * the clipboard. The submit button sends the typed code to the server and closes the screen once
 * the reply is OK. The listeners set in initListener use the views looked up in initView, so
 * initView has to run first.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.DataResult;

import java.util.List;

//我的-提现-绑定微信公众号-输入关注手游口令绑定
public class MyWithdrawBindActivity extends BaseActivity {
    private static final String TAG = "MyWithdrawBindActivity";
    private TextView copyTv;
    private TextView submitTv;
    private TextView content1Tv;
    private TextView content2Tv;
    private TextView content3Tv;

    private EditText codeEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarThemeColor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_withdraw_bind_activity;
    }

    @Override
    public void initView() {
        super.initView();
        copyTv = findViewById(R.id.my_withdraw_bing_copy_Tv);
        submitTv = findViewById(R.id.my_withdraw_bing_submit_Tv);

        content1Tv = findViewById(R.id.my_withdraw_bing_content_1_Tv);
        content2Tv = findViewById(R.id.my_withdraw_bing_content_2_Tv);
        content3Tv = findViewById(R.id.my_withdraw_bing_content_3_Tv);

        codeEt = findViewById(R.id.my_withdraw_bing_code_Et);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initListener() {
        super.initListener();
        copyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制-到剪切板
                CommonUtils.copyContentToClipboard(getActivity(), "享玩手游");
                ToastUtils.showShort("复制成功");
            }
        });

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; whitespace or any other text is sent unchanged,
                // so a single space goes to the server as " ".
                if (codeEt.getText().length() == 0) {
                    ToastUtils.showShort("请输入验证码");
                } else {
                    getWithdrawBindAccount(codeEt.getText().toString());
                }
            }
        });
    }

    //提交口令-绑定提现账号
    private void getWithdrawBindAccount(String codeNumber) {
        Api.getWithdrawBindAccount(codeNumber, new OkCallback() {
            @Override
            public void onSuccess(String json) {
                // The reply is parsed only to read its status. An OK reply shows the server's
                // message and closes the screen. Any other reply shows nothing and leaves the
                // screen open.
                DataResult<List<Object>> dataResult = DataResult.jsonToList(json, Object.class);
                if (dataResult.isResponseOk()) {
                    ToastUtils.showShort(dataResult.getMessage());
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A network or server failure shows the code and message, and the typed code stays
                // in the field so the user can submit again.
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    @Override
    public void setStatusBarThemeColor() {
        // Makes the status bar transparent and switches its icons and text to dark so they stay
        // readable on a light background.
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent),0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);//这里默认字符颜色为黑色
    }

    @Override
    public String title() {
        return "绑定微信公众号";
    }

    public static void launch(Activity ac) {
        Intent i = new Intent(ac, MyWithdrawBindActivity.class);
        ac.startActivity(i);
    }
}
