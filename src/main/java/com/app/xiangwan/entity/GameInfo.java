package com.app.xiangwan.entity;

import com.alibaba.fastjson2.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * One game card, as the game lists send it. Serializable because it is passed in Intents, so
 * every list element type it holds must be Serializable too.
 */
public class GameInfo implements Serializable {

    /**
     * The game id, from the key "id" like every other game object.
     */
    @JSONField(name = "id")
    private int gameId;

    private String name;

    private String icon;

    private String label_text;

    private List<String> business_labels;

    /**
     * H5 play address.
     */
    @JSONField(name = "play_url")
    private String playUrl;

    /**
     * 玩豆 for a trial play.
     */
    private int award;

    private List<RuleInfo> rules;

    /**
     * Local state: whether all rules are shown.
     */
    private boolean unFold;

    public String discount_icon;

    /**
     * Welfare id and its claim state (1 = claimed) on welfare game lists.
     */
    public int benefit_id;
    public int benefit_status;

    public int online_users;

    public int score;

    public int status;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLabel_text() {
        return label_text;
    }

    public void setLabel_text(String label_text) {
        this.label_text = label_text;
    }

    public List<String> getBusiness_labels() {
        return business_labels;
    }

    public void setBusiness_labels(List<String> business_labels) {
        this.business_labels = business_labels;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getAward() {
        return award;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public List<RuleInfo> getRules() {
        return rules;
    }

    public void setRules(List<RuleInfo> rules) {
        this.rules = rules;
    }

    public boolean isUnFold() {
        return unFold;
    }

    public void setUnFold(boolean unFold) {
        this.unFold = unFold;
    }
}
