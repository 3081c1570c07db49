package com.app.xiangwan.common.view.swipecardsview;

import android.view.View;

/**
 * Supplies the cards of a SwipeCardsView: how many there are, the layout each card is inflated
 * from, how a card view is filled for a position, and how many cards are stacked at once.
 */
public abstract class BaseCardAdapter {

    public abstract int getCount();

    public abstract int getCardLayoutId();

    public abstract void onBindData(int position, View cardview);

    /**
     * 同时叠放显示的卡片数
     */
    public int getVisibleCardCount() {
        return 3;
    }
}
