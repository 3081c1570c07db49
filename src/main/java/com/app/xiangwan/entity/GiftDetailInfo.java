/*
 * Bean for one gift pack's details: ids, type, validity in days, status, VIP level, game id, pack
 * name and content, draw status and pack code. Eleven fields are private with snake_case getters
 * and setters. valid_start, valid_end and instructions are public with no accessors and are read
 * as fields.
 */
package com.app.xiangwan.entity;

public class GiftDetailInfo {

    private int id;

    private int type;

    /**
     * A separate id from id itself; both are ints.
     */
    private int coupon_pack_id;

    private int valid_day;

    private int status;

    private int vip_level;

    private int game_id;

    private String pack_name;

    private String pack_content;

    private int draw_status;

    /**
     * pack_code is a String, unlike the int id fields.
     */
    private String pack_code;

    /**
     * valid_start and valid_end are longs, held apart from the int valid_day.
     */
    public long valid_start;

    public long valid_end;

    public String instructions;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCoupon_pack_id() {
        return coupon_pack_id;
    }

    public void setCoupon_pack_id(int coupon_pack_id) {
        this.coupon_pack_id = coupon_pack_id;
    }

    public int getValid_day() {
        return valid_day;
    }

    public void setValid_day(int valid_day) {
        this.valid_day = valid_day;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }


    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getPack_name() {
        return pack_name;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }

    public String getPack_content() {
        return pack_content;
    }

    public void setPack_content(String pack_content) {
        this.pack_content = pack_content;
    }

    public int getDraw_status() {
        return draw_status;
    }

    public void setDraw_status(int draw_status) {
        this.draw_status = draw_status;
    }

    public String getPack_code() {
        return pack_code;
    }

    public void setPack_code(String pack_code) {
        this.pack_code = pack_code;
    }
}
