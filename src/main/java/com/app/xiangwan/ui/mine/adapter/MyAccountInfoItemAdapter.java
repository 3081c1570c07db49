/*
 * Renders the roles of one account as rows inside the nested list of MyAccountInfoAdapter, one row
 * per MeAccountRole.RoleInfo. The holder finds its six text views once when created. onBindView
 * copies the role's name, zone, formatted creation time, pay amount, power and level into them.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.FormatUtils;
import com.app.xiangwan.entity.MeAccountRole;

public class MyAccountInfoItemAdapter extends AppAdapter<MeAccountRole.RoleInfo> {

    public MyAccountInfoItemAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyAccountViewHolder();
    }


    private final class MyAccountViewHolder extends AppAdapter<?>.ViewHolder {

        private TextView nameTv;
        private TextView zoneTv;
        private TextView timeTv;
        private TextView moneyTv;
        private TextView powerTv;
        private TextView levelTv;

        private MyAccountViewHolder() {
            super(R.layout.my_account_info_content_item_adapter);
            nameTv = (TextView) itemView.findViewById(R.id.my_account_info_item_role_Tv);
            zoneTv = (TextView) itemView.findViewById(R.id.my_account_info_item_zone_Tv);
            timeTv = (TextView) itemView.findViewById(R.id.my_account_info_item_time_Tv);
            moneyTv = (TextView) itemView.findViewById(R.id.my_account_info_item_money_Tv);
            powerTv = (TextView) itemView.findViewById(R.id.my_account_info_item_power_Tv);
            levelTv = (TextView) itemView.findViewById(R.id.my_account_info_item_level_Tv);
        }

        @Override
        public void onBindView(int position) {
            MeAccountRole.RoleInfo info = getItem(position);
            nameTv.setText(info.getRole_name());
            zoneTv.setText(info.getZone_name());
            // Uses the same time pattern as the parent card, so role times and account times read
            // alike.
            timeTv.setText(FormatUtils.getDate("yyyy.MM.dd HH:mm", info.getCreated()));
            moneyTv.setText(info.getPay_amount());
            // Appending an empty string turns the value into its text form, so 1200 becomes
            // "1200". Without it, a bare int given to TextView.setText would be read as a string
            // resource id. The level below uses the same conversion.
            powerTv.setText(info.getPower() + "");
            levelTv.setText(info.getRole_level() + "");
        }
    }
}
