/*
 * Holds one game account of the member together with the roles created under it, as a
 * getter/setter bean with no logic of its own. The outer object and each nested RoleInfo carry
 * their own created value, so an account and its roles can show different creation times. Each
 * getter returns only what was last set or parsed. role_info stays null until it is set, so a
 * screen must check it before iterating.
 */
package com.app.xiangwan.entity;

import java.util.List;

/**
 * One game account of the member (me/account_role) with its roles. created is a timestamp in
 * seconds; role_level and power are kept as strings, as in LevelInfo.
 */
public class MeAccountRole {
    private String nickname;
    private long created;
    private List<RoleInfo> role_info;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public List<RoleInfo> getRole_info() {
        return role_info;
    }

    public void setRole_info(List<RoleInfo> role_info) {
        this.role_info = role_info;
    }

    /**
     * One role of the account: its name, its zone, its own creation time and three stats that are
     * all held as strings.
     */
    public static class RoleInfo {
        private String role_name;
        private String zone_name;
        private long created;
        /**
         * Kept as a string like power and role_level, so it is shown exactly as sent and must be
         * parsed before any sum or comparison.
         */
        private String pay_amount;
        private String power;
        private String role_level;

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public String getZone_name() {
            return zone_name;
        }

        public void setZone_name(String zone_name) {
            this.zone_name = zone_name;
        }

        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public String getPower() {
            return power;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public String getRole_level() {
            return role_level;
        }

        public void setRole_level(String role_level) {
            this.role_level = role_level;
        }
    }
}
