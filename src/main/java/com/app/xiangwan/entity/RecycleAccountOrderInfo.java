/*
 * Public fields for one recycling order: game and account, give type with its name, zone, role,
 * amounts, creation time, status with its name, vip and reject notes.
 */
package com.app.xiangwan.entity;

public class RecycleAccountOrderInfo {

    public int id;

    public int game_id;

    public String game_name;

    public String game_icon;

    public String account_nickname;

    public int give_type;

    public String give_type_name;

    public String  zone_name;

    public String  role_name;

    public String pay_amount;

    public String give_num;

    public long created;

    public int status;

    public String status_name;

    public String vip;

    public String reject_notes;
}
