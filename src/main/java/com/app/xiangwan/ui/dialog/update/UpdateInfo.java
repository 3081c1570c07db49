package com.app.xiangwan.ui.dialog.update;

/**
 * check_version 返回的版本信息
 */
public class UpdateInfo {
    private String version_name;
    /**
     * 更新说明（html）
     */
    private String update_content;
    /**
     * 0 无更新，1 可选更新，其它为强制更新
     */
    private int update_status;
    private String file_url;

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }

    public int getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(int update_status) {
        this.update_status = update_status;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
