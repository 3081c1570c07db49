/*
 * Holds the data for a benefits page as one object with public fields: timed tasks, a daily task
 * block, wish info, an exchange list, member points, a banner and navigation items. Nested static
 * classes give each section its own shape; field names are snake_case.
 */
package com.app.xiangwan.entity;

import java.util.List;

public class BenefitIndexNewInfo {
    public List<TimeTask> time_task;
    public DayTask day_task;
    public MakeWishInfo make_wish_info;
    public List<ExchangeMall> exchange_mall;
    public MemberInfo member;
    public SignBanner banners;
    public List<Navigation> navigation_grid;
    /**
     * Daily task section: the total and member scores plus the list of tasks.
     */
    public static class DayTask{
        public int total_score;
        public int member_score;
        public List<DayTaskList> day_task_list;
    }
    /**
     * One daily task; repeat_type, judge_value, status and award_status are plain ints.
     */
    public static class DayTaskList{
        public int id;
        public String name;
        public String icon;
        public int score;
        public int repeat_type;
        public int judge_value;
        public int status;
        public int award_status;
    }
    /**
     * max_award and join_count are Strings, not numbers.
     */
    public static class MakeWishInfo{
        public List<GameInfo> games;
        public String max_award;
        public String join_count;
    }
    public static class ExchangeMall{
        public String icon;
        public String name;
        public String consume_score;
        public int award_type;
    }
    public static class MemberInfo{
        public int member_id;
        public int score;
        public int series_num;
    }
    public static class SignBanner{
        public String image;
        public String jump_url;
        public String action;
    }
    /**
     * end_time is a long, while recharge_amount is kept as a String.
     */
    public static class TimeTask{
        public int id;
        public int score;
        public long end_time;
        public int game_id;
        public String game_icon;
        public String game_name;
        public String background_image;
        public String recharge_amount;
    }
    public static class Navigation{
        public String name;
        public String icon;
        public String jump_url;
    }
}
