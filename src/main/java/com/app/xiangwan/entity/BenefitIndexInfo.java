package com.app.xiangwan.entity;

/**
 * Holder of the task-list row type (day_task/index task_list).
 */
public class BenefitIndexInfo {

    /**
     * The same row as BenefitIndexNewInfo.DayTaskList, whose public fields carry the JSON keys;
     * this adds the accessors the task list page reads.
     */
    public static class DayTaskList extends BenefitIndexNewInfo.DayTaskList {

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getScore() {
            return score;
        }

        public int getRepeat_type() {
            return repeat_type;
        }

        public int getAward_status() {
            return award_status;
        }

        public void setAward_status(int award_status) {
            this.award_status = award_status;
        }
    }
}
