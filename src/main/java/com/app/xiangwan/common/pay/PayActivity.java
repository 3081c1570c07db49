/*
 * Runs one payment from a URL and order number passed in as intent extras, then reports the
 * outcome to the callback held by PayManager. A non-http URL is opened at once as an external app
 * link. An http(s) URL is loaded in a WebView whose client decides, for each navigation, whether
 * to reload it with a Referer header under a 30-second timeout, let the WebView load it, or hand
 * it to another app. Whenever a payment app is launched, isPay is set, and the next onResume
 * consumes it to query the order through Api.orderQuery and finish with the result. The JavaScript
 * bridge lets the timeout script report page text as a failure.
 */
package com.app.xiangwan.common.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends AppCompatActivity {
    private WebView webView;
    private String currentUrl;
    /**
     * Main-thread handler that runs the timeout task and the deferred isPay assignment.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily on the first intercepted redirect and reused afterwards; it is removed from
     * the handler when a payment app scheme is reached.
     */
    private Runnable timeoutRunnable;
    /**
     * Shared by the first load and every redirect reload; the Referer entry is overwritten with a
     * value derived from currentUrl before each reload.
     */
    private Map<String, String> extraHeaders = new HashMap<>();
    /**
     * True once an external payment app has been started; onResume clears it, so a single return
     * from the app triggers a single order query.
     */
    private boolean isPay = false;
    private String orderNum = ""
            , payUrl = "";
    private String scene;
    private int payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_webview_activity);
        webView = findViewById(R.id.web_view);
        UIUtils.setWebViewSettings(this, webView);
        // The bridge name must match window.android, which the timeout script calls.
        webView.addJavascriptInterface(new PWebViewJavascriptImpl(), "android");
        payUrl = getIntent().getStringExtra("pay_url");
        orderNum = getIntent().getStringExtra("order_num");
        scene = getIntent().getStringExtra("scene");
        payType = getIntent().getIntExtra("pay_type", 0);
        // A null or empty URL or order number is reported as failure 500 and the screen closes
        // before anything is shown; the callback must already be registered in PayManager.
        if (TextUtils.isEmpty(payUrl)) {
            PayManager.getInstance().getOnPayCallBack().onFailure(500, "支付地址不存在");
            finish();
            return;
        }

        if (TextUtils.isEmpty(orderNum)) {
            PayManager.getInstance().getOnPayCallBack().onFailure(500, "订单号不存在");
            finish();
            return;
        }

        // Pay type 1 and 2 pick a specific loading message; any other value shows the default
        // loading view.
        if (payType == 1) {
            LoadingUtils.showLoading(this, "正在打开支付宝");
        } else if (payType == 2) {
            LoadingUtils.showLoading(this, "正在打开微信");
        } else {
            LoadingUtils.showLoading(this);
        }
        // Any URL without an http or https prefix is treated as an app link. startActivity throws
        // when no app can handle it, and the catch reports failure 500 and closes.
        if (!payUrl.startsWith("http://") && !payUrl.startsWith("https://")) {
            try {
                LoadingUtils.hideLoading();
                Intent intent = new Intent();
                // NEW_TASK lets the payment app start in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                Uri data = Uri.parse(payUrl);
                intent.setData(data);
                startActivity(intent);
                // 首次 onResume 之后再置位，从支付 App 回来时才查询订单
                handler.post(() -> isPay = true);
            } catch (Exception e) {
                e.printStackTrace();
                PayManager.getInstance().getOnPayCallBack().onFailure(500, "请先安装对应的支付App");
                finish();
            }
        } else {
            // Web URLs are loaded with a Referer header, which the same map later carries into
            // redirect reloads.
            extraHeaders.put("Referer", "http://pay.example");
            webView.loadUrl(payUrl, extraHeaders);
        }

        initListener();
    }

    /**
     * Methods called from page script run off the main thread, so showToast posts its work to the
     * UI thread before touching the callback.
     */
    class PWebViewJavascriptImpl {

        /**
         * 提示错误信息
         */
        @JavascriptInterface
        public void showToast(final String text) {
            PayActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String toastText = text;
                    // An empty string becomes the default timeout message; for example, when the
                    // element is absent, the timeout script passes '' and the caller receives this
                    // text with code 500.
                    if (TextUtils.isEmpty(toastText)) {
                        toastText = "请求超时，请稍后再试！";
                    }
                    PayManager.getInstance().getOnPayCallBack().onFailure(500, toastText);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPay is cleared before the query is sent, so another resume while the request is
        // pending does not send a second query.
        if (isPay) {
            isPay = false;
            Api.orderQuery(orderNum, scene, new OkCallback() {
                @Override
                public void onSuccess(String response) {
                    // A body that JSONUtils accepts counts as success for this order number;
                    // otherwise the code and message are read from the body. The screen closes in
                    // both branches.
                    if (JSONUtils.isResponseOK(response)) {
                        PayManager.getInstance().getOnPayCallBack().onSuccess(orderNum);
                    } else {
                        PayManager.getInstance().getOnPayCallBack().onFailure(JSONUtils.getCodeInt(response), JSONUtils.getMessage(response));
                    }
                    finish();
                }

                @Override
                public void onFailure(int code, String message) {
                    // Transport errors pass their code and message through unchanged and also
                    // close the screen.
                    PayManager.getInstance().getOnPayCallBack().onFailure(code, message);
                    finish();
                }
            });
        }
    }

    private void initListener() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("json", "url c onPageStarted = " + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
                final String url = request.getUrl().toString();
                Log.i("json", "url c first = " + url);
                // Only http(s) navigations update currentUrl, and URLs containing wx.tenpay.com
                // are skipped, so currentUrl holds the last other page to use as the Referer
                // source.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (!url.contains("wx.tenpay.com")) {
                        currentUrl = url;
                    }
                    // For matching redirect URLs, returning true cancels the WebView's own
                    // navigation, and the URL is reloaded with extraHeaders so the Referer is
                    // sent. If no payment app scheme arrives within 30 seconds, the timeout hides
                    // the loading view, stops loading, reads an element's text through the bridge
                    // and closes the screen.
                    if ((url.startsWith("https://wx.tenpay.com") || url.contains("api/pay_redirect"))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(currentUrl)) {
                                    extraHeaders.put("Referer", CommonUtils.getReferByUrl(currentUrl));
                                }
                                webView.loadUrl(url, extraHeaders);
                                if (timeoutRunnable == null) {
                                    timeoutRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            LoadingUtils.hideLoading();
                                            webView.stopLoading();
                                            webView.loadUrl("javascript:var el = document.getElementById('111');var text = el ? el.innerText : '';window.android.showToast(text);");
                                            PayActivity.this.finish();
                                        }
                                    };
                                }
                                // 30 * 1000 = 30000 ms; every intercepted redirect posts the same
                                // runnable again.
                                handler.postDelayed(timeoutRunnable, 30 * 1000);

                            }
                        });
                        return true;
                    }
                    // Other web URLs are left to the WebView to load normally.
                    return super.shouldOverrideUrlLoading(view, request);
                } else if (url.startsWith("weixin://wap/pay")) {
                    try {
                        LoadingUtils.hideLoading();
                        isPay = true;
                        webView.loadUrl("");
                        if (timeoutRunnable != null) {
                            handler.removeCallbacks(timeoutRunnable);
                        }
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri data = Uri.parse(url);
                        intent.setData(data);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("请先安装对应软件！");
                        PayManager.getInstance().getOnPayCallBack().onFailure(500, "请先安装对应的支付App");
                        finish();
                    }
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay:")) {
                    LoadingUtils.hideLoading();
                    isPay = true;
                    if (timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri data = Uri.parse(url);
                                intent.setData(data);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShort("请先安装对应软件！");
                            }
                        }
                    });
                    return true;
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                // BROWSABLE, with the component and selector cleared, limits
                                // resolution to handlers that accept browsable links, with no
                                // explicit target.
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("json", "url c finish = " + url);
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        // Called on every exit path, so closing the screen also plays no animation.
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * The extra keys must match those read in onCreate; payType selects only the loading message.
     */
    public static void launch(Context context, String orderNum, String payUrl, int payType, String scene) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("order_num", orderNum);
        intent.putExtra("pay_url", payUrl);
        intent.putExtra("pay_type", payType);
        intent.putExtra("scene", scene);
        context.startActivity(intent);
    }
}
