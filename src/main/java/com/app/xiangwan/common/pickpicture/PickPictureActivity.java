/*
 * Lets the user choose a gallery image, optionally crops it to a square with UCrop, and delivers a
 * file path through a static callback. initData reads the crop flag and checks storage
 * permissions, showing an explanation dialog when any is missing, and then opens the gallery. The
 * gallery result is either copied into the download directory and reported, or sent to UCrop,
 * whose result returns as REQUEST_CROP. Each result path ends by closing the screen, except the
 * hand-off to the crop step.
 */
package com.app.xiangwan.common.pickpicture;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.FileUtils;
import com.app.xiangwan.common.utils.PathUtils;
import com.app.xiangwan.ui.dialog.MyAlertDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class PickPictureActivity extends BaseActivity {
    /**
     * Static, so it must be set before launch; it outlives this activity until it is replaced.
     */
    private static OnPictureOnCallback onPictureOnCallback;

    /**
     * Request code 160 tags the gallery result in onActivityResult.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;

    private File photoFile;

    private String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * 1 routes the chosen image through cropping; any other value, including the default 0, copies
     * it directly.
     */
    private int isCrop = 0;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        isCrop = getIntent().getIntExtra("isCrop", 0);
        String downloadFilePath = PathUtils.getDownloadFilePath();
        photoFile = new File(downloadFilePath + System.currentTimeMillis() + ".jpg");
        requestPermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_GALLERY_REQUEST: {
                if (data != null) {
                    Uri pickedUri = data.getData();
                    // A random UUID file name under the download directory serves as either the
                    // crop output or the copy target.
                    String filePath = PathUtils.getDownloadFilePath() + "/" + CommonUtils.getUUID() + ".jpg";
                    if (isCrop == 1) {
                        // The 1:1 aspect ratio forces a square crop; its result comes back to this
                        // activity as REQUEST_CROP.
                        UCrop.of(pickedUri, Uri.fromFile(new File(filePath)))
                                .withAspectRatio(1, 1)
                                .start(getActivity());
                    } else {
                        File file = new File(filePath);
                        boolean copied = false;
                        try {
                            // If the copy throws, copied stays false and no path is reported.
                            FileUtils.writeFileFromIS(file, getContentResolver().openInputStream(pickedUri));
                            copied = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (copied && onPictureOnCallback != null) {
                            onPictureOnCallback.onPictureSuccess(file.getAbsolutePath());
                        }
                    }
                }
                // 裁剪时等 REQUEST_CROP 返回再关闭，否则裁剪结果无人接收
                if (data == null || isCrop != 1) finish();
            }
            break;
            //裁剪返回
            case UCrop.REQUEST_CROP: {
                // A cancelled crop skips the callback but still closes the screen; on success, the
                // path of UCrop's output URI is reported.
                if (resultCode == RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);
                    if (onPictureOnCallback != null) {
                        onPictureOnCallback.onPictureSuccess(resultUri.getPath());
                    }
                }
                finish();
            }
            break;
            case UCrop.RESULT_ERROR: {
                finish();
                break;
            }
            // Unrecognised request codes simply close the screen.
            default:
                finish();
                break;
        }
    }

    private void requestPermissions() {
        boolean isNeedRequest = false;
        // The scan stops at the first permission that is not granted.
        for (int j = 0; j < permissions.length; j++) {
            if (ActivityCompat.checkSelfPermission(getActivity(), permissions[j])
                    != PackageManager.PERMISSION_GRANTED) {
                isNeedRequest = true;
                break;
            }
        }
        // 取消 closes the activity; 确定 asks the system, and the gallery opens once every
        // permission is granted.
        if (isNeedRequest) {
            MyAlertDialog.Builder builder = new MyAlertDialog.Builder(getActivity());
            builder.setMessage("享玩需要存储的权限，不开启将无法打开相册！");
            builder.setOnNegativeListener("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            builder.setOnPositiveListener("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(getActivity(), permissions, 0);
                }
            });
            builder.show();
        } else {
            startByDealType();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission closes the screen without a callback. An empty result array skips
        // the loop and opens the gallery.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                finish();
                return;
            }
        }
        startByDealType();
    }

    private void startByDealType() {
        // The picker's result returns with CODE_GALLERY_REQUEST.
        TakePhotoUtils.openPic(getActivity(), CODE_GALLERY_REQUEST);
    }


    public static void setOnPictureOnCallback(OnPictureOnCallback onPictureOnCallback) {
        PickPictureActivity.onPictureOnCallback = onPictureOnCallback;
    }

    /**
     * No crop flag is sent, so isCrop reads as 0 and the image is copied without cropping.
     */
    public static void launch(Activity activity) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClass(activity, PickPictureActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Passing 1 enables the square crop step.
     */
    public static void launch(Activity activity, int isCrop) {
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("isCrop", isCrop);
        intent.setClass(activity, PickPictureActivity.class);
        activity.startActivity(intent);
    }
}
