/*
 * Downloads one image through Glide on the AsyncTask background thread and saves it to the shared
 * Pictures collection through MediaStore. doInBackground blocks on Glide's submitted future for
 * urls[0] and returns null on any error. onPostExecute runs on the main thread, saves a non-null
 * bitmap and shows a success or failure toast. Only the first URL passed to execute is used.
 */
package com.app.xiangwan.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;

import java.io.OutputStream;

/**
 * 下载图片并保存到系统相册（Pictures目录），结果以toast提示
 */
public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {

    private final Activity activity;

    public ImageDownloadTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try {
            // The application context keeps the Glide request independent of the activity's
            // lifecycle. get() blocks, which is allowed only off the main thread.
            return Glide.with(activity.getApplicationContext()).asBitmap().load(urls[0]).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 也可直接传入已有的图片调用
     */
    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && saveToGallery(bitmap)) {
            ToastUtils.showShort("图片已保存到相册");
        } else {
            ToastUtils.showShort("图片保存失败");
        }
    }

    private boolean saveToGallery(Bitmap bitmap) {
        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "xiangwan_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The RELATIVE_PATH column exists only from Android Q, so on older versions it is not
            // set.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (uri != null) {
                // A row inserted before the write failed is deleted so that no empty entry is left
                // in the gallery.
                resolver.delete(uri, null, null);
            }
            return false;
        }
    }
}
