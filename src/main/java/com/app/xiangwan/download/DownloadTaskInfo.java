/*
 * Plain mutable bean for one download task. Private fields are reached through getter and setter
 * pairs, while progress, error and itemType are public fields that callers read and write
 * directly. Nothing here validates or synchronizes, so a caller sharing one instance across
 * threads must order its own writes.
 */
package com.app.xiangwan.download;

/**
 * 一个下载任务，同时作为 EventBus 事件发送。除 error 和 itemType 外的字段都存在
 * DownloadTaskInfoDao 的表里，taskInfoId（游戏 id）为主键。
 */
public class DownloadTaskInfo {
    /**
     * Identifier of the task; the setter accepts null and repeated values without checks, so
     * keeping ids unique rests with whoever stores the task.
     */
    private String taskInfoId;
    private String name;
    private String iconUrl;
    private String packageName;
    private String downloadUrl;
    private String description;
    /**
     * 见 DownloadStatus
     */
    private int downloadStatus;
    /**
     * Nothing here ties currentLength to totalLength, and totalLength stays 0 until set, so any
     * ratio of the two must guard against dividing by zero.
     */
    private long currentLength;
    private long totalLength;
    /**
     * 格式化后的速度，例如 "1.2MB/s"
     */
    private String speed;
    /**
     * 字节/秒
     */
    private long speedLong;
    /**
     * 开始下载的时间（毫秒）
     */
    private long updateTime;
    /**
     * 百分比 0-100
     */
    public int progress;

    /**
     * 失败原因，不入库
     */
    public String error;
    /**
     * 下载管理列表的行类型：0 任务，1 进行中标题，2 已完成标题。不入库
     */
    public int itemType;

    public String getTaskInfoId() {
        return taskInfoId;
    }

    public void setTaskInfoId(String taskInfoId) {
        this.taskInfoId = taskInfoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * Stores any int; no range check against the status codes is made here.
     */
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public void setCurrentLength(long currentLength) {
        this.currentLength = currentLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public long getSpeedLong() {
        return speedLong;
    }

    /**
     * Independent of speed: setting one does not update the other, so callers set both to keep the
     * text and the number in step.
     */
    public void setSpeedLong(long speedLong) {
        this.speedLong = speedLong;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The only accessor for progress; with no setter, progress can only be written through the
     * public field.
     */
    public int getProgress() {
        return progress;
    }
}
