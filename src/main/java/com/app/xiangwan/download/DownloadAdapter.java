/*
 * Shows download tasks in a RecyclerView as one flat list, where each DownloadTaskInfo's itemType
 * picks the row kind: 0 gives a task row, 1 an in-progress section title, and any other value a
 * completed section title. Task rows turn the task's status and byte counts into a button state,
 * labels and a progress percentage, and pass button taps to the DownloadManager singleton. Title
 * rows take their counts and bulk actions from the separate progress and completed lists. Callers
 * supply those lists through the setters before the titles are bound.
 */
package com.app.xiangwan.download;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.FormatUtils;
import com.app.xiangwan.common.utils.StringUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.common.view.DownloadProgressButton;
import com.app.xiangwan.ui.detail.GameDetailActivity;

import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored as is, not copied, so whatever the caller changes in it is what
     * getItemCount and binding see next.
     */
    private List<DownloadTaskInfo> downloadTaskInfoList;
    /**
     * Read only by the in-progress title row, for its count and its bulk start action; null counts
     * as empty.
     */
    private List<DownloadTaskInfo> progressTaskInfoList;   //进行中
    /**
     * Read only by the completed title row, for its count and its bulk delete action; null counts
     * as empty.
     */
    private List<DownloadTaskInfo> comepleteTaskInfoList;   //下载完成
    private LayoutInflater inflater;
    /**
     * Kept as an Activity because install and delete are handed this context.
     */
    private Activity mContext;

    public DownloadAdapter(Activity context, List<DownloadTaskInfo> downloadTaskInfoList) {
        this.mContext = context;
        this.downloadTaskInfoList = downloadTaskInfoList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return downloadTaskInfoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DownloadTaskInfo taskInfo = downloadTaskInfoList.get(position);
        if (holder instanceof DownloadViewHolder) {
            ((DownloadViewHolder) holder).bind(taskInfo);
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bind(taskInfo);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than 0 or 1 falls back to the title layout, so an unexpected itemType
        // still gets a TitleViewHolder, which then binds it as the completed section.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.download_manager_listview_item, parent, false);
            return new DownloadViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.download_manager_listview_title_item, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.download_manager_listview_title_item, parent, false);
            return new TitleViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind is stored on the data item itself, so header rows and task rows share one
        // list and positions line up with onBindViewHolder.
        return downloadTaskInfoList.get(position).itemType;
    }

    class DownloadViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconIv;   //游戏图标
        private TextView nameTv;
        private TextView speedTv;   //下载速度
        private TextView lengthTv;  //0/0,现在长度/总长度
        private DownloadProgressButton downloadProgressBtn;
        private ImageView deleteTv;     //删除按钮

        public DownloadViewHolder(@NonNull View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.icon_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            speedTv = itemView.findViewById(R.id.speed_tv);
            lengthTv = itemView.findViewById(R.id.length_tv);
            downloadProgressBtn = itemView.findViewById(R.id.download_btn);
            deleteTv = itemView.findViewById(R.id.delete_tv);
        }

        /**
         * Every view is set on each bind because holders are reused for other tasks and would
         * otherwise keep showing the previous task's values.
         */
        public void bind(DownloadTaskInfo taskInfo) {
            GlideUtils.load(taskInfo.getIconUrl(), iconIv);
            nameTv.setText(taskInfo.getName());

            String currentSize = FormatUtils.formatFileSize(taskInfo.getCurrentLength());
            String totalSize = FormatUtils.formatFileSize(taskInfo.getTotalLength());
            lengthTv.setText(currentSize + '/' + totalSize);

            // Percentage of bytes received, e.g. 512 of 2048 gives 25.0; a total of 0 or less
            // leaves it at 0 instead of dividing 0 by 0 into NaN.
            float progress = 0f;
            if (taskInfo.getTotalLength() > 0) {
                progress = taskInfo.getCurrentLength() * 100.0f / taskInfo.getTotalLength();
            }
            // Each status picks a button state, a button label and the text under the name; any
            // status not listed here falls to the last branch.
            if (taskInfo.getDownloadStatus() == DownloadStatus.ON_CANCELLED) {// 已暂停
                downloadProgressBtn.setState(2);
                downloadProgressBtn.setProgressText("", progress);
                downloadProgressBtn.setCurrentText("继续");
                speedTv.setText("已暂停");
            } else if (taskInfo.getDownloadStatus() == DownloadStatus.ON_ERROR) {  //下载失败
                downloadProgressBtn.setState(2);
                downloadProgressBtn.setCurrentText("重试");
                speedTv.setText("下载失败，请重试");
            } else if (taskInfo.getDownloadStatus() == DownloadStatus.ON_LOADING) { // 下载中
                downloadProgressBtn.setState(1);
                downloadProgressBtn.setProgressText("", progress);
                speedTv.setText(taskInfo.getSpeed());
            } else if (taskInfo.getDownloadStatus() == DownloadStatus.ON_SUCCESS) { //等待安装
                downloadProgressBtn.setState(3);
                downloadProgressBtn.setCurrentText("安装");
                speedTv.setText(FormatUtils.format(taskInfo.getUpdateTime()));
            } else if (taskInfo.getDownloadStatus() == DownloadStatus.ON_WAITING) {
                downloadProgressBtn.setState(5);
                downloadProgressBtn.setCurrentText("等待中");
                speedTv.setText("等待中");
            } else if (taskInfo.getDownloadStatus() == DownloadStatus.LAUNCH) {
                downloadProgressBtn.setState(4);
                downloadProgressBtn.setCurrentText("打开");
                speedTv.setText(FormatUtils.format(taskInfo.getUpdateTime()));
            } else if (taskInfo.getDownloadStatus() == DownloadStatus.ON_STARTED) {
                downloadProgressBtn.setState(5);
                downloadProgressBtn.setCurrentText("等待中");
                speedTv.setText("等待中");
            } else {
                downloadProgressBtn.setState(3);
                downloadProgressBtn.setCurrentText("开始");
                speedTv.setText("已暂停");
            }

            // Finished and launchable tasks hide the size line; the else branch makes it visible
            // again because a recycled holder may still have it hidden.
            if (taskInfo.getDownloadStatus() == DownloadStatus.ON_SUCCESS
                    || taskInfo.getDownloadStatus() == DownloadStatus.LAUNCH) {
                lengthTv.setVisibility(View.GONE);
            } else {
                lengthTv.setVisibility(View.VISIBLE);
            }

            // Listeners are replaced on every bind, so taps act on the task shown now, not on the
            // one the recycled holder showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The task id is held as a string and is parsed to an int for the detail
                    // screen.
                    GameDetailActivity.launch(itemView.getContext(), StringUtils.parseInt(taskInfo.getTaskInfoId()));
                }
            });

            // The button reports which action its current state calls for; each callback goes
            // straight to the matching DownloadManager operation on this task.
            downloadProgressBtn.setOnDownloadBtnClickListener(new DownloadProgressButton.OnDownloadBtnClickListener() {
                @Override
                public void onDownload() {
                    DownloadManager.getInstance().startDownload(taskInfo);
                }

                @Override
                public void onPause() {
                    DownloadManager.getInstance().pause(taskInfo);
                }

                @Override
                public void onInstallApp() {
                    DownloadManager.getInstance().install(mContext, taskInfo);
                }

                @Override
                public void onStartApp() {
                    DownloadManager.getInstance().launchApp(taskInfo);
                }
            });

            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DownloadManager.getInstance().delete(mContext, taskInfo);
                }
            });
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView leftTv;    //标题
        private TextView righTv;    //右边一键下载之类的

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            leftTv = itemView.findViewById(R.id.left_tv);
            righTv = itemView.findViewById(R.id.right_tv);
        }

        /**
         * itemType 1 marks the in-progress header; any other value is treated as the completed
         * header.
         */
        public void bind(DownloadTaskInfo taskInfo) {
            if (taskInfo.itemType == 1) {
                int progressSize = progressTaskInfoList == null ? 0 : progressTaskInfoList.size();
                // The label shows the list size minus one, e.g. a list of 4 entries shows 3.
                leftTv.setText("进行中(" + (progressSize - 1) + ")");
                righTv.setText("一键下载");
                // The bulk start action stays hidden for this section, although its listener is
                // still set below.
                righTv.setVisibility(View.GONE);
                righTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DownloadManager.getInstance().startDownload(progressTaskInfoList);
                    }
                });
            } else {
                // Same count rule as the in-progress header, taken from the completed list.
                int compSize = comepleteTaskInfoList == null ? 0 : comepleteTaskInfoList.size();
                leftTv.setText("下载完成(" + (compSize - 1) + ")");
                righTv.setVisibility(View.VISIBLE);
                righTv.setText("一键清除");
                righTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // compSize is captured when the row is bound, so a tap checks the count
                        // from that bind, not the list's size at the moment of the tap.
                        if (compSize > 0) {
                            DownloadManager.getInstance().deleteAll(mContext, comepleteTaskInfoList);
                        }
                    }
                });
            }
        }
    }

    public List<DownloadTaskInfo> getComepleteTaskInfoList() {
        return comepleteTaskInfoList;
    }

    /**
     * Set this before the completed header is bound, or its count is worked out from zero.
     */
    public void setComepleteTaskInfoList(List<DownloadTaskInfo> comepleteTaskInfoList) {
        this.comepleteTaskInfoList = comepleteTaskInfoList;
    }

    public List<DownloadTaskInfo> getProgressTaskInfoList() {
        return progressTaskInfoList;
    }

    /**
     * Set this before the in-progress header is bound, or its count is worked out from zero and
     * the bulk start gets null.
     */
    public void setProgressTaskInfoList(List<DownloadTaskInfo> progressTaskInfoList) {
        this.progressTaskInfoList = progressTaskInfoList;
    }
}
