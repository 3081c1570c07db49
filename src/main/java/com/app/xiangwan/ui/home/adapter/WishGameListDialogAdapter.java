/*
 * Lists games inside a dialog, using the same row layout as the wish task game list, one row per
 * GameInfo. bind fills icon, name, label and business flags, but gives every row the same fixed
 * button text whatever the game's status. Taps go to an optional OnItemClickListener set through
 * setOnItemClickListener, together with the game and its current adapter position.
 */
package com.app.xiangwan.ui.home.adapter;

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

import java.util.List;

public class WishGameListDialogAdapter extends RecyclerView.Adapter<WishGameListDialogAdapter.WishHolder> {

    private Context context;
    private List<GameInfo> gameInfoList;
    private LayoutInflater layoutInflater;
    /**
     * Null until set. It is read at tap time, so rows bound before the listener is set still
     * forward taps once it is.
     */
    private OnItemClickListener<GameInfo> onItemClickListener;

    /**
     * Takes a Context rather than an Activity, so the inflater is built from whatever context the
     * dialog supplies.
     */
    public WishGameListDialogAdapter(Context context, List<GameInfo> gameInfoList) {
        this.context = context;
        this.gameInfoList = gameInfoList;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public WishHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.home_wish_game_item, parent, false);
        return new WishHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WishHolder holder, int position) {
        holder.bind(gameInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return gameInfoList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class WishHolder extends RecyclerView.ViewHolder{

        private ImageView gameIconIv;
        private TextView gameNameTv;
        private TextView gameLabelTv;
        private LinearLayout gameFlatLayout;
        private TextView getTv;


        public WishHolder(@NonNull View itemView) {
            super(itemView);
            gameIconIv = itemView.findViewById(R.id.game_icon_iv);
            gameNameTv = itemView.findViewById(R.id.game_name_tv);
            gameLabelTv = itemView.findViewById(R.id.game_label_tv);
            gameFlatLayout = itemView.findViewById(R.id.game_flag_layout);
            getTv = itemView.findViewById(R.id.get_tv);
        }

        public void bind(GameInfo gameInfo) {
            GlideUtils.load(gameInfo.getIcon(), gameIconIv);
            gameNameTv.setText(gameInfo.getName());
            gameLabelTv.setText(gameInfo.getLabel_text());
            UIUtils.setGameFlagLayout(gameFlatLayout, gameInfo.getBusiness_labels());

            // The text is fixed and set on every bind, so no row in this adapter shows a
            // status-based label; the game's status is never read here.
            getTv.setText("马上玩");

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        // The position is looked up at tap time and may be
                        // RecyclerView.NO_POSITION (-1) while the row is being removed.
                        onItemClickListener.onItemClickListener(gameInfo, getAdapterPosition());
                    }
                }
            });
        }

    }

}
