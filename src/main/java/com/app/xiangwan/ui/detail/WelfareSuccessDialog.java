/*
 * Bottom sheet that confirms a claimed welfare award, built from the DialogConfig that showDialog
 * passes in. It shows the config's title, the award name (or the config's content when there is no
 * award data), and optional target and button texts. When the award type is 1531, the button is
 * relabelled to copy a redeem code, and its click copies the award's code.
 */
package com.app.xiangwan.ui.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.WelfareAwardResult;

/**
 * 类描述：福利领取成功弹窗
 */
public class WelfareSuccessDialog extends BaseBottomSheetDialog {

    private Activity activity;
    private DialogConfig<WelfareAwardResult> dialogConfig;

    private TextView titleTv;
    private TextView coinTv;
    private TextView targetTv;
    private TextView iKnowTv;


    public WelfareSuccessDialog(Activity activity, DialogConfig<WelfareAwardResult> dialogConfig) {
        super(activity);
        this.activity = activity;
        this.dialogConfig = dialogConfig;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.game_welfare_success_dialog;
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

        // Without award data, the config's content is shown in the coin text instead.
        if(dialogConfig.getData()!=null){
            coinTv.setText(dialogConfig.getData().getAward_name());
        }else{
            coinTv.setText(dialogConfig.getContent());
        }


        // Empty target or button text leaves the layout's own text in place.
        if(!TextUtils.isEmpty(dialogConfig.getTargetText())){
            targetTv.setText(dialogConfig.getTargetText());
        }

        titleTv.setText(dialogConfig.getTitle());

        if(!TextUtils.isEmpty(dialogConfig.getButtonText())){
            iKnowTv.setText(dialogConfig.getButtonText());
        }

        // Runs after the configured button text, so award type 1531 overrides it with the copy
        // label.
        if(dialogConfig.getData()!=null){
            if (dialogConfig.getData().getAward_type()==1531){
                iKnowTv.setText("复制兑换码");
            }
        }


    }

    @Override
    protected void initListener() {
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog dismisses first. Only award type 1531 also copies the redeem code to
                // the clipboard.
                dismiss();
                if (dialogConfig.getData()!=null){
                    if (dialogConfig.getData().getAward_type()==1531){
                        CommonUtils.copyContentToClipboard(getContext(),dialogConfig.getData().getCode());
                        ToastUtils.showShort("复制成功");
                    }
                }
            }
        });
    }


    /**
     *  显示弹窗
     * @param activity
     * @param dialogConfig
     */
    public static void showDialog(Activity activity, DialogConfig<WelfareAwardResult> dialogConfig){
        // Each call creates and shows a new dialog; no reference is kept.
        WelfareSuccessDialog successDialog = new WelfareSuccessDialog(activity, dialogConfig);
        successDialog.show();
    }
}
