package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.ui.component.LoginAdapter;

/**
 * Stand-in for MobTech SecVerify (not served): carrier one-tap sign-in. This build has no carrier
 * SDK, so the phone number can never be verified: preVerify and verify keep the settings and
 * report a VerifyException through onFailure, later on the main thread as the real SDK does.
 * The app then falls back to the SMS code login. No authorization page is ever opened.
 */
public class SecVerify {
    /** The user has not accepted the privacy policy (MobSDK.submitPolicyGrantResult). */
    public static final int CODE_POLICY_NOT_GRANTED = 1;
    /** No carrier can verify the number on this device. */
    public static final int CODE_NO_CARRIER = 2;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Class<? extends LoginAdapter> adapterClass;
    private static boolean otherLoginAutoFinish;
    private static boolean orientationDetectorClosed;
    private static boolean debugMode;
    private static UiSettings uiSettings;

    public static void setAdapterClass(Class<? extends LoginAdapter> clazz) {
        adapterClass = clazz;
    }

    public static void otherLoginAutoFinishOAuthPage(boolean autoFinish) {
        otherLoginAutoFinish = autoFinish;
    }

    public static void closeOrientationDetector(boolean close) {
        orientationDetectorClosed = close;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    public static void preVerify(final PreVerifyCallback callback) {
        final VerifyException e = failure();
        handler.post(() -> callback.onFailure(e));
    }

    public static void verify(final VerifyCallback callback) {
        final VerifyException e = failure();
        handler.post(() -> callback.onFailure(e));
    }

    public static void verify(final GetTokenCallback callback) {
        final VerifyException e = failure();
        handler.post(() -> callback.onFailure(e));
    }

    /** No page is opened by this stand-in, so there is nothing to close. */
    public static void finishOAuthPage() {
    }

    private static VerifyException failure() {
        if (!MobSDK.isPolicyGranted()) {
            return new VerifyException(CODE_POLICY_NOT_GRANTED, "privacy policy not granted",
                    "MobSDK.submitPolicyGrantResult(true) has not been called");
        }
        return new VerifyException(CODE_NO_CARRIER, "carrier verification unavailable",
                "no carrier SDK in this build, the phone number cannot be verified");
    }
}
