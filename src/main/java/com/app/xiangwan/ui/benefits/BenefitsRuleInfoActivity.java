/*
 * Shows a rules screen with an empty title. Its one action, rule_Tv, checks login (showing a login
 * dialog if needed) and then opens the account recycling tabs.
 */
package com.app.xiangwan.ui.benefits;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.mine.accountrecycle.AccountRecycleTabActivity;

public class BenefitsRuleInfoActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.benefits_rule_info_activity;
    }

    @Override
    public String title() {
        return "";
    }

    @Override
    public void initView() {
        super.initView();
        // Clears the toolbar title, matching title() returning an empty string.
        setTitle("");
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.rule_Tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UserInfo.getUserInfo().isLoginWithDialog(getActivity())){
                    return;
                }
                AccountRecycleTabActivity.launch(getActivity());
            }
        });

    }

    /**
     * Takes any Context and starts the activity with a plain explicit intent that carries no
     * extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, BenefitsRuleInfoActivity.class));
    }
}
