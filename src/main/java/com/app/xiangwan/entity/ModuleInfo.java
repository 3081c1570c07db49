/*
 * A bean for one module on the home page, with a title, a subtitle and either banners or game
 * cards, where module_type decides which layout and so which list a row reads.
 */
package com.app.xiangwan.entity;

import java.util.List;

/**
 * Home page module (home/index module_list). module_type picks the row layout; module is public
 * with no accessors.
 */
public class ModuleInfo {
    private int id;
    private int module_type;
    /**
     * Read directly as a field, since it has no accessors; its text is not interpreted here.
     */
    public String module;
    private String title;
    private String subtitle;
    /**
     * banners and items each stay null unless set, so check the list that the chosen layout reads
     * before using it.
     */
    private List<BannerInfo> banners;
    /**
     * GameInfo is Serializable, so an item can be passed to another screen in an Intent.
     */
    private List<GameInfo> items;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getModule_type() {
        return module_type;
    }

    public void setModule_type(int module_type) {
        this.module_type = module_type;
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

    public List<BannerInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
    }

    public List<GameInfo> getItems() {
        return items;
    }

    public void setItems(List<GameInfo> items) {
        this.items = items;
    }
}
