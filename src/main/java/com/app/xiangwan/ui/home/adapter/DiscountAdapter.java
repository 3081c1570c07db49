/*
 * Turns a list of games into discount rows showing icon, name, label text and business labels.
 * When the game has a discount icon, the row also shows a discount badge image. Tapping a row
 * opens the game detail screen with the game and the row view; the activity comes from the row
 * view's context, not from the stored field. A null list gives a count of zero.
 */
package com.app.xiangwan.ui.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;

import java.util.List;

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.DiscountHolder> {
    private LayoutInflater layoutInflater;
    private Activity activity;
    private List<GameInfo> gameInfoList;

    public DiscountAdapter(Activity activity, List<GameInfo> gameInfoList) {
        this.activity = activity;
        this.gameInfoList = gameInfoList;
        // The inflater is built once from the activity and used by onCreateViewHolder for every
        // row.
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public DiscountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.home_discount_list_item, parent, false);
        return new DiscountHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DiscountHolder holder, final int position) {
        holder.bind(gameInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return gameInfoList == null ? 0 : gameInfoList.size();
    }

    class DiscountHolder extends RecyclerView.ViewHolder {
        private ImageView gameIconIv;
        private TextView gameNameTv;
        private TextView gameIntroTv;
        private LinearLayout gameFlagLayout;
        private ImageView discountIconIv;

        public DiscountHolder(@NonNull View itemView) {
            super(itemView);
            gameIconIv = (ImageView) itemView.findViewById(R.id.game_icon_iv);
            gameNameTv = (TextView) itemView.findViewById(R.id.game_name_tv);
            gameIntroTv = (TextView) itemView.findViewById(R.id.game_intro_tv);
            gameFlagLayout = (LinearLayout) itemView.findViewById(R.id.game_flag_layout);
            discountIconIv = (ImageView) itemView.findViewById(R.id.discount_icon_iv);
        }

        public void bind(GameInfo gameInfo) {
            gameNameTv.setText(gameInfo.getName());
            gameIntroTv.setText(gameInfo.getLabel_text());
            GlideUtils.load(gameInfo.getIcon(), gameIconIv);
            UIUtils.setGameFlagLayout(gameFlagLayout, gameInfo.getBusiness_labels());
            // A null or empty discount_icon hides the badge. Visibility is set in both branches
            // because a recycled row may still show a badge from an earlier game.
            if (!TextUtils.isEmpty(gameInfo.discount_icon)) {
                discountIconIv.setVisibility(View.VISIBLE);
                GlideUtils.load(gameInfo.discount_icon, discountIconIv);
            } else {
                discountIconIv.setVisibility(View.GONE);
            }
            // The listener is replaced on each bind, which ties the click to the game now bound to
            // this recycled row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDetailActivity.launch((Activity) itemView.getContext(), gameInfo, itemView);
                }
            });
        }
    }
}
