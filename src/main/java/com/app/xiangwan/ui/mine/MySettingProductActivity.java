/*
 * Shows a product introduction fetched from the server. initData requests information item 5 while
 * a loading indicator is shown. The "content" field of the response's data object is rendered as
 * HTML into a single text view.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;

import org.json.JSONObject;

/**
 * 产品介绍
 */
public class MySettingProductActivity extends BaseActivity {

    private String TAG = "MySettingAboutActivity";
    private TextView contentTv;
    @Override
    public int getLayoutId() {
        return R.layout.my_setting_product_activity;
    }

    @Override
    public void initView() {
        super.initView();
        contentTv = findViewById(R.id.my_setting_product_Tv);
    }

    @Override
    public void initData() {
        super.initData();
        getInformation(5);
    }

    private void getInformation(int id){
        LoadingUtils.showLoading(getActivity());
        Api.getInformation(id, new OkCallback() {
            @Override
            public void onSuccess(String response) {
                // Both callbacks hide the loading indicator first, so it never stays up after the
                // request ends.
                LoadingUtils.hideLoading();
                JSONObject data = JSONUtils.formatJSONObjectWithData(response);
                data.optString("title");
                // Only "content" is displayed, converted by UIUtils.fromHtml before being set on
                // the text view.
                String content = data.optString("content");
                contentTv.setText(UIUtils.fromHtml(content));
            }
            @Override
            public void onFailure(int code, String data) {
                LoadingUtils.hideLoading();
                ToastUtils.showShort(code,data);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void launch(Activity context) {
        Intent intent=new Intent(context,MySettingProductActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String title() {
        return "产品介绍";
    }
}
