/*
 * Reports whether the user accepted or closed the privacy prompt.
 */
package com.app.xiangwan.ui.dialog.login;

public interface LoginPrivacyCallback {
    void onSuccess();
    void onClose();
}
