package com.app.xiangwan.entity;

/**
 * A share image card: its URL and its index in the invite image list.
 */
public class ImageInfo {
    private String imgUrl;
    private int position;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
