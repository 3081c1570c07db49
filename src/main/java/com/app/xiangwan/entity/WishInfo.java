package com.app.xiangwan.entity;

import java.util.List;

/**
 * Wish activity page (make_wish/index). Times are in seconds.
 */
public class WishInfo {
    private ActivityInfo activity;
    private int join_num;
    private MemberInfo member;
    private MemberAward member_award;
    private List<GameInfo> game_list;
    private List<Prize> prize_list;
    private List<PreAward> pre_award;
    private List<ScrollMember> scroll_member;

    public ActivityInfo getActivity() {
        return activity;
    }

    public void setActivity(ActivityInfo activity) {
        this.activity = activity;
    }

    public int getJoin_num() {
        return join_num;
    }

    public void setJoin_num(int join_num) {
        this.join_num = join_num;
    }

    public MemberInfo getMember() {
        return member;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public MemberAward getMember_award() {
        return member_award;
    }

    public void setMember_award(MemberAward member_award) {
        this.member_award = member_award;
    }

    public List<GameInfo> getGame_list() {
        return game_list;
    }

    public void setGame_list(List<GameInfo> game_list) {
        this.game_list = game_list;
    }

    public List<Prize> getPrize_list() {
        return prize_list;
    }

    public void setPrize_list(List<Prize> prize_list) {
        this.prize_list = prize_list;
    }

    public List<PreAward> getPre_award() {
        return pre_award;
    }

    public void setPre_award(List<PreAward> pre_award) {
        this.pre_award = pre_award;
    }

    public List<ScrollMember> getScroll_member() {
        return scroll_member;
    }

    public void setScroll_member(List<ScrollMember> scroll_member) {
        this.scroll_member = scroll_member;
    }

    public static class ActivityInfo {
        private String name;
        private long end_time;
        private String instruction;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public String getInstruction() {
            return instruction;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }
    }

    /**
     * join_status 1 means the member has joined this round.
     */
    public static class MemberInfo {
        private int join_status;
        private int wish_count;

        public int getJoin_status() {
            return join_status;
        }

        public void setJoin_status(int join_status) {
            this.join_status = join_status;
        }

        public int getWish_count() {
            return wish_count;
        }

        public void setWish_count(int wish_count) {
            this.wish_count = wish_count;
        }
    }

    /**
     * The member's award from the last round: an award result with a title.
     */
    public static class MemberAward extends WelfareAwardResult {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * award_type: 1525 coin, 1529 red pack, 1530 coupon, 1531 game gift (with its game).
     */
    public static class Prize {
        private int award_type;
        private String award_value;
        private GameInfo game;

        public int getAward_type() {
            return award_type;
        }

        public void setAward_type(int award_type) {
            this.award_type = award_type;
        }

        public String getAward_value() {
            return award_value;
        }

        public void setAward_value(String award_value) {
            this.award_value = award_value;
        }

        public GameInfo getGame() {
            return game;
        }

        public void setGame(GameInfo game) {
            this.game = game;
        }
    }

    /**
     * Winner of the last round. sub_title is public with no accessors.
     */
    public static class PreAward {
        private String avatar;
        private String nickname;
        private String award_name;
        public String sub_title;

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

        public String getAward_name() {
            return award_name;
        }

        public void setAward_name(String award_name) {
            this.award_name = award_name;
        }
    }

    /**
     * member_id is a String, as it is shown as text.
     */
    public static class ScrollMember {
        private String avatar;
        private String member_id;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }
    }

    /**
     * Row of make_wish/record.
     */
    public static class AwardRecord {
        private String activity_name;
        private String award_name;
        private long created;

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getAward_name() {
            return award_name;
        }

        public void setAward_name(String award_name) {
            this.award_name = award_name;
        }

        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }
    }
}
