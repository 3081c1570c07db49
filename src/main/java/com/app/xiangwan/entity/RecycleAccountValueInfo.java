/*
 * Public fields for valuing an account: game, account nickname, a String account_id, give type,
 * zone, role, amounts and rule text.
 */
package com.app.xiangwan.entity;

public class RecycleAccountValueInfo {
    public int id;

    public int game_id;

    public String game_name;

    public String game_icon;

    public String account_nickname;

    public String account_id;

    public int give_type;

    public String  zone_name;

    public String  role_level;

    public String pay_amount;

    public String give_num;

    public String  role_name;

    public String  rule_content;
}
