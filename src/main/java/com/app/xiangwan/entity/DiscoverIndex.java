/*
 * Bean for one month of sign-in data, with getter and setter pairs over scalars and three lists
 * whose element types are nested here. SeriesSign nests its own Award list, giving three levels:
 * page, streak goal and reward. No list is initialized, unlike the list in CategoryGameList, so
 * each stays null until set and a reader must null-check before iterating.
 */
package com.app.xiangwan.entity;

import java.util.List;

/**
 * Sign-in page of one month (discover/index): today's state, make-up signs left, the signed days,
 * the streak rewards and the games of the day.
 */
public class DiscoverIndex {
    /**
     * today_sign is a boolean rather than an int code, so it is read with isToday_sign.
     */
    private boolean today_sign;
    /**
     * repair_num and repair_str are set independently; nothing here keeps the string in step with
     * the count.
     */
    private int repair_num;
    /**
     * Shown instead of the make-up count when none are left.
     */
    private String repair_str;
    private int today_score;
    private int series_nums;
    private String sign_rule;
    /**
     * sign_list holds only the signed days, each by its day number, so a day missing from it is
     * unsigned.
     */
    private List<SignList> sign_list;
    private List<BenefitDay> benefit_day;
    private List<SeriesSign> series_sign;

    public boolean isToday_sign() {
        return today_sign;
    }

    public void setToday_sign(boolean today_sign) {
        this.today_sign = today_sign;
    }

    public int getRepair_num() {
        return repair_num;
    }

    public void setRepair_num(int repair_num) {
        this.repair_num = repair_num;
    }

    public String getRepair_str() {
        return repair_str;
    }

    public void setRepair_str(String repair_str) {
        this.repair_str = repair_str;
    }

    public int getToday_score() {
        return today_score;
    }

    public void setToday_score(int today_score) {
        this.today_score = today_score;
    }

    public int getSeries_nums() {
        return series_nums;
    }

    public void setSeries_nums(int series_nums) {
        this.series_nums = series_nums;
    }

    public String getSign_rule() {
        return sign_rule;
    }

    public void setSign_rule(String sign_rule) {
        this.sign_rule = sign_rule;
    }

    public List<SignList> getSign_list() {
        return sign_list;
    }

    public void setSign_list(List<SignList> sign_list) {
        this.sign_list = sign_list;
    }

    public List<BenefitDay> getBenefit_day() {
        return benefit_day;
    }

    public void setBenefit_day(List<BenefitDay> benefit_day) {
        this.benefit_day = benefit_day;
    }

    public List<SeriesSign> getSeries_sign() {
        return series_sign;
    }

    public void setSeries_sign(List<SeriesSign> series_sign) {
        this.series_sign = series_sign;
    }

    /**
     * A signed day of the month.
     */
    public static class SignList {
        /**
         * days is a day-of-month number, for example 3 for the third; duplicates are not filtered
         * here.
         */
        private int days;

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }

    /**
     * A game of the day with its benefit lines. game has the same shape as a category game row.
     */
    public static class BenefitDay {
        /**
         * Reuses the category row type, so the same id, name, icon, label_text and business_labels
         * accessors serve here.
         */
        private CategoryGameList.CategoryGameListList game;
        private List<String> benefits;

        public CategoryGameList.CategoryGameListList getGame() {
            return game;
        }

        public void setGame(CategoryGameList.CategoryGameListList game) {
            this.game = game;
        }

        public List<String> getBenefits() {
            return benefits;
        }

        public void setBenefits(List<String> benefits) {
            this.benefits = benefits;
        }
    }

    /**
     * A streak goal: num days in a row, status true once reached, and its rewards.
     */
    public static class SeriesSign {
        /**
         * Goal length in days, for example 7; this is the number the page copies down into each
         * Award's num.
         */
        private int num;
        /**
         * status is a boolean, while each Award keeps its own int award_status, so reaching a goal
         * and claiming its rewards are tracked apart.
         */
        private boolean status;
        private List<Award> award;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public List<Award> getAward() {
            return award;
        }

        public void setAward(List<Award> award) {
            this.award = award;
        }

        /**
         * One streak reward. num is the streak length, copied from its SeriesSign by the page.
         */
        public static class Award {
            /**
             * Stays 0 until set, so code that reads a reward before the page copies the streak
             * length in sees 0.
             */
            private int num;
            private int award_type;
            /**
             * award_value is text whatever award_type is, so how to read it depends on the type.
             */
            private String award_value;
            private int award_status;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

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

            public int getAward_status() {
                return award_status;
            }

            /**
             * The setter lets a reward be marked locally after a claim without reloading the page.
             */
            public void setAward_status(int award_status) {
                this.award_status = award_status;
            }
        }
    }
}
