/*
 * Shows a non-cancellable update prompt built from an UpdateInfo and, on request, fetches and
 * installs the new APK. initData fills the version and HTML release notes and decides whether the
 * skip button appears. Both the "update now" button and the download button's retry go through
 * download(), which installs an APK already at the versioned path or starts a download into it.
 * DownloadCallbackImpl then turns download events into states and labels on the progress button
 * and installs the file once it passes the APK check.
 */
package com.app.xiangwan.ui.dialog.update;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseDialog;
import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.view.DownloadProgressButton;
import com.app.xiangwan.download.DownloadManager;

import java.io.File;

import org.xutils.common.Callback;

public class UpdateDialog extends BaseDialog {

    private TextView versionTv, contentTv, nextTv, updateNowTv;
    private DownloadProgressButton downloadProgressBtn;
    private View updateLayout;

    /**
     * Read by initData, the install handler and download() without null checks, so it must be
     * non-null when the dialog is constructed.
     */
    private UpdateInfo updateInfo;
    /**
     * Optional; each use is null-checked, so a null callback only means nobody is told about the
     * user's choice.
     */
    private UpdateHelper.OnUpdateCallback onUpdateCallback;

    public UpdateDialog(Context context, UpdateInfo info, UpdateHelper.OnUpdateCallback callback) {
        super(context);
        this.updateInfo = info;
        this.onUpdateCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.update_dialog;
    }

    @Override
    protected void initView() {
        // Back-press and outside-touch dismissal are both disabled, so closing the dialog is left
        // to its own buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        versionTv = findViewById(R.id.version_tv);
        contentTv = findViewById(R.id.content_tv);
        nextTv = findViewById(R.id.next_tv);
        updateNowTv = findViewById(R.id.update_now_tv);
        downloadProgressBtn = findViewById(R.id.download_btn);
        updateLayout = findViewById(R.id.update_layout);

    }

    @Override
    protected void initData() {
        versionTv.setText(updateInfo.getVersion_name());
        contentTv.setText(UIUtils.fromHtml(updateInfo.getUpdate_content()));
        // The skip button appears only when update_status is exactly 1; any other value hides it,
        // so the user sees only the update action.
        if (updateInfo.getUpdate_status() == 1) {
            nextTv.setVisibility(View.VISIBLE);
        } else {
            nextTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下一步
                dismiss();
                // The dialog is dismissed before the caller hears false, so the caller can move on
                // without the dialog still showing.
                if (onUpdateCallback != null) {
                    onUpdateCallback.onUpdateCallback(false);
                }
            }
        });
        updateNowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //立即更新
                if (onUpdateCallback != null) {
                    // The caller hears true before any download starts, and the dialog stays open
                    // so the progress button can show the download.
                    onUpdateCallback.onUpdateCallback(true);
                }
                download();
            }
        });
        downloadProgressBtn.setOnDownloadBtnClickListener(new DownloadProgressButton.OnDownloadBtnClickListener() {
            @Override
            public void onStartApp() {

            }

            @Override
            public void onInstallApp() {
                // Recomputes the same versioned path download() writes to, and installs only when
                // the file there passes the APK check; otherwise the tap does nothing.
                String apkPath = UpdateHelper.getInstance().getUpdatePath(updateInfo.getVersion_name());
                if (CommonUtils.isApkOk(apkPath)) {
                    CommonUtils.installApk(apkPath);
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onDownload() {
                // Retry after a failure or cancel re-enters download(), which installs at once if
                // a valid APK is already at the path instead of downloading again.
                download();
            }
        });
    }

    /**
     * Reuses a valid APK left from an earlier download; otherwise it swaps the button row for the
     * progress button and downloads the file URL to the versioned path.
     */
    private void download() {
        String apkPath = UpdateHelper.getInstance().getUpdatePath(updateInfo.getVersion_name());
        if (CommonUtils.isApkOk(apkPath)) {
            CommonUtils.installApk(apkPath);
        } else {
            updateLayout.setVisibility(View.GONE);
            downloadProgressBtn.setVisibility(View.VISIBLE);
            // A new callback object per download; it updates downloadProgressBtn directly.
            DownloadManager.getInstance().download(updateInfo.getFile_url(), apkPath, new DownloadCallbackImpl());
        }
    }

    class DownloadCallbackImpl implements Callback.CommonCallback<File>, Callback.ProgressCallback<File> {

        @Override
        public void onSuccess(File result) {
            // A finished download is checked again before installing; a file that fails the check
            // is deleted so no bad APK stays at the update path, and the button offers a retry.
            if (CommonUtils.isApkOk(result.getAbsolutePath())) {
                downloadProgressBtn.setState(3);
                downloadProgressBtn.setCurrentText("安装");
                CommonUtils.installApk(result.getAbsolutePath());
            } else {
                result.delete();
                downloadProgressBtn.setState(2);
                downloadProgressBtn.setCurrentText("下载失败，点击重试");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            downloadProgressBtn.setState(2);
            downloadProgressBtn.setCurrentText("下载失败，点击重试");
        }

        /**
         * Cancellation puts the button in the same state as a failure but with a start label, so
         * tapping it reaches onDownload again.
         */
        @Override
        public void onCancelled(Callback.CancelledException cex) {
            downloadProgressBtn.setState(2);
            downloadProgressBtn.setCurrentText("开始");
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onWaiting() {
            downloadProgressBtn.setState(5);
            downloadProgressBtn.setCurrentText("等待中");
        }

        @Override
        public void onStarted() {
            downloadProgressBtn.setState(0);
            downloadProgressBtn.setCurrentText("开始下载");
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // Percentage in double arithmetic, truncated: total 2000 and current 500 give 50000.0
            // / 2000 = 25. A total of 0 or less, i.e. unknown size, yields 0 instead of dividing.
            int progress = total > 0 ? (int) ((current * 100 * 1.0) / total) : 0;
            downloadProgressBtn.setState(1);
            downloadProgressBtn.setProgress(progress);
            downloadProgressBtn.setProgressText("", progress);
        }
    }

    /**
     * Builds and shows the dialog in one call; the activity serves as the dialog's context.
     */
    public static void showDialog(Activity activity, UpdateInfo updateInfo, UpdateHelper.OnUpdateCallback callback) {
        new UpdateDialog(activity, updateInfo, callback).show();
    }
}
