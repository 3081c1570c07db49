/*
 * Lists gift packs, one row per MeMemberAccount. Each row shows the game icon loaded through
 * GlideUtils, the game name, the pack name and the pack content. The holder looks up its views
 * once at creation, and binding copies fields into them without setting any listeners.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.MeMemberAccount;

public class MyGiftAdapter extends AppAdapter<MeMemberAccount> {

    public MyGiftAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyGiftViewHolder();
    }


    private final class MyGiftViewHolder extends AppAdapter<?>.ViewHolder {

        private ImageView iconIv;
        private TextView titleTv;
        private TextView subTv;
        private TextView copyTv;
        private TextView descTv;

        private MyGiftViewHolder() {
            super(R.layout.my_gift_item_adapter);
            iconIv = (ImageView) itemView.findViewById(R.id.my_gift_list_icon_Iv);
            titleTv = (TextView) itemView.findViewById(R.id.my_gift_list_title_Tv);
            subTv = (TextView) itemView.findViewById(R.id.my_gift_list_sub_Tv);
            copyTv = (TextView) itemView.findViewById(R.id.my_gift_item_adapter_copy_Tv);
            descTv = (TextView) itemView.findViewById(R.id.my_gift_list_desc_Tv);
        }

        @Override
        public void onBindView(int position) {
            // Shares its entity type with MyAccountAdapter, but reads the pack name and content
            // fields rather than the account count.
            MeMemberAccount account = getItem(position);
            GlideUtils.load(account.getGame_icon(),iconIv);
            titleTv.setText(account.getGame_name());
            subTv.setText(account.getPackname());
            descTv.setText(account.getPackcontent());
        }
    }
}
