/*
 * Public fields for a member's asset counts: a String balance and int coin, growth and consumption
 * figures.
 */
package com.app.xiangwan.entity;

public class MemberAsset {
    /** 仙币数量*/
    public String balance;
    /** 元宝数量*/
    public int recharge_coins;
    /**赠送元宝数量*/
    public int give_coins;

    public int rest_coins;
    public int growth_value;
    public int consume_coins;
}
