/*
 * Shows a bottom sheet with three choices for the avatar: a photo, a frame, or cancel. Each choice
 * is forwarded to the MineSelectAvatarDialogCallback passed to the constructor, and the sheet is
 * then dismissed. The class also holds a password-strength check and a password-reset request
 * through Api; on success the request shows the server message and closes the sheet. show and
 * dismiss guard repeated opening with the inherited isDialogShown flag.
 */
package com.app.xiangwan.ui.dialog.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.UserInfo;

/**
 * 选择头像
 *
 */
public class MineSelectAvatarDialog extends BaseBottomSheetDialog {

    private static final String TAG = "MineSelectAvatarDialog";

    private TextView photoTv;
    private TextView frameTv;
    private TextView cancelTv;

    private Builder builder;
    private MineSelectAvatarDialogCallback callback;

    public String code_token;

    public MineSelectAvatarDialog(Context context, MineSelectAvatarDialogCallback callback) {
        super(context);
        builder=new Builder(context);
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_select_avatar_dialog;
    }

    @Override
    protected void initView() {
        photoTv = findViewById(R.id.mine_select_avatar_photo_Tv);
        frameTv = findViewById(R.id.mine_select_avatar_frame_Tv);
        // 拒绝视图
        cancelTv = findViewById(R.id.mine_select_avatar_cancel_Tv);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSelectCancel();
                dismiss();
            }
        });
        // Both option buttons work like cancel: they call their callback method first and then
        // close the sheet.
        photoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSelectPhoto();
                dismiss();
            }
        });
        frameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSelectFrame();
                dismiss();
            }
        });
    }


    /**
     * Counts how many of three character groups appear in the password (digits, ASCII letters, the
     * symbols @#$%^&+=) and accepts it when at least two are present. For example, "abc123" scores
     * 2 and passes, while "abcdef" scores 1 and fails. Other symbols such as "!" count toward no
     * group.
     */
    private boolean isPasswordValid(String password) {
        int count = 0;
        if (password.matches(".*[0-9].*")) count++;
        if (password.matches(".*[a-zA-Z].*")) count++;
        if (password.matches(".*[@#$%^&+=].*")) count++;
        return count >= 2;
    }
    private void getAccountResetPass(String code, String phone, String password){
        // The reply arrives asynchronously through OkCallback. The sheet closes only when the
        // parsed DataResult reports an OK response.
        Api.getAccountResetPass(code,phone,password, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult<UserInfo> result = DataResult.jsonToBean(data, UserInfo.class);
                // A reply that parses but is not OK produces no toast and leaves the sheet open.
                if (result.isResponseOk()) {
                    ToastUtils.showShort(result.getMessage());
                    dismiss();
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // A transport or HTTP failure shows a toast built from the code and message, and
                // the sheet stays open.
                ToastUtils.showCodeWithMessage(code,errorMsg);
            }
        });
    }
    
    @Override
    public void show() {
        // Ignores the call while the flag says the sheet is already showing.
        if (!isDialogShown) {
            super.show();
            isDialogShown = true;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isDialogShown = false;
    }


    public interface MineSelectAvatarDialogCallback {
        void onSelectFrame();
        void onSelectPhoto();

        /**
         * Cancel has an empty default, so implementers must handle the frame and photo choices but
         * may ignore cancel.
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
