/*
 * Binds banner pages of image URLs for the zhpan banner view, loading each page's image into
 * R.id.image_view with corners rounded by 8 through GlideUtils.loadRound.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.widget.ImageView;

import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class MyShareBannerAdapter extends BaseBannerAdapter<String> {

    /**
     * Overwritten on every bindData call, so it refers to the image view of whichever page was
     * bound last, not to a fixed page.
     */
    public ImageView imageView;

    @Override
    protected void bindData(BaseViewHolder<String> holder, String data, int position, int pageSize) {
        imageView = holder.findViewById(R.id.image_view);
        GlideUtils.loadRound(data, imageView, 8);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.my_share_banner_item;
    }
}
