/*
 * Shows the member's profile rows and routes each tap to the screen that edits that value, using
 * the MeMember held in one field. The member comes first from the launching intent, where it may
 * be absent, and is replaced by a server fetch on every resume, so changes made on sub-screens
 * appear when the user comes back. Row taps that need the member do nothing until it is set. A new
 * avatar takes three steps: crop in the picker, upload to object storage, then save the resulting
 * URL to the profile, with one loading indicator covering both requests.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xiangwan.BuildConfig;
import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.pickpicture.PickPictureActivity;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.common.utils.oss.OssCallBack;
import com.app.xiangwan.common.utils.oss.OssHelper;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.MeMember;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.MainTabActivity;
import com.app.xiangwan.ui.dialog.mine.MineCanceLoginDialog;
import com.app.xiangwan.ui.dialog.mine.MineSelectAvatarDialog;

/**
 * 设置：头像、昵称、账号、手机号、密码、实名认证、关于、协议与隐私、退出登录
 */
public class MySettingActivity extends BaseActivity {

    private ImageView avatarIv;
    /**
     * Row value labels. updateView fills all of them except aboutTv, which initData sets once from
     * the build version.
     */
    private TextView nicknameTv, accountTv, phoneTv, passwordTv, realNameTv, aboutTv;
    /**
     * May be null when the Mine tab opened this screen before its profile had loaded; the
     * refresh in onResume fills it.
     */
    private MeMember meMember;

    @Override
    public int getLayoutId() {
        return R.layout.my_setting_activity;
    }

    @Override
    public void initView() {
        super.initView();
        avatarIv = findViewById(R.id.my_setting_avatar_Iv);
        nicknameTv = findViewById(R.id.my_setting_nickname_Tv);
        accountTv = findViewById(R.id.my_setting_account_Tv);
        phoneTv = findViewById(R.id.my_setting_phone_Tv);
        passwordTv = findViewById(R.id.my_setting_password_Tv);
        realNameTv = findViewById(R.id.my_setting_real_name_Tv);
        aboutTv = findViewById(R.id.my_setting_about_Tv);
    }

    @Override
    public void initData() {
        super.initData();
        aboutTv.setText("V" + BuildConfig.VERSION_NAME);
        // When this extra is missing, the rows stay empty until getMeMemberInfo answers.
        meMember = (MeMember) getIntent().getSerializableExtra("meMember");
        if (meMember != null) {
            updateView();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.my_setting_avatar_Ll).setOnClickListener(v -> {
            if (meMember == null) {
                return;
            }
            // The dialog offers two paths. One chooses an avatar frame on MySelectFrameActivity,
            // which is given the current avatar, pendant and VIP values; the other picks a new
            // photo.
            new MineSelectAvatarDialog(getActivity(), new MineSelectAvatarDialog.MineSelectAvatarDialogCallback() {
                @Override
                public void onSelectFrame() {
                    MySelectFrameActivity.launch(getActivity(), meMember.getAvatar(), meMember.getVip_pendant(), meMember.getVip());
                }

                @Override
                public void onSelectPhoto() {
                    // The picker's callback is static, so it is set just before the picker opens.
                    PickPictureActivity.setOnPictureOnCallback(path -> uploadAvatar(path));
                    // 1 = 1:1 crop with UCrop
                    PickPictureActivity.launch(getActivity(), 1);
                }
            }).show();
        });
        findViewById(R.id.my_setting_nickname_Ll).setOnClickListener(v -> {
            if (meMember == null) {
                return;
            }
            MySettingNicknameActivity.launch(getActivity(), meMember.getNickname());
        });
        findViewById(R.id.my_setting_phone_Ll).setOnClickListener(v -> {
            // The change-phone screen verifies the old number, so it needs one.
            if (meMember == null || TextUtils.isEmpty(meMember.getMobile())) {
                return;
            }
            MySettingChangePhoneActivity.launch(getActivity(), meMember.getMobile());
        });
        findViewById(R.id.my_setting_password_Ll).setOnClickListener(v -> {
            if (meMember == null) {
                return;
            }
            // An is_password value of 1 means a password exists, so the change screen opens; any
            // other value opens the screen for setting one.
            if (meMember.getIs_password() == 1) {
                MySettingChangePasswordActivity.launch(getActivity());
            } else {
                MySettingSetPasswordActivity.launch(getActivity());
            }
        });
        findViewById(R.id.my_setting_real_name_Ll).setOnClickListener(v -> {
            if (meMember == null) {
                return;
            }
            // A real value of 1 means the member is verified, so the stored name and code are
            // shown; any other value opens the verification form.
            if (meMember.getReal() == 1) {
                MySettingRealNameInfoActivity.launch(getActivity(), meMember.getReal_name(), meMember.getReal_code());
            } else {
                MySettingRealNameActivity.launch(getActivity());
            }
        });
        findViewById(R.id.my_setting_about_Ll).setOnClickListener(v -> MySettingAboutActivity.launch(getActivity()));
        findViewById(R.id.my_setting_agreement_Ll).setOnClickListener(v -> MyAgreementActivity.launch(getActivity()));
        findViewById(R.id.my_setting_private_Ll).setOnClickListener(v -> MyPrivateActivity.launch(getActivity()));
        findViewById(R.id.my_setting_login_out_Ll).setOnClickListener(v ->
                new MineCanceLoginDialog(getActivity(), () -> {
                    UserInfo.getUserInfo().loginOut();
                    // Same reset as after a password change: the old session's screens are dropped.
                    Intent intent = new Intent(getActivity(), MainTabActivity.class);
                    // NEW_TASK together with CLEAR_TASK drops every activity of the task before
                    // MainTabActivity starts, so Back cannot return to a signed-in screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }).show());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sub-screens change nickname, frame, password, phone and real-name state; reload them.
        getMeMemberInfo();
    }

    /**
     * Every shown value is read from meMember, which must be set before this call.
     */
    private void updateView() {
        GlideUtils.load(meMember.getAvatar(), avatarIv);
        nicknameTv.setText(meMember.getNickname());
        accountTv.setText(meMember.getAccount());
        String mobile = meMember.getMobile();
        // 13812345678 → 138****5678
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 7) {
            phoneTv.setText(mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        } else {
            // An empty number, or one shorter than 7 characters, is shown as stored without
            // masking.
            phoneTv.setText(mobile);
        }
        passwordTv.setText(meMember.getIs_password() == 1 ? "修改密码" : "设置密码");
        realNameTv.setText(meMember.getReal() == 1 ? "已认证" : "未认证");
    }

    private void getMeMemberInfo() {
        Api.getMeMemberInfo(new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult<MeMember> result = DataResult.jsonToBean(data, MeMember.class);
                // A reply that is not OK leaves the previous member and rows unchanged without a
                // message; only request failures show a toast.
                if (result.isResponseOk()) {
                    meMember = result.getData();
                    updateView();
                }
            }

            @Override
            public void onFailure(int code, String errorInfo) {
                ToastUtils.showCodeWithMessage(code, errorInfo);
            }
        });
    }

    /**
     * Uploads the cropped picture to OSS, then saves its URL as the "avatar" profile field.
     */
    private void uploadAvatar(String path) {
        // The loading indicator stays up across both the upload and the profile save. It is hidden
        // here on an upload error, or in either callback of getMeResetInfo.
        LoadingUtils.showLoading(getActivity());
        OssHelper.getInstance().uploadTaskImg(path, new OssCallBack() {
            @Override
            public void onSuccess(String uploadUrl) {
                // The storage URL is converted by getUploadAvatarUrl into the form saved as the
                // avatar before the profile request is sent.
                getMeResetInfo(OssHelper.getUploadAvatarUrl(uploadUrl));
            }

            @Override
            public void onError(Exception e, String msg) {
                LoadingUtils.hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void getMeResetInfo(String avatar) {
        Api.getMeResetInfo("avatar", avatar, new OkCallback() {
            @Override
            public void onSuccess(String json) {
                LoadingUtils.hideLoading();
                // Only the reply's status and message are used, so it is parsed as a list of plain
                // objects.
                DataResult result = DataResult.jsonToList(json, Object.class);
                if (result.isResponseOk()) {
                    ToastUtils.showShort(result.getMessage());
                    // On success the local member and the image are updated at once with the URL
                    // that was sent, without waiting for the next onResume fetch.
                    meMember.setAvatar(avatar);
                    GlideUtils.load(avatar, avatarIv);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingUtils.hideLoading();
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The picker's callback is static and its lambda calls uploadAvatar on this screen, so it
        // is cleared before the screen goes away.
        PickPictureActivity.setOnPictureOnCallback(null);
        super.onDestroy();
    }

    public static void launch(Activity activity, MeMember meMember) {
        Intent intent = new Intent(activity, MySettingActivity.class);
        // meMember may be null here, in which case initData leaves the rows blank.
        intent.putExtra("meMember", meMember);
        activity.startActivity(intent);
    }

    @Override
    public String title() {
        return "设置";
    }
}
