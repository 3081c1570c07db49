/*
 * Groups welfare records under one category: name, icon and id as public fields, plus their list.
 */
package com.app.xiangwan.entity;

import java.util.List;

public class WelfareCategory {
    public String category_name;
    public String icon;
    public int category_id;
    private List<WelfareInfo> list;

    public void setList(List<WelfareInfo> list) {
        this.list = list;
    }

    public List<WelfareInfo> getList() {
        return list;
    }
}
