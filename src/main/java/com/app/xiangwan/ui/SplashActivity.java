/*
 * Splash screen that gates entry on the stored protocol agreement. If "agree_permission" is
 * already true, it goes straight to loading the global config. Otherwise it shows ProtocolDialog:
 * on confirm it stores the agreement and initialises the SDKs, and on decline it finishes. After
 * the config request, MainTabActivity is started and the splash is closed, whether the request
 * succeeded or failed.
 */
package com.app.xiangwan.ui;

import androidx.core.content.ContextCompat;

import com.app.xiangwan.App;
import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.GlobalConfigManager;
import com.app.xiangwan.common.utils.SPManager;
import com.app.xiangwan.common.utils.UIUtils;

public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initData() {
        super.initData();
        showProtocolDialog();
    }

    public void showProtocolDialog() {
        boolean isAgree = SPManager.getValue("agree_permission", false);
        if (isAgree) {
            launchMainActivity();
        } else {
            ProtocolDialog.showDialog(getActivity(), new ProtocolDialog.OnProtocolCallback() {
                @Override
                public void onProtocolCallback(boolean confirm) {
                    if (confirm) {
                        SPManager.putValue("agree_permission", true);
                        // Later launches find the agreement stored and App.onCreate initialises the SDKs.
                        App.initSdk(getActivity());
                        launchMainActivity();
                    } else {
                        // Declining closes the splash without storing anything, so the dialog
                        // appears again on the next launch.
                        finish();
                    }
                }
            });
        }
    }

    private void launchMainActivity() {
        // The splash stays up until this request answers. Success and failure continue the same
        // way, so a failed config load does not block entry.
        GlobalConfigManager.getInstance().getEnjoyPlayInit(new OkCallback() {
            @Override
            public void onSuccess(String data) {
                MainTabActivity.launch(getActivity());
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                MainTabActivity.launch(getActivity());
                finish();
            }
        });
    }

    @Override
    public void setStatusBarThemeColor() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }
}
