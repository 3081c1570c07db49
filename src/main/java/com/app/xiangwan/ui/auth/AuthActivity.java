/*
 * Replies to another app's login request: it reads the caller's package from the intent, launches
 * a fixed entry activity inside that package with a result code, the saved token and an error
 * text, then finishes without showing anything.
 */
package com.app.xiangwan.ui.auth;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.utils.SPLoginManager;
import com.app.xiangwan.common.utils.ToastUtils;

public class AuthActivity extends BaseActivity {
    private static final String TARGET_ACTIVITY_NAME = "com.xw.game.share.auth.XWSDKEntryActivity";
    private String targetPackageName;

    @Override
    public void initData() {
        super.initData();
        targetPackageName = getIntent().getStringExtra("target_package_name");
        // Without a package name there is no component to reply to, so it toasts an error and
        // closes.
        if(TextUtils.isEmpty(targetPackageName)){
            ToastUtils.showShort("包名错误");
            finish();
            return;
        }
        String token = SPLoginManager.getValue(this, SPLoginManager.TOKEN, "");
        // No saved token means the user isn't logged in, so it sends code -1 with an empty token;
        // otherwise it sends code 1 with the token.
        if(TextUtils.isEmpty(token)){
            startXWSDKApi(-1, "享玩App未登录", "");
        }else{
            startXWSDKApi(1,"success",token);
        }
        finish();
    }

    private void startXWSDKApi(int code, String err, String auth) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(targetPackageName, TARGET_ACTIVITY_NAME));
            intent.putExtra("code", code);
            intent.putExtra("auth", auth);
            intent.putExtra("err", err);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean isScreenPortrait() {
        return false;
    }
}
