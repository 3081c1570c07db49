/*
 * A RecyclerView holder base that keeps the item view's context. It looks up an optional title row
 * in the item layout: an icon, a title, a description and a more link, and it hides the more link
 * by default. bind only stores the item in t.
 */
package com.app.xiangwan.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.SizeUtils;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public Context context;

    public T t;

    public ImageView titleIconIv;
    public TextView titleTv;
    public TextView titleDescTv;
    public TextView moreTv;

    public BaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // This runs in the constructor, so the title fields are set before any bind. Each field is
        // null when the item layout lacks that id.
        initTitleLayout();
    }

    public void bind(T t) {
        this.t = t;
    }

    /**
     * Converts dp to pixels through SizeUtils.dp2px.
     */
    public int dipToPx(int dip) {
        return SizeUtils.dp2px(dip);
    }

    public void initTitleLayout() {

        titleIconIv = itemView.findViewById(R.id.title_icon_iv);
        titleTv = itemView.findViewById(R.id.title_tv);
        titleDescTv = itemView.findViewById(R.id.title_desc_tv);
        moreTv = itemView.findViewById(R.id.more_tv);
        // more_tv starts hidden and stays GONE until other code makes it visible.
        if (null != moreTv) {
            moreTv.setVisibility(View.GONE);
        }
    }
}
