/*
 * Shows the games whose accounts can be recycled, one row per GameInfo, with icon, name, label
 * text and the count of users playing. Tapping anywhere on a row opens GameDetailActivity for that
 * game's id. The list is the caller's own instance, so the caller must notify after changing it.
 */
package com.app.xiangwan.ui.mine.accountrecycle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;

import java.util.List;

/**
 * Rows handle their own taps, and no listener is exposed to the owner.
 */
public class AccountRecycleGameListAdapter extends RecyclerView.Adapter<AccountRecycleGameListAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Held by reference, so appends and clears by the owning fragment appear after its notify
     * calls.
     */
    private List<GameInfo> gameInfoList;
    private LayoutInflater layoutInflater;

    public AccountRecycleGameListAdapter(Activity activity, List<GameInfo> gameInfoList) {
        this.activity = activity;
        this.gameInfoList = gameInfoList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.my_account_recycle_game_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(this.gameInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return this.gameInfoList.size();
    }

    /**
     * One holder per visible row; its views are looked up once and reused on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView gameIconIv;
        private TextView gameNameTv;
        private TextView gameLabelTv;
        private TextView playNumTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            gameIconIv = itemView.findViewById(R.id.game_icon_iv);
            gameNameTv = itemView.findViewById(R.id.game_name_tv);
            gameLabelTv = itemView.findViewById(R.id.game_label_tv);
            playNumTv = itemView.findViewById(R.id.play_num_tv);
        }

        public void bind(GameInfo gameInfo) {
            this.gameNameTv.setText(gameInfo.getName());
            this.gameLabelTv.setText(gameInfo.getLabel_text());
            GlideUtils.load(gameInfo.getIcon(), gameIconIv);
            // The online_users value is joined to a suffix, for example 120 gives "120人在玩".
            playNumTv.setText(gameInfo.online_users + "人在玩");
            // Set on the whole row and replaced on every bind, so a recycled row opens the game it
            // shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the clicked view's context, so the adapter's stored activity is not
                    // needed here.
                    GameDetailActivity.launch(v.getContext(), gameInfo.getGameId());
                }
            });
        }


    }

}
