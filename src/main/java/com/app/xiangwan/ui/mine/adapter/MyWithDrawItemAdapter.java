/*
 * Renders withdrawal amounts as selectable tiles that show the amount followed by 元, with a badge
 * icon shown when is_new is 1. The tile's selected look comes from each item's isSelect flag,
 * which this adapter only reads. Whoever handles taps must update the flags and refresh the list
 * for the highlight to move.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.entity.WithdrawInfo;

public class MyWithDrawItemAdapter extends AppAdapter<WithdrawInfo.WithdrawGear> {

    public MyWithDrawItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyWithDrawItemViewHolder();
    }

    private final class MyWithDrawItemViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder{

        private TextView nameTv;
        private ImageView iconIv;

        private MyWithDrawItemViewHolder(){
            super(R.layout.my_withdraw_item);
            this.nameTv = itemView.findViewById(R.id.my_withdraw_money_item_name_Tv);
            this.iconIv = itemView.findViewById(R.id.my_withdraw_money_item_icon_Iv);
        }

        @Override
        public void onBindView(int position) {
            WithdrawInfo.WithdrawGear item = MyWithDrawItemAdapter.this.getItem(position);
            //标签
            iconIv.setVisibility(item.is_new == 1 ? View.VISIBLE : View.GONE);
            nameTv.setText(item.amount + "元");
            // The tile container is looked up on each bind rather than cached. One of the two
            // backgrounds is always set, so a recycled tile never keeps a stale selection.
            findViewById(R.id.my_withdraw_money_item_CL).setBackgroundResource(item.isSelect ? R.drawable.my_withdraw_money_item_sel_bg : R.drawable.my_withdraw_money_item_bg);

        }
    }
}
