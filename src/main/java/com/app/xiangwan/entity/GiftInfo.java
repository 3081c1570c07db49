package com.app.xiangwan.entity;

/**
 * A gift pack row (game_coupon_pack/pack_list): the GiftDetailInfo fields plus claimed_status,
 * 1 when the user already took it.
 */
public class GiftInfo extends GiftDetailInfo {
    private int claimed_status;

    public int getClaimed_status() {
        return claimed_status;
    }

    public void setClaimed_status(int claimed_status) {
        this.claimed_status = claimed_status;
    }
}
