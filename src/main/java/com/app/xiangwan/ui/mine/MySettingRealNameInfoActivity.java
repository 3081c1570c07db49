/*
 * Shows an already verified name and ID number taken from the launching intent. launch stores them
 * under "real_name" and "real_code", and initData reads the same keys into the two TextViews that
 * initView finds, so initView must run before initData.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseActivity;

public class MySettingRealNameInfoActivity extends BaseActivity {
    private String TAG = "MySettingRealNameInfoActivity";


    private TextView nameTv;
    private TextView codeTv;

    @Override
    public int getLayoutId() {
        return R.layout.my_setting_real_name_info_activity;
    }

    @Override
    public void initView() {
        super.initView();

        nameTv = findViewById(R.id.my_setting_real_name_info_name_Tv);
        codeTv = findViewById(R.id.my_setting_real_name_info_code_Tv);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        // getStringExtra returns null when a key is missing, and the matching TextView then shows
        // empty text.
        String name = getIntent().getStringExtra("real_name");
        String code = getIntent().getStringExtra("real_code");

        nameTv.setText(name);
        codeTv.setText(code);
    }

    public static void launch(Activity activity, String name, String code) {
        Intent intent = new Intent(activity, MySettingRealNameInfoActivity.class);
        intent.putExtra("real_name", name);
        intent.putExtra("real_code", code);
        activity.startActivity(intent);
    }

    @Override
    public String title() {
        return "实名认证";
    }
}
