/*
 * Shows a bottom-sheet dialog with one message string passed to the constructor. initData puts the
 * string in the content view, and the button only dismisses. showDialog is the entry point; it
 * builds the dialog with the activity and hands it to DialogSafeUtils for display.
 */
package com.app.xiangwan.ui.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.utils.DialogSafeUtils;

public class WishSuccessDialog extends BaseBottomSheetDialog {
    private TextView contentTv;
    private String content;
    private TextView iKnowTv;

    public WishSuccessDialog(@NonNull Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_wish_success_dialog;
    }

    @Override
    protected void initView() {
        contentTv = (TextView) findViewById(R.id.content_tv);
        iKnowTv = (TextView) findViewById(R.id.i_know_tv);
    }

    @Override
    protected void initData() {
        // The text is stored by the constructor and applied only here, once initView has found
        // contentTv.
        contentTv.setText(content);
    }

    @Override
    protected void initListener() {
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static void showDialog(Activity activity, String content) {
        DialogSafeUtils.showDialogSafely(activity, new WishSuccessDialog(activity, content));
    }
}
