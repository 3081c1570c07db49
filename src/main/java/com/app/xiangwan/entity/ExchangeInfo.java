/*
 * Bean for one exchange item: id and name, a start and end time, award type and value, point cost,
 * minimum VIP level, limit type, status, coupon details, amount, rule text, minimum recharge and
 * stock. Each private field has a snake_case getter and setter. show_name is the only public field
 * and has no accessors, so it is read directly.
 */
package com.app.xiangwan.entity;

public class ExchangeInfo {
    private int id;
    private String name;
    /**
     * start_time and end_time are longs, while the other numeric fields are ints.
     */
    private long start_time;
    private long end_time;
    private int award_type;
    private int award_value;
    private int consume_score;
    private int min_vip;
    private int limit_type;
    private int status;
    /**
     * coupon_expire and coupon_game_id are ints; coupon_game beside them is a String.
     */
    private int coupon_expire;
    private int coupon_game_id;
    /**
     * amount is a String while award_value and consume_score are ints, so it needs parsing before
     * any arithmetic.
     */
    private String amount;
    private String coupon_game;
    private String rule;
    /**
     * Accessed through getMini_recharge and setMini_recharge.
     */
    private int mini_recharge;
    public String show_name;
    /**
     * stock's accessors come after coupon_game's, not in field order.
     */
    private int stock;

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

    public int getAward_type() {
        return award_type;
    }

    public void setAward_type(int award_type) {
        this.award_type = award_type;
    }

    public int getAward_value() {
        return award_value;
    }

    public void setAward_value(int award_value) {
        this.award_value = award_value;
    }

    public int getConsume_score() {
        return consume_score;
    }

    public void setConsume_score(int consume_score) {
        this.consume_score = consume_score;
    }

    public int getMin_vip() {
        return min_vip;
    }

    public void setMin_vip(int min_vip) {
        this.min_vip = min_vip;
    }

    public int getLimit_type() {
        return limit_type;
    }

    public void setLimit_type(int limit_type) {
        this.limit_type = limit_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCoupon_expire() {
        return coupon_expire;
    }

    public void setCoupon_expire(int coupon_expire) {
        this.coupon_expire = coupon_expire;
    }

    public int getCoupon_game_id() {
        return coupon_game_id;
    }

    public void setCoupon_game_id(int coupon_game_id) {
        this.coupon_game_id = coupon_game_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getMini_recharge() {
        return mini_recharge;
    }

    public void setMini_recharge(int mini_recharge) {
        this.mini_recharge = mini_recharge;
    }

    public String getCoupon_game() {
        return coupon_game;
    }

    public void setCoupon_game(String coupon_game) {
        this.coupon_game = coupon_game;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
