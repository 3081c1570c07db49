/*
 * Shows a bottom-sheet dialog for an automatically granted wish award carried in a DialogConfig.
 * initView binds the four text views, initData fills them from the config's MemberAward, and
 * initListener wires the single button. For award type 1531 the award name is treated as a code:
 * the button is relabelled, and tapping it copies that name to the clipboard and shows a toast.
 * For any other type the button only dismisses. showDialog is the entry point; it builds the
 * dialog around the given activity and passes it to DialogSafeUtils.
 */
package com.app.xiangwan.ui.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.DialogSafeUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.WishInfo;

public class WishAutoSuccessDialog extends BaseBottomSheetDialog {
    private TextView coinNumTv;
    private TextView titleNameTv;
    private TextView targetTv;
    private TextView iKnowTv;
    private DialogConfig<WishInfo.MemberAward> dialogConfig;

    public WishAutoSuccessDialog(@NonNull Context context, DialogConfig<WishInfo.MemberAward> dialogConfig) {
        super(context);
        this.dialogConfig = dialogConfig;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_wish_auto_success_dialog;
    }

    @Override
    protected void initView() {
        coinNumTv = (TextView) findViewById(R.id.coin_num_tv);
        titleNameTv = (TextView) findViewById(R.id.title_name_tv);
        targetTv = (TextView) findViewById(R.id.coin_target_tv);
        iKnowTv = (TextView) findViewById(R.id.i_know_tv);
    }

    @Override
    protected void initData() {
        // The config's data is read here with no null check, so it must be set before the dialog
        // initialises. The award name fills the coin text, and the target line is chosen by
        // UIUtils from the award type.
        WishInfo.MemberAward info = dialogConfig.getData();
        coinNumTv.setText(info.getAward_name());
        titleNameTv.setText(info.getTitle());
        String targetText = UIUtils.getTargetTextByAwardType(info.getAward_type());
        targetTv.setText(targetText);
        // Only type 1531 changes the button text; every other type keeps the label from the
        // layout.
        if (info.getAward_type() == 1531) {
            iKnowTv.setText("复制兑换码");
        }
    }

    @Override
    protected void initListener() {
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the copy. The copy repeats the 1531 test from
                // initData so the button's label and its action stay in step, and it skips a null
                // data object.
                dismiss();
                //复制兑换码
                if (dialogConfig.getData() != null && dialogConfig.getData().getAward_type() == 1531) {
                    CommonUtils.copyContentToClipboard(getContext(), dialogConfig.getData().getAward_name());
                    ToastUtils.showShort("复制成功");
                }
            }
        });
    }

    public static void showDialog(Activity activity, DialogConfig<WishInfo.MemberAward> config) {
        DialogSafeUtils.showDialogSafely(activity, new WishAutoSuccessDialog(activity, config));
    }
}
