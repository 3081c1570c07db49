/*
 * Describes one friend the member invited and the tiered rewards tied to that friend, as a bean
 * filled from the response. Each Reward carries its own condition, name, status and number, so a
 * row shows one entry per tier and a claim picks out a tier by its reward_number. Nothing here
 * changes status after a claim, so a screen has to set it or reload the list.
 */
package com.app.xiangwan.entity;

import java.util.List;

/**
 * Invited friend (me/member_invite) with the rewards the invite can earn.
 */
public class MeMemberInvite {
    private int id;
    private String avatar;
    /**
     * Kept apart from id, so the friend's member id and this row's id can differ.
     */
    private int invitee_member_id;
    private String member_account;
    private List<Reward> reward;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getInvitee_member_id() {
        return invitee_member_id;
    }

    public void setInvitee_member_id(int invitee_member_id) {
        this.invitee_member_id = invitee_member_id;
    }

    public String getMember_account() {
        return member_account;
    }

    public void setMember_account(String member_account) {
        this.member_account = member_account;
    }

    public List<Reward> getReward() {
        return reward;
    }

    public void setReward(List<Reward> reward) {
        this.reward = reward;
    }

    /**
     * status: 0 locked, 1 claimable, 2 claimed. reward_number is sent back when claiming.
     */
    public static class Reward {
        /**
         * The condition of the tier, as text shown as sent.
         */
        private String condition;
        private String reward_name;
        /**
         * Only 1 allows a claim; both 0 and 2 leave the tier unclaimable, for different reasons.
         */
        private int status;
        /**
         * An int, unlike the string fields beside it, so it goes into the claim request without
         * parsing.
         */
        private int reward_number;

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getReward_name() {
            return reward_name;
        }

        public void setReward_name(String reward_name) {
            this.reward_name = reward_name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getReward_number() {
            return reward_number;
        }

        public void setReward_number(int reward_number) {
            this.reward_number = reward_number;
        }
    }
}
