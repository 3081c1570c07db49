package com.app.xiangwan.ui.benefits.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.SaturationView;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.ExchangeInfo;
import com.app.xiangwan.ui.benefits.PlayCoinExchangeDialog;

import java.util.List;

public class PlayCoinPlatformAdapter extends RecyclerView.Adapter<PlayCoinPlatformAdapter.HorizontalHolder> {
    private Activity activity;
    private List<ExchangeInfo> exchangeInfoList;
    private LayoutInflater layoutInflater;

    public PlayCoinPlatformAdapter(Activity activity, List<ExchangeInfo> exchangeInfoList) {
        this.activity = activity;
        this.exchangeInfoList = exchangeInfoList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public HorizontalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.play_coin_platform_item, parent, false);
        return new HorizontalHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalHolder holder, int position) {
        holder.bind(exchangeInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return exchangeInfoList.size();
    }

    class HorizontalHolder extends RecyclerView.ViewHolder {
        private TextView numTv;
        private TextView playCoinTv;
        private TextView leftTv;
        private TextView vipLevelTv;

        public HorizontalHolder(@NonNull View itemView) {
            super(itemView);
            // In this layout the VIP label is the view with id limit_flag_tv.
            vipLevelTv = itemView.findViewById(R.id.limit_flag_tv);
            numTv = itemView.findViewById(R.id.num_tv);
            playCoinTv = itemView.findViewById(R.id.play_coin_tv);
            leftTv = itemView.findViewById(R.id.left_tv);
        }

        public void bind(final ExchangeInfo exchangeInfo) {
            numTv.setText(exchangeInfo.getAmount());
            playCoinTv.setText(exchangeInfo.getConsume_score() + "");
            // Here -1 reads 不限制 and 0 reads 今日已抢完. A positive value such as 40 reads 剩:40%.
            if (exchangeInfo.getStock() == -1) {
                leftTv.setText("不限制");
            } else if (exchangeInfo.getStock() == 0) {
                leftTv.setText("今日已抢完");
            } else {
                leftTv.setText("剩:" + exchangeInfo.getStock() + "%");
            }
            // Zero stock drains the saturation and disables the card, so its taps never reach the
            // listener. Otherwise both are restored, which a recycled holder needs after it showed
            // a sold-out entry.
            if (exchangeInfo.getStock() == 0) {
                SaturationView.getInstance().saturationView(itemView, 0);
                itemView.setEnabled(false);
            } else {
                SaturationView.getInstance().saturationView(itemView, 1f);
                itemView.setEnabled(true);
            }
            // The label shows only for a positive VIP level, so 3 gives 限vip3以上. Hiding it in the
            // else branch keeps it off recycled cards.
            if (exchangeInfo.getMin_vip() > 0) {
                vipLevelTv.setText(String.format("限vip%d以上", exchangeInfo.getMin_vip()));
                vipLevelTv.setVisibility(View.VISIBLE);
            } else {
                vipLevelTv.setVisibility(View.GONE);
            }
            // The listener is replaced on each bind and captures the entry bound now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogConfig config = new DialogConfig();
                    config.setData(exchangeInfo);
                    PlayCoinExchangeDialog.showDialog(activity, config);
                }
            });
        }
    }
}
