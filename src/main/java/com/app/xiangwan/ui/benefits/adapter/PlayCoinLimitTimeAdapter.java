package com.app.xiangwan.ui.benefits.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.SaturationView;
import com.app.xiangwan.common.utils.SizeUtils;
import com.app.xiangwan.common.utils.TimeFormatUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.ExchangeInfo;
import com.app.xiangwan.ui.benefits.PlayCoinExchangeDialog;

import java.util.List;

public class PlayCoinLimitTimeAdapter extends RecyclerView.Adapter<PlayCoinLimitTimeAdapter.HorizontalHolder> {
    private Activity activity;
    private List<ExchangeInfo> exchangeInfoList;
    private LayoutInflater layoutInflater;

    public PlayCoinLimitTimeAdapter(Activity activity,List<ExchangeInfo> exchangeInfoList) {
        this.activity = activity;
        this.exchangeInfoList = exchangeInfoList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public HorizontalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.play_coin_limit_time_item, parent, false);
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
        private View numLayout;
        private View iconLayout;
        private TextView numTv;
        private TextView conditionTv;
        private TextView playCoinTv;
        private TextView leftTv;
        private TextView nameTv;
        private TextView vipLevelTv;
        private TextView endTimeTv;
        private TextView moneyUnitTv;

        public HorizontalHolder(@NonNull View itemView) {
            super(itemView);
            numLayout = itemView.findViewById(R.id.num_layout);
            iconLayout = itemView.findViewById(R.id.icon_layout);
            numTv = itemView.findViewById(R.id.num_tv);
            conditionTv = itemView.findViewById(R.id.condition_tv);
            playCoinTv = itemView.findViewById(R.id.play_coin_tv);
            leftTv = itemView.findViewById(R.id.left_tv);
            nameTv = itemView.findViewById(R.id.name_tv);
            vipLevelTv = itemView.findViewById(R.id.vip_level_tv);
            endTimeTv = itemView.findViewById(R.id.end_time_tv);
            moneyUnitTv = itemView.findViewById(R.id.money_unit_tv);
        }

        public void bind(final ExchangeInfo exchangeInfo) {
            // show_name may hold HTML markup, which fromHtml turns into styled text.
            nameTv.setText(UIUtils.fromHtml(exchangeInfo.show_name));
            // The pattern ends with the literal 结束, so the end time prints with that suffix.
            endTimeTv.setText(TimeFormatUtils.format("yyyy.MM.dd HH:mm结束", exchangeInfo.getEnd_time()));
            numTv.setText(exchangeInfo.getAmount());
            playCoinTv.setText(exchangeInfo.getConsume_score() + "");
            // The condition line shows only for award type 1530 and is hidden for all others. It
            // uses the same rule where zero means no threshold.
            if (exchangeInfo.getAward_type() == 1530) {
                conditionTv.setVisibility(View.VISIBLE);
                if (exchangeInfo.getMini_recharge() == 0) {
                    conditionTv.setText("无门槛使用");
                } else {
                    conditionTv.setText("满" + exchangeInfo.getMini_recharge() + "元可用");
                }
            }else{
                conditionTv.setVisibility(View.GONE);
            }
            if (exchangeInfo.getMin_vip() > 0) {
                vipLevelTv.setText(String.format("限vip%d以上",exchangeInfo.getMin_vip()));
                vipLevelTv.setVisibility(View.VISIBLE);
            } else {
                vipLevelTv.setVisibility(View.GONE);
            }
            // The cast needs numLayout's parent to be a RelativeLayout, or it throws
            // ClassCastException. The params are changed in place and passed back through
            // setLayoutParams so the new layout takes effect.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) numLayout.getLayoutParams();
            // Type 1525 sits 30dp in from the left and the top and drops horizontal centring.
            // Every other type gets a 10dp top margin and is centred. Setting the rule in both
            // branches clears what a holder kept from a different type.
            if(exchangeInfo.getAward_type() == 1525){
                layoutParams.setMargins(SizeUtils.dp2px(30),SizeUtils.dp2px(30),0,0);
                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            }else{
                layoutParams.setMargins(0,SizeUtils.dp2px(10),0,0);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            }
            numLayout.setLayoutParams(layoutParams);
            // -1 reads 无限制 and 0 reads 今日已抢完. A positive value such as 20 reads 剩:20%.
            if(exchangeInfo.getStock() == -1){
                leftTv.setText( "无限制");
            } else if(exchangeInfo.getStock() == 0){
                leftTv.setText("今日已抢完");
            } else {
                leftTv.setText("剩:" + exchangeInfo.getStock() + "%");
            }
            // At zero stock the card is drawn at saturation 0 and disabled. A disabled view does
            // not pass taps to its click listener, so a sold-out entry opens no dialog. Any other
            // stock restores saturation 1 and enables the card.
            if(exchangeInfo.getStock() == 0){
                SaturationView.getInstance().saturationView(itemView,0);
                itemView.setEnabled(false);
            }else{
                SaturationView.getInstance().saturationView(itemView,1f);
                itemView.setEnabled(true);
            }
            // The background, amount size and colours follow the award type. The sizes are in sp,
            // the default unit of setTextSize(float).
            if(exchangeInfo.getAward_type() == 1529){
                iconLayout.setBackgroundResource(R.mipmap.play_coin_red_pack);
                numTv.setTextSize(29);
                numTv.setTextColor(Color.parseColor("#EC5E14"));
                moneyUnitTv.setTextColor(Color.parseColor("#EC5E14"));
                moneyUnitTv.setText("元");
            }else if(exchangeInfo.getAward_type() == 1525){
                iconLayout.setBackgroundResource(R.mipmap.play_coin_platform_bg);
                numTv.setTextSize(20);
                numTv.setTextColor(Color.parseColor("#C28500"));
                // Type 1525 clears the unit text and sets no unit colour.
                moneyUnitTv.setText("");
            }else if(exchangeInfo.getAward_type() == 1530){
                iconLayout.setBackgroundResource(R.mipmap.play_coin_coupon_bg);
                numTv.setTextSize(26);
                numTv.setTextColor(Color.parseColor("#C26200"));
                moneyUnitTv.setTextColor(Color.parseColor("#C26200"));
                moneyUnitTv.setText("元");
            }
            // The listener captures the entry from this bind. The dialog receives it wrapped in a
            // DialogConfig.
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
