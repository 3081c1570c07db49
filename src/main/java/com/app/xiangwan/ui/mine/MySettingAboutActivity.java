/*
 * About screen. It shows a fixed version string, opens MySettingProductActivity from the product
 * row and asks UpdateHelper to check for updates from the update row. initData also calls
 * Api.getEnjoyPlayUpdateApp, whose callback toasts the server message whether or not the response
 * is ok. It then reads the stored "environment" value to show a test-environment label.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.SPManager;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.ui.dialog.update.UpdateHelper;

public class MySettingAboutActivity extends BaseActivity {

    private long lastClickTime;//上次点击的时间
    private int clickNum;//点击次数
    private TextView bindTv;
    private TextView testTv;

    private String TAG = "MySettingAboutActivity";

    @Override
    public int getLayoutId() {
        return R.layout.my_setting_about_activity;
    }

    @Override
    public void initView() {
        super.initView();
        TextView versionTv = findViewById(R.id.my_setting_about_version_Tv);
        testTv = findViewById(R.id.test_tv);
        // The version text is a literal meaning "current version: 1.3" and is not read from the
        // package.
        versionTv.setText("当前版本：1.3");
        findViewById(R.id.my_setting_about_product_Ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySettingProductActivity.launch(getActivity());
            }
        });

        findViewById(R.id.my_setting_about_update_Ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateHelper.getInstance().checkUpdate(getActivity(), true, null);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initData() {
        super.initData();
        getEnjoyPlayUpdateApp();
        // Read from SPManager under the key "environment", with 0 when nothing was saved. Only the
        // value 1 shows the label "当前是测试环境" (currently the test environment). Any other value
        // leaves the layout text.
        int environment = SPManager.getValue("environment", 0);
        if (environment == 1){
            testTv.setText("当前是测试环境");
        }

    }

    private void getEnjoyPlayUpdateApp() {
        Api.getEnjoyPlayUpdateApp(new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult<String> result = DataResult.jsonToBean(json, String.class);
                // Both branches show the same message, so any parsed response produces a toast.
                // Only transport failures add the status code.
                if (result.isResponseOk()) {
                    ToastUtils.showShort(result.getMessage());
                } else {
                    ToastUtils.showShort(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showCodeWithMessage(code, message);
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        testTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * Carries no extras, because the screen needs no input.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MySettingAboutActivity.class));
    }

    @Override
    public String title() {
        return "关于享玩";
    }


}
