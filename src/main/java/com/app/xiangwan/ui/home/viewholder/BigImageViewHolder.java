/*
 * Shows only the first banner of a module as one image that opens that banner's game detail page
 * when tapped.
 */
package com.app.xiangwan.ui.home.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseViewHolder;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.BannerInfo;
import com.app.xiangwan.entity.ModuleInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;

public class BigImageViewHolder extends BaseViewHolder<ModuleInfo> {
    private ImageView bigIv;

    public BigImageViewHolder(View itemView) {
        super(itemView);
        bigIv = itemView.findViewById(R.id.big_iv);
    }

    @Override
    public void bind(ModuleInfo moduleInfo) {
        super.bind(moduleInfo);
        // With no banners, nothing is loaded and no listener is set, so the view keeps whatever
        // image and listener an earlier bind gave it. With several banners, only index 0 is used.
        if (moduleInfo.getBanners()!=null && moduleInfo.getBanners().size() >0){
            final BannerInfo banner = moduleInfo.getBanners().get(0);
            GlideUtils.load(banner.getImage(),bigIv);
            bigIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDetailActivity.launch(itemView.getContext(), banner.getGame_id());
                }
            });
        }
    }
}
