/*
 * Bottom-sheet dialog showing the result of a gift-code claim. The title, content and target line
 * come straight from the DialogConfig, and the single button either copies the pack code or only
 * closes the dialog. One test decides both the button label and its click action: a payload is
 * present and its draw status is 1.
 */
package com.app.xiangwan.ui.detail;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.GiftDetailInfo;

public class GiftCodeSuccessDialog extends BaseBottomSheetDialog {
    private Activity activity;
    private TextView titleTv;
    private TextView coinTv;
    private TextView targetTv;
    private TextView iKnowTv;
    /**
     * Carries the texts and a GiftDetailInfo payload; a null payload is handled like an unclaimed
     * gift.
     */
    private DialogConfig<GiftDetailInfo> dialogConfig;

    public GiftCodeSuccessDialog(Activity activity,DialogConfig<GiftDetailInfo> dialogConfig) {
        super(activity);
        this.activity = activity;
        this.dialogConfig = dialogConfig;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.game_detail_gift_code_success_dialog;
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
        // A null payload or any status other than 1, such as an unclaimed gift passed with a
        // failure message, gets the acknowledge label instead of the copy label.
        if (dialogConfig.getData()!=null&&dialogConfig.getData().getDraw_status()==1){
            iKnowTv.setText("复制兑换码");
        }else{
            iKnowTv.setText("我知道了");
        }
    }

    @Override
    protected void initListener() {
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the label's test, so a click copies only when the label offered copying;
                // the dialog closes in both cases.
                if (dialogConfig.getData()!=null&&dialogConfig.getData().getDraw_status()==1){
                    CommonUtils.copyContentToClipboard(getContext(),dialogConfig.getData().getPack_code());
                    ToastUtils.showShort("复制成功");
                }

                dismiss();
            }
        });
    }

    /**
     * Builds and shows the dialog in one call; the caller keeps no reference to it.
     */
    public static void showDialog(Activity activity, DialogConfig<GiftDetailInfo> dialogConfig){
        GiftCodeSuccessDialog dialog = new GiftCodeSuccessDialog(activity,dialogConfig);
        dialog.show();
    }

}
