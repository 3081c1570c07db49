/*
 * Hosts the save-money card pages. initData asks the server once for the member's card state and
 * keeps the rule text for the rules button. It then calls changeFragment, which puts either the
 * opening page or the already-opened page into container_layout and sets the title. changeFragment
 * is public because SaveCardAlreadyOpenFragment also calls it, passing the card's expiry, to
 * switch to the renewal page. launch starts the screen only when the login check passes.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.SaveCard;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.detail.GameDetailInfoDialog;

/**
 * 省钱卡首开页和已开页 Activity
 */
public class SavaCardTabActivity extends BaseActivity {
    /**
     * Null until the member request succeeds, so tapping the rules button before then passes null
     * to the dialog.
     */
    private String ruleContent;

    @Override
    public int getLayoutId() {
        return R.layout.my_save_card_tab_activity;
    }

    @Override
    public void initView() {
        super.initView();
        // rightTv and titleTv come from BaseActivity; here the right-hand view is made visible and
        // reused as the rules button.
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("规则");
    }

    @Override
    public void initListener() {
        super.initListener();

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameDetailInfoDialog.showDialog(getActivity(), "省钱卡规则", ruleContent);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getSaveCardOrAlreadyOpen(getActivity());
    }

    public void changeFragment(int position, long validTime) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        //如果activity已经被系统销毁，则不再进行Fragment的相关操作，不然报异常
        if (fragmentManager.isDestroyed()) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        BaseFragment baseFragment = null;
        // Position 0 builds the opening page with validTime; any other position shows the
        // already-opened page and ignores validTime.
        if (position == 0) {
            baseFragment = SaveMoneyCardFragment.newInstance(validTime);
        } else {
            baseFragment = new SaveCardAlreadyOpenFragment();
        }
        fragmentTransaction.replace(R.id.container_layout, baseFragment);
        fragmentTransaction.commit();

        // Title choice, traced: (0, a positive expiry) and (0, -1) both give the renewal title.
        // (0, 0) and any call with position 1 give the plain card title.
        if (validTime > 0 && position == 0) {
            titleTv.setText("省钱卡续费");
        } else if (validTime == -1 && position == 0) {
            //从未购买进入续费页面
            titleTv.setText("省钱卡续费");
        } else {
            titleTv.setText("省钱卡");
        }
    }

    //获取省钱卡信息，决定展示首开页或已开通页
    public void getSaveCardOrAlreadyOpen(Activity ac) {
        // The loading dialog is hidden in both callbacks, so every path through the request closes
        // it.
        LoadingUtils.showLoading(ac);
        Api.getMemberSave(new OkCallback() {
            @Override
            public void onSuccess(String json) {
                LoadingUtils.hideLoading();
                DataResult<SaveCard.SaveMember> dataResult = DataResult.jsonToBean(json, SaveCard.SaveMember.class);

                ruleContent = dataResult.getData().getRule_content();
                // is_first 0 opens the first-purchase page, and is_first 1 with expire 0 opens the
                // renewal page with -1. Every other combination, such as is_first 1 with a
                // non-zero expire, shows the already-opened page.
                if (dataResult.getData().getIs_first() == 0) {
                    //首开页 0- 展示首开 1-展示已开通
                    changeFragment(0, 0);
                } else if (dataResult.getData().getIs_first() == 1 && dataResult.getData().getExpire() == 0) {
                    //从未购买-续费页面
                    changeFragment(0, -1);
                } else {
                    //已开通
                    changeFragment(1, 0);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingUtils.hideLoading();
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    //设置顶部状态栏的颜色
    @Override
    public void setStatusBarThemeColor() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);//这里默认字符颜色为黑色
    }

    public static void launch(Activity ac) {
        if (UserInfo.getUserInfo().isLoginWithDialog(ac)) {
            Intent i = new Intent(ac, SavaCardTabActivity.class);
            ac.startActivity(i);
        }
    }

    @Override
    public String title() {
        return "省钱卡";
    }
}
