/*
 * Shows exchange offers as RecyclerView cards and opens an exchange dialog for the tapped one.
 * Each card is inflated from one item layout. Its holder fills it from an ExchangeInfo with the
 * amount, the point cost, the remaining stock and a VIP level label. Cards with zero stock are
 * disabled, and a tap opens PlayCoinExchangeDialog with the bound offer. The adapter reads the
 * caller's list directly, so the caller must notify it after changing that list.
 */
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

public class PlayRedPackAdapter extends RecyclerView.Adapter<PlayRedPackAdapter.HorizontalHolder> {


    /**
     * Serves as the inflater's context and as the host for the exchange dialog opened on tap.
     */
    private Activity activity;
    private LayoutInflater layoutInflater;
    /**
     * Positions come straight from this list, so its size and contents must match what was last
     * notified.
     */
    private List<ExchangeInfo>  exchangeInfoList;

    public PlayRedPackAdapter(Activity activity, List<ExchangeInfo> exchangeInfoList) {
        this.activity = activity;
        this.exchangeInfoList = exchangeInfoList;
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public HorizontalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the item gets layout params from the parent without being added
        // to it here; RecyclerView attaches it itself.
        View itemView = layoutInflater.inflate(R.layout.play_coin_red_pack_item, parent, false);
        return new HorizontalHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalHolder holder, int position) {
        holder.bind(exchangeInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return exchangeInfoList.size();
    }



    /**
     * Not static, so the click handler can reach the adapter's activity.
     */
    class HorizontalHolder extends RecyclerView.ViewHolder {

        private TextView vipLevelTv;
        private TextView  numTv;
        private TextView playCoinTv;
        private TextView leftTv;

        public HorizontalHolder(@NonNull View itemView) {
            super(itemView);
            vipLevelTv = itemView.findViewById(R.id.limit_flag_tv);
            numTv = itemView.findViewById(R.id.num_tv);
            playCoinTv = itemView.findViewById(R.id.play_coin_tv);
            leftTv = itemView.findViewById(R.id.left_tv);
        }


        public void bind(ExchangeInfo exchangeInfo){
            numTv.setText(exchangeInfo.getAmount());

            // Concatenating with an empty string hands setText text rather than the raw numeric
            // value.
            playCoinTv.setText(exchangeInfo.getConsume_score() +"");
            // A stock of -1 shows "无限制" (no limit) and 0 shows "今日已抢完" (sold out today). Any other
            // value shows as "剩:N%", so 40 gives "剩:40%".
            if (exchangeInfo.getStock() == -1) {
                leftTv.setText("无限制");
            }else if (exchangeInfo.getStock() == 0){
                leftTv.setText("今日已抢完");
            }else {
                leftTv.setText("剩:" + exchangeInfo.getStock() +"%");
            }

            // The label reads "限vipN以上" only when min_vip is positive, so 3 gives "限vip3以上". For 0
            // or less it is GONE and takes no space.
            if (exchangeInfo.getMin_vip() >0) {
                vipLevelTv.setText(String.format("限vip%d以上", exchangeInfo.getMin_vip()));
                vipLevelTv.setVisibility(View.VISIBLE);
            }else{
                vipLevelTv.setVisibility(View.GONE);
            }

            // Holders are recycled, so both branches must set saturation and the enabled state. A
            // disabled view does not perform clicks, so sold-out cards ignore taps.
            if (exchangeInfo.getStock() == 0) {
                SaturationView.getInstance().saturationView(itemView, 0f);
                itemView.setEnabled(false);
            }else {
                SaturationView.getInstance().saturationView(itemView, 1f);
                itemView.setEnabled(true);
            }

            // A new listener replaces the old one on every bind, so a tap always refers to the
            // offer currently bound to this holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogConfig<ExchangeInfo> dialogConfig =  new DialogConfig<>();
                    dialogConfig.setData(exchangeInfo);
                    PlayCoinExchangeDialog.showDialog(activity,dialogConfig);
                }
            });
        }

    }
}
