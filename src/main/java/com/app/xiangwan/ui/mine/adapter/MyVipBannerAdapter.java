/*
 * Shows one banner page per VipPendant level and compares that level with the member data attached
 * to the pendant. The page for the member's own level shows the growth value, a progress bar and
 * the next-level hint. Higher levels show the growth needed to unlock, and lower levels show a
 * passed state. Text colors come from the level's band, and the badge and background images are
 * looked up by resource name built from the level number.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.entity.MemberBenefitIllustrate;
import com.app.xiangwan.entity.VipPendant;

public class MyVipBannerAdapter extends AppAdapter<VipPendant> {

    public MyVipBannerAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyVipBannerViewHolder();
    }

    private final class MyVipBannerViewHolder extends BaseAdapter<?>.ViewHolder {

        private TextView titleTv, planTipsTv, growthTv, nextGrowthTv, descTv, unlockTv;
        private ProgressBar progressBar;
        private ImageView levelIv, bannerIv;
        private ImageView nowIv, nextIv, lastIv, lineIv;

        /**
         * Only the views used below are looked up here; the other declared image and text fields
         * stay unassigned.
         */
        private MyVipBannerViewHolder() {
            super(R.layout.my_vip_banner_layout);
            planTipsTv = findViewById(R.id.my_vip_plan_tips_Tv);
            growthTv = findViewById(R.id.my_vip_plan_num_Tv);
            nextGrowthTv = findViewById(R.id.my_vip_plan_up_tips_Tv);
            progressBar = findViewById(R.id.my_vip_plan_progress_Pb);
            levelIv = findViewById(R.id.my_vip_plan_level_Iv);
            bannerIv = findViewById(R.id.my_vip_plan_bg_Iv);
            titleTv = findViewById(R.id.my_vip_plan_title_Tv);
            descTv = findViewById(R.id.my_vip_plan_desc_Tv);
            // Defaults for a new holder: only the tip line is visible. onBindView changes these
            // only when member data is present.
            planTipsTv.setVisibility(View.VISIBLE);
            growthTv.setVisibility(View.GONE);
            nextGrowthTv.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            descTv.setVisibility(View.GONE);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            VipPendant data = getItem(position);
            // When getMenber() returns null, the visibility and texts stay as the constructor or
            // an earlier bind left them; only the colors and images below are updated.
            MemberBenefitIllustrate member = getItem(position).getMenber();
            if (member != null) {
                if (member.getVip() == data.getVip()) {
                    growthTv.setVisibility(View.VISIBLE);
                    nextGrowthTv.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    descTv.setVisibility(View.VISIBLE);
                    planTipsTv.setVisibility(View.GONE);
                    titleTv.setText("我的等级");
                    growthTv.setText(member.getGrowth_value() + "");
                    nextGrowthTv.setText("还需" + member.getNext_growth_value() + "可升级到V" + member.getNext_vip());
                    // Progress is the growth already earned as a share of earned plus remaining,
                    // in percent, truncated to int. For example, growth 300 and next 200 gives 300
                    // / 500 * 100 = 60. The double cast keeps integer division from giving 0, and
                    // when both values are 0 the result is NaN, which casts to 0.
                    int progress = (int) (((double) member.getGrowth_value() / (member.getGrowth_value() + member.getNext_growth_value())) * 100);
                    progressBar.setProgress(progress);
                } else if (member.getVip() < data.getVip()) {
                    growthTv.setVisibility(View.GONE);
                    nextGrowthTv.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    descTv.setVisibility(View.GONE);
                    planTipsTv.setVisibility(View.VISIBLE);
                    titleTv.setText("未达到");
                    // This reads the unlock_growth_value field directly rather than through a
                    // getter.
                    planTipsTv.setText("达到" + member.unlock_growth_value + "成长值可解锁");
                } else {
                    growthTv.setVisibility(View.GONE);
                    nextGrowthTv.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    descTv.setVisibility(View.GONE);
                    planTipsTv.setVisibility(View.VISIBLE);
                    titleTv.setText("已到达");
                    planTipsTv.setText("已超越当前等级");
                }
            }
            // Levels fall into color bands: 0, then 1–3, 4–6, 7–9, and 10. Any other level matches
            // no case and keeps the colors from the previous bind.
            switch (data.getVip()) {
                case 0: {
                    titleTv.setTextColor(Color.parseColor("#FFA4B1BB"));
                    planTipsTv.setTextColor(Color.parseColor("#FF40474D"));
                } break;

                case 1:
                case 2:
                case 3: {
                    titleTv.setTextColor(Color.parseColor("#FFA3ADCF"));
                    planTipsTv.setTextColor(Color.parseColor("#FF1C294E"));
                } break;

                case 4:
                case 5:
                case 6: {
                    titleTv.setTextColor(Color.parseColor("#FFE2D59F"));
                    planTipsTv.setTextColor(Color.parseColor("#FF362D08"));
                } break;

                case 7:
                case 8:
                case 9: {
                    titleTv.setTextColor(Color.parseColor("#FF64A3B3"));
                    planTipsTv.setTextColor(Color.parseColor("#FF004F62"));
                } break;
                case 10: {
                    titleTv.setTextColor(Color.parseColor("#FF86594F"));
                    planTipsTv.setTextColor(Color.parseColor("#FFE7D8FD"));
                } break;
            }
            // Resource names are built from the level, so level 3 looks up the mipmaps
            // "my_vip_plan_v3_bg" and "my_vip_plan_3_bg". getIdentifier returns 0 when no resource
            // has that name.
            String levelName = "my_vip_plan_v" + data.getVip() + "_bg";
            levelIv.setImageResource(getResources().getIdentifier(levelName, "mipmap", getContext().getPackageName()));
            String bannerName = "my_vip_plan_" + data.getVip() + "_bg";
            bannerIv.setImageResource(getResources().getIdentifier(bannerName, "mipmap", getContext().getPackageName()));
        }
    }
}
