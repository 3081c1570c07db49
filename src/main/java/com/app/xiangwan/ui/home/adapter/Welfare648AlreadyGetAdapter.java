/*
 * Shows the 648 coupons already claimed as a RecyclerView list, one row per Welfare648CouponInfo
 * from the list given to the constructor. onCreateViewHolder inflates a row and caches its four
 * text views in ViewHolder. onBindViewHolder then passes the coupon at that position to
 * ViewHolder.bind, which fills the texts and wires a tap that opens the coupon's game detail
 * screen.
 */
package com.app.xiangwan.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.entity.Welfare648CouponInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;

import java.util.List;

public class Welfare648AlreadyGetAdapter extends RecyclerView.Adapter<Welfare648AlreadyGetAdapter.ViewHolder> {

    /**
     * Stored by reference, not copied. getItemCount reads its size on every call, so a caller that
     * changes the list must notify the adapter afterwards.
     */
    private List<Welfare648CouponInfo> welfare648CouponInfoList;
    private LayoutInflater layoutInflater;
    private Activity activity;

    public Welfare648AlreadyGetAdapter(Activity activity, List<Welfare648CouponInfo> welfare648CouponInfoList) {
        this.activity = activity;
        this.welfare648CouponInfoList = welfare648CouponInfoList;
        layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public Welfare648AlreadyGetAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.home_welfare_648_already_get_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Welfare648AlreadyGetAdapter.ViewHolder holder, int position) {
        holder.bind(welfare648CouponInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return welfare648CouponInfoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView moneyTv;
        private TextView conditionTv;
        private TextView gameNameTv;
        private TextView ruleTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            moneyTv = itemView.findViewById(R.id.money_tv);
            conditionTv = itemView.findViewById(R.id.condition_tv);
            gameNameTv = itemView.findViewById(R.id.game_name_tv);
            ruleTv = itemView.findViewById(R.id.rule_tv);
        }

        /**
         * Every call replaces the row's click listener, so a recycled row always opens the game of
         * the coupon it was last bound to rather than an earlier one.
         */
        public void bind(Welfare648CouponInfo welfare648CouponInfo) {
            gameNameTv.setText(welfare648CouponInfo.game_name);
            moneyTv.setText(welfare648CouponInfo.amount);
            conditionTv.setText(welfare648CouponInfo.use_threshold);
            ruleTv.setText(welfare648CouponInfo.valid_day);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The game_id comes from the coupon captured by this bind call, not from
                    // whatever the row shows at some later time.
                    GameDetailActivity.launch(v.getContext(), welfare648CouponInfo.game_id);
                }
            });
        }
    }
}
