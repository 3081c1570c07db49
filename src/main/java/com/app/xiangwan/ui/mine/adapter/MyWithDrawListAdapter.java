/*
 * Turns each WithdrawList entry into one row of a recycler list. A single holder type is used for
 * every viewType. Each holder inflates the row layout and looks up its five views once when it is
 * built. On every bind it fills those views from the item at that position.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.FormatUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.WithdrawList;

public class MyWithDrawListAdapter extends AppAdapter<WithdrawList> {

    public MyWithDrawListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyWithDrawItemViewHolder();
    }
    private final class MyWithDrawItemViewHolder extends BaseAdapter<?>.ViewHolder {

        private ImageView iconIv;
        private TextView titleTv;
        private TextView subTv;
        private TextView timeTv;
        private TextView numTv;

        private MyWithDrawItemViewHolder() {
            super(R.layout.my_withdraw_list_item);
            iconIv=itemView.findViewById(R.id.my_withdraw_list_icon_Iv);
            titleTv=itemView.findViewById(R.id.my_withdraw_list_title_Tv);
            subTv=itemView.findViewById(R.id.my_withdraw_list_sub_Tv);
            timeTv=itemView.findViewById(R.id.my_withdraw_list_time_Tv);
            numTv=itemView.findViewById(R.id.my_withdraw_list_change_num_Tv);
        }

        @Override
        public void onBindView(int position) {
            final WithdrawList item = getItem(position);
            GlideUtils.load(item.getScene_icon(),iconIv);
            titleTv.setText(item.getTitle());
            subTv.setText(item.getSubtitle());
            // Positive amounts get an explicit plus sign and all others show as they are, so 5
            // becomes "+5", -3 stays "-3" and 0 stays "0" with no sign.
            numTv.setText((item.getChange_num()>0?"+"+item.getChange_num() :item.getChange_num()+"" ));
            // FormatUtils renders the item's timestamp as a dotted date with 24-hour hours and
            // minutes.
            timeTv.setText(FormatUtils.getDate("yyyy.MM.dd HH:mm", item.getTimestamp()));
        }
    }
}
