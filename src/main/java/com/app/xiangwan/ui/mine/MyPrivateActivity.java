/*
 * Privacy-policy screen with one text view, which gets a transparent status bar in onCreate. Its
 * static launch() does not start this activity. Instead it opens WebViewActivity on the
 * privacy-protocol URL from HttpUrl. initData calls getMemberGetPrivacyPolicy, which has no
 * statements, so the text view receives no text here.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.HttpUrl;
import com.app.xiangwan.ui.webview.WebViewActivity;

public class MyPrivateActivity extends BaseActivity {
    private TextView privateTv;
    private static final String TAG = "MyPrivateActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the theme colour is applied to the window the base class
        // has already set up.
        setStatusBarThemeColor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_private_activity;
    }

    @Override
    public void initView() {
        super.initView();
        privateTv = findViewById(R.id.my_private_Tv);
    }

    @Override
    public void initData() {
        super.initData();
        getMemberGetPrivacyPolicy();
    }

    public static void launch(Activity activity) {
        // Callers going through launch() see the web page, not this activity's layout.
        WebViewActivity.launch(activity , HttpUrl.getPrivateProtocolUrl());
    }

    private void getMemberGetPrivacyPolicy() {
    }

    @Override
    public String title() {
        return "隐私协议";
    }
}
