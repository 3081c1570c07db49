package com.app.xiangwan.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of games of a category (category/game_list). list starts empty, never null, so a new
 * instance can be shown and appended to.
 */
public class CategoryGameList {
    private List<CategoryGameListList> list = new ArrayList<>();

    public List<CategoryGameListList> getList() {
        return list;
    }

    public void setList(List<CategoryGameListList> list) {
        this.list = list;
    }

    /**
     * A game row: id is the game id.
     */
    public static class CategoryGameListList {
        private int id;
        private String name;
        private String icon;
        private String label_text;
        private List<String> business_labels;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
    }
}
