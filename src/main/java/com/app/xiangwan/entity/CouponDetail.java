/*
 * Bean holding one coupon's detail as received, with a getter and setter per field and no checks
 * or derived values.
 */
package com.app.xiangwan.entity;

/**
 * Coupon detail (game_coupon_pack/coupon_detail). use_rule is HTML. draw_status 1 means taken.
 */
public class CouponDetail {
    private int id;
    private String name;
    /**
     * valid_day is reached here through getValid_day, whereas the matching field on Coupon is
     * public.
     */
    private int valid_day;
    private String game_name;
    /**
     * mini_recharge stays a string, so comparing it with a recharge amount needs a parse first.
     */
    private String mini_recharge;
    /**
     * use_rule holds markup, so it needs an HTML-aware view or parser rather than plain text
     * display.
     */
    private String use_rule;
    private int draw_status;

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

    public int getValid_day() {
        return valid_day;
    }

    public void setValid_day(int valid_day) {
        this.valid_day = valid_day;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getMini_recharge() {
        return mini_recharge;
    }

    public void setMini_recharge(String mini_recharge) {
        this.mini_recharge = mini_recharge;
    }

    public String getUse_rule() {
        return use_rule;
    }

    public void setUse_rule(String use_rule) {
        this.use_rule = use_rule;
    }

    public int getDraw_status() {
        return draw_status;
    }

    /**
     * Being settable, draw_status can be changed locally, for example to 1 once a claim succeeds.
     */
    public void setDraw_status(int draw_status) {
        this.draw_status = draw_status;
    }
}
