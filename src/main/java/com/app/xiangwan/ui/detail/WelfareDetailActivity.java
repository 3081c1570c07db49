/*
 * Welfare detail screen: launch puts a benefit id in the intent, initData reads it and requests
 * the detail, and the response fills the name, rules, time ranges, top image and claim button.
 * Tapping the button checks login and then calls the claim API for the same id. On success it
 * shows WelfareSuccessDialog, and on failure it shows LimitJoinFailDialog with the server message.
 * benefitId is the state shared by loading and claiming, so it must be read from the intent before
 * either request.
 */
package com.app.xiangwan.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.TimeFormatUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.entity.WelfareAwardResult;
import com.app.xiangwan.entity.WelfareInfo;

/**
 * 福利详情
 */
public class WelfareDetailActivity extends BaseActivity {

    private TextView nameTv;//名称
    private TextView getTv;//领取

    private ImageView topImageIv;//顶部活动图
    private TextView rechargeRequireTv;//充值要求
    private TextView activityTv;//活动时间
    private TextView rechargePeriodTv;//充值周期
    private TextView ruleTv;//活动说明

    /**
     * Set once in initData from the "benefit_id" extra; it stays 0 if the extra is missing, and
     * that 0 is still sent to both APIs.
     */
    private int benefitId;//福利id

    @Override
    public int getLayoutId() {
        return R.layout.game_welfare_detial_activity;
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

        topImageIv = (ImageView) this.findViewById(R.id.top_image_iv);
        rechargeRequireTv = (TextView) this.findViewById(R.id.benefit_detail_recharge_require_tv);
        activityTv = (TextView) this.findViewById(R.id.benefit_detail_activity_time_tv);
        rechargePeriodTv = (TextView) this.findViewById(R.id.benefit_detail_recharge_period_tv);
        ruleTv = (TextView) this.findViewById(R.id.benefit_detail_rule_tv);

    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        benefitId = intent.getIntExtra("benefit_id", 0);
        // Runs after benefitId is assigned, so the request uses the id from the intent.
        getWelfareDetail();
    }

    @Override
    public void initListener() {
        super.initListener();
        getTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWelfareAward(benefitId);
            }
        });
    }


    //获取福利详情接口
    private void getWelfareDetail() {
        Api.getWelfareDetail(benefitId, new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult result = DataResult.jsonToBean(json, WelfareInfo.class);
                // Only a response flagged OK is cast to WelfareInfo and shown; otherwise the
                // server code and message are toasted and the views keep their layout defaults.
                if (result.isResponseOk()) {
                    WelfareInfo data = (WelfareInfo) result.getData();
                    nameTv.setText(data.getAward_name());
                    rechargeRequireTv.setText(data.getAward_rule());
                    // Both ends use the same year.month.day hour:minute pattern and are joined by
                    // "--", giving a "start--end" string.
                    String activityStr = TimeFormatUtils.format("yyyy.MM.dd HH:mm", data.start_time) + "--" + TimeFormatUtils.format("yyyy.MM.dd HH:mm", data.end_time);
                    activityTv.setText(activityStr);
                    // A recharge start timestamp of 0 or less means there is no separate recharge
                    // window, so a fixed sentence saying any top-up during the activity counts is
                    // shown instead of a range; the end timestamp is read only when the start is
                    // positive.
                    if (data.recharge_start_time_timestamp > 0) {
                        String rechargePeriodStr = TimeFormatUtils.format("yyyy.MM.dd HH:mm", data.recharge_start_time_timestamp) + "--" + TimeFormatUtils.format("yyyy.MM.dd HH:mm", data.recharge_end_time_timestamp);
                        rechargePeriodTv.setText(rechargePeriodStr);
                    } else {
                        rechargePeriodTv.setText("活动时间内累计充值即可");
                    }

                    ruleTv.setText(UIUtils.fromHtml(data.getInstruction()));

                    // The award type picks one of four header images; any other type leaves
                    // whatever image the layout set.
                    if (data.award_type == 1525) {//平台币
                        topImageIv.setImageResource(R.mipmap.benefit_detail_platform);
                    } else if(data.award_type == 1530) {//礼品卡
                        topImageIv.setImageResource(R.mipmap.benefit_detail_coupon);
                    } else if(data.award_type == 1531) {//游戏礼包
                        topImageIv.setImageResource(R.mipmap.benefit_detail_gift);
                    } else if(data.award_type == 1529) {//游戏红包
                        topImageIv.setImageResource(R.mipmap.benefit_detail_red);
                    }


                    // Only status 1 shows as claimed; every other value, including 0, shows the
                    // claim prompt, and the same status also drives the button background.
                    if (data.getAward_status() == 1) {
                        getTv.setText("已领取");
                    } else {
                        getTv.setText("去领取");
                    }
                    //设置控件背景
                    UIUtils.setTaskGetTvByStatus(getTv, data.getAward_status());


                } else {
                    ToastUtils.showCodeWithMessage(result.getStatusCode(), result.getMessage());
                }
            }


            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    //领取福利接口
    private void getWelfareAward(int mBenefitId) {
        // Returns with no request and no loading indicator when isLoginWithDialog reports the user
        // is not logged in.
        if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
            return;
        }
        // Both callbacks hide the loading indicator first, so it is removed whichever way the
        // request ends.
        LoadingUtils.showLoading(getActivity());
        Api.fetchWelfare(mBenefitId, new OkCallback() {
            @Override
            public void onSuccess(String json) {
                LoadingUtils.hideLoading();
                DataResult dataResult = DataResult.jsonToBean(json, WelfareAwardResult.class);

                // Switches the button to the claimed state with status 1, matching how a detail
                // response with status 1 is rendered, without reloading the detail.
                getTv.setText("已领取");
                UIUtils.setTaskGetTvByStatus(getTv, 1);

                DialogConfig<WelfareAwardResult> dialogConfig = new DialogConfig<>();                     //点击领取后的弹窗信息
                dialogConfig.setTitle("领取成功");
                // The target text comes from the award type in the claim result, and the whole
                // result is passed to the success dialog as its data.
                dialogConfig.setTargetText(UIUtils.getTargetTextByAwardType(((WelfareAwardResult) dataResult.getData()).getAward_type()));
                dialogConfig.setData((WelfareAwardResult) dataResult.getData());
                WelfareSuccessDialog.showDialog(getActivity(), dialogConfig);
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingUtils.hideLoading();
                // 领取福利失败 弹窗用
                DialogConfig dialogConfig = new DialogConfig();   //点击领取后的弹窗信息
                dialogConfig.setTitle("温馨提示");
                dialogConfig.setContent(msg);
                LimitJoinFailDialog.showDialog(getActivity(), dialogConfig);
            }
        });
    }

    /**
     * Makes the status bar transparent and asks UIUtils for light status-bar mode on this
     * activity.
     */
    @Override
    public void setStatusBarThemeColor() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * Static entry point; initData reads back the id stored here under "benefit_id".
     */
    public static void launch(Context context, int mBenefitId) {
        Intent intent = new Intent(context, WelfareDetailActivity.class);
        intent.putExtra("benefit_id", mBenefitId);
        context.startActivity(intent);
    }


}
