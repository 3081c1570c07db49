/*
 * A bean for one opened message, in which type decides whether a screen reads game_info or
 * jump_url; the field that type does not use stays at its default.
 */
package com.app.xiangwan.entity;

import java.util.List;

/**
 * Message detail (message/detail). content is HTML and public with no accessors. type 2 carries
 * its game in game_info, type 3 an activity behind jump_url.
 */
public class MessageDetail {
    private int type;
    private String title;
    private String subtitle;
    /**
     * A string kept as sent, not a numeric timestamp.
     */
    private String time;
    private String jump_url;
    /**
     * Read directly as a field, since it has no accessors; being HTML, it needs an HTML-aware view
     * or parser to display.
     */
    public String content;
    /**
     * A list, unlike the single game_info of MessageList; for type 2, check that it is not null or
     * empty before reading its first element.
     */
    private List<GameInfo> game_info;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public List<GameInfo> getGame_info() {
        return game_info;
    }

    public void setGame_info(List<GameInfo> game_info) {
        this.game_info = game_info;
    }
}
