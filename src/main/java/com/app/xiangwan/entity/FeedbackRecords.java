/*
 * Bean for one feedback entry, with a getter and setter per field; FeedbackDetail extends it.
 */
package com.app.xiangwan.entity;

/**
 * One feedback of the user (feedback/records). type is the feedback kind as shown; status 1
 * means answered.
 */
public class FeedbackRecords {
    private int id;
    /**
     * type is text, not a code, so it can be shown as given.
     */
    private String type;
    /**
     * time is text, unlike the epoch numbers in CoinDetailed.
     */
    private String time;
    /**
     * Values other than 1 are stored without a check.
     */
    private int status;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
