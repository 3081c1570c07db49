/*
 * Shows the savings-card offer. initData requests the plan list through Api.getSavingList. When
 * the response is ok and holds at least one plan, updateView writes the first plan's day count and
 * price into the headline and the apply button. initListener gives the time list a
 * LinearLayoutManager and a MySavingTimeItemAdapter. onCreate makes the status bar transparent and
 * switches on UIUtils' light-status-bar mode after super.onCreate.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.SavingList;
import com.app.xiangwan.ui.mine.adapter.MySavingTimeItemAdapter;

import java.util.List;

public class MySavingActivity extends BaseActivity {
    private TextView bannerApplyTv;
    private TextView timeTv;
    private TextView applyTv;
    private RecyclerView timeRv;
    private RecyclerView rewardRv;
    private MySavingTimeItemAdapter timeAdapter;
    private static final String TAG = "MySavingActivity";
    /**
     * Null until the first ok response. updateView reads index 0, so it is called only after a
     * size check.
     */
    private List<SavingList> savingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarThemeColor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_saving_activity;
    }

    @Override
    public void initView() {
        super.initView();
        bannerApplyTv = findViewById(R.id.my_saving_banner_apply_Tv);
        timeTv = findViewById(R.id.my_saving_time_Tv);
        applyTv = findViewById(R.id.my_saving_apply_Tv);
        timeRv = findViewById(R.id.my_saving_time_Rv);
        rewardRv = findViewById(R.id.my_saving_reward_Rv);
    }

    @Override
    public void initData() {
        super.initData();
        getSavingList();
    }

    @Override
    public void initListener() {
        super.initListener();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        timeRv.setLayoutManager(layoutManager);
        timeAdapter = new MySavingTimeItemAdapter(this);
        timeRv.setAdapter(timeAdapter);

    }

    private void updateView() {
        SavingList item = savingList.get(0);
        // For example, day_num 7 and pay_amount 9.9 give "7天周卡专属权益" (7-day weekly-card benefits)
        // and "9.9元开通" (open for 9.9 yuan).
        timeTv.setText(item.getDay_num() + "天周卡专属权益");
        applyTv.setText(item.getPay_amount() + "元开通");
    }

    private void getSavingList(){
        Api.getSavingList( new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult<List<SavingList>> result = DataResult.jsonToList(json, SavingList.class);
                // A non-ok result shows nothing and leaves the texts at layout defaults. Only
                // network failures toast.
                if (result.isResponseOk()) {
                    savingList = result.getData();
                    // An empty list skips updateView, so the screen keeps its layout text.
                    if(savingList.size()>0) {
                        updateView();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showCodeWithMessage(code, message);
            }
        });
    }

    @Override
    public void setStatusBarThemeColor() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }

    public static void launch(Activity activity) {
        // Carries no extras, because the screen loads everything itself.
        activity.startActivity(new Intent(activity, MySavingActivity.class));
    }

    @Override
    public String title() {
        return "享玩省钱卡";
    }
}
