/*
 * Shows a list of GameInfo entries as rows inflated from home_new_list_item, one NewHolder per
 * row. onBindViewHolder passes the entry at the row's position to NewHolder.bind. bind fills in
 * the name, label text, icon, business-label flags and an optional discount icon. It also sets a
 * click listener that opens GameDetailActivity for that game.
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

import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;

import java.util.List;

public class NewAdapter extends RecyclerView.Adapter<NewAdapter.NewHolder> {

    private Activity activity;
    /**
     * Stored exactly as passed in, so getItemCount and onBindViewHolder always read the caller's
     * current list.
     */
    private List<GameInfo> gameInfoList;
    private LayoutInflater layoutInflater;

    public NewAdapter(Activity activity, List<GameInfo> gameInfoList) {
        this.activity = activity;
        this.gameInfoList = gameInfoList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public NewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = layoutInflater.inflate(R.layout.home_new_list_item, parent, false);
        return new NewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewHolder holder, int position) {
        holder.bind(gameInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with it.
        return gameInfoList == null ? 0 : gameInfoList.size();
    }


    class NewHolder extends RecyclerView.ViewHolder {

        private ImageView gameIconIv;
        private TextView gameNameTv;
        private TextView gameIntroTv;
        private LinearLayout gameFlagLayout;
        private ImageView discountIconIv;

        public NewHolder(View itemView) {
            super(itemView);
            gameIconIv = itemView.findViewById(R.id.game_icon_iv);
            gameNameTv = itemView.findViewById(R.id.game_name_tv);
            gameIntroTv = itemView.findViewById(R.id.game_intro_tv);
            gameFlagLayout = itemView.findViewById(R.id.game_flag_layout);
            discountIconIv = itemView.findViewById(R.id.discount_icon_iv);
        }

        public void bind(GameInfo gameInfo) {
            gameNameTv.setText(gameInfo.getName());
            gameIntroTv.setText(gameInfo.getLabel_text());
            GlideUtils.load(gameInfo.getIcon(),gameIconIv);
            UIUtils.setGameFlagLayout(gameFlagLayout, gameInfo.getBusiness_labels());

            // Both branches set visibility because holders are recycled. Without the GONE branch,
            // a row reused from a discounted game would keep showing that game's discount icon.
            // TextUtils.isEmpty treats both null and "" as having no discount.
            if (!TextUtils.isEmpty(gameInfo.discount_icon)) {
                discountIconIv.setVisibility(View.VISIBLE);
                GlideUtils.load(gameInfo.discount_icon, discountIconIv);
            } else {
                discountIconIv.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so it always captures the gameInfo currently
            // shown in this recycled row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Activity is taken from the row's own context rather than from the
                    // adapter's stored activity.
                    GameDetailActivity.launch((Activity) itemView.getContext(), gameInfo, itemView);
                }
            });
        }
    }

}
