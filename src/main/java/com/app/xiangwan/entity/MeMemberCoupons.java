/*
 * A bean for one coupon in the member's coupon list; it only stores parsed values and does no
 * formatting or checking.
 */
package com.app.xiangwan.entity;

/**
 * Member coupon (me/member_coupons). amount and mini_recharge stay strings ("0" means no
 * threshold); end_time is in seconds; status 1 means not used yet.
 */
public class MeMemberCoupons {
    private int id;
    private String name;
    /**
     * Kept as a string so the amount is shown exactly as sent; parse it before comparing it with a
     * recharge sum.
     */
    private String amount;
    private String mini_recharge;
    /**
     * In seconds, so multiply by 1000 before handing it to millisecond-based APIs such as
     * java.util.Date.
     */
    private long end_time;
    /**
     * Any value other than 1, including the default 0 of an unset instance, is not the unused
     * state.
     */
    private int status;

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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMini_recharge() {
        return mini_recharge;
    }

    public void setMini_recharge(String mini_recharge) {
        this.mini_recharge = mini_recharge;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
