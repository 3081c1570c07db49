/*
 * Bottom-sheet dialog that shows a title, a coin text and a target text from a DialogConfig, plus
 * one confirm button. initView binds the views and initData fills them, so binding must happen
 * before the data is applied. initListener makes the button close the dialog and then pass the
 * click on. showDialog is the one-call entry point; WelfareDetailActivity uses it when claiming
 * fails.
 */
package com.app.xiangwan.ui.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.entity.DialogConfig;

/**
 * 限时免费弹窗, 失败弹窗
 */

public class LimitJoinFailDialog extends BaseBottomSheetDialog {
    private Activity activity;
    /**
     * Supplies every text shown and the optional click callback; the dialog only reads from it.
     */
    private DialogConfig dialogConfig;

    private TextView titleTv;//标题
    private TextView coinTv;// 币
    private TextView targetTv;//限时免费的目标值
    private TextView iKnowTv;//我知道了

    public LimitJoinFailDialog(Activity context, DialogConfig config) {
        super(context);
        this.activity = context;
        this.dialogConfig = config;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.game_detail_limit_join_fail_dialog;
    }

    @Override
    protected void initView() {
        this.titleTv = findViewById(R.id.title_tv);
        this.coinTv = findViewById(R.id.coin_num_tv);
        this.targetTv = findViewById(R.id.coin_target_tv);
        this.iKnowTv = findViewById(R.id.i_know_tv);
    }

    @Override
    protected void initData() {
        String title = dialogConfig.getTitle();
        String coin = dialogConfig.getContent();
        String target = dialogConfig.getTargetText();

        titleTv.setText(title);
        coinTv.setText(coin);
        targetTv.setText(target);
        // A null or empty button text falls back to the default label, so callers that set only
        // title and content still get a labelled button.
        if (!TextUtils.isEmpty(dialogConfig.getButtonText())) {
            iKnowTv.setText(dialogConfig.getButtonText());
        } else {
            iKnowTv.setText("我知道了");
        }
    }

    @Override
    protected void initListener() {
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the dialog is already closing when the
                // caller's listener fires; with no listener the click only closes it.
                dismiss();
                if (dialogConfig.getOnClickListener() != null) {
                    dialogConfig.getOnClickListener().onClick(v);
                }
            }
        });
    }

    public static void showDialog(Activity context, DialogConfig config) {
        new LimitJoinFailDialog(context, config).show();
    }

}
