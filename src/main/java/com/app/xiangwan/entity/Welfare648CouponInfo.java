/*
 * Holds one coupon's amount, threshold, status, game and validity as public fields.
 */
package com.app.xiangwan.entity;

public class Welfare648CouponInfo {
    public String amount;
    public String use_threshold;
    public int status;
    public String game_name;
    public String valid_day;
    public int game_id;
}
