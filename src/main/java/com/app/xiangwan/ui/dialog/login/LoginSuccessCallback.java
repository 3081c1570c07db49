/*
 * Single-method callback receiving one string message, which the broadcast receiver invokes.
 */
package com.app.xiangwan.ui.dialog.login;

public interface LoginSuccessCallback {
    void onMessageReceived(String message);
}
