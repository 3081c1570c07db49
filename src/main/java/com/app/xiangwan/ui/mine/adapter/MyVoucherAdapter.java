/*
 * Shows the user's coupons as cards with an amount, a name, a usage threshold, an expiry time and
 * a status badge. A status of 1 draws the badge as 待使用 on the bright background with black text.
 * Any other status draws 已使用 on the muted background with a pale text colour.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.FormatUtils;
import com.app.xiangwan.entity.MeMemberCoupons;

public class MyVoucherAdapter extends AppAdapter<MeMemberCoupons> {

    public MyVoucherAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyVoucherAdapterViewHolder();
    }

    private final class MyVoucherAdapterViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private TextView amountTv;
        private TextView getTv;
        private TextView nameTv;
        private TextView timeTv;
        private TextView tipsTv;

        private MyVoucherAdapterViewHolder() {
            super(R.layout.my_vouther_item_adapter);
            nameTv = (TextView) findViewById(R.id.my_vouther_item_adapter_name_Tv);
            tipsTv = (TextView) findViewById(R.id.my_vouther_item_adapter_tips_Tv);

            amountTv = (TextView) findViewById(R.id.my_vouther_item_adapter_amount_Tv);
            timeTv = (TextView) findViewById(R.id.my_vouther_item_adapter_time_Tv);
            getTv = (TextView) findViewById(R.id.my_vouther_item_adapter_get_Tv);
        }

        @Override
        public void onBindView(int position) {
            MeMemberCoupons item = MyVoucherAdapter.this.getItem(position);
            amountTv.setText(item.getAmount());
            tipsTv.setText("满" + item.getMini_recharge() + "可用");
            // Only a minimum recharge of exactly the string "0" shows 无门槛, while "50" shows 满50可用.
            // The comparison is on strings, so "0.00" counts as a threshold, and a null minimum
            // throws here.
            if (item.getMini_recharge().equals("0")) {
                tipsTv.setText("无门槛");
            } else {
                tipsTv.setText("满" + item.getMini_recharge() + "可用");
            }
            // Name and expiry are set on every bind, so recycled cards always show the current
            // coupon.
            nameTv.setText(item.getName());
            timeTv.setText(FormatUtils.getDate("yyyy.MM.dd HH:mm", item.getEnd_time()) + " 到期");
            // The three status lines test the same condition, so badge text, background and colour
            // switch together. All three are set on every bind, so a recycled card never keeps a
            // previous status.
            getTv.setText(item.getStatus() == 1 ? "待使用" : "已使用");
            getTv.setBackgroundResource(item.getStatus() == 1 ? R.drawable.yellow_c15_bg : R.drawable.yellow_c15_d5_bg);
            getTv.setTextColor(item.getStatus() == 1 ? Color.BLACK : Color.parseColor("#FFCEC7A7"));
        }
    }
}
