/*
 * Bottom sheet shown after a first-recharge reward is claimed, with the config's content placed in
 * the coin count view. initData fills the title, coin and target texts and picks the button label.
 * The button dismisses the sheet and reports that to the config's dismiss listener. It then either
 * opens the game detail page or passes the click on.
 */
package com.app.xiangwan.ui.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;

public class FirstRechargeGetSuccessDialog extends BaseBottomSheetDialog {
    private TextView titleTv;
    /**
     * Shows the config's content text, used here as the coin amount.
     */
    private TextView coinTv;
    private TextView targetTv;
    private TextView iKnowTv;
    private DialogConfig<GameInfo> dialogConfig;
    private Activity activity;

    public FirstRechargeGetSuccessDialog(Activity activity, DialogConfig<GameInfo> dialogConfig) {
        super(activity);
        this.activity = activity;
        this.dialogConfig = dialogConfig;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_first_recharge_get_success_dialog;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.title_tv);
        coinTv = findViewById(R.id.coin_num_tv);
        targetTv = findViewById(R.id.coin_target_tv);
        iKnowTv = findViewById(R.id.i_know_tv);
    }

    @Override
    protected void initData() {
        String title = dialogConfig.getTitle();
        String content = dialogConfig.getContent();
        String targetText = dialogConfig.getTargetText();
        titleTv.setText(title);
        coinTv.setText(content);
        targetTv.setText(targetText);
        // Without button text from the config, the default label is used.
        if (!TextUtils.isEmpty(dialogConfig.getButtonText())) {
            iKnowTv.setText(dialogConfig.getButtonText());
        } else {
            iKnowTv.setText("继续玩");
        }
    }

    @Override
    protected void initListener() {
        iKnowTv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                FirstRechargeGetSuccessDialog.this.dismiss();
                // The config's dismiss listener is called directly here, after dismiss(), with
                // this dialog as its argument.
                if (dialogConfig.getOnDismissListener() != null) {
                    dialogConfig.getOnDismissListener().onDismiss(FirstRechargeGetSuccessDialog.this);
                }
                // GameInfo in the config takes priority: when it is present the game detail opens
                // and the click listener is skipped; only with null data does the click listener
                // receive the button view.
                if (dialogConfig.getData() != null) {
                    GameDetailActivity.launch(activity, dialogConfig.getData().getGameId());
                } else {
                    if (dialogConfig.getOnClickListener() != null) {
                        dialogConfig.getOnClickListener().onClick(v);
                    }
                }

            }
        });
    }

    public static void showDialog(Activity activity, DialogConfig<GameInfo> dialogConfig) {
        new FirstRechargeGetSuccessDialog(activity, dialogConfig).show();
    }
}
