package com.app.xiangwan.entity;

import java.util.List;

/**
 * Save-money card on sale (saving/saving_list). pay_amount and virtually_amount stay strings;
 * end_time is in seconds. x is set locally: the pivot X of the card's view, used to scroll to it.
 */
public class SaveCard {
    private int id;
    private String name;
    private String pay_amount;
    private String virtually_amount;
    private long end_time;
    private List<SaveAward> reward_list;
    public float x;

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

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getVirtually_amount() {
        return virtually_amount;
    }

    public void setVirtually_amount(String virtually_amount) {
        this.virtually_amount = virtually_amount;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public List<SaveAward> getReward_list() {
        return reward_list;
    }

    public void setReward_list(List<SaveAward> reward_list) {
        this.reward_list = reward_list;
    }

    /**
     * Reward of a card (also saving/daily_reward). type 1 is a card reward, 2 a daily one;
     * reward_status 1 means claimed.
     */
    public static class SaveAward {
        private int id;
        private int type;
        private String reward_name;
        private String reward_illustrate;
        private int reward_type;
        private int reward_status;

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

        public String getReward_name() {
            return reward_name;
        }

        public void setReward_name(String reward_name) {
            this.reward_name = reward_name;
        }

        public String getReward_illustrate() {
            return reward_illustrate;
        }

        public void setReward_illustrate(String reward_illustrate) {
            this.reward_illustrate = reward_illustrate;
        }

        public int getReward_type() {
            return reward_type;
        }

        public void setReward_type(int reward_type) {
            this.reward_type = reward_type;
        }

        public int getReward_status() {
            return reward_status;
        }

        public void setReward_status(int reward_status) {
            this.reward_status = reward_status;
        }
    }

    /**
     * The member's card state (saving/member_saving). is_first 0 means never bought; expire 0
     * with is_first 1 shows the renewal page.
     */
    public static class SaveMember {
        private String rule_content;
        private int is_first;
        private int expire;

        public String getRule_content() {
            return rule_content;
        }

        public void setRule_content(String rule_content) {
            this.rule_content = rule_content;
        }

        public int getIs_first() {
            return is_first;
        }

        public void setIs_first(int is_first) {
            this.is_first = is_first;
        }

        public int getExpire() {
            return expire;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }
    }
}
