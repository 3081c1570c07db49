/*
 * Holds one entry of a list of balance changes: title, subtitle, scene type and icon, the changed
 * amount and a timestamp, each a private property with accessors.
 */
package com.app.xiangwan.entity;

public class WithdrawList {
    private String title;
    private String subtitle;
    private int scene_type;
    private String scene_icon;
    /**
     * Held as a float, so 12345.67 is stored as 12345.669921875. Format it to the decimals you
     * need before showing it.
     */
    private float change_num;
    /**
     * A raw long; its unit is not fixed here.
     */
    private long timestamp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getScene_type() {
        return scene_type;
    }

    public void setScene_type(int scene_type) {
        this.scene_type = scene_type;
    }

    public String getScene_icon() {
        return scene_icon;
    }

    public void setScene_icon(String scene_icon) {
        this.scene_icon = scene_icon;
    }

    public float getChange_num() {
        return change_num;
    }

    public void setChange_num(float change_num) {
        this.change_num = change_num;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
