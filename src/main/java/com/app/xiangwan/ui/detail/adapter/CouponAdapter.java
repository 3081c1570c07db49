/*
 * Renders a list of Coupon entities as RecyclerView rows, each inflated from one layout and filled
 * by CouponHolder.bind. A row shows the amount, the name, a validity line built from valid_day, a
 * minimum-spend condition and a claim button whose text and styling follow the claimed status.
 * Tapping the row opens CouponDetailActivity for that coupon's id. Tapping the claim button passes
 * the coupon and its adapter position to the listener given through setOnItemClickListener.
 */
package com.app.xiangwan.ui.detail.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.OnItemClickListener;
import com.app.xiangwan.common.utils.StringUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.Coupon;
import com.app.xiangwan.ui.detail.CouponDetailActivity;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponHolder> {

    private Activity activity;
    private List<Coupon> couponList;
    private LayoutInflater layoutInflater;

    private OnItemClickListener onItemClickListener;

    public CouponAdapter(Activity activity, List<Coupon> couponList) {
        this.activity = activity;
        this.couponList = couponList;
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.game_coupon_list_item, parent, false);
        return new CouponHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        // Holders are recycled, so bind rewrites every view and both click listeners on each call
        // rather than relying on state from an earlier item.
        holder.bind(couponList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return couponList == null ? 0 : couponList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    class CouponHolder extends RecyclerView.ViewHolder {

        private TextView moneyTv;
        private TextView nameTv;
        private TextView conditionTv;
        private TextView ruleTv;
        private TextView getTv;

        public CouponHolder(View itemView) {
            super(itemView);

            moneyTv = itemView.findViewById(R.id.money_tv);
            nameTv = itemView.findViewById(R.id.name_tv);
            conditionTv = itemView.findViewById(R.id.condition_tv);
            ruleTv = itemView.findViewById(R.id.rule_tv);
            getTv = itemView.findViewById(R.id.get_tv);
        }

        public void bind(Coupon coupon) {
            moneyTv.setText(coupon.getCoupon_amount());
            nameTv.setText(coupon.getCoupon_name());
            ruleTv.setText("领取后" + coupon.valid_day + "天内有效>");

            // A parsed minimum recharge of exactly 0 selects the no-threshold label. Any other
            // value, such as 30, is shown by wrapping the raw string in the condition text.
            if (StringUtils.parseDouble(coupon.getCoupon_mini_recharge()) == 0) {
                conditionTv.setText("无门槛");
            } else {
                conditionTv.setText("满" + coupon.getCoupon_mini_recharge() + "可用");
            }

            // Status 0 is treated as unclaimed, and every other status shows the claimed text.
            if (coupon.getClaimed_status() == 0) {
                getTv.setText("领取");
            } else {
                getTv.setText("已领取");
            }

            // Button styling is delegated to UIUtils with the same status after the text has been
            // set.
            UIUtils.setTaskGetTvByStatus(getTv, coupon.getClaimed_status());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CouponDetailActivity.launch(itemView.getContext(), coupon.getId());
                }
            });

            getTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the reported position reflects
                    // any shifts in the list since binding.
                    onItemClickListener.onItemClickListener(coupon, getAdapterPosition());
                }
            });
        }

    }

}
