/*
 * Fills each page of a banner with one time-limited task: a countdown from the task's end time, a
 * rounded background image, the game icon, the score, the game name and the recharge text. The
 * banner library calls bindData for each page and getLayoutId for the single page layout. Tapping
 * the background image opens the detail screen with that task's id.
 */
package com.app.xiangwan.ui.benefits.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.TimeFormatUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.BenefitIndexNewInfo;
import com.app.xiangwan.ui.benefits.PlayCoinLimitTimeDetailActivity;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BenefitIndexBannerAdapter extends BaseBannerAdapter<BenefitIndexNewInfo.TimeTask> {
    public boolean isRefreshTime = false;

    @Override
    protected void bindData(BaseViewHolder<BenefitIndexNewInfo.TimeTask> holder,
                            final BenefitIndexNewInfo.TimeTask data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.image_view);
        TextView counterTimeTv = holder.findViewById(R.id.counter_time_tv);
        ImageView gameIconIv = holder.findViewById(R.id.game_icon_iv);
        TextView playCoinTv = holder.findViewById(R.id.play_coin_tv);
        TextView gameNameTv = holder.findViewById(R.id.game_name_tv);
        TextView rechargeRuleTv = holder.findViewById(R.id.recharge_rule_tv);
        // end_time is compared with the current time in epoch seconds. Math.max clamps an end that
        // has passed to 0, so no negative span is formatted. The countdown is worked out once per
        // bind and does not move on by itself.
        int[] arr = TimeFormatUtils.getRemainHMS(Math.max(0, data.end_time - System.currentTimeMillis() / 1000));
        // Each of the three values is padded to two digits, so 1, 2 and 5 print as 01:02:05.
        counterTimeTv.setText(String.format("%02d:%02d:%02d",
                arr[0], arr[1], arr[2]));
        GlideUtils.loadRound(data.background_image, imageView, 13);
        GlideUtils.load(data.game_icon, gameIconIv);
        // Appending "" turns the score into a String, so setText shows it as text. An int argument
        // would be looked up as a string resource id instead.
        playCoinTv.setText(data.score + "");
        gameNameTv.setText(data.game_name);
        rechargeRuleTv.setText(data.recharge_amount);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final data parameter is captured here, so the tap opens the task bound in
                // this call.
                PlayCoinLimitTimeDetailActivity.launch(v.getContext(),data.id);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.benefit_limit_banner_item;
    }
}
