/*
 * Plain holder for one VIP level row: the level text, two resource ids for avatar and identity
 * images, and a flag marking a title row.
 */
package com.app.xiangwan.ui.mine.vip;

public class VipLevelItem {
    public String vipLevel;
    public int avatarResourceId;
    public int identityResourceId;
    public boolean isTitle;

    public VipLevelItem(String vipLevel, int avatarResourceId, int identityResourceId,boolean isTitle) {
        this.vipLevel = vipLevel;
        this.avatarResourceId = avatarResourceId;
        this.identityResourceId = identityResourceId;
        this.isTitle=isTitle;
    }
}
