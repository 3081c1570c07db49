/*
 * Holds the detail of one benefit: its text, the level that unlocks it, and a list of rows whose
 * shape depends on the benefit. EquityList is one wide row type that covers every variant, so a
 * row has only its variant's keys set and the rest at 0 or null. A screen tells the variants apart
 * by which fields are filled and by type, not by separate classes. The header flag is the only
 * field here that is set on the device rather than parsed.
 */
package com.app.xiangwan.entity;

import java.util.List;

/**
 * Detail of one benefit (member_benefits/illustrate_detail). equity_list is mutable, since the
 * level table inserts a header row at index 0.
 */
public class MemberBenefitsIllustrateDetail {
    private String equity_content;
    /**
     * Level needed to unlock the benefit, in the same units as the vip values of the rows.
     */
    private int unlock_level;
    /**
     * Because a header row is inserted at index 0, positions shift by one: the first parsed row
     * moves to 1, and a list of 5 rows grows to 6. The list set here must accept add; a fixed-size
     * list such as one from Arrays.asList would throw UnsupportedOperationException.
     */
    private List<EquityList> equity_list;

    public String getEquity_content() {
        return equity_content;
    }

    public void setEquity_content(String equity_content) {
        this.equity_content = equity_content;
    }

    public int getUnlock_level() {
        return unlock_level;
    }

    public void setUnlock_level(int unlock_level) {
        this.unlock_level = unlock_level;
    }

    public List<EquityList> getEquity_list() {
        return equity_list;
    }

    public void setEquity_list(List<EquityList> equity_list) {
        this.equity_list = equity_list;
    }

    /**
     * One row; which keys it carries depends on the benefit (levels, gifts, coupons or
     * assistants). is_Title is set locally to mark the header row of the level table.
     */
    public static class EquityList {
        /**
         * Never filled from the response, so it is false on every parsed row and true only on the
         * inserted header row.
         */
        private boolean is_Title;
        private int id;
        private int type;
        /**
         * Level of a row in the level table; 0 on rows of other benefits and on the header row
         * unless it is set.
         */
        private int vip;
        private String icon;
        private String avatar;
        private String nickname;
        private String synopsis;
        /**
         * A string kept as sent; null on rows that do not carry it.
         */
        private String qr_code;
        private int game_id;
        private String game_name;
        private String game_icon;
        /**
         * Here 0 means either a zero count or a row that lacks the key.
         */
        private int num;
        /**
         * The amount and coupon_mini_name are strings shown as sent, unlike the int
         * coupon_mini_recharge of MeMemberCouponsDetail.
         */
        private String coupon_amount;
        private String coupon_mini_name;
        private String valid_name;
        /**
         * Defaults to 0 on rows without it, the header row included.
         */
        private int draw_status;

        public boolean isIs_Title() {
            return is_Title;
        }

        public void setIs_Title(boolean is_Title) {
            this.is_Title = is_Title;
        }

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

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public void setSynopsis(String synopsis) {
            this.synopsis = synopsis;
        }

        public String getQr_code() {
            return qr_code;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getGame_icon() {
            return game_icon;
        }

        public void setGame_icon(String game_icon) {
            this.game_icon = game_icon;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public void setCoupon_amount(String coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

        public String getCoupon_mini_name() {
            return coupon_mini_name;
        }

        public void setCoupon_mini_name(String coupon_mini_name) {
            this.coupon_mini_name = coupon_mini_name;
        }

        public String getValid_name() {
            return valid_name;
        }

        public void setValid_name(String valid_name) {
            this.valid_name = valid_name;
        }

        public int getDraw_status() {
            return draw_status;
        }

        public void setDraw_status(int draw_status) {
            this.draw_status = draw_status;
        }
    }
}
