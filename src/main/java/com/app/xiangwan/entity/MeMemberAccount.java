/*
 * One row type is shared by two member lists, so an instance has only part of its fields set and
 * the rest at Java defaults: 0 for the ints and null for the strings. A gift row can leave
 * account_num at 0, and an account row can leave packname, packcontent and code null. A screen
 * should read only the fields of the list it shows.
 */
package com.app.xiangwan.entity;

/**
 * Row of me/member_account (game and account_num) and of me/member_gifts (id, packname,
 * packcontent and code); each response fills only its own keys.
 */
public class MeMemberAccount {
    private int id;
    private int game_id;
    private String game_name;
    private String game_icon;
    /**
     * Here 0 has two readings: the member has no account in that game, or the row came from the
     * gifts list.
     */
    private int account_num;
    private String packname;
    private String packcontent;
    private String code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getAccount_num() {
        return account_num;
    }

    public void setAccount_num(int account_num) {
        this.account_num = account_num;
    }

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public String getPackcontent() {
        return packcontent;
    }

    public void setPackcontent(String packcontent) {
        this.packcontent = packcontent;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
