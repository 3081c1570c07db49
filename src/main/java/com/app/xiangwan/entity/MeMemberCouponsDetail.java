/*
 * A bean for the detail view of one member coupon; it holds the values of the detail response and
 * has no logic of its own.
 */
package com.app.xiangwan.entity;

/**
 * Member coupon detail (me/member_coupon_detail). coupon_mini_recharge 0 means no threshold,
 * game_id 0 means any game; valid_end is in seconds.
 */
public class MeMemberCouponsDetail {
    private String coupon_name;
    /**
     * In seconds, like end_time in MeMemberCoupons, so multiply by 1000 for Date or Calendar.
     */
    private long valid_end;
    /**
     * An int here, while MeMemberCoupons keeps mini_recharge as a string, so code handling both
     * must convert one of them.
     */
    private int coupon_mini_recharge;
    private int draw_status;
    /**
     * The default 0 of an unset field also reads as any game, so a response without game_id shows
     * the coupon as usable in every game.
     */
    private int game_id;
    private String game_name;
    private String coupon_use_rule;

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public long getValid_end() {
        return valid_end;
    }

    public void setValid_end(long valid_end) {
        this.valid_end = valid_end;
    }

    public int getCoupon_mini_recharge() {
        return coupon_mini_recharge;
    }

    public void setCoupon_mini_recharge(int coupon_mini_recharge) {
        this.coupon_mini_recharge = coupon_mini_recharge;
    }

    public int getDraw_status() {
        return draw_status;
    }

    public void setDraw_status(int draw_status) {
        this.draw_status = draw_status;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getCoupon_use_rule() {
        return coupon_use_rule;
    }

    public void setCoupon_use_rule(String coupon_use_rule) {
        this.coupon_use_rule = coupon_use_rule;
    }
}
