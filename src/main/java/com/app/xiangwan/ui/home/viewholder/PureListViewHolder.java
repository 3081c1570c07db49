/*
 * Shows a module as a titled vertical list of games, built by inflating one row per game into a
 * LinearLayout rather than through a nested adapter. Each row shows icon, name, label and business
 * flags, and tapping it opens the game detail page. When the module is "welfare_first_recharge",
 * the row's action button and the header's more link open the first-recharge page for the module's
 * id instead.
 */
package com.app.xiangwan.ui.home.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseViewHolder;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.entity.ModuleInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.home.FirstRechargeActivity;

public class PureListViewHolder extends BaseViewHolder<ModuleInfo> {

    private LinearLayout listLayout;

    public PureListViewHolder(@NonNull View itemView) {
        super(itemView);
        listLayout = itemView.findViewById(R.id.list_layout);
    }

    @Override
    public void bind(final ModuleInfo moduleInfo) {
        titleTv.setText(moduleInfo.getTitle());
        titleDescTv.setVisibility(View.GONE);
        // Only the first-recharge module has a page behind "more".
        moreTv.setVisibility("welfare_first_recharge".equals(moduleInfo.module) ? View.VISIBLE : View.GONE);
        moreTv.setText(UIUtils.fromHtml(moduleInfo.getSubtitle()));
        UIUtils.setTextViewRightDrawable(moreTv, R.mipmap.home_rec_more_icon);
        // Set for every module, but it only takes taps where the link is visible, that is, in the
        // first-recharge module.
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirstRechargeActivity.launch(view.getContext(),moduleInfo.getId());
            }
        });

        // Clearing first stops a rebind from appending to the rows of a previously bound module. A
        // null items list then leaves the list empty.
        listLayout.removeAllViews();
        if (moduleInfo.getItems() == null){
            return;
        }
        // Example: three games produce three inflated rows, and each row's listeners capture that
        // row's own gameInfo and icon view.
        for (final GameInfo gameInfo : moduleInfo.getItems()) {
            // Inflated with attachToRoot false, so the row gets the list's layout params but is
            // added explicitly by addView below.
            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.home_rec_pure_list_item, listLayout, false);
            ImageView gameIconIv = view.findViewById(R.id.game_icon_iv);
            ImageView gameDiscountIv = view.findViewById(R.id.game_discount_flag_iv);
            TextView gameNameTv = view.findViewById(R.id.game_name_tv);
            TextView gameLabelTv = view.findViewById(R.id.game_label_tv);
            LinearLayout gameFlagLayout = view.findViewById(R.id.game_flag_layout);
            TextView getTv = view.findViewById(R.id.get_tv);
            // Business labels are applied before the text fields; how the flags are drawn is left
            // to UIUtils.
            UIUtils.setGameFlagLayout(gameFlagLayout,gameInfo.getBusiness_labels());

            GlideUtils.load(gameInfo.getIcon(),gameIconIv);
            gameNameTv.setText(gameInfo.getName());
            gameLabelTv.setText(gameInfo.getLabel_text());
            listLayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDetailActivity.launch((Activity) itemView.getContext(),gameInfo,gameIconIv);
                }
            });
            getTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same rule as the more link: the first-recharge module routes the button to
                    // its page, and every other module falls back to game detail.
                    if ("welfare_first_recharge".equals(moduleInfo.module)){
                        FirstRechargeActivity.launch(view.getContext(),moduleInfo.getId());
                    }else {
                        GameDetailActivity.launch((Activity) itemView.getContext(), gameInfo, gameIconIv);
                    }
                }
            });
        }
    }
}
