package com.app.xiangwan.entity;

/**
 * Vip level with its avatar pendant (member_benefits/get_all_vip, me/vip_pendant). select and
 * menber are set locally: the picked pendant and the level's benefits once loaded.
 */
public class VipPendant {
    private int vip;
    private String name;
    private String icon;
    private String avatar;
    private boolean select;
    private MemberBenefitIllustrate menber;

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public MemberBenefitIllustrate getMenber() {
        return menber;
    }

    public void setMenber(MemberBenefitIllustrate menber) {
        this.menber = menber;
    }
}
