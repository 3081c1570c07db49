/*
 * Models the benefits page for one vip level: the member's level and growth, the groups of
 * benefits at that level and its monthly coupons. Equity nests EquityItem lists, so a page walks
 * two levels, group then item, while MonthCoupons is a flat list beside them. The growth numbers
 * are ints, so a progress ratio must be computed in floating point; 350 / 1000 in int arithmetic
 * gives 0.
 */
package com.app.xiangwan.entity;

import java.util.List;

/**
 * Benefits of one vip level (member_benefits/illustrate). vip is the member's own level and
 * next_vip the one after the level asked for (0 past the last). unlock_growth_value is public with
 * no accessors.
 */
public class MemberBenefitIllustrate {
    private int vip;
    /**
     * Because 0 marks the end, a screen must test for it before showing or requesting a next
     * level.
     */
    private int next_vip;
    /**
     * Read together with next_growth_value; for 350 and 1000 the difference is 650.
     */
    private int growth_value;
    private int next_growth_value;
    /**
     * Read directly as a field, since it has no getter or setter.
     */
    public int unlock_growth_value;
    /**
     * Kept apart from the unlock_status flags of the items; nothing here recounts it from them, so
     * the two can disagree.
     */
    private int unlock_count;
    private String instruction;
    /**
     * Groups in the order received; each group's own list holds its items.
     */
    private List<Equity> equity_list;
    /**
     * Stays null unless set, so check it before iterating.
     */
    private List<MonthCoupons> month_coupons;

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getNext_vip() {
        return next_vip;
    }

    public void setNext_vip(int next_vip) {
        this.next_vip = next_vip;
    }

    public int getGrowth_value() {
        return growth_value;
    }

    public void setGrowth_value(int growth_value) {
        this.growth_value = growth_value;
    }

    public int getNext_growth_value() {
        return next_growth_value;
    }

    public void setNext_growth_value(int next_growth_value) {
        this.next_growth_value = next_growth_value;
    }

    public int getUnlock_count() {
        return unlock_count;
    }

    public void setUnlock_count(int unlock_count) {
        this.unlock_count = unlock_count;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public List<Equity> getEquity_list() {
        return equity_list;
    }

    public void setEquity_list(List<Equity> equity_list) {
        this.equity_list = equity_list;
    }

    public List<MonthCoupons> getMonth_coupons() {
        return month_coupons;
    }

    public void setMonth_coupons(List<MonthCoupons> month_coupons) {
        this.month_coupons = month_coupons;
    }

    /**
     * A group of benefits.
     */
    public static class Equity {
        private String name;
        /**
         * Items of the group; when null or empty, the group name has nothing under it.
         */
        private List<EquityItem> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<EquityItem> getList() {
            return list;
        }

        public void setList(List<EquityItem> list) {
            this.list = list;
        }
    }

    /**
     * One benefit. It is also written to JSON and read back to pass it between screens,
     * so every field has both accessors. unlock_status 1 means unlocked.
     */
    public static class EquityItem {
        /**
         * Written to JSON and read back by property name, so renaming a getter or setter changes
         * the key and the value is lost on the other screen.
         */
        private int id;
        private String title;
        private String icon;
        /**
         * Any value other than 1, including the default 0 of a missing key, reads as not unlocked.
         */
        private int unlock_status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getUnlock_status() {
            return unlock_status;
        }

        public void setUnlock_status(int unlock_status) {
            this.unlock_status = unlock_status;
        }
    }

    /**
     * Monthly coupon of the level. draw_status -1 locked, 0 not given yet, else given.
     */
    public static class MonthCoupons {
        private int id;
        /**
         * A string like the other money fields, shown as sent.
         */
        private String coupon_amount;
        private String coupon_name;
        /**
         * Only -1 and 0 have their own meaning; every other value, whether 1 or below -1, falls
         * into the given case.
         */
        private int draw_status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public void setCoupon_amount(String coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public int getDraw_status() {
            return draw_status;
        }

        public void setDraw_status(int draw_status) {
            this.draw_status = draw_status;
        }
    }
}
