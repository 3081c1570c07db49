/*
 * A bean for one game in the member's played list, pairing the game's id, name and icon with the
 * member's role in it.
 */
package com.app.xiangwan.entity;

/**
 * Game the member has played (me/member_game). game_status 1 means the game is still on offer.
 */
public class MeMemberGame {
    private int game_id;
    private String game_name;
    private String game_icon;
    private String role_name;
    /**
     * A string, as in MeAccountRole, so levels compare as text unless they are parsed; "10" sorts
     * before "9".
     */
    private String role_level;
    /**
     * Only 1 is the on-offer state, so the default 0 of a missing key reads as not on offer.
     */
    private int game_status;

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

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public int getGame_status() {
        return game_status;
    }

    public void setGame_status(int game_status) {
        this.game_status = game_status;
    }
}
