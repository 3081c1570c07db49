/*
 * Shows a bottom sheet asking the user to agree to or refuse cancelling an authorization. The
 * caller supplies a DialogCallback at construction. initView finds the title and the two buttons
 * in the layout, and initListener wires each button to one callback method and then closes the
 * sheet. show and dismiss keep the inherited isDialogShown flag in step with the sheet's
 * visibility.
 */
package com.app.xiangwan.ui.dialog.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;

/**
 * 取消授权
 */
public class MineCanceLoginDialog extends BaseBottomSheetDialog {

    private static final String TAG = "MineDownloadDeleteDialog";

    private TextView titleTv;
    private TextView succTv;
    private TextView cancelTv;

    private MineCanceLoginDialog.Builder builder;
    private DialogCallback callback;

    public String code_token;

    public MineCanceLoginDialog(Context context, DialogCallback callback) {
        super(context);
        builder=new MineCanceLoginDialog.Builder(context);
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_cancel_login_dialog;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.mine_cancel_login_title_Tv);
        succTv = findViewById(R.id.mine_cancel_login_agree_tv);
        // 拒绝视图
        cancelTv = findViewById(R.id.mine_cancel_login_cancel_tv);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the caller handles the refusal while the
                // sheet is still open.
                callback.onSelectCancel();
                dismiss();
            }
        });
        succTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSelectSuccess();
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // A second show while the sheet is already open does nothing, because the flag stays true
        // until dismiss clears it.
        if (!isDialogShown) {
            super.show();
            isDialogShown = true;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the flag after closing is what lets a later show open the sheet again.
        isDialogShown = false;
    }


    public interface DialogCallback {
        void onSelectSuccess();

        /**
         * This method has an empty default, so callers only have to implement onSelectSuccess.
         * Refusing then just closes the sheet.
         */
        default void onSelectCancel() {
        }
    }

    public static final class Builder {
        private Context context;
        public Builder(Context context) {
            this.context = context;
        }

    }
}
