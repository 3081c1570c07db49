/*
 * A bean for one row of the message list and the game news list. Each row has both a plain content
 * string and an HTML template_fill, and it can embed one GameInfo. An adapter chooses what to show
 * from type and from these fields, and nothing here converts between them.
 */
package com.app.xiangwan.entity;

/**
 * Message row (message/list, game/news/list). Unlike MessageDetail, game_info is one game.
 * is_read 0 means unread; template_fill is HTML.
 */
public class MessageList {
    private int id;
    private int type;
    private String title;
    private String subtitle;
    private String content;
    private String template_fill;
    /**
     * A display string, not a number, so rows cannot be ordered by it without parsing.
     */
    private String time;
    /**
     * The default 0 is also the unread value, so a row whose response lacks the key shows as
     * unread.
     */
    private int is_read;
    /**
     * A single GameInfo, which is Serializable and so can be put in an Intent on its own; null on
     * rows that do not carry a game.
     */
    private GameInfo game_info;
    /**
     * scene_type and relation_id sit side by side with no logic here, and both read 0 when the row
     * lacks them.
     */
    private int scene_type;
    private int relation_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTemplate_fill() {
        return template_fill;
    }

    public void setTemplate_fill(String template_fill) {
        this.template_fill = template_fill;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public GameInfo getGame_info() {
        return game_info;
    }

    public void setGame_info(GameInfo game_info) {
        this.game_info = game_info;
    }

    public int getScene_type() {
        return scene_type;
    }

    public void setScene_type(int scene_type) {
        this.scene_type = scene_type;
    }

    public int getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(int relation_id) {
        this.relation_id = relation_id;
    }
}
