/*
 * Shows expired coupons using the same card fields as MyVoucherAdapter but inflated from a
 * separate layout. Amount, name, threshold text and expiry time are bound the same way there. The
 * badge always reads 已过期, whatever the coupon's status.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.FormatUtils;
import com.app.xiangwan.entity.MeMemberCoupons;

public class MyVoucherPassAdapter extends AppAdapter<MeMemberCoupons> {


    public MyVoucherPassAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyVoucherPassAdapterViewHolder();
    }


    private final class MyVoucherPassAdapterViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private TextView amountTv;
        private TextView getTv;
        private TextView nameTv;
        private TextView timeTv;
        private TextView tipsTv;

        private MyVoucherPassAdapterViewHolder() {
            super(R.layout.my_vouther_pass_item_adapter);
            // These ids are the ones used by the active voucher layout, so the pass layout must
            // declare the same ids for these lookups to find its views.
            nameTv = (TextView) findViewById(R.id.my_vouther_item_adapter_name_Tv);
            tipsTv = (TextView) findViewById(R.id.my_vouther_item_adapter_tips_Tv);

            amountTv = (TextView) findViewById(R.id.my_vouther_item_adapter_amount_Tv);
            timeTv = (TextView) findViewById(R.id.my_vouther_item_adapter_time_Tv);
            getTv = (TextView) findViewById(R.id.my_vouther_item_adapter_get_Tv);

        }

        @Override
        public void onBindView(int position) {
            MeMemberCoupons item = MyVoucherPassAdapter.this.getItem(position);
            amountTv.setText(item.getAmount());
            // A minimum recharge of exactly "0" shows 无门槛, and any other minimum fills the 满…可用
            // text. A null minimum throws here.
            if (item.getMini_recharge().equals("0")) {
                tipsTv.setText("无门槛");
            } else {
                tipsTv.setText("满" + item.getMini_recharge() + "可用");
            }
            nameTv.setText(item.getName());
            timeTv.setText(FormatUtils.getDate("yyyy.MM.dd HH:mm", item.getEnd_time()) + " 到期");
            // Only the badge text is set. Its background and colour stay as the layout defines
            // them, since no status is checked.
            getTv.setText("已过期");
        }
    }

}
