/*
 * Feeds a bannerview carousel whose items are drawable resource ids. Each page inflates the one
 * banner item layout and shows its id as the page image.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.widget.ImageView;

import com.app.xiangwan.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class MineBannerAdapter extends BaseBannerAdapter<Integer> {

    public ImageView imageView;

    @Override
    protected void bindData(BaseViewHolder<Integer> holder, Integer data, int position, int pageSize) {
        // The field is overwritten on every bind, so it holds the image view of whichever page was
        // bound last.
        imageView = holder.findViewById(R.id.image_view);
        imageView.setImageResource(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.mine_banner_item;
    }
}
