/*
 * Lists the games tied to wish tasks, one row per GameInfo, with icon, name, label, business flags
 * and a task button. bind fills each row and sets the button text from the game's status, then
 * hands the button and that status to UIUtils.setTaskGetTvByStatus. Taps go to an optional
 * OnItemClickListener that the caller sets through setOnItemClickListener. The adapter itself
 * navigates nowhere.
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
import com.app.xiangwan.base.OnItemClickListener;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.GameInfo;

import java.util.List;

public class WishGameAdapter extends RecyclerView.Adapter<WishGameAdapter.WishHolder> {

    private Activity activity;
    private List<GameInfo> gameInfoList;
    private LayoutInflater layoutInflater;
    /**
     * Null until setOnItemClickListener is called, and rows tapped before then do nothing. Because
     * it is read at tap time, a listener set after rows are bound still receives their taps.
     */
    private OnItemClickListener<GameInfo> onItemClickListener;

    public WishGameAdapter(Activity activity, List<GameInfo> gameInfoList) {
        this.activity = activity;
        this.gameInfoList = gameInfoList;
        layoutInflater = LayoutInflater.from(activity);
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

    public void setOnItemClickListener(OnItemClickListener<GameInfo> onItemClickListener) {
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

            // status 1 means the task is done
            if(gameInfo.status == 1){
                getTv.setText("已完成");
            } else {
                getTv.setText("去完成");
            }
            // The same status that chose the text is passed on unchanged, so the label and
            // whatever this call sets stay in step for each row.
            UIUtils.setTaskGetTvByStatus(getTv, gameInfo.status);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        // getAdapterPosition is read at tap time, so it reflects moves since
                        // binding. It can be RecyclerView.NO_POSITION (-1) if the row is being
                        // removed or the data changed before the next layout.
                        onItemClickListener.onItemClickListener(gameInfo, getAdapterPosition());
                    }
                }
            });
        }

    }

}
