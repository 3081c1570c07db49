package com.app.xiangwan.entity;

/**
 * Card of saving/saving_list as the saving page reads it: a SaveCard plus its length in days.
 */
public class SavingList extends SaveCard {
    private int day_num;

    public int getDay_num() {
        return day_num;
    }

    public void setDay_num(int day_num) {
        this.day_num = day_num;
    }
}
