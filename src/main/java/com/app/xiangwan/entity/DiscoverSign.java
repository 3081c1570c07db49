/*
 * Plain bean with five int fields and a getter and setter for each: a score plus the current and
 * next VIP levels with their maximum scores. Accessor names keep the snake_case field names, e.g.
 * getCurrent_vip, so the bean property names taken from them match the fields.
 */
package com.app.xiangwan.entity;

public class DiscoverSign {
    private int score;
    private int current_vip;
    private int current_max_score;
    private int next_vip;
    private int next_max_score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCurrent_vip() {
        return current_vip;
    }

    public void setCurrent_vip(int current_vip) {
        this.current_vip = current_vip;
    }

    public int getCurrent_max_score() {
        return current_max_score;
    }

    public void setCurrent_max_score(int current_max_score) {
        this.current_max_score = current_max_score;
    }

    public int getNext_vip() {
        return next_vip;
    }

    public void setNext_vip(int next_vip) {
        this.next_vip = next_vip;
    }

    public int getNext_max_score() {
        return next_max_score;
    }

    public void setNext_max_score(int next_max_score) {
        this.next_max_score = next_max_score;
    }
}
