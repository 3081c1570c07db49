/*
 * Broadcast receiver that forwards the string extra named "key" from each received intent to a
 * settable callback. Broadcasts that arrive before a callback is set are dropped.
 */
package com.app.xiangwan.ui.dialog.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoginSuccessReceiver extends BroadcastReceiver {

    private LoginSuccessCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            // getStringExtra returns null when the intent lacks the extra, so the callback can
            // receive null.
            String key = intent.getStringExtra("key");
            callback.onMessageReceived(key);
        }
    }

    public void setCallback(LoginSuccessCallback callback) {
        this.callback = callback;
    }
}
