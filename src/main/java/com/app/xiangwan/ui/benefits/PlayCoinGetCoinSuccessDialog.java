/*
 * Bottom-sheet notice shown after play coins are collected. It displays the text carried in its
 * DialogConfig, and when the confirm view is tapped it closes and, if the config asks for it,
 * finishes the host activity.
 */
package com.app.xiangwan.ui.benefits;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.entity.DialogConfig;

/*
* 领取成功
* */
public class PlayCoinGetCoinSuccessDialog extends BaseBottomSheetDialog {

    private TextView iKnowTv;
    private TextView playCoinTv;
    private DialogConfig<String> dialogConfig;
    private Activity activity;

    public PlayCoinGetCoinSuccessDialog(@NonNull Activity context, DialogConfig<String> dialogConfig) {
        super(context);
        this.activity = context;
        this.dialogConfig = dialogConfig;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.play_coin_get_coin_success_dialog;
    }

    @Override
    protected void initView() {
        playCoinTv = findViewById(R.id.play_coin_tv);
        iKnowTv = findViewById(R.id.i_know_tv);
    }

    @Override
    protected void initData() {
        // The config data is shown as-is, so the caller supplies the full text.
        playCoinTv.setText(dialogConfig.getData());
    }

    @Override
    protected void initListener() {
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first. The host activity is finished only when
                // isFinishActivity is true, which closes the calling screen together with the
                // notice.
                dismiss();
                if(dialogConfig.isFinishActivity()) {
                    activity.finish();
                }
             }
        });
    }

    public static void showDialog(@NonNull Activity context, DialogConfig<String> dialogConfig){
        new PlayCoinGetCoinSuccessDialog(context, dialogConfig).show();
    }
}
