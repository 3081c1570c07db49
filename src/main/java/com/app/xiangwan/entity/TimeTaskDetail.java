/*
 * Holds one task's details as bean properties whose snake_case names follow its data keys: a
 * display name, recharge amount, score, two banners, instruction text, a nested game, a member
 * recharge value, start and end times and a status.
 */
package com.app.xiangwan.entity;

public class TimeTaskDetail {
    private int id;
    private String front_name;
    private int recharge_amount;
    private int score;
    private String welfare_banner;
    private String pop_banner;
    private String instruction;
    /**
     * Nested game record; it stays null unless it is set.
     */
    private GameInfo game;
    private int member_recharge;
    /**
     * Raw long times. No unit and no start-before-end order is checked here.
     */
    private long start_time;
    private long end_time;
    /**
     * Unlike the other fields, it is public and has no accessors, so code and serializers reach it
     * as a field. Its values are not interpreted here.
     */
    public int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFront_name() {
        return front_name;
    }

    public void setFront_name(String front_name) {
        this.front_name = front_name;
    }

    public int getRecharge_amount() {
        return recharge_amount;
    }

    public void setRecharge_amount(int recharge_amount) {
        this.recharge_amount = recharge_amount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getWelfare_banner() {
        return welfare_banner;
    }

    public void setWelfare_banner(String welfare_banner) {
        this.welfare_banner = welfare_banner;
    }

    public String getPop_banner() {
        return pop_banner;
    }

    public void setPop_banner(String pop_banner) {
        this.pop_banner = pop_banner;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public GameInfo getGame() {
        return game;
    }

    public void setGame(GameInfo game) {
        this.game = game;
    }

    public int getMember_recharge() {
        return member_recharge;
    }

    public void setMember_recharge(int member_recharge) {
        this.member_recharge = member_recharge;
    }
}
