/*
 * Shows a list of WithdrawInfo.WithdrawGear entries with one row per gear. Each row prints the
 * gear's amount followed by "元" and picks a selected or normal background from the gear's isSelect
 * flag. The holder inflates my_saving_time_item once, and the base class calls onBindView for each
 * position.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.entity.WithdrawInfo;

public class MySavingTimeItemAdapter extends AppAdapter<WithdrawInfo.WithdrawGear> {

    public MySavingTimeItemAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MySavingTimeItemAdapter.MySavingTimeItemViewHolder();
    }

    private final class MySavingTimeItemViewHolder extends BaseAdapter<?>.ViewHolder {

        private TextView nameTv;
        private TextView moneyTv;
        private TextView virtuallyTv;
        private LinearLayout itemLl;
        private TextView tipsTv;

        private MySavingTimeItemViewHolder() {
            super(R.layout.my_saving_time_item);
            // Only this one text view is looked up; onBindView finds the background container by
            // id on every bind instead of keeping a reference.
            nameTv = itemView.findViewById(R.id.my_saving_time_item_tips_Tv);
        }

        @Override
        public void onBindView(int position) {
            WithdrawInfo.WithdrawGear withdrawGear = getItem(position);
            // The amount is concatenated as-is, so an amount of 10 shows "10元".
            nameTv.setText(withdrawGear.amount + "元");
            // Both backgrounds are set explicitly on every bind, so a recycled row that showed a
            // selected gear goes back to the normal drawable when it is rebound to an unselected
            // one.
            findViewById(R.id.my_withdraw_money_item_CL).setBackgroundResource(withdrawGear.isSelect ? R.drawable.my_withdraw_money_item_sel_bg : R.drawable.my_withdraw_money_item_bg);
        }
    }
}
