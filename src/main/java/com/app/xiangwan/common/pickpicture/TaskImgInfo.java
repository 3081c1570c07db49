/*
 * Carries one image's upload outcome: its local path, the address it got after upload, and a
 * status code. These are filled in through setters, and only the uploaded address can be read
 * back.
 */
package com.app.xiangwan.common.pickpicture;

/**
 * 一张待上传图片的上传结果
 */
public class TaskImgInfo {
    private int type;
    /**
     * 本地路径
     */
    private String imgPath;
    /**
     * 上传后的地址，上传失败时为空
     */
    private String imgUrl;
    /**
     * 1 上传成功，3 上传失败
     */
    private int uploadStatus;

    public void setType(int type) {
        this.type = type;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
