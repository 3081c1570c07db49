/*
 * Shows a list of account recycle orders, one row per RecycleAccountOrderInfo. The list is the
 * caller's own instance, so the caller's additions and removals appear after it sends notify
 * calls. Each bind fills the game icon, the formatted creation time, the game name, the nickname,
 * the paid amount and the reward amount. It then picks the status label, its colour and the action
 * button from the order status. A tap on the button passes the bound order and its current adapter
 * position to the listener given to setOnItemClickListener. That listener is read only at tap
 * time, so it can be set after rows are bound.
 */
package com.app.xiangwan.ui.mine.accountrecycle;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.OnItemClickListener;
import com.app.xiangwan.common.utils.LogUtils;
import com.app.xiangwan.common.utils.TimeFormatUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.RecycleAccountOrderInfo;

import java.util.List;

/**
 * Adapter for the order rows. Its action button forwards taps to an outside listener and does
 * nothing by itself.
 */
public class AccountOrderListAdapter extends RecyclerView.Adapter<AccountOrderListAdapter.OrderViewHolder> {

    private Activity activity;
    /**
     * Kept by reference, not copied, so the owner must call a notify method after each change or
     * the row count and the data will disagree.
     */
    private List<RecycleAccountOrderInfo> recycleAccountOrderInfoList;
    private LayoutInflater layoutInflater;
    /**
     * Null until setOnItemClickListener is called; button taps are ignored while it is null.
     */
    private OnItemClickListener<RecycleAccountOrderInfo> onItemClickListener;

    public AccountOrderListAdapter(Activity activity, List<RecycleAccountOrderInfo> recycleAccountOrderInfoList) {
        this.activity = activity;
        this.recycleAccountOrderInfoList = recycleAccountOrderInfoList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without attaching it, because RecyclerView attaches rows itself.
        View view = layoutInflater.inflate(R.layout.my_account_recycle_order_item, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        // RecyclerView only asks for positions from 0 to getItemCount() minus 1, so get() stays in
        // range while the list and the notify calls agree.
        holder.bind(recycleAccountOrderInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return this.recycleAccountOrderInfoList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<RecycleAccountOrderInfo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Not static, so each holder can reach the adapter's activity for colours and its
     * onItemClickListener at tap time.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconIv;
        private TextView buttonTv;
        private TextView gameNameTv;
        private TextView accountTv;
        private TextView rechargeTv;
        private TextView valueTv;
        private TextView orderStatusTv;
        private TextView timeTv;

        /**
         * Looks each view up once per holder, so later rebinds of a recycled row skip the view
         * search.
         */
        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.time_tv);
            orderStatusTv = itemView.findViewById(R.id.order_status_tv);
            iconIv = itemView.findViewById(R.id.game_icon_iv);
            gameNameTv = itemView.findViewById(R.id.game_name_tv);
            accountTv = itemView.findViewById(R.id.account_tv);
            rechargeTv = itemView.findViewById(R.id.recharge_tv);
            valueTv = itemView.findViewById(R.id.value_tv);
            buttonTv = itemView.findViewById(R.id.button_tv);
        }

        public void bind(RecycleAccountOrderInfo recycleAccountInfo) {
            LogUtils.info("gameIcon =",recycleAccountInfo.game_icon);
            GlideUtils.load(recycleAccountInfo.game_icon,iconIv);
            // Uses a year-month-day, hour:minute:second pattern for the order's created value.
            timeTv.setText(TimeFormatUtils.format("yyyy年MM月dd日 HH:mm:ss",recycleAccountInfo.created));
            gameNameTv.setText(recycleAccountInfo.game_name);
            accountTv.setText("小号：" + recycleAccountInfo.account_nickname);
            //status 1：审核通过, 0：待审核 2：审核失败 -1 已提交 3 已撤回

            rechargeTv.setText("充值：" + recycleAccountInfo.pay_amount + "元");
            //give_type  1 玩豆，其他 币
            if(recycleAccountInfo.give_type ==1){
                // Only give_type 1 uses the beans unit; every other value, 0 included, uses the
                // coin unit. For example, give_num 50 with give_type 2 shows "50币".
                valueTv.setText(recycleAccountInfo.give_num + "玩豆");
            }else{
                valueTv.setText(recycleAccountInfo.give_num + "币");
            }
            // Holders are reused across orders, so each branch sets the button's visibility and
            // background again. Otherwise a row could keep the button state of the order it showed
            // before.
            if(recycleAccountInfo.status ==-1){
                orderStatusTv.setText("已提交");
                buttonTv.setText("撤销");
                // Made visible explicitly, because a recycled holder may have last shown a pending
                // or withdrawn order with the button GONE.
                buttonTv.setVisibility(View.VISIBLE);
                buttonTv.setTextColor(Color.parseColor("#FFC29D00"));
                buttonTv.setBackgroundResource(R.drawable.order_other_border_btn);
                orderStatusTv.setTextColor(activity.getColor(R.color.textColor333));
            }else if(recycleAccountInfo.status ==0){
                orderStatusTv.setText("待审核");
                // GONE also removes the button's space from the row. Its click listener stays
                // attached but cannot be tapped.
                buttonTv.setVisibility(View.GONE);
                buttonTv.setBackgroundResource(R.drawable.order_other_border_btn);
                orderStatusTv.setTextColor(activity.getColor(R.color.textColorYellow));
            }else if(recycleAccountInfo.status ==1){
                orderStatusTv.setText("审核通过");
                buttonTv.setVisibility(View.VISIBLE);
                buttonTv.setText("查看奖励");
                // Approved orders get a different button background from the other states that
                // show the button.
                buttonTv.setBackgroundResource(R.drawable.order_success_yellow_btn);
                orderStatusTv.setTextColor(activity.getColor(R.color.textColor333));
            }else if(recycleAccountInfo.status ==2){
                orderStatusTv.setText("审核失败");
                buttonTv.setVisibility(View.VISIBLE);
                buttonTv.setText("查看原因");
                buttonTv.setTextColor(Color.parseColor("#FFC29D00"));
                buttonTv.setBackgroundResource(R.drawable.order_other_border_btn);
                orderStatusTv.setTextColor(activity.getColor(android.R.color.holo_red_light));
            }else if(recycleAccountInfo.status ==3){
                orderStatusTv.setText("已撤回");
                buttonTv.setVisibility(View.GONE);
                buttonTv.setBackgroundResource(R.drawable.order_other_border_btn);
                orderStatusTv.setTextColor(activity.getColor(R.color.textColor333));
            }

            // A new listener on every bind captures this bind's order. getAdapterPosition is read
            // at tap time and can be RecyclerView.NO_POSITION if the row is being removed.
            buttonTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(recycleAccountInfo, getAdapterPosition());
                    }
                }
            });
        }

    }

}
