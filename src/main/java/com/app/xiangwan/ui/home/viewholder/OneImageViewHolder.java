/*
 * Renders a titled module with a single image taken from its first banner. Tapping the image opens
 * either a guide article or a game detail page, chosen by the banner's category.
 */
package com.app.xiangwan.ui.home.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseViewHolder;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.BannerInfo;
import com.app.xiangwan.entity.ModuleInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.guide.BigCoffeeGuideContentActivity;

public class OneImageViewHolder extends BaseViewHolder<ModuleInfo> {

    private ImageView oneImageIv;

    public OneImageViewHolder(@NonNull View itemView) {
        super(itemView);
        oneImageIv = itemView.findViewById(R.id.one_image_iv);
    }

    @Override
    public void bind(ModuleInfo moduleInfo) {
        super.bind(moduleInfo);
        titleTv.setText(moduleInfo.getTitle());
        titleDescTv.setText(moduleInfo.getSubtitle());
        // Null or empty banners skip loading, leaving the image and listener as an earlier bind
        // left them.
        if (moduleInfo.getBanners() != null &&  moduleInfo.getBanners().size() > 0){
            final BannerInfo banner = moduleInfo.getBanners().get(0);
            GlideUtils.load(banner.getImage(),oneImageIv);
            oneImageIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Category 1 opens the guide content page by strategy id, and category 3 opens
                    // the game detail page by game id. Any other category makes the tap do
                    // nothing.
                    switch (banner.getCategory()) {
                        case 1:
                            // The cast requires the holder to be shown inside an Activity; any
                            // other context type would throw ClassCastException here.
                            BigCoffeeGuideContentActivity.launch((Activity) itemView.getContext(), banner.getStrategy_id());
                            break;
                        case 3:
                            GameDetailActivity.launch(itemView.getContext(), banner.getGame_id());
                            break;
                    }
                }
            });
        }
    }
}
