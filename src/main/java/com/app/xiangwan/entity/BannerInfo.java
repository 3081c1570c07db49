package com.app.xiangwan.entity;

/**
 * Banner of a home module or of the game detail page. type 1 is an image, any other type a video.
 * category picks what a tap opens (a guide by strategy_id or a game by game_id).
 */
public class BannerInfo {
    private int type;
    private String image;
    private String video_url;
    private int game_id;
    private int category;
    private int strategy_id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getStrategy_id() {
        return strategy_id;
    }

    public void setStrategy_id(int strategy_id) {
        this.strategy_id = strategy_id;
    }
}
