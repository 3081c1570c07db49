/*
 * Fetches the value of one sub-account by the id from the intent and shows its reward, game and
 * role details. After a confirm dialog it submits the recycle request. The fetched record is kept
 * in a field that guards the confirm button. The submit result, success or failure, is handed to
 * the result page, and this page then closes itself.
 */
package com.app.xiangwan.ui.mine.accountrecycle;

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
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.RecycleAccountValueInfo;
import com.app.xiangwan.ui.dialog.ConfirmDialog;

/**
 * 小号回收价值详情页
 */
public class AccountRecycleValueActivity extends BaseActivity {
    private TextView playCoinTv;

    private TextView moneyUnitTv;

    private ImageView iconIv;

    private TextView gameNameTv;

    private TextView accountTv;

    private TextView roleNameTv;
    private TextView zoneNameTv;
    private TextView rechargeTv;

    private TextView confirmTv;
    private TextView ruleTv;

    /**
     * Read from the intent in initData and 0 when the extra is missing; the same id is used for
     * both the fetch and the submit.
     */
    private int id;

    /**
     * Null until the fetch succeeds; the confirm button refuses to go on while it is null.
     */
    private RecycleAccountValueInfo accountValueInfo;

    @Override
    public String title() {
        return "小号回收价值";
    }

    @Override
    public void setStatusBarThemeColor() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_account_recycle_value_activity;
    }

    @Override
    public void initView() {
        super.initView();
        playCoinTv = (TextView) findViewById(R.id.play_coin_tv);
        moneyUnitTv = (TextView) findViewById(R.id.money_unit_tv);
        iconIv = (ImageView) findViewById(R.id.icon_iv);
        gameNameTv = (TextView) findViewById(R.id.game_name_tv);
        accountTv = (TextView) findViewById(R.id.account_tv);

        roleNameTv = (TextView) findViewById(R.id.role_tv);
        zoneNameTv = (TextView) findViewById(R.id.zone_tv);
        rechargeTv = (TextView) findViewById(R.id.recharge_tv);
        confirmTv = (TextView) findViewById(R.id.confirm_tv);
        ruleTv = (TextView) findViewById(R.id.rule_tv);

    }

    @Override
    public void initData() {
        super.initData();
        id = getIntent().getIntExtra("id", 0);
        getAccountValueInfo();
    }

    @Override
    public void initListener() {
        super.initListener();
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a submit before the details have loaded or after a failed fetch.
                if (accountValueInfo == null) {
                    ToastUtils.showShort("数据错误");
                    return;
                }

                DialogConfig dialogConfig = new DialogConfig();
                dialogConfig.setTitle("确认回收");
                dialogConfig.setContent("确认执行此操作");
                ConfirmDialog.showDialog(getActivity(), dialogConfig)
                        .setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitRecycle();
                            }
                        });
            }
        });
    }


    private void getAccountValueInfo() {
        Api.getAccountValueInfo(id, new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult<RecycleAccountValueInfo> dataResult = DataResult.jsonToBean(json, RecycleAccountValueInfo.class);
                // Stored for the confirm check, then rendered by the one-argument initData
                // overload, not the lifecycle initData.
                accountValueInfo = dataResult.getData();
                initData(dataResult.getData());
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showShort(code, message);
            }
        });
    }

    private void initData(RecycleAccountValueInfo accountValueInfo) {
        // give_type 1 labels the amount in 玩豆 and every other value falls back to 币; the same
        // number is shown in both cases.
        if (accountValueInfo.give_type == 1) {
            playCoinTv.setText(accountValueInfo.give_num);
            moneyUnitTv.setText("玩豆");
        } else {
            playCoinTv.setText(accountValueInfo.give_num);
            moneyUnitTv.setText("币");
        }
        GlideUtils.load(accountValueInfo.game_icon, iconIv);
        gameNameTv.setText(accountValueInfo.game_name);
        accountTv.setText("小号：" + accountValueInfo.account_nickname);

        roleNameTv.setText(accountValueInfo.role_name);
        zoneNameTv.setText(accountValueInfo.zone_name);
        // The recharge amount gets the 元 suffix, so 30 shows as "30元".
        rechargeTv.setText(accountValueInfo.pay_amount + "元");
        // The rule text is rendered as HTML.
        ruleTv.setText(UIUtils.fromHtml(accountValueInfo.rule_content));
    }

    private void submitRecycle() {
        // Both callbacks hide the loading indicator before leaving the page.
        LoadingUtils.showLoading(getActivity());
        Api.submitRecycle(id, new OkCallback() {
            @Override
            public void onSuccess(String json) {
                LoadingUtils.hideLoading();
                String message = JSONUtils.getMessage(json);
                // Success always reports code 200, so the result page takes its success branch;
                // the message comes from the response JSON.
                AccountRecycleResultActivity.launch(getActivity(), 200, message);
                // Finishing here means backing out of the result page skips this value page.
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                LoadingUtils.hideLoading();
                // The server's failure code is passed on, and any code other than 200 shows the
                // failure state.
                AccountRecycleResultActivity.launch(getActivity(), code, message);
                finish();
            }
        });
    }

    public static void launch(Context context, int id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.setClass(context, AccountRecycleValueActivity.class);
        context.startActivity(intent);
    }
}
