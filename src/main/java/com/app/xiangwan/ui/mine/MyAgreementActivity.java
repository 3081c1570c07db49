/*
 * A screen titled as the user agreement, holding a single text view in its layout. Its static
 * launch does not start this activity: it opens the user protocol URL in WebViewActivity.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.HttpUrl;
import com.app.xiangwan.ui.webview.WebViewActivity;

public class MyAgreementActivity extends BaseActivity {

    private static final String TAG = "MyAgreementActivity";

    //View
    private TextView privateTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarThemeColor();
    }


    //获取布局ID
    @Override
    public int getLayoutId() {
        return R.layout.my_agreement_activity;
    }

    //初始化View
    @Override
    public void initView() {
        super.initView();
        privateTv=findViewById(R.id.my_agreement_Tv);

    }

    //初始化Data
    @Override
    public void initData() {
        super.initData();
        getMemberGetUserAgreement();
    }

    //=================================================================================================================
    private void getMemberGetUserAgreement() {
    }

    //=================================================================================================================

    public static void launch(Activity activity) {
        // Callers of launch land on the web page at HttpUrl.getUserProtocolUrl(), not on
        // MyAgreementActivity.
        WebViewActivity.launch(activity, HttpUrl.getUserProtocolUrl());
    }

    @Override
    public String title() {
        return "用户协议";
    }


}
