/*
 * Shows a bottom sheet confirming a withdrawal, with a single button that dismisses it.
 * initListener relies on initView having already found that button, and initData has nothing to
 * load.
 */
package com.app.xiangwan.ui.mine.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.utils.DialogSafeUtils;

public class MyWithdrawSuccessDialog extends BaseBottomSheetDialog {


    private TextView iKnowTv;

    public MyWithdrawSuccessDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_withdraw_success_dialog;
    }

    @Override
    protected void initView() {
        iKnowTv=findViewById(R.id.i_know_tv);
    }

    @Override
    protected void initListener() {
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * The dialog goes through DialogSafeUtils instead of a direct show() call, and the activity
     * serves as its context.
     */
    public static void showDialog(Activity activity){
        DialogSafeUtils.showDialogSafely(activity, new MyWithdrawSuccessDialog(activity));
    }
}
