/*
 * Writes to disk in three ways: UTF-8 text into the download directory from PathUtils, a Bitmap as
 * a PNG at any path, and an InputStream copied into a file. Each method opens its output in
 * try-with-resources, so streams close on both success and IOException. Each reports failure
 * through its return value (null or false) after printing the stack trace, rather than throwing.
 */
package com.app.xiangwan.common.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写
 */
public class FileUtils {

    /**
     * 把文本写到下载目录下的name文件（覆盖），返回文件路径；失败返回null
     */
    public static String savaFileToSD(String name, String content) {
        File file = new File(PathUtils.getDownloadFilePath(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存为png，成功返回true
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        File file = new File(path);
        // Parent directories are created first so that FileOutputStream does not fail on a missing
        // folder.
        PathUtils.mkDirs(file.getParent());
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 把输入流写入文件，写完关闭输入流
     */
    public static boolean writeFileFromIS(File file, InputStream is) {
        // Declaring is inside the resource list makes this method close the caller's stream even
        // when copying fails partway.
        try (InputStream in = is; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
