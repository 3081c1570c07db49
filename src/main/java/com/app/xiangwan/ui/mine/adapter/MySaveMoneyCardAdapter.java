/*
 * Shows save-money cards using RecyclerView.Adapter directly rather than AppAdapter, reading by
 * position from a list the caller passes in. Each card shows a name, a pay amount and a
 * struck-through virtual amount. A card gets the selected background when its adapter position
 * equals selectPosition. A tap is forwarded to the registered OnItemClickListener with the card
 * and its position, and the caller must update selectPosition and notify the adapter for the
 * highlight to move.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.OnItemClickListener;
import com.app.xiangwan.entity.SaveCard;

import java.util.List;

public class MySaveMoneyCardAdapter extends RecyclerView.Adapter<MySaveMoneyCardAdapter.HorizontalHolder> {
    private LayoutInflater layoutInflater;
    private Activity activity;
    /**
     * Held by reference and not copied, so changes to the caller's list show up here after a
     * notify call.
     */
    private List<SaveCard> saveCardList;
    private OnItemClickListener<SaveCard> onItemClickListener;
    /**
     * Position of the highlighted card. As an int field it starts at 0, so the first card shows as
     * selected until the caller sets another position.
     */
    public int selectPosition;

    public MySaveMoneyCardAdapter(Activity activity, List<SaveCard> saveCardList) {
        this.activity = activity;
        this.saveCardList = saveCardList;
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public HorizontalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.my_save_money_card_item, parent, false);
        return new HorizontalHolder(view);
    }

    @Override
    public void onBindViewHolder(HorizontalHolder holder, int position) {
        holder.bind(saveCardList.get(position));
    }

    @Override
    public int getItemCount() {
        return saveCardList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<SaveCard> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class HorizontalHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;
        private TextView moneyTv;
        private TextView saveMoneyTv;
        private TextView limitFlagTv;
        private View saveCardLayout;

        public HorizontalHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.name_tv);
            moneyTv = view.findViewById(R.id.money_tv);
            saveMoneyTv = view.findViewById(R.id.save_money_tv);
            limitFlagTv = view.findViewById(R.id.limit_flag_tv);
            saveCardLayout = view.findViewById(R.id.save_card_layout);
        }

        public void bind(SaveCard saveCard) {
            nameTv.setText(saveCard.getName());
            moneyTv.setText(saveCard.getPay_amount());
            saveMoneyTv.setText(saveCard.getVirtually_amount());
            // The strike flag is ORed into the existing paint flags so other flags stay set.
            // Repeating it on a rebind has no further effect.
            saveMoneyTv.getPaint().setFlags(saveMoneyTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Compares getAdapterPosition rather than the bind position. During layout changes
            // that value can be NO_POSITION, -1, which matches only if selectPosition is also -1.
            if (selectPosition == getAdapterPosition()) {
                saveCardLayout.setBackgroundResource(R.mipmap.my_save_card_card_selected);
            } else {
                saveCardLayout.setBackgroundResource(R.drawable.my_save_card_nor);
            }
            // Each bind installs a new listener that captures this card, replacing the old one.
            // With no listener registered, a tap does nothing.
            saveCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // Stores itemView's pivot x on the card before the callback, so the
                        // listener can read it from the card. The pivot x defaults to half the
                        // item's width.
                        saveCard.x = itemView.getPivotX();
                        onItemClickListener.onItemClickListener(saveCard, getAdapterPosition());
                    }
                }
            });
        }

    }
}
