package com.app.xiangwan.entity;

import java.util.List;

/**
 * Platform-coin top-up page (coin/coin_plan_info): the price tiers, the coin balance, the VIP icon
 * URL and the rule text.
 */
public class CoinCoinPlayInfo {
    private List<PaymentInfo> list;
    private String rest_coins;
    /**
     * VIP icon URL.
     */
    private String vip;
    private String rule_content;

    public List<PaymentInfo> getList() {
        return list;
    }

    public void setList(List<PaymentInfo> list) {
        this.list = list;
    }

    public String getRest_coins() {
        return rest_coins;
    }

    public void setRest_coins(String rest_coins) {
        this.rest_coins = rest_coins;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getRule_content() {
        return rule_content;
    }

    public void setRule_content(String rule_content) {
        this.rule_content = rule_content;
    }

    /**
     * One price tier. id is the gear id sent with the order. gear_rule holds the bonus coins per
     * VIP level, indexed by level. sel and vip_level are local state set by the page.
     */
    public static class PaymentInfo {
        private int id;
        private String pay_amount;
        private String coin_num;
        private List<String> gear_rule;
        private boolean sel;
        private int vip_level;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public String getCoin_num() {
            return coin_num;
        }

        public void setCoin_num(String coin_num) {
            this.coin_num = coin_num;
        }

        public List<String> getGear_rule() {
            return gear_rule;
        }

        public void setGear_rule(List<String> gear_rule) {
            this.gear_rule = gear_rule;
        }

        public boolean isSel() {
            return sel;
        }

        public void setSel(boolean sel) {
            this.sel = sel;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }
    }
}
