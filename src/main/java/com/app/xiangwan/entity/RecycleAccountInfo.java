/*
 * Public fields describing one game account for recycling: game, account, give type, role, zone,
 * payment and give amounts, and calm_time_hour as an int.
 */
package com.app.xiangwan.entity;

public class RecycleAccountInfo {

    public int id;

    public int game_id;

    public String game_name;

    public String game_icon;

    public int account_id;

    public String account_nickname;

    public int give_type;

    public String role_level;

    public String role_name;

    public String zone_name;

    public String pay_amount;

    public String give_num;

    public String zone_id;

    public int calm_time_hour;
}
