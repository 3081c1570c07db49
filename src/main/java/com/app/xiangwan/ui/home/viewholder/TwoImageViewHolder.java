/*
 * Shows a titled module with up to two side-by-side banner images, each opening its banner's game
 * detail page. The two image views are kept in a list so bind can pair banner i with view i in one
 * loop.
 */
package com.app.xiangwan.ui.home.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseViewHolder;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.BannerInfo;
import com.app.xiangwan.entity.ModuleInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TwoImageViewHolder extends BaseViewHolder<ModuleInfo> {
    private ImageView leftImageView;
    private ImageView rightImageView;
    private List<ImageView> imageViewList;


    public TwoImageViewHolder(@NonNull View itemView) {
        super(itemView);
        leftImageView = itemView.findViewById(R.id.left_iv);
        rightImageView = itemView.findViewById(R.id.right_iv);
        imageViewList = new ArrayList<>();
        imageViewList.add(leftImageView);
        imageViewList.add(rightImageView);
    }

    @Override
    public void bind(final ModuleInfo moduleInfo) {
        super.bind(moduleInfo);
        titleTv.setText(moduleInfo.getTitle());
        // The title background is set on every bind, giving this module's header its own look.
        titleTv.setBackgroundResource(R.mipmap.home_module_title_bg);
        titleDescTv.setText(UIUtils.fromHtml(moduleInfo.getSubtitle()));
        // Both views are blanked and made unclickable before loading, so a module with fewer than
        // two banners shows nothing in the unused view instead of an earlier module's image.
        // Resource 0 clears the drawable.
        leftImageView.setImageResource(0);
        leftImageView.setOnClickListener(null);
        rightImageView.setImageResource(0);
        rightImageView.setOnClickListener(null);
        // A null banner list leaves both views in the cleared state set above.
        if (moduleInfo.getBanners() != null){
            // Banner i is loaded into image view i; the list holds exactly two views, so banners
            // past the second are not shown.
            for (int i = 0; i < moduleInfo.getBanners().size() && i < imageViewList.size(); i++){
                ImageView imageView = imageViewList.get(i);
                final BannerInfo bannerInfo = moduleInfo.getBanners().get(i);
                // Example: with one banner, i=0 fills the left view and the loop stops at i=1
                // because the banner list has size 1, so the right view stays cleared.
                GlideUtils.load(bannerInfo.getImage(),imageView);
                // bannerInfo is a fresh final per iteration, so each view opens its own banner's
                // game.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GameDetailActivity.launch(itemView.getContext(), bannerInfo.getGame_id());
                    }
                });
            }
        }
    }
}
