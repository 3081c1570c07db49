/*
 * Downloads APK files for download tasks, tracks their progress, and installs them once they
 * finish. Each task is fetched over HTTP with xUtils into a file whose name is the MD5 of its URL.
 * Every status change is written to the database, posted as a sticky EventBus event and shown in a
 * notification. The public entry points (start, resume, pause, delete, install) all lead into
 * downloadTask, pauseTask, deleteTask and installApk. These share state keyed by task id:
 * PROGRESSING_TASK_MAP marks requests in flight, cancelMap holds the handles used to pause, and
 * progressingMap holds the callbacks that deletion must silence.
 */
package com.app.xiangwan.download;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.app.xiangwan.App;
import com.app.xiangwan.R;
import com.app.xiangwan.common.db.DaoManager;
import com.app.xiangwan.common.db.DownloadDbHelper;
import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.FormatUtils;
import com.app.xiangwan.common.utils.PathUtils;
import com.app.xiangwan.common.utils.SignUtil;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.ui.dialog.MyAlertDialog;
import com.app.xiangwan.ui.dialog.mine.MineDownloadDeleteDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownloadManager implements IDownload {
    /**
     * Keyed by package name. installApk adds the task here on every install attempt, and
     * deleteTask removes it.
     */
    public static HashMap<String, DownloadTaskInfo> PACKAGE_MAP = new HashMap<>();
    /**
     * Keyed by task id. An entry means a request is in flight, so downloadTask starts no second
     * one. It is cleared on success, error or cancel, or when starting throws. onLoading re-puts
     * the task after each progress update.
     */
    public static HashMap<String, DownloadTaskInfo> PROGRESSING_TASK_MAP = new HashMap<>();
    private static DownloadManager instance = null;
    /**
     * Task id to the handle returned by x.http().get. pauseTask cancels through this handle and
     * then drops it.
     */
    private HashMap<String, Callback.Cancelable> cancelMap = new HashMap();
    /**
     * Task id to the live callback, so deleteTask can set isDelete before cancelling. Only
     * deleteTask removes entries.
     */
    private HashMap<String, OnDownloadCallbackImpl> progressingMap = new HashMap();
    /**
     * Created lazily in downloadTask with three threads and shared by all task downloads. Requests
     * beyond three queue in the pool.
     */
    private Executor downloadExecutor;

    private DownloadManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void startDownload(DownloadTaskInfo downloadInfo) {
        download(downloadInfo);
    }

    @Override
    public void startDownload(List<DownloadTaskInfo> downloadInfoList) {
        if (downloadInfoList == null || downloadInfoList.size() == 0) {
            return;
        }
        for (DownloadTaskInfo downloadInfo : downloadInfoList) {
            startDownload(downloadInfo);
        }
    }

    @Override
    public void startDownload(Activity context, DownloadTaskInfo downloadInfo) {
        download(downloadInfo);
    }

    @Override
    public void pause(DownloadTaskInfo downloadInfo) {
        ToastUtils.showShort("已暂停");
        pauseTask(downloadInfo);
    }

    @Override
    public void resume(Activity context, DownloadTaskInfo downloadInfo) {
        resume(downloadInfo);
    }

    @Override
    public void resume(DownloadTaskInfo downloadInfo) {
        resumeTask(downloadInfo);
    }

    @Override
    public void delete(DownloadTaskInfo downloadTaskInfo) {
        deleteTask(downloadTaskInfo);
    }

    @Override
    public void delete(Activity context, final DownloadTaskInfo downloadTaskInfo) {
        new MineDownloadDeleteDialog(context, new MineDownloadDeleteDialog.MineDownloadDialogCallback() {
            @Override
            public void onSelectSuccess() {
                deleteTask(downloadTaskInfo);
            }
        }).show();
    }

    @Override
    public void deleteAll(final Activity context, final List<DownloadTaskInfo> list) {

        new MyAlertDialog.Builder(context)
                .setMessage("一键清除将会同时删除已下载的本地文件，确认删除？")
                .setOnPositiveListener("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < list.size(); i++) {
                            DownloadTaskInfo downloadTaskInfo = list.get(i);
                            if (!TextUtils.isEmpty(downloadTaskInfo.getDownloadUrl()) &&
                                    !TextUtils.isEmpty(downloadTaskInfo.getTaskInfoId())) {
                                delete(downloadTaskInfo);
                            }
                        }
                    }
                })
                .setOnNegativeListener("取消", null)
                .show();

    }

    @Override
    public int install(final Activity context, final DownloadTaskInfo downloadInfo) {
        int code = installApk(downloadInfo);
        if (code == -1) {
            new MyAlertDialog.Builder(context)
                    .setMessage("安装包不完整，是否重新下载安装?")
                    .setOnPositiveListener("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            download(downloadInfo);
                        }
                    })
                    .setOnNegativeListener("取消", null)
                    .show();
        } else if (code == -2) {
            new MyAlertDialog.Builder(context)
                    .setMessage("安装包和预装包名不一致，是否重新下载安装？")
                    .setOnPositiveListener("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            download(downloadInfo);
                        }
                    })
                    .setOnNegativeListener("取消", null)
                    .show();
        }
        return code;
    }

    @Override
    public int install(DownloadTaskInfo downloadInfo) {
        return installApk(downloadInfo);
    }

    @Override
    public void launchApp(DownloadTaskInfo downloadInfo) {
        try {
            CommonUtils.startApp(downloadInfo.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            showToast("启动失败，该应用不存在，请重新安装");
        }
    }

    /**
     * download and resumeTask differ only in their toast. Both go through downloadTask, which
     * first checks for an already complete file.
     */
    private void download(DownloadTaskInfo downloadInfo) {
        showToast("开始下载");
        downloadTask(downloadInfo);
    }

    private void resumeTask(DownloadTaskInfo downloadInfo) {
        showToast("继续下载");
        downloadTask(downloadInfo);
    }

    /**
     * Returns -1 when isApkOk rejects the file at the default path, 0 when CommonUtils.installApk
     * reports true, and -1 otherwise. If the check or the install throws, the file is deleted so
     * the next downloadTask fetches it fresh instead of finding it again.
     */
    public int installApk(DownloadTaskInfo downloadInfo) {
        PACKAGE_MAP.put(downloadInfo.getPackageName(), downloadInfo);
        String fileName = getDefaultDownloadPath(downloadInfo, ".apk");
        try {
            if (!CommonUtils.isApkOk(fileName)) {
                return -1;
            }

            if (CommonUtils.installApk(fileName)) {
                return 0;
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
            return -1;
        }
    }

    /**
     * The order matters: isDelete is set on the live callback before pauseTask cancels the
     * request. Without it, the onCancelled caused by the cancel would upsert the row again and
     * re-post the task after the database delete below.
     */
    private void deleteTask(DownloadTaskInfo downloadInfo) {
        if (PACKAGE_MAP.containsKey(downloadInfo.getPackageName())) {
            PACKAGE_MAP.remove(downloadInfo.getPackageName());
        }
        downloadInfo.setDownloadStatus(DownloadStatus.DELETE);
        OnDownloadCallbackImpl onDownloadCallback = progressingMap.get(downloadInfo.getTaskInfoId());
        if (onDownloadCallback != null) {
            onDownloadCallback.isDelete = true;
        }
        pauseTask(downloadInfo);
        final String fileName = getDefaultDownloadPath(downloadInfo, ".apk");
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        // The .apk.tmp file under the same name is removed too, so no partial data is left behind.
        final String tempFileName = getDefaultDownloadPath(downloadInfo, ".apk.tmp");
        File tempFile = new File(tempFileName);
        if (tempFile.exists()) {
            tempFile.delete();
        }
        if (onDownloadCallback != null) {
            progressingMap.remove(downloadInfo.getTaskInfoId());
        }
        DownloadDbHelper.getInstance().delete(downloadInfo);
        EventBus.getDefault().post(downloadInfo);
    }

    /**
     * Does nothing if the task has no handle. PROGRESSING_TASK_MAP is left to the callback's
     * onCancelled to clear.
     */
    private void pauseTask(DownloadTaskInfo downloadInfo) {
        String taskInfoId = downloadInfo.getTaskInfoId();
        Callback.Cancelable cancelable = cancelMap.get(taskInfoId);
        if (cancelable != null) {
            cancelable.cancel();
            cancelMap.remove(taskInfoId);
        }

    }

    /**
     * Path through this method: an already valid file is installed with no network use; a task
     * already in flight is ignored; otherwise a request is started and its callback and handle are
     * stored.
     */
    private void downloadTask(DownloadTaskInfo downloadInfo) {
        try {
            String fileUrl = downloadInfo.getDownloadUrl();
            final String fileName = getDefaultDownloadPath(downloadInfo, ".apk");

            // This post is not sticky, unlike the posts from the callbacks.
            if (CommonUtils.isApkOk(fileName)) {
                installApk(downloadInfo);
                downloadInfo.setDownloadStatus(DownloadStatus.ON_SUCCESS);
                EventBus.getDefault().post(downloadInfo);
                return;
            }

            // Guards against a double start. Calling start twice while a request is running makes
            // no second request.
            if (PROGRESSING_TASK_MAP.containsKey(downloadInfo.getTaskInfoId())) {
                return;
            }
            PROGRESSING_TASK_MAP.put(downloadInfo.getTaskInfoId(), downloadInfo);

            RequestParams params = new RequestParams(fileUrl);
            // With renaming off, the file stays at the MD5 path that installApk and deleteTask
            // compute.
            params.setAutoRename(false);
            params.setSaveFilePath(fileName);
            if (downloadExecutor == null)

                downloadExecutor = Executors.newFixedThreadPool(3);

            params.setExecutor(downloadExecutor);
            params.setCancelFast(true);
            params.setRedirectHandler(new RedirectHandlerImpl());
            OnDownloadCallbackImpl onDownloadCallback = new OnDownloadCallbackImpl(downloadInfo);
            // The callback is stored before the request starts, so deleteTask can find it as soon
            // as the request exists.
            progressingMap.put(downloadInfo.getTaskInfoId(), onDownloadCallback);
            Callback.Cancelable cancelable = x.http().get(params, onDownloadCallback);
            cancelMap.put(downloadInfo.getTaskInfoId(), cancelable);
        } catch (Exception e) {
            e.printStackTrace();
            PROGRESSING_TASK_MAP.remove(downloadInfo.getTaskInfoId());
            downloadInfo.error = e.getMessage();
            downloadInfo.setDownloadStatus(DownloadStatus.ON_ERROR);
            EventBus.getDefault().post(downloadInfo);
        }
    }

    /**
     * Joins the download directory, the MD5 of the URL and the suffix; a null or empty suffix
     * becomes ".apk". For example, the suffix ".apk.tmp" gives the download directory followed by
     * the hash and then ".apk.tmp". Tasks with the same URL therefore share one file.
     */
    public static String getDefaultDownloadPath(DownloadTaskInfo downloadInfo, String suffix) {
        return PathUtils.getDownloadFilePath() + SignUtil.MD5(downloadInfo.getDownloadUrl()) + (TextUtils.isEmpty(suffix) ? ".apk" : suffix);
    }

    private void showToast(String text) {
        ToastUtils.showShort(text);
    }

    /**
     * Task id to notification id, assigned 1, 2, 3 in the order tasks are first seen. For example,
     * the first task gets 1 and the second gets 2; later updates for the first task reuse 1, so
     * they replace its notification.
     */
    private Map<String, Integer> mapIds = new HashMap<>();

    /**
     * One instance per request, bound to one task object. Every method locks on
     * DownloadManager.class, so updates from pool threads are serialized. Each state change sets
     * the status, refreshes the notification, upserts the row and posts a sticky event, unless
     * deleteTask has set isDelete.
     */
    class OnDownloadCallbackImpl implements Callback.CommonCallback<File>, Callback.ProgressCallback<File> {
        public boolean isDelete = false;
        private DownloadTaskInfo downloadEvent;
        private boolean isCancel = false;
        private Context context;
        /**
         * The sample point for the speed calculation. A lastTime of 0 means no sample has been
         * taken yet.
         */
        private long lastTime;
        private long lastLength;

        public OnDownloadCallbackImpl(DownloadTaskInfo downloadEvent) {
            this.downloadEvent = downloadEvent;
            context = App.getAppContext();
        }

        /**
         * The in-flight mark is cleared even for a deleted task. Installation runs only when the
         * saved file's name ends with ".apk".
         */
        @Override
        public void onSuccess(File result) {
            synchronized (DownloadManager.class) {
                if (PROGRESSING_TASK_MAP.containsKey(downloadEvent.getTaskInfoId())) {
                    PROGRESSING_TASK_MAP.remove(downloadEvent.getTaskInfoId());
                }
                if (isDelete) {
                    return;
                }
                downloadEvent.setDownloadStatus(DownloadStatus.ON_SUCCESS);
                notification(downloadEvent);

                DaoManager.getInstance().getDownloadDao().insertOrReplaceInTx(downloadEvent);
                EventBus.getDefault().postSticky(downloadEvent);
                if (result != null && result.getName().endsWith(".apk")) {
                    installApk(downloadEvent);
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            synchronized (DownloadManager.class) {
                if (PROGRESSING_TASK_MAP.containsKey(downloadEvent.getTaskInfoId())) {
                    PROGRESSING_TASK_MAP.remove(downloadEvent.getTaskInfoId());
                }
                if (isDelete) {
                    return;
                }
                downloadEvent.error = ex.getLocalizedMessage();
                if (TextUtils.isEmpty(downloadEvent.error)) {
                    downloadEvent.error = ex.getMessage();
                }
                downloadEvent.setDownloadStatus(DownloadStatus.ON_ERROR);
                notification(downloadEvent);

                DaoManager.getInstance().getDownloadDao().insertOrReplaceInTx(downloadEvent);
                EventBus.getDefault().postSticky(downloadEvent);
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            synchronized (DownloadManager.class) {
                if (PROGRESSING_TASK_MAP.containsKey(downloadEvent.getTaskInfoId())) {
                    PROGRESSING_TASK_MAP.remove(downloadEvent.getTaskInfoId());
                }
                if (isDelete) {
                    return;
                }
                downloadEvent.setDownloadStatus(DownloadStatus.ON_CANCELLED);

                notification(downloadEvent);

                DaoManager.getInstance().getDownloadDao().insertOrReplaceInTx(downloadEvent);
                EventBus.getDefault().postSticky(downloadEvent);
            }
        }

        @Override
        public void onFinished() {
            synchronized (DownloadManager.class) {
                isCancel = false;
            }
        }

        @Override
        public void onWaiting() {
            synchronized (DownloadManager.class) {
                if (isDelete) {
                    return;
                }
                downloadEvent.setDownloadStatus(DownloadStatus.ON_WAITING);

                notification(downloadEvent);
                DaoManager.getInstance().getDownloadDao().insertOrReplaceInTx(downloadEvent);
                EventBus.getDefault().postSticky(downloadEvent);
            }
        }

        @Override
        public void onStarted() {
            synchronized (DownloadManager.class) {
                if (isDelete) {
                    return;
                }
                downloadEvent.setDownloadStatus(DownloadStatus.ON_STARTED);
                // The start time is stamped here so the stored row records when the transfer
                // began.
                downloadEvent.setUpdateTime(System.currentTimeMillis());
                notification(downloadEvent);
                DaoManager.getInstance().getDownloadDao().insertOrReplaceInTx(downloadEvent);
                EventBus.getDefault().postSticky(downloadEvent);
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            synchronized (DownloadManager.class) {
                if (isDelete) {
                    return;
                }

                if (lastTime > 0) { // 计算下载速度
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastTime >= 1000) {
                        long speedLong = (current - lastLength) * 1000 / (currentTime - lastTime);
                        String speed = FormatUtils.formatFileSize(speedLong) + "/s";
                        lastTime = currentTime;
                        lastLength = current;
                        downloadEvent.setSpeed(speed);
                        downloadEvent.setSpeedLong(speedLong);
                    }
                } else {
                    lastTime = System.currentTimeMillis();
                    lastLength = current;
                }
                // While no speed is known yet, a rough value is taken from the sample without
                // moving it. If no millisecond has passed, the speed stays empty, which also
                // avoids dividing by zero.
                if (TextUtils.isEmpty(downloadEvent.getSpeed())) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastTime > 0) { // 计算下载速度
                        long speedLong = (current - lastLength) * 1000 / (currentTime - lastTime);
                        String speed = FormatUtils.formatFileSize(speedLong) + "/s";
                        downloadEvent.setSpeed(speed);
                        downloadEvent.setSpeedLong(speedLong);
                    }
                }

                downloadEvent.setDownloadStatus(DownloadStatus.ON_LOADING);
                downloadEvent.setCurrentLength(current);
                downloadEvent.setTotalLength(total);

                PROGRESSING_TASK_MAP.put(downloadEvent.getTaskInfoId(), downloadEvent);

                // Integer percentage; a total of zero or less gives 0. For example, 512 of 2048
                // bytes gives 100 * 512 / 2048 = 25.
                int progress = 0;
                if (total > 0) {
                    progress = (int) (100 * current / total);
                }
                downloadEvent.progress = progress;

                DaoManager.getInstance().getDownloadDao().insertOrReplaceInTx(downloadEvent);


                notification(downloadEvent);

                EventBus.getDefault().postSticky(downloadEvent);
            }
        }
    }


    /**
     * A standalone download for any URL and path. Unlike downloadTask, it turns on resume, uses a
     * 15 s connect timeout and the default executor, and is not tracked in any map; the caller
     * keeps the handle.
     */
    public Callback.Cancelable download(String url, String path, Callback.CommonCallback commonCallback) {
        RequestParams params = new RequestParams(url);
        params.setAutoResume(true);//断点下载
        params.setAutoRename(false);//文件已存在时不重命名
        params.setConnectTimeout(15000);
        params.setSaveFilePath(path);
        params.setCancelFast(true);
        params.setRedirectHandler(new RedirectHandlerImpl());
        return x.http().get(params, commonCallback);
    }

    /**
     * Success, started, waiting, error and cancelled each show a status line. Any other status,
     * such as loading, shows the progress bar with speed and current/total size. The bar value is
     * set from getProgress in every case.
     */
    private void notification(final DownloadTaskInfo downloadTaskInfo) {
        try {
            final Context context = App.getAppContext();
            Intent intent = new Intent(context, DownloadManagerActivity.class);
            // Every notification uses request code 0 and the same intent, so FLAG_UPDATE_CURRENT
            // reuses one PendingIntent. FLAG_IMMUTABLE meets the mutability flag that newer
            // Android versions demand.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.download_notification_layout);
            remoteViews.setTextViewText(R.id.name_tv, downloadTaskInfo.getName());

            if (downloadTaskInfo.getDownloadStatus() == DownloadStatus.ON_SUCCESS) {
                remoteViews.setViewVisibility(R.id.progress_bar_layout, View.GONE);
                remoteViews.setViewVisibility(R.id.status_tv, View.VISIBLE);
                remoteViews.setTextViewText(R.id.status_tv, "已完成");

            } else if (downloadTaskInfo.getDownloadStatus() == DownloadStatus.ON_STARTED) {
                remoteViews.setViewVisibility(R.id.progress_bar_layout, View.GONE);
                remoteViews.setViewVisibility(R.id.status_tv, View.VISIBLE);
                remoteViews.setTextViewText(R.id.status_tv, "开始下载");

            } else if (downloadTaskInfo.getDownloadStatus() == DownloadStatus.ON_WAITING) {
                remoteViews.setViewVisibility(R.id.progress_bar_layout, View.GONE);
                remoteViews.setViewVisibility(R.id.status_tv, View.VISIBLE);
                remoteViews.setTextViewText(R.id.status_tv, "努力加载中...");

            } else if (downloadTaskInfo.getDownloadStatus() == DownloadStatus.ON_ERROR) {
                remoteViews.setViewVisibility(R.id.progress_bar_layout, View.GONE);
                remoteViews.setViewVisibility(R.id.status_tv, View.VISIBLE);
                remoteViews.setTextViewText(R.id.status_tv, "下载失败，点击重试");

            } else if (downloadTaskInfo.getDownloadStatus() == DownloadStatus.ON_CANCELLED) {
                remoteViews.setViewVisibility(R.id.progress_bar_layout, View.GONE);
                remoteViews.setViewVisibility(R.id.status_tv, View.VISIBLE);
                remoteViews.setTextViewText(R.id.status_tv, "已暂停");

            } else {
                remoteViews.setViewVisibility(R.id.status_tv, View.GONE);
                remoteViews.setViewVisibility(R.id.progress_bar_layout, View.VISIBLE);
                remoteViews.setTextViewText(R.id.speed_tv, downloadTaskInfo.getSpeed());

                String currentLengthText = String.format("%s/%s", FormatUtils.formatFileSize(downloadTaskInfo.getCurrentLength()),
                        FormatUtils.formatFileSize(downloadTaskInfo.getTotalLength()));
                remoteViews.setTextViewText(R.id.current_length_tv, currentLengthText);
            }

            remoteViews.setProgressBar(R.id.progress_bar, 100, downloadTaskInfo.getProgress(), false);

            final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "douyou")
                    //设置状态栏的小图标
                    .setSmallIcon(R.mipmap.ic_launcher)
                    //设置通知到达时间
                    .setWhen(System.currentTimeMillis())
                    //设置点击后自动删除
                    .setAutoCancel(true)
                    //设置简述，loading的时候显示
                    .setTicker(downloadTaskInfo.getName())
                    //设置提醒方式
                    .setDefaults(8)
                    //设置点击跳转
                    .setContentIntent(pendingIntent)
                    //传递RemoteViews
                    .setContent(remoteViews);
            //创建通知
            Notification notification = notificationBuilder.build();
            // The channel id must match the one passed to the builder. The channel's name is taken
            // from the task being updated.
            NotificationChannel channel = new NotificationChannel("douyou", downloadTaskInfo.getName(), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);

            final int id;
            if (mapIds.containsKey(downloadTaskInfo.getTaskInfoId())) {
                id = mapIds.get(downloadTaskInfo.getTaskInfoId());
            } else {
                id = mapIds.size() + 1;
                mapIds.put(downloadTaskInfo.getTaskInfoId(), id);
            }
            // The notification is posted at once without an icon. Glide then loads the icon
            // asynchronously, and the same id is re-posted with the bitmap set on the shared
            // RemoteViews.
            notificationManager.notify(id, notification);

            Glide.with(context).asBitmap().load(downloadTaskInfo.getIconUrl()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        remoteViews.setImageViewBitmap(R.id.icon_iv, resource);
                        notificationManager.notify(id, notificationBuilder.build());
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
