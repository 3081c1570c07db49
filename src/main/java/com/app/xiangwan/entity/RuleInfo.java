package com.app.xiangwan.entity;

import java.io.Serializable;

/**
 * Play-to-earn rule of a game, held in GameInfo's rules, so it is Serializable like GameInfo.
 */
public class RuleInfo implements Serializable {
    private String title;
    private int score;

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
}
