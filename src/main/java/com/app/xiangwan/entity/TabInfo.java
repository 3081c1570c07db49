/*
 * Describes one tab that fastjson2 fills from JSON and that FlycoTabLayout shows through
 * CustomTabEntity. The JSON keys name, icon, icon_hover and name_style go into title,
 * unselectedIcon, selectedIcon and nameStyle. The tab layout reads only title and the two int icon
 * ids. The string icons, nameStyle, type, iconUrl, otherRes and the typed list are left for other
 * code to use.
 */
package com.app.xiangwan.entity;

import com.alibaba.fastjson2.annotation.JSONField;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.List;

public class TabInfo<T> implements CustomTabEntity {

    private int id;

    @JSONField(name = "name")
    private String title;

    /**
     * 未选中icon
     */
    @JSONField(name = "icon")
    private String unselectedIcon;

    /**
     * 选中icon
     */
    @JSONField(name = "icon_hover")
    private String selectedIcon;

    /**
     * 标题样式
     */
    @JSONField(name="name_style")
    private int nameStyle;

    /**
     * Resource id that getTabUnselectedIcon returns. Unlike the string icon fields, it has no
     * renamed JSON key.
     */
    private int unselectedIconId;

    private int selectedIconId;

    /**
     * 类型
     */
    private int type;

    /**
     * Kept apart from the two JSON icon strings; nothing here links them.
     */
    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Items of type T carried with the tab. It stays null until setList is called or the payload
     * has a list key.
     */
    private List<T> list;
    private int otherRes;

    public void setOtherRes(int otherRes) {
        this.otherRes = otherRes;
    }

    public int getOtherRes() {
        return otherRes;
    }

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

    public int getSelectedIconId() {
        return selectedIconId;
    }

    public void setSelectedIconId(int selectedIconId) {
        this.selectedIconId = selectedIconId;
    }

    public int getUnselectedIconId() {
        return unselectedIconId;
    }

    public void setUnselectedIconId(int unselectedIconId) {
        this.unselectedIconId = unselectedIconId;
    }

    /**
     * Returns the same field as getTitle, so the JSON name value is the text the tab layout shows.
     */
    @Override
    public String getTabTitle() {
        return title;
    }

    /**
     * Returns the int id, not selectedIcon. A tab that has only JSON icon strings gives 0 here.
     */
    @Override
    public int getTabSelectedIcon() {
        return selectedIconId;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIconId;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public String getUnselectedIcon() {
        return unselectedIcon;
    }

    public void setUnselectedIcon(String unselectedIcon) {
        this.unselectedIcon = unselectedIcon;
    }

    public int getNameStyle() {
        return nameStyle;
    }

    public void setNameStyle(int nameStyle) {
        this.nameStyle = nameStyle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
