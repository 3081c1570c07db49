/*
 * Shows one voucher's details. It reads the voucher id from the launch intent, requests that
 * voucher from the server and fills six text views with its name, expiry, usage threshold, status,
 * applicable game and rules.
 */
package com.app.xiangwan.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.TimeFormatUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.MeMemberCouponsDetail;

/**
 * 我的_代金券详情
 */
public class MyVoucherDetailActivity extends BaseActivity {
    private TextView nameTv ,getTv,timeTv,tipsTv,gameTv,ruleTv;
    private int voucherId;
    
    /**
     * Puts the id under the voucherId key that initData reads.
     */
    public static void launch(Context context,int id){
        Intent intent = new Intent(context,MyVoucherDetailActivity.class);
        
        intent.putExtra("voucherId",id);
        context.startActivity(intent);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.my_voucher_detail_activity;
    }

    @Override
    public void initView() {
        super.initView();
        
        nameTv = findViewById(R.id.my_voucher_detail_name_Tv);
        getTv = findViewById(R.id.my_voucher_detail_get_Tv);
        timeTv = findViewById(R.id.my_voucher_detail_time_Tv);
        tipsTv = findViewById(R.id.my_voucher_detail_tips_Tv);
        gameTv = findViewById(R.id.my_voucher_detail_game_Tv);
        ruleTv = findViewById(R.id.my_voucher_detail_rule_Tv);
        
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra yields 0, which is still sent to the server as the id.
        voucherId = getIntent().getIntExtra("voucherId",0);
        getMeMemberCouponsDetail();
    }
    
    private MeMemberCouponsDetail detail;
    
    private void getMeMemberCouponsDetail(){
        Api.getMeMemberCouponsDetail(voucherId, new OkCallback() {
            @Override
            public void onSuccess(String result) {
                // The views are filled only when isResponseOk is true; otherwise the status code
                // and message are shown as a toast.
                DataResult dataResult = DataResult.jsonToBean(result, MeMemberCouponsDetail.class);
            
                if (dataResult.isResponseOk()){
                    detail = (MeMemberCouponsDetail) dataResult.getData();
                    nameTv.setText(detail.getCoupon_name());
                    
                    // Formats valid_end with the pattern yyyy.MM.dd HH:mm and appends the expiry
                    // word, so the label reads as a date and time followed by 到期.
                    String timeStr = TimeFormatUtils.format("yyyy.MM.dd HH:mm", detail.getValid_end());
                    timeTv.setText(timeStr +" 到期");
                    // A minimum recharge of 0 shows the no-threshold label; any other value, for
                    // example 50, shows 满50可用.
                    String tips = detail.getCoupon_mini_recharge() == 0 ? "无门槛" : "满"+detail.getCoupon_mini_recharge()+"可用";
                    tipsTv.setText(tips);
                    // Status 1 is shown as pending with style 0. Status 2 is shown as used and any
                    // other value as expired, both with style 1.
                    if (detail.getDraw_status() == 1){
                        getTv.setText("待使用");
                        UIUtils.setTaskGetTvByStatus(getTv,0);
                    }else if (detail.getDraw_status() == 2){
                        getTv.setText("已使用");
                        UIUtils.setTaskGetTvByStatus(getTv,1);
                    }else {
                        getTv.setText("已过期");
                        UIUtils.setTaskGetTvByStatus(getTv,1);
                    }
                    
                    // Game id 0 means the voucher applies to all games; otherwise the game's name
                    // is shown.
                    if (detail.getGame_id() == 0){
                        gameTv.setText("所有游戏");
                    }else {
                        gameTv.setText(detail.getGame_name());
                    }
    
                    // The use rule arrives as HTML and is rendered through UIUtils.fromHtml.
                    ruleTv.setText(UIUtils.fromHtml(detail.getCoupon_use_rule()));
                }else {
                    ToastUtils.showCodeWithMessage(dataResult.getStatusCode(), dataResult.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtils.showCodeWithMessage(code, errorMessage);
            }
        });
    }

    @Override
    public void setStatusBarThemeColor() {
        // Makes the status bar transparent and turns on the light status bar mode.
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this,R.color.transparent),0);
        UIUtils.setAndroidNativeLightStatusBar(this,true);
    }

    @Override
    public String title() {
        return "代金券详情";
    }
}
