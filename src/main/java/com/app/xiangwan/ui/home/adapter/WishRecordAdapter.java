/*
 * Lists wish award records, one row per WishInfo.AwardRecord, showing the activity name, the
 * formatted creation time and the award name. Rows are display-only, with no click handling.
 */
package com.app.xiangwan.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.TimeFormatUtils;
import com.app.xiangwan.entity.WishInfo;

import java.util.List;

public class WishRecordAdapter extends RecyclerView.Adapter<WishRecordAdapter.WishHolder> {

    private Context context;
    /**
     * Kept by reference, and getItemCount and onBindViewHolder both read it live. Its size must
     * therefore match what the adapter was last notified of.
     */
    private List<WishInfo.AwardRecord> awardRecordList;
    private LayoutInflater layoutInflater;

    public WishRecordAdapter(Context context, List<WishInfo.AwardRecord> awardRecordList) {
        this.context = context;
        this.awardRecordList = awardRecordList;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public WishHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.home_wish_awards_record_item, parent, false);
        return new WishHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WishHolder holder, int position) {
        holder.bind(awardRecordList.get(position));
    }

    @Override
    public int getItemCount() {
        return awardRecordList.size();
    }


    class WishHolder extends RecyclerView.ViewHolder{

        private TextView titleTv;
        private TextView contentTv;
        private TextView awardNameTv;

        public WishHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.title_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
            awardNameTv = itemView.findViewById(R.id.award_name_tv);
        }

        public void bind(WishInfo.AwardRecord awardRecord) {
            titleTv.setText(awardRecord.getActivity_name());
            // The pattern gives a four-digit year, month and day joined by dots, then hours on a
            // 24-hour clock and minutes. How the created value is interpreted is left to
            // TimeFormatUtils.format.
            contentTv.setText(TimeFormatUtils.format("yyyy.MM.dd HH:mm", awardRecord.getCreated()));
            awardNameTv.setText(awardRecord.getAward_name());
        }
    }

}
