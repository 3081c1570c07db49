/*
 * Starts an ACTION_PICK activity limited to images on external storage; the request code lets
 * onActivityResult tell this result apart from others.
 */
package com.app.xiangwan.common.pickpicture;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class TakePhotoUtils {

    /**
     * 打开相册选一张图片，结果（data.getData() 为图片 Uri）回到 activity 的 onActivityResult
     */
    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
