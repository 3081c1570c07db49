/*
 * Turns a list of games into ranked rows, each showing a rank badge, icon, name, label text and
 * business labels. The rank comes from the holder's adapter position, not from the game data, so
 * the order of the list is the ranking. Tapping a row opens the game's detail screen with the game
 * object, the value 3 and the row view. A null list gives a count of zero.
 */
package com.app.xiangwan.ui.home.adapter;

import android.app.Activity;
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

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.RankHolder> {
    private LayoutInflater layoutInflater;
    private Activity activity;
    private List<GameInfo> gameInfoList;

    /**
     * The inflater is made once from the activity and reused for every row. The activity is also
     * kept for launching detail screens.
     */
    public CustomAdapter(Activity activity, List<GameInfo> gameInfoList) {
        this.activity = activity;
        this.gameInfoList = gameInfoList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public RankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.home_custom_list_item, parent, false);
        return new RankHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankHolder holder, int position) {
        holder.bind(gameInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return gameInfoList == null ? 0 : gameInfoList.size();
    }

    class RankHolder extends RecyclerView.ViewHolder {
        private TextView rankNumTv;
        private ImageView gameIconIv;
        private ImageView gameDiscountIv;
        private TextView gameNameTv;
        private TextView gameIntroTv;
        private LinearLayout gameFlagLayout;

        public RankHolder(@NonNull View itemView) {
            super(itemView);
            rankNumTv = (TextView) itemView.findViewById(R.id.rank_num_tv);
            gameIconIv = (ImageView) itemView.findViewById(R.id.game_icon_iv);
            gameDiscountIv = (ImageView) itemView.findViewById(R.id.game_discount_flag_iv);
            gameNameTv = (TextView) itemView.findViewById(R.id.game_name_tv);
            gameIntroTv = (TextView) itemView.findViewById(R.id.game_intro_tv);
            gameFlagLayout = (LinearLayout) itemView.findViewById(R.id.game_flag_layout);
        }

        public void bind(GameInfo gameInfo) {
            // Adapter positions start at zero, so index starts at one: position 0 gives rank 1,
            // and position 5 gives rank 6.
            int index = getAdapterPosition() + 1;
            // The top three ranks show an image badge with empty text. From rank 4 on, the number
            // is shown as text; for example, position 3 gives index 4, which shows "4" with no
            // background.
            if (index == 1) {
                rankNumTv.setText("");
                rankNumTv.setBackgroundResource(R.mipmap.home_rank_one);
            } else if (index == 2) {
                rankNumTv.setText("");
                rankNumTv.setBackgroundResource(R.mipmap.home_rank_two);
            } else if (index == 3) {
                rankNumTv.setText("");
                rankNumTv.setBackgroundResource(R.mipmap.home_rank_three);
            } else {
                rankNumTv.setText(index + "");
                // Rows are recycled, so both branches reset the text and the background. Without
                // this, a row that showed a top-three badge would keep it when reused for a lower
                // rank.
                rankNumTv.setBackgroundResource(0);
            }

            gameNameTv.setText(gameInfo.getName());
            gameIntroTv.setText(gameInfo.getLabel_text());

            GlideUtils.load(gameInfo.getIcon(), gameIconIv);
            UIUtils.setGameFlagLayout(gameFlagLayout, gameInfo.getBusiness_labels());
            // A new listener is set on each bind, so a recycled row's click uses the game bound to
            // it last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDetailActivity.launch(activity, gameInfo, 3, itemView);
                }
            });
        }
    }
}
