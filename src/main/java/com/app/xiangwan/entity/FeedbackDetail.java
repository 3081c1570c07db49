/*
 * Extends the feedback record bean with a reply object and an image list, so a detail can be
 * passed wherever a FeedbackRecords is expected.
 */
package com.app.xiangwan.entity;

import java.util.List;

/**
 * One feedback in full (feedback/detail): the record fields, the attached image URLs and the
 * reply.
 */
public class FeedbackDetail extends FeedbackRecords {
    /**
     * reply stays null until set, so readers check it before reading its content or time.
     */
    private Reply reply;
    private List<String> images;

    public Reply getReply() {
        return reply;
    }

    public void setReply(Reply reply) {
        this.reply = reply;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public static class Reply {
        private String content;
        /**
         * The reply time is text, like the record's own time, not a number.
         */
        private String time;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
