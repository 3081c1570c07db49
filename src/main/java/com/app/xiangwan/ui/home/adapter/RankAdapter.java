/*
 * Shows a ranked list of GameInfo entries, with rows inflated from home_rank_list_item.
 * RankHolder.bind works out each row's rank from its adapter position. The top three ranks get
 * image backgrounds with no text, and every later rank shows its number as text. Name, label text,
 * icon and flags are filled the same way as in the other game lists, and a row click opens
 * GameDetailActivity.
 */
package com.app.xiangwan.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankHolder> {

    private Activity activity;
    private List<GameInfo> gameInfoList;
    private LayoutInflater layoutInflater;

    public RankAdapter(Activity activity, List<GameInfo> gameInfoList) {
        this.activity = activity;
        this.gameInfoList = gameInfoList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.home_rank_list_item, parent, false);
        return new RankHolder(view);
    }

    @Override
    public void onBindViewHolder(RankHolder holder, int position) {
        holder.bind(gameInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return gameInfoList == null ? 0 : gameInfoList.size();
    }


    class RankHolder extends RecyclerView.ViewHolder {

        private TextView rankNumTv;
        private ImageView gameIconIv;
        private ImageView gameDiscountIv;
        private TextView gameNameTv;
        private TextView gameIntroTv;
        private LinearLayout gameFlagLayout;

        public RankHolder(View itemView) {
            super(itemView);
            rankNumTv = itemView.findViewById(R.id.rank_num_tv);
            gameIconIv = itemView.findViewById(R.id.game_icon_iv);
            gameDiscountIv = itemView.findViewById(R.id.game_discount_flag_iv);
            gameNameTv = itemView.findViewById(R.id.game_name_tv);
            gameIntroTv = itemView.findViewById(R.id.game_intro_tv);
            gameFlagLayout = itemView.findViewById(R.id.game_flag_layout);
        }

        public void bind(GameInfo gameInfo) {

            // Rank is 1-based. Position 0 becomes rank 1 and gets the first medal image, while
            // position 5 becomes rank 6 and shows the text "6".
            int rank = getAdapterPosition() + 1;
            if (rank == 1) {
                // The text is cleared for the top three because a recycled holder may still hold a
                // number from a lower rank.
                rankNumTv.setText("");
                rankNumTv.setBackgroundResource(R.mipmap.home_rank_one);
            } else if (rank == 2) {
                rankNumTv.setText("");
                rankNumTv.setBackgroundResource(R.mipmap.home_rank_two);
            } else if (rank == 3) {
                rankNumTv.setText("");
                rankNumTv.setBackgroundResource(R.mipmap.home_rank_three);
            } else {
                // The else branch handles rank 4 and beyond.
                rankNumTv.setText(rank + "");
                // Resource id 0 removes any background, so a holder reused from a top-three row
                // does not keep its medal image.
                rankNumTv.setBackgroundResource(0);
            }

            gameNameTv.setText(gameInfo.getName());
            gameIntroTv.setText(gameInfo.getLabel_text());
            GlideUtils.load(gameInfo.getIcon(),gameIconIv);
            // Flags are rebuilt from getBusiness_labels on every bind.
            UIUtils.setGameFlagLayout(gameFlagLayout, gameInfo.getBusiness_labels());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the activity passed to the constructor, unlike NewAdapter, which casts
                    // the item view's context.
                    GameDetailActivity.launch(activity, gameInfo, itemView);
                }
            });
        }
    }
}
