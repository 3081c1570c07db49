/*
 * Binds monthly coupons as cards showing the amount and name, plus either a lock icon or a claim
 * button depending on draw status. Each card's colour theme comes from the adapter's tag, read as
 * a VIP level. Levels share themes in bands: 0, 1–3, 4–6, 7–9 and 10. Tapping the claim button
 * posts a BusEvent.VipTicketGetEvent carrying the coupon id on the default EventBus, and the claim
 * itself is left to whatever subscriber handles that event.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.entity.MemberBenefitIllustrate;

import org.greenrobot.eventbus.EventBus;

public class MyVipTicketAdapter extends AppAdapter<MemberBenefitIllustrate.MonthCoupons> {


    private int vip;

    public MyVipTicketAdapter(Context context, int vip) {
        super(context);
        this.vip = vip;
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyVipIndexViewHolder();
    }

    /**
     * Holder for one coupon card. Its view references are looked up once here and restyled on each
     * bind.
     */
    private final class MyVipIndexViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder{

        private LinearLayout bgLl;
        private TextView moneyTv;
        private TextView tipsTv;
        private TextView descTv;
        private TextView getTv;
        private ImageView lockIv;

        private MyVipIndexViewHolder(){
            super(R.layout.my_vip_ticket_adapter);
            this.bgLl = itemView.findViewById(R.id.my_vip_ticket_bg_Ll);
            this.moneyTv = itemView.findViewById(R.id.my_vip_ticket_money_Tv);
            this.tipsTv = itemView.findViewById(R.id.my_vip_ticket_tips_Tv);
            this.descTv = itemView.findViewById(R.id.my_vip_ticket_desc_Tv);
            this.getTv = itemView.findViewById(R.id.my_vip_ticket_get_Tv);
            this.lockIv = itemView.findViewById(R.id.my_vip_ticket_lock_Iv);
        }

        @Override
        public void onBindView(int position) {
            MemberBenefitIllustrate.MonthCoupons item = MyVipTicketAdapter.this.getItem(position);

            // Concatenating with an empty string makes the amount a String before it reaches
            // setText.
            moneyTv.setText(item.getCoupon_amount() + "");
            descTv.setText(item.getCoupon_name());
            // A draw status of -1 shows the lock and hides the button. Any other status hides the
            // lock and shows the button.
            lockIv.setVisibility(item.getDraw_status() == -1 ? View.VISIBLE : View.GONE);
            getTv.setVisibility(item.getDraw_status() == -1 ? View.GONE : View.VISIBLE);
            // Status 0 shows 待发放. Every other status shows 已发放, including -1, where the button is
            // hidden anyway.
            getTv.setText(item.getDraw_status() == 0 ? "待发放" : "已发放");
            // The tag must be a non-null Integer before binding, or unboxing throws. It is read on
            // every bind, so changing the tag and refreshing re-themes all cards.
            int vipLevel = ((Integer) MyVipTicketAdapter.this.getTag()).intValue();
            // A new listener is attached on each bind so it captures this position's coupon rather
            // than one a recycled holder showed earlier.
            getTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusEvent.VipTicketGetEvent event = new BusEvent.VipTicketGetEvent();
                    event.id= item.getId();
                    EventBus.getDefault().post(event);

                }
            });
            // Level 5, for example, falls in the 4–6 band and gets the _4_ card background and
            // button drawable. Levels outside 0–10 match no case, so the card keeps the theme a
            // recycled holder last had, or the layout's defaults on first use.
            switch (vipLevel) {
                case 0:
                    bgLl.setBackground(MyVipTicketAdapter.this.getDrawable(R.mipmap.my_vip_ticket_0_bg));
                    moneyTv.setTextColor(Color.parseColor("#FF40474D"));
                    tipsTv.setTextColor(Color.parseColor("#FF40474D"));
                    descTv.setTextColor(Color.parseColor("#FFA4B1BB"));
                    getTv.setBackground(MyVipTicketAdapter.this.getDrawable(R.drawable.my_vip_ticket_get_0_bg));
                    break;
                case 1:
                case 2:
                case 3:
                    bgLl.setBackground(MyVipTicketAdapter.this.getDrawable(R.mipmap.my_vip_ticket_1_bg));
                    moneyTv.setTextColor(Color.parseColor("#FF1C294E"));
                    tipsTv.setTextColor(Color.parseColor("#FF1C294E"));
                    descTv.setTextColor(Color.parseColor("#FFA0A8C5"));
                    getTv.setBackground(MyVipTicketAdapter.this.getDrawable(R.drawable.my_vip_ticket_get_1_bg));
                    break;
                case 4:
                case 5:
                case 6:
                    bgLl.setBackground(MyVipTicketAdapter.this.getDrawable(R.mipmap.my_vip_ticket_4_bg));
                    moneyTv.setTextColor(Color.parseColor("#FFCCAA17"));
                    tipsTv.setTextColor(Color.parseColor("#FFCCAA17"));
                    descTv.setTextColor(Color.parseColor("#FFE2D59F"));
                    getTv.setBackground(MyVipTicketAdapter.this.getDrawable(R.drawable.my_vip_ticket_get_4_bg));
                    break;
                case 7:
                case 8:
                case 9:
                    bgLl.setBackground(MyVipTicketAdapter.this.getDrawable(R.mipmap.my_vip_ticket_7_bg));
                    moneyTv.setTextColor(Color.parseColor("#FF266BB0"));
                    tipsTv.setTextColor(Color.parseColor("#FF266BB0"));
                    descTv.setTextColor(Color.parseColor("#FF91A7BE"));
                    getTv.setBackground(MyVipTicketAdapter.this.getDrawable(R.drawable.my_vip_ticket_get_7_bg));
                    break;
                case 10:
                    bgLl.setBackground(MyVipTicketAdapter.this.getDrawable(R.mipmap.my_vip_ticket_10_bg));
                    moneyTv.setTextColor(Color.parseColor("#FF2F1A53"));
                    tipsTv.setTextColor(Color.parseColor("#FF2F1A53"));
                    descTv.setTextColor(Color.parseColor("#FF8D7DB1"));
                    getTv.setBackground(MyVipTicketAdapter.this.getDrawable(R.drawable.my_vip_ticket_get_10_bg));
                    break;
            }
        }
    }
}
