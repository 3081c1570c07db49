/*
 * Lists game gift entries from member benefits, showing each entry's game name, an icon loaded
 * through GlideUtils, and a gift count. Every view is set from the item on each bind, so recycled
 * rows carry no state over.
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

public class MyVipIndexAdapter extends AppAdapter<MemberBenefitsIllustrateDetail.EquityList> {

    public MyVipIndexAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyVipIndexViewHolder();
    }

    private final class MyVipIndexViewHolder extends BaseAdapter<?>.ViewHolder {

        private TextView titleTv;
        private ImageView iconIv;
        private TextView numTv;

        private MyVipIndexViewHolder() {
            super(R.layout.my_vip_index_adapter);
            titleTv = itemView.findViewById(R.id.my_vip_index_name_Tv);
            iconIv = itemView.findViewById(R.id.my_vip_index_icon_IV);
            numTv = itemView.findViewById(R.id.my_vip_index_num_Tv);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            MemberBenefitsIllustrateDetail.EquityList equityList = getItem(position);
            titleTv.setText(equityList.getGame_name());
            GlideUtils.load(equityList.getGame_icon(), iconIv);
            // A num of 3 shows "会员礼包：3个".
            numTv.setText("会员礼包：" + equityList.getNum() + "个");
        }
    }
}
