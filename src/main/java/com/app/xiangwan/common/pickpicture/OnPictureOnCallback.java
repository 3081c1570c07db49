/*
 * Receives the local file path of a chosen picture.
 */
package com.app.xiangwan.common.pickpicture;

public interface OnPictureOnCallback {
    void onPictureSuccess(String path);
}
