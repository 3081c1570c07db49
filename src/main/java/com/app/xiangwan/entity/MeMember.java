/*
 * Serializable bean for a member's account and profile: nickname, avatar, real-name fields,
 * birthday, VIP level and pendant, coin and balance amounts, growth value, coupon count, mobile, a
 * password flag and a nested CustomerService. Each field is private with a snake_case getter and
 * setter. Number types vary: some amounts are Strings, balance is a double, and one coin field is
 * an untyped Object.
 */
package com.app.xiangwan.entity;

public class MeMember implements java.io.Serializable {
    private String account;
    private String nickname;
    private String avatar;
    /**
     * real is an int, not a boolean.
     */
    private int real;
    private String level_icon;
    private int vip;
    private int vip_pendant;
    /**
     * Typed Object, so its shape is whatever the parser produced; callers must check its type
     * before casting.
     */
    private Object game_rest_coins;
    /**
     * rest_coins and rest_amount are Strings while balance is a double.
     */
    private String rest_coins;
    private double balance;
    private String rest_amount;
    private String real_name;
    private String real_code;
    private String birthday;
    private int growth_value;
    private int coupon_num;
    private String mobile;
    private String vip_pendant_icon;
    /**
     * is_password is an int, not a boolean, so callers compare it with a number.
     */
    private int is_password;
    /**
     * Serializing a MeMember also serializes this object, which requires CustomerService to be
     * Serializable.
     */
    private CustomerService customer_service;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getReal() {
        return real;
    }

    public void setReal(int real) {
        this.real = real;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public int getVip_pendant() {
        return vip_pendant;
    }

    public void setVip_pendant(int vip_pendant) {
        this.vip_pendant = vip_pendant;
    }

    public String getRest_coins() {
        return rest_coins;
    }

    public void setRest_coins(String rest_coins) {
        this.rest_coins = rest_coins;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getRest_amount() {
        return rest_amount;
    }

    public void setRest_amount(String rest_amount) {
        this.rest_amount = rest_amount;
    }

    public int getGrowth_value() {
        return growth_value;
    }

    public void setGrowth_value(int growth_value) {
        this.growth_value = growth_value;
    }

    /**
     * Returns the raw Object without conversion.
     */
    public Object getGame_rest_coins() {
        return game_rest_coins;
    }

    public void setGame_rest_coins(Object game_rest_coins) {
        this.game_rest_coins = game_rest_coins;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(int coupon_num) {
        this.coupon_num = coupon_num;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVip_pendant_icon() {
        return vip_pendant_icon;
    }

    public void setVip_pendant_icon(String vip_pendant_icon) {
        this.vip_pendant_icon = vip_pendant_icon;
    }

    public int getIs_password() {
        return is_password;
    }

    public void setIs_password(int is_password) {
        this.is_password = is_password;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getReal_code() {
        return real_code;
    }

    public void setReal_code(String real_code) {
        this.real_code = real_code;
    }


    public CustomerService getCustomer_service() {
        return customer_service;
    }

    public void setCustomer_service(CustomerService customer_service) {
        this.customer_service = customer_service;
    }
}
