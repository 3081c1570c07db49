/*
 * Shows a history of coin changes, one row per CoinDetailed, with title, subtitle, amount, time
 * and an icon chosen by direction. onBindView first writes the plain amount. For additions it then
 * overwrites that with a plus-prefixed value in gold. Other records keep the plain amount, the
 * default text color and a different icon.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.FormatUtils;
import com.app.xiangwan.entity.CoinDetailed;

public class MyCoinListAdapter extends AppAdapter<CoinDetailed> {

    public MyCoinListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCoinListViewHolder();
    }


    private final class MyCoinListViewHolder extends AppAdapter<?>.ViewHolder {

        private ImageView iconIv;
        private TextView titleTv;
        private TextView subTv;
        private TextView timeTv;
        private TextView numTv;


        private MyCoinListViewHolder() {
            super(R.layout.my_coin_list_item_adapter);
            iconIv = (ImageView) itemView.findViewById(R.id.my_withdraw_list_icon_Iv);
            titleTv = (TextView) itemView.findViewById(R.id.my_withdraw_list_title_Tv);
            subTv = (TextView) itemView.findViewById(R.id.my_withdraw_list_sub_Tv);
            timeTv = (TextView) itemView.findViewById(R.id.my_withdraw_list_time_Tv);
            numTv = (TextView) itemView.findViewById(R.id.my_withdraw_list_change_num_Tv);
        }

        @Override
        public void onBindView(int position) {
            CoinDetailed coinDetailed = getItem(position);
            titleTv.setText(coinDetailed.getTitle());
            subTv.setText(coinDetailed.getSubtitle());
            // Written for every record, so the else branch below can leave the text as it is. The
            // add branch replaces it.
            numTv.setText(coinDetailed.getChange_num()+"");
            // The created value is turned into text and parsed back to a long before formatting.
            // It must therefore be digits only, because any other text makes Long.parseLong throw
            // NumberFormatException.
            timeTv.setText(FormatUtils.getDate("yyyy-MM-dd HH:mm", Long.parseLong(coinDetailed.getCreated()+"")));
            // An is_add of 1 marks coins gained; every other value is treated as spent. Both
            // branches set the color and the icon, so a recycled row never keeps the other style.
            // For example, a change of 50 with is_add 1 shows +50 in gold with the gain icon.
            if(coinDetailed.getIs_add() == 1){
                numTv.setTextColor(Color.parseColor("#FFC29D00"));
                numTv.setText("+"+coinDetailed.getChange_num());
                iconIv.setImageResource(R.mipmap.my_withdraw_list_get_icon);
            }else{
                numTv.setTextColor(getColor(R.color.textColor333));
                iconIv.setImageResource(R.mipmap.my_withdraw_list_set_icon);
            }
        }
    }

}
