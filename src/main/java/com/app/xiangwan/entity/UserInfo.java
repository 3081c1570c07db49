/*
 * Keeps the signed-in account as a lazily created singleton whose uid, token, nickname and
 * play-coin value are mirrored in SPLoginManager storage. getUserInfo restores these values from
 * storage on first use, and setUserInfo clears the old session through loginOut before saving the
 * new one. A user counts as logged in only when both uid and token are non-empty. The first
 * isLoginWithDialog overload starts an asynchronous one-tap phone verification. On success it
 * stores the user the server returns and posts LoginSuccessEvent on EventBus; on failure it falls
 * back to the code-login dialog.
 */
package com.app.xiangwan.entity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.app.xiangwan.api.Api;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.bytedance.ByteDanceHelper;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.DialogSafeUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.SPLoginManager;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.ui.dialog.login.LoginCodeDialog;
import com.app.xiangwan.ui.dialog.login.LoginOneAdapter;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;

import org.greenrobot.eventbus.EventBus;

public class UserInfo {
    /**
     * Shared instance. loginOut sets it to null, so the next getUserInfo builds a fresh one from
     * storage.
     */
    private static UserInfo userInfo;
    private String playCoin;

    public boolean first;

    private CustomerService customerService;   // 客服

    public String uid;
    public String token;
    public String nickname;

    private UserInfo() {

    }

    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfo();
            // Works on the static field, which at this point is the instance just created. Missing
            // keys come back as empty strings, so a fresh install reads as logged out.
            userInfo.getUserInfoInSp();
        }
        return userInfo;
    }

    public void setUserInfo(final UserInfo mUserInfo) {
        // Must run before the assignment: loginOut sets the shared field to null, so the reverse
        // order would drop the new user. mUserInfo must not be null, because its fields are read
        // next.
        loginOut();
        userInfo = mUserInfo;
        setUserInfoInSp(mUserInfo);
    }

    private void setUserInfoInSp(UserInfo mUserInfo) {
        SPLoginManager.putValue("uid", mUserInfo.uid);
        SPLoginManager.putValue("token", mUserInfo.token);
        SPLoginManager.putValue("nickname", mUserInfo.nickname);
        // Stored under the key "playCoins", which getUserInfoInSp reads back with the same
        // spelling.
        SPLoginManager.putValue("playCoins", mUserInfo.playCoin);
    }

    private void getUserInfoInSp() {
        userInfo.uid = SPLoginManager.getValue("uid", "");
        userInfo.token = SPLoginManager.getValue("token", "");
        userInfo.nickname = SPLoginManager.getValue("nickname", "");
        userInfo.playCoin = SPLoginManager.getValue("playCoins", "");
    }

    public void setCustomerService(MeMember data) {
        // A null argument keeps the previous value. The value lives only in memory and is gone
        // once loginOut drops the instance.
        if (data != null)
            customerService = data.getCustomer_service();
    }

    public CustomerService getCustomerService() {
        return customerService;
    }
    /**
     * Checks the shared instance, not the receiver. Example: uid "12" with an empty token gives
     * false.
     */
    public boolean isLogin() {
        UserInfo current = getUserInfo();
        return !(TextUtils.isEmpty(current.uid) || TextUtils.isEmpty(current.token));
    }


    /**
     * Returns the state at call time. When it is false, login finishes later through the callbacks
     * below, so callers should react to LoginSuccessEvent rather than to this result.
     */
    public boolean isLoginWithDialog(final Context activity) {
        boolean isLogin = isLogin();
        if (!isLogin) {
            SecVerify.setAdapterClass(LoginOneAdapter.class);
            SecVerify.otherLoginAutoFinishOAuthPage(true);
            SecVerify.closeOrientationDetector(true);
            SecVerify.setDebugMode(false);
            SecVerify.setUiSettings(new UiSettings.Builder()
                    .setBottomTranslateAnim(true)
                    .setDialogTheme(false)
                    .setDialogAlignBottom(true)
                    .setDialogMaskBackground(android.R.color.transparent)
                    .build());

            SecVerify.verify(new VerifyCallback() {

                // Flag scoped to one verification, so only the first onFailure opens the
                // code-login dialog.
                boolean isOnFail = false;

                @Override
                public void onOtherLogin() {
                }

                @Override
                public void onUserCanceled() {

                }

                @Override
                public void onComplete(VerifyResult data) {
                    //本机号码取回成功
                    LoadingUtils.showLoading(activity, "\u6b63\u5728\u767b\u5f55");
                    // Sends the three values from the verification result to the server, which
                    // exchanges them for an account.
                    Api.getAccountSecondLogin(data.getOpToken(), data.getOperator(), data.getToken(), new OkCallback(){

                        @Override
                        public void onSuccess(String data) {
                            LoadingUtils.hideLoading();
                            DataResult<UserInfo> result =
                                    DataResult.jsonToBean(data, UserInfo.class );
                            // If the response is not ok, the loading indicator is already hidden
                            // and nothing else happens.
                            if (result.isResponseOk()) {
                                ToastUtils.showShort(result.getMessage());
                                // Replaces the whole session before the event is posted, so
                                // listeners already see the new uid and token.
                                UserInfo.getUserInfo().setUserInfo(result.getData());
                                ByteDanceHelper.onEventRegister();
                                EventBus.getDefault().post(new BusEvent.LoginSuccessEvent());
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
                public void onFailure(VerifyException e) {
                    if (isOnFail){
                        return;
                    }
                    isOnFail = true;
                    Log.i("mob", "mob ==== e" + e.getCode() + e.getMessage()+ e.getExtraDesc());
                    // Falls back to the code login dialog, on the Activity under a wrapped
                    // context (e.g. a view's themed context); showDialog handles any other.
                    Context c = activity;
                    while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
                    LoginCodeDialog.showDialog(c instanceof Activity ? (Activity) c : null);
                }

            });
        }


        return isLogin;
    }

    public boolean isLoginWithDialog(final Intent intent, final Context context) {
        boolean isLogin = isLogin();
        if (!isLogin) {
            // context must be a FragmentActivity or the cast throws ClassCastException. This
            // overload shows the code dialog directly, without the one-tap step.
            DialogSafeUtils.showDialogSafely(context, new LoginCodeDialog((FragmentActivity) context));
        }
        return isLogin;
    }

    public void loginOut() {
        // 403 replies arrive on several network threads at once: one logout must not clear the kept
        // flag between another's read and write.
        synchronized (UserInfo.class) {
            userInfo = null;
            // Both values are read from this instance before the clear and written back after it.
            // isFirst first refreshes the flag from storage.
            boolean isFirst = isFirst();
            String playCoin = getPlayCoin();

            SPLoginManager.clear();

            setFirst(isFirst);
            setPlayCoin(playCoin);
        }
    }

    public String getPlayCoin() {
        return playCoin;
    }

    public void setPlayCoin(String playCoin) {
        this.playCoin = playCoin;
    }

    public boolean isFirst() {
        // Reads the stored flag, falls back to the in-memory value when the key is absent, and
        // caches the result.
        first = SPLoginManager.getValue("agree_permission", first);
        return first;
    }

    public void setFirst(boolean first) {
        // Writes storage and memory together, so loginOut can restore the flag after
        // SPLoginManager.clear.
        SPLoginManager.putValue("agree_permission", first);
        this.first = first;
    }
}
