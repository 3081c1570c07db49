/*
 * Bean for one coin record, with a getter and setter per field and no logic.
 */
package com.app.xiangwan.entity;

/**
 * One platform-coin record (coin/coin_detailed). is_add 1 is an income. created is epoch time.
 */
public class CoinDetailed {
    private String title;
    private String subtitle;
    /**
     * change_num is kept as text, so any arithmetic on the amount must parse it first.
     */
    private String change_num;
    private long created;
    /**
     * Values other than 1 are stored as they come, with no check.
     */
    private int is_add;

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

    public String getChange_num() {
        return change_num;
    }

    public void setChange_num(String change_num) {
        this.change_num = change_num;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public int getIs_add() {
        return is_add;
    }

    public void setIs_add(int is_add) {
        this.is_add = is_add;
    }
}
