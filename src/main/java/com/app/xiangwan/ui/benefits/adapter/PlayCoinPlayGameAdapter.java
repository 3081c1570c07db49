package com.app.xiangwan.ui.benefits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.OnItemClickListener;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.entity.RuleInfo;

import java.util.List;

public class PlayCoinPlayGameAdapter extends RecyclerView.Adapter<PlayCoinPlayGameAdapter.HorizontalHolder> {
    private List<GameInfo> gameInfoList;
    private LayoutInflater layoutInflater;
    /**
     * This listener is optional. While it is null, the get button does nothing.
     */
    private OnItemClickListener<GameInfo> onItemClickListener;

    public PlayCoinPlayGameAdapter(Context context, List<GameInfo> gameInfoList) {
        this.gameInfoList = gameInfoList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public HorizontalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.play_coin_play_game_view, parent, false);
        return new HorizontalHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalHolder holder, int position) {
        holder.bind(gameInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return gameInfoList.size();
    }

    class HorizontalHolder extends RecyclerView.ViewHolder {
        private ImageView gameIconIv;
        private TextView gameNameTv;
        private TextView contentTv;
        private LinearLayout playGameLayout;
        private TextView getTv;
        private TextView foldTv;

        public HorizontalHolder(@NonNull View itemView) {
            super(itemView);
            gameIconIv = itemView.findViewById(R.id.game_icon_iv);
            gameNameTv = itemView.findViewById(R.id.game_name_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
            playGameLayout = itemView.findViewById(R.id.play_game_layout);
            getTv = itemView.findViewById(R.id.get_tv);
            foldTv = itemView.findViewById(R.id.fold_tv);
        }

        public void bind(final GameInfo gameInfo) {
            GlideUtils.load(gameInfo.getIcon(), gameIconIv);
            gameNameTv.setText(gameInfo.getName());
            // The score is placed inside an HTML font tag, and fromHtml renders it in the given
            // colour.
            contentTv.setText(UIUtils.fromHtml(String.format("最多可领<font color='#C29D00'>%s玩豆<font/>", gameInfo.score)));
            // Rows must be cleared first, because bind runs again on recycled holders and after
            // each fold toggle. Without clearing, rows would pile up.
            playGameLayout.removeAllViews();
            if (gameInfo.getRules() != null) {
                for (int i = 0; i < gameInfo.getRules().size(); i++) {
                    // A folded card stops before index 3 and shows rules 0 to 2. With five rules,
                    // a folded card shows 3 rows and an unfolded one shows all 5.
                    if(!gameInfo.isUnFold() && i == 3){
                        break;
                    }
                    // Inflating with attachToRoot false and then calling addView gives the row
                    // layout params from the container without adding it twice.
                    View view = layoutInflater.inflate(R.layout.play_coin_play_game_item, playGameLayout, false);
                    TextView ruleTv = view.findViewById(R.id.rule_tv);
                    TextView coinNumTv = view.findViewById(R.id.coin_num_tv);
                    RuleInfo ruleInfo = gameInfo.getRules().get(i);
                    ruleTv.setText(ruleInfo.getTitle());
                    coinNumTv.setText("+" + ruleInfo.getScore() + "玩豆");
                    playGameLayout.addView(view);
                }
                // With three or fewer rules folding changes nothing, so the toggle is hidden. When
                // rules is null, the toggle is hidden as well.
                if (gameInfo.getRules().size() <= 3) {
                    foldTv.setVisibility(View.GONE);
                } else {
                    foldTv.setVisibility(View.VISIBLE);
                }
            } else {
                foldTv.setVisibility(View.GONE);
            }
            getTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        // getAdapterPosition is read at click time, so it gives the item's current
                        // position. It can be RecyclerView.NO_POSITION (-1) if the item has just
                        // been removed.
                        onItemClickListener.onItemClickListener(gameInfo, getAdapterPosition());
                    }
                }
            });
            // The toggle label is set from the stored flag on every bind, so a recycled view shows
            // this game's state.
            UIUtils.setFoldTv(foldTv, gameInfo.isUnFold());
            foldTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag on the model is flipped, then notifyItemChanged rebinds the item.
                    // bind rebuilds the rows to the new count.
                    boolean isUnFold = !gameInfo.isUnFold();
                    gameInfo.setUnFold(isUnFold);
                    notifyItemChanged(getAdapterPosition());
                }
            });
        }
    }

    /**
     * The listener can be set at any time, because the click handler reads the field when the tap
     * happens.
     */
    public void setOnItemClickListener(OnItemClickListener<GameInfo> onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
