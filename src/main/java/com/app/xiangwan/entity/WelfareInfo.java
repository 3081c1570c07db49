/*
 * Holds one welfare activity as data: ids linking it to a game and a category, a status, ranking
 * settings, award details and text, and time values. Most fields are private bean properties with
 * snake_case accessors. start_time, end_time, award_type and the two recharge timestamps are
 * public fields with no accessors, so they are read and written directly. Nothing here checks or
 * derives a value.
 */
package com.app.xiangwan.entity;

public class WelfareInfo {

    private int id;
    private String name;
    private int game_id;
    /**
     * Same name as the category_id of WelfareCategory, whose list holds WelfareInfo records.
     */
    private int category_id;
    /**
     * 状态
     */
    private int status;
    /**
     * 排名方式
     */
    private int rank_type;
    /**
     * Text stored next to rank_type; nothing here keeps the two in step.
     */
    private String rank_name;
    /**
     * judge_value, award_num and award_value are plain ints with no range or unit checked.
     */
    private int judge_value;
    private int award_num;

    private int award_value;

    /**
     * 奖励名称
     */
    private String award_name;

    /**
     * 领取状态
     */
    private int award_status;

    /**
     * 活动介绍
     */
    private String instruction;

    /**
     * 奖励规则
     */
    private String award_rule;

    /**
     * 活动开始时间
     */
    public long start_time;

    /**
     * 活动结束时间
     */
    public long end_time;


    /**
     * Public like the times above and has no accessor. Its codes are not defined here.
     */
    public int award_type;


    /**
     * A second time window, kept apart from start_time and end_time. No order between the two is
     * checked.
     */
    public long recharge_start_time_timestamp;
    public long recharge_end_time_timestamp;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRank_type() {
        return rank_type;
    }

    public void setRank_type(int rank_type) {
        this.rank_type = rank_type;
    }

    public String getRank_name() {
        return rank_name;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public int getJudge_value() {
        return judge_value;
    }

    public void setJudge_value(int judge_value) {
        this.judge_value = judge_value;
    }

    public int getAward_num() {
        return award_num;
    }

    public void setAward_num(int award_num) {
        this.award_num = award_num;
    }

    public int getAward_value() {
        return award_value;
    }

    public void setAward_value(int award_value) {
        this.award_value = award_value;
    }

    public String getAward_name() {
        return award_name;
    }

    public void setAward_name(String award_name) {
        this.award_name = award_name;
    }

    public int getAward_status() {
        return award_status;
    }

    public void setAward_status(int award_status) {
        this.award_status = award_status;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getAward_rule() {
        return award_rule;
    }

    public void setAward_rule(String award_rule) {
        this.award_rule = award_rule;
    }
}
