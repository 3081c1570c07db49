/*
 * Shows the user's accounts that can be recycled, one row per RecycleAccountInfo, with the game
 * icon, name, nickname and amount actually paid. Tapping a row's get button opens
 * AccountRecycleValueActivity for that account's id, started from the activity passed in. The list
 * is the caller's own instance, so the caller must notify after changing it.
 */
package com.app.xiangwan.ui.mine.accountrecycle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.RecycleAccountInfo;

import java.util.List;

/**
 * Rows handle their own button taps, and no click listener is exposed to the owner.
 */
public class AccountRecycleListAdapter extends RecyclerView.Adapter<AccountRecycleListAdapter.AccountViewHolder> {

    private Activity activity;
    /**
     * Held by reference, not copied; the owner must send notify calls after changing it.
     */
    private List<RecycleAccountInfo> recycleAccountInfoList;
    private LayoutInflater layoutInflater;

    public AccountRecycleListAdapter(Activity activity, List<RecycleAccountInfo> recycleAccountInfoList) {
        this.activity = activity;
        this.recycleAccountInfoList = recycleAccountInfoList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.my_account_recycle_list_item_1, parent, false);
        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        holder.bind(recycleAccountInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return this.recycleAccountInfoList.size();
    }

    /**
     * Views are looked up once in the constructor and filled again on each bind.
     */
    class AccountViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconIv;
        private TextView gameNameTv;
        private TextView accountTv;
        private TextView rechargeTv;
        private TextView getTv;

        public AccountViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids come from my_account_recycle_list_item_1, the layout inflated in
            // onCreateViewHolder.
            iconIv = itemView.findViewById(R.id.icon_iv);
            gameNameTv = itemView.findViewById(R.id.game_name_tv);
            accountTv = itemView.findViewById(R.id.account_tv);
            getTv = itemView.findViewById(R.id.get_tv);
            rechargeTv = itemView.findViewById(R.id.recharge_tv);
        }

        public void bind(RecycleAccountInfo recycleAccountInfo) {
            GlideUtils.load(recycleAccountInfo.game_icon, this.iconIv);
            this.gameNameTv.setText(recycleAccountInfo.game_name);
            this.accountTv.setText("小号：" + recycleAccountInfo.account_nickname);
            // The label marks this as the amount actually paid; pay_amount is shown as it is,
            // followed by the currency unit.
            this.rechargeTv.setText("实充：" + recycleAccountInfo.pay_amount + "元");

            // Only the get button is clickable, and its listener is replaced on every bind so it
            // captures the id of the account shown now.
            getTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started from the adapter's stored activity, not the view's context.
                    AccountRecycleValueActivity.launch(activity, recycleAccountInfo.id);
                }
            });

        }
    }

}
