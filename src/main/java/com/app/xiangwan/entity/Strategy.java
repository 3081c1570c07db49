package com.app.xiangwan.entity;

import android.view.View;
import java.util.List;

/**
 * Player guide (strategy/strategys, strategy/strategy_info, game/detail strategys). With is_html 1
 * the body is html_content, which callers turn into content entries themselves. vip is the badge
 * URL in the lists, vip_img the one on the detail page.
 */
public class Strategy {
    private int id;
    private String title;
    private String nickname;
    private String avatar;
    private String vip;
    private String vip_img;
    private String play_time_hour;
    private long created;
    private int comment_num;
    private int vote_num;
    private int is_vote;
    private int status;
    private int game_id;
    private String game_name;
    private String game_icon;
    private List<String> game_labels;
    private List<CommentItem> comments;
    private List<StrategyContent> content;
    public int is_html;
    public String html_content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVip_img() {
        return vip_img;
    }

    public void setVip_img(String vip_img) {
        this.vip_img = vip_img;
    }

    public String getPlay_time_hour() {
        return play_time_hour;
    }

    public void setPlay_time_hour(String play_time_hour) {
        this.play_time_hour = play_time_hour;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getVote_num() {
        return vote_num;
    }

    public void setVote_num(int vote_num) {
        this.vote_num = vote_num;
    }

    public int getIs_vote() {
        return is_vote;
    }

    public void setIs_vote(int is_vote) {
        this.is_vote = is_vote;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public List<String> getGame_labels() {
        return game_labels;
    }

    public void setGame_labels(List<String> game_labels) {
        this.game_labels = game_labels;
    }

    public List<CommentItem> getComments() {
        return comments;
    }

    public void setComments(List<CommentItem> comments) {
        this.comments = comments;
    }

    public List<StrategyContent> getContent() {
        return content;
    }

    public void setContent(List<StrategyContent> content) {
        this.content = content;
    }

    /**
     * Comment on a guide. reply_nickname is "" unless the comment answers someone.
     */
    public static class CommentItem {
        private int id;
        private int member_id;
        private String nickname;
        private String avatar;
        private String vip_img;
        private String play_time_hour;
        private long created;
        private String content;
        private String reply_nickname = "";

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMember_id() {
            return member_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getVip_img() {
            return vip_img;
        }

        public void setVip_img(String vip_img) {
            this.vip_img = vip_img;
        }

        public String getPlay_time_hour() {
            return play_time_hour;
        }

        public void setPlay_time_hour(String play_time_hour) {
            this.play_time_hour = play_time_hour;
        }

        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReply_nickname() {
            return reply_nickname;
        }

        public void setReply_nickname(String reply_nickname) {
            this.reply_nickname = reply_nickname;
        }
    }

    /**
     * One body entry: type 0 text, 1 image URL. Also sent as JSON when a guide is posted,
     * so the fields are public.
     */
    public static class StrategyContent {
        public int type;
        public String content;
        public int size;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }

    /**
     * Editor row of the post page. content is the text, or the local path of an image; url
     * is the image's uploaded URL ("" until uploaded). view is the row's view.
     */
    public static class StrategyContents {
        private int type;
        private String content = "";
        private String url = "";
        private int size;
        public View view;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getSize() {
            return size;
        }

        public View getView() {
            return view;
        }
    }
}
