/*
 * Shows a bottom sheet that asks the user to confirm a delete on the download screen, with a
 * confirm and a refuse button. The MineDownloadDialogCallback given to the constructor is the only
 * way the choice leaves the dialog. Each click first calls the matching callback method and then
 * dismisses the sheet. The overridden show and dismiss use the inherited isDialogShown flag so
 * that only one show takes effect until the sheet is closed.
 */
package com.app.xiangwan.ui.dialog.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;

/**
 * 删除
 */
public class MineDownloadDeleteDialog extends BaseBottomSheetDialog {

    private static final String TAG = "MineDownloadDeleteDialog";

    private TextView titleTv;
    private TextView succTv;
    private TextView cancelTv;

    private Builder builder;
    private MineDownloadDialogCallback callback;

    public String code_token;

    public MineDownloadDeleteDialog(Context context, MineDownloadDialogCallback callback) {
        super(context);
        builder=new Builder(context);
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_download_delete_dialog;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.mine_download_delete_title_Tv);
        succTv = findViewById(R.id.mine_download_delete_succ_Tv);
        // 拒绝视图
        cancelTv = findViewById(R.id.mine_download_delete_cancel_Tv);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller is notified first and the sheet closes afterwards, so any work in
                // onSelectCancel sees the dialog still showing.
                callback.onSelectCancel();
                dismiss();
            }
        });
        succTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSelectSuccess();
                // The confirm path follows the same order: onSelectSuccess runs, then the sheet is
                // dismissed.
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // If the flag is already set, the call returns without showing the sheet again.
        if (!isDialogShown) {
            super.show();
            isDialogShown = true;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resetting the flag here allows the same instance to be shown again later.
        isDialogShown = false;
    }


    public interface MineDownloadDialogCallback {
        void onSelectSuccess();

        /**
         * Because of this empty default, an implementation that only overrides onSelectSuccess
         * treats refusal as simply closing the sheet.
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
