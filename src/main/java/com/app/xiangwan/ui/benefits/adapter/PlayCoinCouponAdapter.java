package com.app.xiangwan.ui.benefits.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.ExchangeInfo;
import com.app.xiangwan.ui.benefits.PlayCoinExchangeDialog;

import java.util.List;

public class PlayCoinCouponAdapter extends RecyclerView.Adapter<PlayCoinCouponAdapter.HorizontalHolder> {
    /**
     * Kept for the dialog opened on click. The inflater is also built from it.
     */
    private Activity activity;
    private List<ExchangeInfo> exchangeInfoList;
    private LayoutInflater layoutInflater;

    public PlayCoinCouponAdapter(Activity activity, List<ExchangeInfo> exchangeInfoList) {
        this.activity = activity;
        this.exchangeInfoList = exchangeInfoList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public HorizontalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.play_coin_coupon_item, parent, false);
        return new HorizontalHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalHolder holder, int position) {
        // The position indexes the list directly, so the list and the adapter's notifications must
        // stay in step.
        holder.bind(exchangeInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return exchangeInfoList.size();
    }

    class HorizontalHolder extends RecyclerView.ViewHolder {
        private TextView numTv;
        private TextView conditionTv;
        private TextView playCoinTv;
        private TextView leftTv;
        private TextView vipLevelTv;

        public HorizontalHolder(@NonNull View itemView) {
            super(itemView);
            vipLevelTv = itemView.findViewById(R.id.limit_flag_tv);
            numTv = itemView.findViewById(R.id.num_tv);
            conditionTv = itemView.findViewById(R.id.condition_tv);
            playCoinTv = itemView.findViewById(R.id.play_coin_tv);
            leftTv = itemView.findViewById(R.id.left_tv);
        }

        public void bind(final ExchangeInfo exchangeInfo) {
            numTv.setText(exchangeInfo.getAmount());
            playCoinTv.setText(exchangeInfo.getConsume_score() + "");
            // A minimum recharge of 0 means there is no threshold. Any other value goes into the
            // template, so 50 gives 满50元可用.
            if (exchangeInfo.getMini_recharge() == 0) {
                conditionTv.setText("无门槛使用");
            } else {
                conditionTv.setText("满" + exchangeInfo.getMini_recharge() + "元可用");
            }
            // Stock uses -1 for unlimited and 0 for none left today. Other values print as a
            // percentage, so 35 gives 剩:35%.
            if(exchangeInfo.getStock() == -1){
                leftTv.setText( "无限制");
            } else if(exchangeInfo.getStock() == 0){
                leftTv.setText("今日已抢完");
            } else {
                leftTv.setText("剩:" + exchangeInfo.getStock() + "%");
            }
            // Both branches set the visibility because holders are recycled. Without that, a label
            // shown for one entry would stay visible on the next.
            if (exchangeInfo.getMin_vip() > 0) {
                vipLevelTv.setText(String.format("限vip%d以上",exchangeInfo.getMin_vip()));
                vipLevelTv.setVisibility(View.VISIBLE);
            } else {
                vipLevelTv.setVisibility(View.GONE);
            }
            // Each bind replaces the previous listener, so a click always uses the entry that is
            // bound now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogConfig config = new DialogConfig();
                    config.setData(exchangeInfo);
                    PlayCoinExchangeDialog.showDialog(activity,config);
                }
            });
        }
    }
}
