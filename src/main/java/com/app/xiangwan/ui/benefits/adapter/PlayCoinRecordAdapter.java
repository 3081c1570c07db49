package com.app.xiangwan.ui.benefits.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.TimeFormatUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.PlayCoinRecordInfo;

import java.util.List;

public class PlayCoinRecordAdapter extends RecyclerView.Adapter<PlayCoinRecordAdapter.ViewHolder> {

    private Activity activity;
    private List<PlayCoinRecordInfo> playCoinRecordInfoList;
    private LayoutInflater layoutInflater;

    public PlayCoinRecordAdapter(Activity activity,List<PlayCoinRecordInfo> playCoinRecordInfoList) {
        this.activity = activity;
        this.playCoinRecordInfoList = playCoinRecordInfoList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.play_coin_record_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes the list directly, so the list must match what the adapter was last
        // notified of.
        holder.bind(playCoinRecordInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return playCoinRecordInfoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconIv;
        private TextView exchangeNameTv;
        private TextView exchangeTaskNameTv;
        private TextView exchangeTimeTv;
        private TextView amountTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.icon_iv);
            exchangeNameTv = itemView.findViewById(R.id.exchange_name_tv);
            exchangeTaskNameTv = itemView.findViewById(R.id.exchange_task_name_tv);
            exchangeTimeTv = itemView.findViewById(R.id.exchange_time_tv);
            amountTv =itemView.findViewById(R.id.amount_tv);
        }

        public void bind(PlayCoinRecordInfo playCoinRecordInfo){
            GlideUtils.load(playCoinRecordInfo.icon, iconIv);
            exchangeNameTv.setText(playCoinRecordInfo.title);
            exchangeTaskNameTv.setText(playCoinRecordInfo.subtitle);
            // created is formatted as year.month.day hour:minute, for example 2024.03.05 14:30.
            exchangeTimeTv.setText(TimeFormatUtils.format("yyyy.MM.dd HH:mm",playCoinRecordInfo.created));
            // Only a positive change gets an explicit plus sign and the gold colour, so 20 shows
            // +20. Negative values carry their own minus sign, so -15 shows -15. Zero shows 0 in
            // dark grey.
            if(playCoinRecordInfo.change_num > 0){
                amountTv.setText("+" + playCoinRecordInfo.change_num );
                amountTv.setTextColor(Color.parseColor("#C29D00"));
            }else{
                // The colour is set in both branches, so a recycled row does not keep the colour
                // of its previous record.
                amountTv.setText(playCoinRecordInfo.change_num + "" );
                amountTv.setTextColor(Color.parseColor("#333333"));
            }
        }
    }
}
