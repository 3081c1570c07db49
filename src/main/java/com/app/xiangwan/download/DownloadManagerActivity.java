/*
 * Shows every stored download task in one list, split into an in-progress group followed by a
 * finished group, each headed by a title row. On each resume it registers with EventBus and
 * rebuilds the list from DownloadDbHelper. On pause it unregisters, so task events are received
 * only between onResume and onPause. Each event either triggers a full rebuild (success or delete)
 * or patches the matching rows' status, lengths and speed in place. The list handed to the adapter
 * in initView is cleared and refilled on each rebuild, never reassigned.
 */
package com.app.xiangwan.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.db.DownloadDbHelper;
import com.app.xiangwan.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadManagerActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private DownloadAdapter downloadAdapter;

    /**
     * Rows in display order: optional in-progress title, in-progress tasks, optional finished
     * title, finished tasks.
     */
    private List<DownloadTaskInfo> downloadTaskInfoList = new ArrayList<>();


    /**
     * Header rows reused on every rebuild; filerTaskInfoList sets itemType 1 on the in-progress
     * header and 2 on the finished header.
     */
    private DownloadTaskInfo progressTitleItem = new DownloadTaskInfo();
    private DownloadTaskInfo completeTitleItem = new DownloadTaskInfo();

    private Handler handler = new Handler();


    @Override
    public int getLayoutId() {
        return R.layout.download_manager_activity;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        downloadAdapter = new DownloadAdapter(this, downloadTaskInfoList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(downloadAdapter);
        // Clears every sticky event held by the default EventBus, not only download-related ones.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Rebuilt on each resume, so changes made while paused, when no events arrive, are read
        // back from the database.
        filerTaskInfoList();
    }


    /**
     * Splits the tasks from the database by status: ON_SUCCESS or LAUNCH go to the finished group,
     * all others to the in-progress group. A null load is treated as empty, giving an empty list
     * with no title rows. Example: statuses 3, 6, 5 give [progress title, task (3 set to 5), task
     * 5, finished title, task 6 or 7].
     */
    private void filerTaskInfoList(){
        List<DownloadTaskInfo> taskInfoList = DownloadDbHelper.getInstance().loadAll();
        if (taskInfoList == null) {
            taskInfoList = new ArrayList<>();
        }
        List<DownloadTaskInfo> completeTaskInfoList = new ArrayList<>();
        List<DownloadTaskInfo> progressTaskInfoList = new ArrayList<>();
        for (int i = 0; i < taskInfoList.size(); i++) {
            DownloadTaskInfo taskInfo = taskInfoList.get(i);
            if(taskInfo.getDownloadStatus() == DownloadStatus.ON_SUCCESS || taskInfo.getDownloadStatus() == DownloadStatus.LAUNCH){
                // A finished task whose package is installed is shown as LAUNCH; the change is
                // made on the loaded object only and is not written back here.
                if(CommonUtils.isAppInstalled(taskInfo.getPackageName())) {
                    taskInfo.setDownloadStatus(DownloadStatus.LAUNCH);
                }
                completeTaskInfoList.add(taskInfo);
            }else {
                // Loading or waiting tasks are set to cancelled in memory on each rebuild; a later
                // event for the same id patches them to the status it reports.
                if(taskInfo.getDownloadStatus() == DownloadStatus.ON_LOADING || taskInfo.getDownloadStatus() == DownloadStatus.ON_WAITING){
                    taskInfo.setDownloadStatus(DownloadStatus.ON_CANCELLED);
                }
                progressTaskInfoList.add(taskInfo);
            }

        }
        // A title row is put at index 0 only when its group has tasks, so an empty group shows no
        // header.
        if(progressTaskInfoList.size() > 0) {
            progressTitleItem.itemType = 1;
            progressTaskInfoList.add(0, progressTitleItem);
        }
        if(completeTaskInfoList.size() > 0) {
            completeTitleItem.itemType = 2;
            completeTaskInfoList.add(0, completeTitleItem);
        }
        downloadTaskInfoList.clear();
        downloadTaskInfoList.addAll(progressTaskInfoList);
        downloadTaskInfoList.addAll(completeTaskInfoList);

        // The adapter also gets each group separately; each includes its title row at index 0 when
        // non-empty.
        downloadAdapter.setComepleteTaskInfoList(completeTaskInfoList);
        downloadAdapter.setProgressTaskInfoList(progressTaskInfoList);
        downloadAdapter.notifyDataSetChanged();
    }
    /**
     * Runs on the main thread for each posted DownloadTaskInfo and does nothing while the
     * RecyclerView is detached from the window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadTaskInfo downloadTaskInfo) {
        if(!recyclerView.isAttachedToWindow()){
            return;
        }
        // Success and delete move a row between groups or remove it, so the whole list is
        // rebuilt. Other statuses are patched in place.
        if(downloadTaskInfo.getDownloadStatus() == DownloadStatus.DELETE || downloadTaskInfo.getDownloadStatus() == DownloadStatus.ON_SUCCESS){
            filerTaskInfoList();
            return;
        }
        // Every row whose id equals the event's id is updated, and the payload "downloadRefresh"
        // lets the adapter bind a partial update instead of a full rebind.
        for (int i = 0; i < downloadTaskInfoList.size(); i++) {
            DownloadTaskInfo taskInfo = downloadTaskInfoList.get(i);
            // An event with an empty id matches no row; the check sits inside the loop, so every
            // row is skipped.
            if (TextUtils.isEmpty(downloadTaskInfo.getTaskInfoId())) {
                continue;
            }
            if (downloadTaskInfo.getTaskInfoId().equals(taskInfo.getTaskInfoId())) {
                taskInfo.setDownloadStatus(downloadTaskInfo.getDownloadStatus());
                taskInfo.setCurrentLength(downloadTaskInfo.getCurrentLength());
                taskInfo.setTotalLength(downloadTaskInfo.getTotalLength());
                taskInfo.setSpeed(downloadTaskInfo.getSpeed());
                downloadAdapter.notifyItemChanged(i, "downloadRefresh");
            }
        }
    }

    @Override
    public void onPause() {
        // Paired with the registration in onResume.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String title(){
        return "下载管理";
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, DownloadManagerActivity.class);
        context.startActivity(intent);
    }
}
