/*
 * Holds one award result, an int award type plus the award's name and code, each exposed through
 * plain getters and setters.
 */
package com.app.xiangwan.entity;

public class WelfareAwardResult {
    private int award_type;

    public int getAward_type() {
        return award_type;
    }

    public void setAward_type(int award_type) {
        this.award_type = award_type;
    }

    public String getAward_name() {
        return award_name;
    }

    public void setAward_name(String award_name) {
        this.award_name = award_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String award_name;

    /**
     * 兑换码
     */

    private String code;

}
