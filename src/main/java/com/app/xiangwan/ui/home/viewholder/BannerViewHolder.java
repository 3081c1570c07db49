/*
 * Shows a module's banners as an auto-scrolling pager of images, each opening its game's detail
 * page when tapped. bind configures the pager and hands it the banner list. The inner
 * BannerAdapter then inflates one page per banner and wires its click, using the outer holder's
 * itemView for the context.
 */
package com.app.xiangwan.ui.home.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseViewHolder;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.BannerInfo;
import com.app.xiangwan.entity.ModuleInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;

public class BannerViewHolder extends BaseViewHolder<ModuleInfo> {

    private BannerViewPager<BannerInfo> bannerView;

    public BannerViewHolder(@NonNull View itemView) {
        super(itemView);
        bannerView = itemView.findViewById(R.id.banner_view);
    }

    @Override
    public void bind(final ModuleInfo moduleInfo) {
        super.bind(moduleInfo);
        // A null or empty banner list skips setup entirely, so the pager keeps whatever an earlier
        // bind gave it.
        if (moduleInfo.getBanners() != null &&  moduleInfo.getBanners().size() > 0){
            // Configuration and create() form one chained call, so create receives the banners
            // only after the adapter and timing are set. Pages advance every 3000 ms with a 400 ms
            // scroll between them.
            bannerView.setPageStyle(8)
                    .setIndicatorStyle(0)
                    .setIndicatorSlideMode(2)
                    .setIndicatorSliderColor(Color.parseColor("#80000000"),Color.parseColor("#FFCF00"))
                    .setScrollDuration(400)
                    .setInterval(3000)
                    .setAdapter(new BannerAdapter())
                    .create(moduleInfo.getBanners());
        }
    }

    /**
     * Inner, non-static class, so bindData can reach the enclosing holder's itemView.
     */
    class BannerAdapter extends BaseBannerAdapter<BannerInfo> {

        @Override
        protected void bindData(com.zhpan.bannerview.BaseViewHolder<BannerInfo> holder,final BannerInfo data, int position, int pageSize) {
            ImageView imageView = holder.findViewById(R.id.big_iv);
            GlideUtils.loadRound(data.getImage(),imageView,13);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // data is captured per page, so each page opens its own banner's game id.
                    GameDetailActivity.launch(itemView.getContext(), data.getGame_id());
                }
            });
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.home_rec_big_image_item;
        }

    }

}
