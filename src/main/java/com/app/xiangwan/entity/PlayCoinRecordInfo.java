/*
 * One coin change record: scene type, member id, title texts, icon, an int change count and a long
 * creation time.
 */
package com.app.xiangwan.entity;

public class PlayCoinRecordInfo {
    public int id;
    public int scene_type;
    public int member_id;
    public String title;
    public String subtitle;
    public String icon;
    public int change_num;
    public long created;
}
