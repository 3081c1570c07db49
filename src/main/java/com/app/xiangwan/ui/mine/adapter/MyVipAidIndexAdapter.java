/*
 * Lists member-benefit assistant entries, showing each entry's nickname and synopsis, loading its
 * avatar through GlideUtils, and labelling the action button by the entry's type. The adapter's
 * tag, read as a boolean, is shared by all rows. When it is false, every row's button is switched
 * to a locked label and background.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.MemberBenefitsIllustrateDetail;

public class MyVipAidIndexAdapter extends AppAdapter<MemberBenefitsIllustrateDetail.EquityList> {

    public MyVipAidIndexAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyVipAidIndexViewHolder();
    }

    private final class MyVipAidIndexViewHolder extends BaseAdapter<?>.ViewHolder {

        private TextView titleTv;
        private ImageView avatarIv;
        private TextView nameTv;
        private TextView goTv;

        private MyVipAidIndexViewHolder() {
            super(R.layout.my_vip_aid_index_adapter);
            titleTv = itemView.findViewById(R.id.my_vip_aid_index_tips_Tv);
            avatarIv = itemView.findViewById(R.id.my_vip_aid_index_icon_IV);
            nameTv = itemView.findViewById(R.id.my_vip_aid_index_name_Tv);
            goTv = itemView.findViewById(R.id.my_vip_aid_index_apply_Tv);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            MemberBenefitsIllustrateDetail.EquityList equityList = getItem(position);
            nameTv.setText(equityList.getNickname());
            titleTv.setText(equityList.getSynopsis());
            GlideUtils.load(equityList.getAvatar(), avatarIv);
            // Type 2 shows "QQ助理", and every other type shows "微信助理".
            goTv.setText(equityList.getType() == 2 ? "QQ助理" : "微信助理");
            // getTag() is cast to boolean, so the tag must be set to a Boolean before any row
            // binds, or unboxing throws. When the tag is true, the button keeps whatever
            // background it already has.
            if (!(boolean) getTag()) {
                goTv.setText("未解锁");
                goTv.setBackground(getDrawable(R.drawable.my_vip_index_no_lock_bg));
            }
        }
    }
}
