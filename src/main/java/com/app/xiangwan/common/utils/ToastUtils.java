/*
 * Shows messages through one shared Toast, centred on screen and built from the application
 * context. A new message replaces the text of the toast already showing instead of queueing behind
 * it. showResult builds its text from a JSON reply as "(status_code)message".
 */
package com.app.xiangwan.common.utils;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.app.xiangwan.App;

import org.json.JSONObject;

public class ToastUtils {
    private static Toast mToast;

    public static void showShort(String result) {
        try {
            // Null or empty text shows nothing.
            if (TextUtils.isEmpty(result)) return;
            showToast(result, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showShort(int code, String message) {
        showCodeWithMessage(code, message);
    }

    public static void showLong(String result) {
        try {
            if (TextUtils.isEmpty(result)) return;
            showToast(result, Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("dddddd", e.getMessage());
        }
    }

    public static void showCodeWithMessage(int code, String message) {
        try {
            // The code is not displayed; only the message appears.
            showToast(message, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showResult(String result) {
        try {
            JSONObject object = JSONUtils.formatJSONObject(result);
            int status = object.optInt("status_code");
            String message = object.optString("message");
            // Status 200 with message "ok" gives "(200)ok"; missing fields fall back to 0 and an
            // empty string.
            String content = String.format("(%d)%s", status, message);
            showToast(content, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(String text, int duration) {
        // The toast is created on first use; later calls reuse it and only change its text and
        // duration.
        if (mToast == null) {
            mToast = Toast.makeText(App.appContext, text, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.setText(text);
        mToast.setDuration(duration);
        mToast.show();
    }
}
