/*
 * Lists MeMemberAccount entries as rows built on AppAdapter. Each row shows the game icon loaded
 * through GlideUtils, the game name and a count of accounts. The view holder looks up its three
 * views once when created, so binding only copies fields into them.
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

public class MyAccountAdapter extends AppAdapter<MeMemberAccount> {

    public MyAccountAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyAccountViewHolder();
    }


    private final class MyAccountViewHolder extends AppAdapter<?>.ViewHolder {

        private ImageView iconIv;
        private TextView titleTv;
        private TextView subTv;

        private MyAccountViewHolder() {
            super(R.layout.my_account_item_adapter);
            iconIv = (ImageView) itemView.findViewById(R.id.my_account_list_icon_Iv);
            titleTv = (TextView) itemView.findViewById(R.id.my_account_list_title_Tv);
            subTv = (TextView) itemView.findViewById(R.id.my_account_list_sub_Tv);
        }

        @Override
        public void onBindView(int position) {
            MeMemberAccount account = getItem(position);
            // Glide loads the image asynchronously into the view, so the icon can appear after the
            // text fields are already set.
            GlideUtils.load(account.getGame_icon(), iconIv);
            titleTv.setText(account.getGame_name());
            // The count is joined to a fixed suffix by string concatenation with no number
            // formatting, so a count of 3 shows "3个账号".
            subTv.setText(account.getAccount_num() + "个账号");
        }
    }

}
