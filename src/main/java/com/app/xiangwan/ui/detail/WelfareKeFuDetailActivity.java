/*
 * Customer-service welfare screen: launch passes a benefit id, initData reads it and requests the
 * welfare detail, and the response sets the name and renders the instruction HTML in a WebView.
 * Unlike the regular detail screen, the button claims nothing; it opens the QQ online customer
 * service through CommonUtils. The WebView is configured in initView, before any page can be
 * loaded into it.
 */
package com.app.xiangwan.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.FileUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.WelfareInfo;

/**
 * 客服福利的活动页面
 */
public class WelfareKeFuDetailActivity extends BaseActivity {

    private TextView nameTv;//名称
    private TextView getTv;//领取
    private WebView webView;//活动说明

    private int benefitId;//福利id

    @Override
    public int getLayoutId() {
        return R.layout.game_welfare_kefu_detial_activity;
    }

    @Override
    public String title() {
        return "";
    }

    @Override
    public void initView() {
        super.initView();
        nameTv = (TextView) this.findViewById(R.id.name_tv);
        getTv = (TextView) this.findViewById(R.id.get_tv);
        webView = (WebView) this.findViewById(R.id.rule_webview);
        UIUtils.setWebViewSettings(getActivity(), webView);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // A missing extra gives 0, and that 0 is still used for the request.
        benefitId = intent.getIntExtra("benefit_id", 0);
        getWelfareDetail();
    }

    @Override
    public void initListener() {
        super.initListener();
        getTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 客服福利, 拉起QQ在线客服
                CommonUtils.startQQKeFuCRM(getActivity());
            }
        });


        // Setting a WebViewClient makes this WebView load followed links itself; the override only
        // delegates to the default page-finished handling.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }



    //获取福利详情接口
    private void getWelfareDetail() {
        Api.getWelfareDetail(benefitId, new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult result = DataResult.jsonToBean(json, WelfareInfo.class);
                if (result.isResponseOk()) {
                    WelfareInfo data = (WelfareInfo) result.getData();
                    nameTv.setText(data.getAward_name());

                    // A null or empty instruction loads nothing and leaves the WebView blank.
                    if (!TextUtils.isEmpty(data.getInstruction())) {
                        String htmlPath = FileUtils.savaFileToSD("temp.htm", UIUtils.getHtmlWithContent(data.getInstruction()));
                        webView.loadUrl("file://" + htmlPath);//加载活动说明页面
                    }

                } else {
                    // A response that is not OK is toasted from the raw JSON here, while request
                    // failures below are toasted from their code and message.
                    ToastUtils.showResult(json);
                }
            }


            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    @Override
    public void setStatusBarThemeColor() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }

    public static void launch(Context context, int mBenefitId) {
        Intent intent = new Intent(context, WelfareKeFuDetailActivity.class);
        intent.putExtra("benefit_id", mBenefitId);
        context.startActivity(intent);
    }


}
