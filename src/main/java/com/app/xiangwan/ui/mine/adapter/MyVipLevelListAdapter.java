/*
 * Renders the VIP level table. Entries flagged as a title show three column headers; other entries
 * show the level number with avatar-frame and identity images loaded through GlideUtils. Rows are
 * striped by adapter position, and the first row has its own color.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.MemberBenefitsIllustrateDetail;

public class MyVipLevelListAdapter extends AppAdapter<MemberBenefitsIllustrateDetail.EquityList> {

    private OnItemClickListener listener;

    public MyVipLevelListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyVipLevelListViewHolder();
    }

    private final class MyVipLevelListViewHolder extends BaseAdapter<?>.ViewHolder {

        private LinearLayout contentLl;
        private TextView titleTv, title1Tv, title2Tv;
        private ImageView identityIv, avatarIv;
        /**
         * Saved in the constructor before any tinting, so odd rows can get the layout's original
         * background back after a recycled view was tinted.
         */
        private Drawable contentBackground;

        private MyVipLevelListViewHolder() {
            super(R.layout.my_vip_level_list_adapter);
            contentLl = itemView.findViewById(R.id.my_vip_level_list_content_Ll);
            contentBackground = contentLl.getBackground();
            titleTv = itemView.findViewById(R.id.my_vip_level_list_title_Tv);
            title1Tv = itemView.findViewById(R.id.my_vip_level_list_title1_Tv);
            title2Tv = itemView.findViewById(R.id.my_vip_level_list_title2_Tv);
            identityIv = itemView.findViewById(R.id.my_vip_level_list_identity_Iv);
            avatarIv = itemView.findViewById(R.id.my_vip_level_list_avatar_Iv);
        }

        @Override
        public void onBindView(int position) {
            MemberBenefitsIllustrateDetail.EquityList equityList = getItem(position);
            // Both branches set every visibility they touch, so a recycled header view turns into
            // a data row cleanly and the other way round. titleTv is shared by both.
            if(equityList.isIs_Title()) {
                titleTv.setText("VIP等级");
                title1Tv.setText("头像框");
                title2Tv.setText("身份证明");
                title1Tv.setVisibility(View.VISIBLE);
                title2Tv.setVisibility(View.VISIBLE);
                identityIv.setVisibility(View.GONE);
                avatarIv.setVisibility(View.GONE);
            } else {
                title1Tv.setVisibility(View.GONE);
                title2Tv.setVisibility(View.GONE);
                identityIv.setVisibility(View.VISIBLE);
                avatarIv.setVisibility(View.VISIBLE);
                titleTv.setText(equityList.getVip() + "");
                GlideUtils.load(equityList.getAvatar(), avatarIv);
                GlideUtils.load(equityList.getIcon(), identityIv);
            }
            // Only even positions are tinted here: position 0 gets its own color and other even
            // rows get the stripe. Odd rows get back the layout's own background.
            if(position % 2 == 0) {
                // Position 0 takes the first color and positions 2, 4 and so on take the second.
                // parseColor reads these as alpha-first ARGB strings.
                contentLl.setBackgroundColor(Color.parseColor(position == 0 ? "#fffff4ec" : "#FFFFFBF8"));
            } else {
                // Without restoring the saved drawable, a view tinted at an even position and
                // recycled to an odd one would keep its tint.
                contentLl.setBackground(contentBackground);
            }
        }
    }
}
