/*
 * Lists coupon benefits with amount, minimum-spend name and validity text, plus a status label
 * driven by the draw status. The adapter's tag, read as an int, overrides the label for every row
 * when it equals 2. The holder saves the label's layout background once, so a claimable row can
 * get it back after its view showed a transparent one.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.entity.MemberBenefitsIllustrateDetail;

public class MyVipIndexTicketAdapter extends AppAdapter<MemberBenefitsIllustrateDetail.EquityList> {

    public MyVipIndexTicketAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyVipIndexViewHolder();
    }

    private final class MyVipIndexViewHolder extends BaseAdapter<?>.ViewHolder {

        private TextView moneyTv;
        private TextView descTv;
        private TextView dateTv;
        private TextView getTv;
        /**
         * Captured in the constructor before any bind changes it; it is the only way to restore
         * the button's original look.
         */
        private Drawable getBackground;

        private MyVipIndexViewHolder() {
            super(R.layout.my_vip_index_ticket_adapter);
            moneyTv = itemView.findViewById(R.id.my_vip_index_ticket_money_Tv);
            descTv = itemView.findViewById(R.id.my_vip_index_ticket_desc_Tv);
            dateTv = itemView.findViewById(R.id.my_vip_index_ticket_date_Tv);
            getTv = itemView.findViewById(R.id.my_vip_index_ticket_get_Tv);
            getBackground = getTv.getBackground();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            MemberBenefitsIllustrateDetail.EquityList equityList = getItem(position);
            // Appending "" makes the String overload of setText apply. For an int value, setText
            // would otherwise treat the number as a string resource id.
            moneyTv.setText(equityList.getCoupon_amount() + "");
            descTv.setText(equityList.getCoupon_mini_name() + "");
            dateTv.setText(equityList.getValid_name() + "");
            // Draw status 0 is claimable and uses the saved background, 1 is claimed and 2 is
            // expired, both with a transparent background. Other values leave the label from an
            // earlier bind.
            switch (equityList.getDraw_status()) {
                case 0: {
                    getTv.setText("待领取");
                    getTv.setBackground(getBackground);
                } break;
                case 1: {
                    getTv.setText("已领取");
                    getTv.setBackground(getDrawable(R.color.transparent));
                } break;
                case 2: {
                    getTv.setText("已过期");
                    getTv.setBackground(getDrawable(R.color.transparent));
                } break;
            }
            // getTag() is unboxed to int, so the tag must be set to an Integer before binding. A
            // tag of 2 wins over any draw status set above.
            if ((int) getTag() == 2) {
                getTv.setText("已发放");
                getTv.setBackground(getDrawable(R.color.transparent));
            }
        }
    }
}
