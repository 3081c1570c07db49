/*
 * Lists the prizes of a wish activity, one row per WishInfo.Prize. Each row's bind picks an icon
 * and a text suffix from the prize's award type. It then fills the two text views in one of two
 * arrangements, depending on whether the prize is tied to a game.
 */
package com.app.xiangwan.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.entity.WishInfo;

import java.util.List;

public class WishAwardsAdapter extends RecyclerView.Adapter<WishAwardsAdapter.WishHolder> {

    private Activity activity;
    private List<WishInfo.Prize> prizeList;
    private LayoutInflater layoutInflater;

    public WishAwardsAdapter(Activity activity, List<WishInfo.Prize> prizeList) {
        this.activity = activity;
        this.prizeList = prizeList;
        layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public WishHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.home_wish_awards_item, parent, false);
        return new WishHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WishHolder holder, int position) {
        holder.bind(prizeList.get(position));
    }

    @Override
    public int getItemCount() {
        return prizeList.size();
    }

    class WishHolder extends RecyclerView.ViewHolder{

        private ImageView iconIv;
        private TextView gameNameTv;
        private TextView contentTv;

        public WishHolder(@NonNull View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.icon_iv);
            gameNameTv = itemView.findViewById(R.id.game_name_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
        }

        public void bind(WishInfo.Prize prize) {
            // Both defaults survive for an award type outside the four cases: iconId stays 0 and
            // no suffix is added to the content text.
            String awardTypeStr = "";
            int iconId = 0;
            // award types: 1525 coin, 1530 coupon, 1531 game gift, 1529 red pack
            switch (prize.getAward_type()){
                case 1525:
                    iconId = R.mipmap.wish_coin_icon;
                    awardTypeStr = "平台币";
                    break;
                case 1530:
                    iconId = R.mipmap.wish_coupon_icon;
                    awardTypeStr = "代金券";
                    break;
                case 1531:
                    iconId = R.mipmap.wish_gift_icon;
                    // The game gift type adds no suffix, so its text comes from the game branch,
                    // or from the award value alone when there is no game.
                    awardTypeStr = "";
                    break;
                case 1529:
                    iconId = R.mipmap.wish_red_pack_icon;
                    awardTypeStr = "元现金红包";
                    break;
            }

            // With a game, the award value goes in the name slot and the game's name in the
            // content slot. Without one, the name slot is cleared, which matters because the
            // holder may be recycled from a game row. The content then shows the value followed by
            // the suffix, for example value 10 with type 1525 gives 10 plus the coin suffix.
            if(prize.getGame() != null){
                gameNameTv.setText(prize.getAward_value());
                contentTv.setText(prize.getGame().getName());
            } else {
                gameNameTv.setText("");
                contentTv.setText(prize.getAward_value() + awardTypeStr);
            }

            iconIv.setImageResource(iconId);

        }
    }

}
