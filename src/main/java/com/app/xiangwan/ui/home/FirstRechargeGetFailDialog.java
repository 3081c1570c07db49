/*
 * Bottom sheet shown when a first-recharge reward could not be claimed. It is filled from a
 * DialogConfig that carries a title, content, target text, optional button text and the related
 * GameInfo. initView finds the text views and initData copies the config into them. The button
 * closes the sheet and opens the game's detail page.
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

public class FirstRechargeGetFailDialog extends BaseBottomSheetDialog {
    private TextView titleTv;
    private TextView contentTv;
    private TextView targetTv;
    private TextView iKnowTv;
    private DialogConfig<GameInfo> dialogConfig;
    private Activity activity;

    public FirstRechargeGetFailDialog(Activity activity, DialogConfig<GameInfo> dialogConfig) {
        super(activity);
        this.activity = activity;
        this.dialogConfig = dialogConfig;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_first_recharge_get_fail_dialog;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.title_tv);
        contentTv = findViewById(R.id.content_tv);
        targetTv = findViewById(R.id.target_tv);
        iKnowTv = findViewById(R.id.i_know_tv);
    }

    @Override
    protected void initData() {
        String title = dialogConfig.getTitle();
        String content = dialogConfig.getContent();
        String targetText = dialogConfig.getTargetText();
        titleTv.setText(title);
        contentTv.setText(content);
        targetTv.setText(targetText);
        // Null or empty button text falls back to the built-in label.
        if (!TextUtils.isEmpty(dialogConfig.getButtonText())) {
            iKnowTv.setText(dialogConfig.getButtonText());
        } else {
            iKnowTv.setText("去玩游戏");
        }
    }

    @Override
    protected void initListener() {
        iKnowTv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Dismisses first, then opens the game detail screen with the stored activity;
                // getData() must be non-null here, since its game id is read without a check.
                FirstRechargeGetFailDialog.this.dismiss();
                GameDetailActivity.launch(activity, dialogConfig.getData().getGameId());
            }
        });
    }

    /**
     * Builds and shows the sheet in one call.
     */
    public static void showDialog(Activity activity, DialogConfig<GameInfo> dialogConfig) {
        new FirstRechargeGetFailDialog(activity, dialogConfig).show();
    }
}
