/*
 * Opens the URL passed as the "url" extra in a WebView, keeps following links inside it, and sets
 * the screen title to each page title as it is received. Back steps through the page history
 * before leaving the screen.
 */
package com.app.xiangwan.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.utils.UIUtils;

/**
 * 应用内网页：协议、隐私政策和 http 链接在这里打开，标题取网页标题。
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.webview_activity;
    }

    @Override
    public void initView() {
        super.initView();
        webView = findViewById(R.id.web_view);
        UIUtils.setWebViewSettings(this, webView);
        // With a WebViewClient set, tapped links load in this WebView instead of being handed to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page title received becomes the activity's title.
                setTitle(title);
            }
        });
    }

    @Override
    public void initData() {
        // The URL is read only once, when the screen is set up.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
