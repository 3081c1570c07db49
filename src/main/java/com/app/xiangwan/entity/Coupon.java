package com.app.xiangwan.entity;

/**
 * A game coupon on offer (game_coupon_pack/coupon_list). claimed_status 1 means taken. The amount
 * and the minimum recharge are strings.
 */
public class Coupon {
    private int id;
    private String coupon_name;
    private String coupon_amount;
    private String coupon_mini_recharge;
    private int claimed_status;

    /**
     * Days the coupon stays valid after it is taken. Read as a field.
     */
    public int valid_day;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getCoupon_mini_recharge() {
        return coupon_mini_recharge;
    }

    public void setCoupon_mini_recharge(String coupon_mini_recharge) {
        this.coupon_mini_recharge = coupon_mini_recharge;
    }

    public int getClaimed_status() {
        return claimed_status;
    }

    public void setClaimed_status(int claimed_status) {
        this.claimed_status = claimed_status;
    }
}
