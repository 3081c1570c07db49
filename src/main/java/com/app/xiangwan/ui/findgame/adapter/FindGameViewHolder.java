/*
 * Binds a row view to a GameInfo through BaseViewHolder and adds no behavior of its own.
 */
package com.app.xiangwan.ui.findgame.adapter;

import android.view.View;

import com.app.xiangwan.base.BaseViewHolder;
import com.app.xiangwan.entity.GameInfo;

public class FindGameViewHolder extends BaseViewHolder<GameInfo> {

    public FindGameViewHolder(View itemView){
        super(itemView);
    }
}
