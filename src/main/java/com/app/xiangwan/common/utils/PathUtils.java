/*
 * Works out where downloaded files are stored and creates that folder when it is asked for.
 * initPathConfig must run before getDownloadFilePath; until then the stored path is null and null
 * is returned.
 */
package com.app.xiangwan.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class PathUtils {

    /**
     * 下载文件存放的位置
     */
    private static String DOWNLOAD_FILE_PATH;
    public static void initPathConfig(Context context){
        File filesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // The app's external Documents folder is preferred. When getExternalFilesDir returns null,
        // the app's internal data folder is used instead; both branches append "/Download/".
        String filesPath = filesDir != null ? filesDir.getPath() : null;
        //应用的外部存储目录
        if (!TextUtils.isEmpty(filesPath)){
            DOWNLOAD_FILE_PATH = filesPath+"/Download/";
        }else{  //获取应用内存目录
            filesPath = context.getApplicationInfo().dataDir;
            DOWNLOAD_FILE_PATH = filesPath+"/Download/";
        }
    }

    public static String getDownloadFilePath(){
        // The folder is recreated on each call if it was deleted; the result of mkdirs is not
        // checked.
        mkDirs(DOWNLOAD_FILE_PATH);
        return DOWNLOAD_FILE_PATH;
    }

    public static void mkDirs(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
