package com.app.xiangwan.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.entity.CoinCoinPlayInfo;

/**
 * Renders coin purchase tiers as selectable cards, one per CoinCoinPlayInfo.PaymentInfo. Each card
 * shows the price after a yuan sign, the coin count and an optional bonus badge. The card
 * background reflects the item's sel flag, which binding only reads. Whatever changes the
 * selection must refresh the adapter for the highlight to move.
 */
public class MyCoinsItemAdapter extends AppAdapter<CoinCoinPlayInfo.PaymentInfo> {

    public MyCoinsItemAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCoinsItemViewHolder();
    }


    private final class MyCoinsItemViewHolder extends AppAdapter<?>.ViewHolder {

        private ConstraintLayout bgCl;
        private TextView moneyTv;
        private TextView coinTv;
        private TextView addTv;

        private MyCoinsItemViewHolder() {
            super(R.layout.my_coins_item);
            moneyTv = (TextView) itemView.findViewById(R.id.my_coin_item_money_Tv);
            coinTv = (TextView) itemView.findViewById(R.id.my_coin_item_coin_Tv);
            addTv = (TextView) itemView.findViewById(R.id.my_coin_item_add_coin_Tv);
            bgCl = (ConstraintLayout) itemView.findViewById(R.id.my_coin_item_bg_Ll);
        }

        @Override
        public void onBindView(int position) {
            CoinCoinPlayInfo.PaymentInfo paymentInfo = getItem(position);
            if (paymentInfo.isSel()) {
                bgCl.setBackgroundResource(R.drawable.my_coin_item_sel_bg);
            } else {
                bgCl.setBackgroundResource(R.drawable.my_withdraw_money_item_bg);
            }
            moneyTv.setText("￥" + paymentInfo.getPay_amount());
            coinTv.setText(paymentInfo.getCoin_num() + "");
            // The bonus is looked up in gear_rule with the item's vip level. The lookup runs
            // twice, once to test for null and once to read the value. For example, a rule of "20"
            // shows 赠 above +20, since the newline puts them on two lines.
            if (paymentInfo.getGear_rule().get(paymentInfo.getVip_level()) != null) {
                String coin_rate = paymentInfo.getGear_rule().get(paymentInfo.getVip_level());
                addTv.setText("赠\n+" + coin_rate);
                // Compares the rule text exactly, so only the string "0" hides the badge, while
                // forms such as "0.0" stay visible.
                if (coin_rate.equals("0")) {
                    addTv.setVisibility(View.GONE);
                } else {
                    addTv.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
