/*
 * Lists VipPendant frames, showing each frame's name and loading its icon and avatar images
 * through GlideUtils. The selected frame gets its own background, and frames that need a higher
 * VIP level than the one given to the constructor are dimmed. The holder reads the adapter's vip
 * field on each bind, so a change to that field only reaches rows as they are rebound.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.VipPendant;

public class MySelectFrameItemAdapter extends AppAdapter<VipPendant> {

    /**
     * The viewer's VIP level, which onBindView compares with each pendant's getVip(). It is public
     * and mutable, so after changing it the caller must rebind the rows (for example with
     * notifyDataSetChanged) before the alpha updates.
     */
    public int vip;

    public MySelectFrameItemAdapter(Context context, int vip) {
        super(context);
        this.vip = vip;
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MySelectFrameItemHolder();
    }

    private final class MySelectFrameItemHolder extends BaseAdapter<?>.ViewHolder {

        private RelativeLayout itemRl;
        private TextView titleTv;
        private ImageView photoIv;
        private ImageView frameIv;

        private MySelectFrameItemHolder() {
            super(R.layout.my_select_frame_item_adapter);
            itemRl = itemView.findViewById(R.id.my_select_frame_item_bg_Rl);
            titleTv = itemView.findViewById(R.id.my_select_frame_item_name_Tv);
            photoIv = itemView.findViewById(R.id.my_select_frame_item_photo_Iv);
            frameIv = itemView.findViewById(R.id.my_select_frame_item_frame_Iv);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            VipPendant vipPendant = getItem(position);
            // One of the two backgrounds is applied on every bind, so a recycled row never keeps a
            // stale selected look.
            itemRl.setBackground(getDrawable(vipPendant.isSelect() ? R.drawable.my_select_frame_sel_item_bg : R.drawable.my_select_frame_nor_item_bg));
            titleTv.setText(vipPendant.getName());
            GlideUtils.load(vipPendant.getIcon(), photoIv);
            GlideUtils.load(vipPendant.getAvatar(), frameIv);
            // With vip 3, a pendant that needs level 5 is drawn at half alpha and one that needs
            // level 3 or less at full alpha. Both values are set explicitly, so recycled rows stay
            // consistent.
            itemRl.setAlpha(vipPendant.getVip() > vip ? 0.5f : 1f);
        }
    }
}
