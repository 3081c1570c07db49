package com.app.xiangwan.entity;

/**
 * One trial-play reward tier of a game (game/detail award_rules). status 1 means claimed.
 */
public class AwardRule {
    private int id;
    private String title;
    private int score;
    private int status;

    /**
     * VIP level the tier asks for. Read as a field.
     */
    public int vip_level;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
