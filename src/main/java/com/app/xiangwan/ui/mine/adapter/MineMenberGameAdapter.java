/*
 * Shows played games as rows, one per MeMemberGame, built on the AppAdapter base.
 * onCreateViewHolder makes a holder that inflates the row layout and looks up its views once.
 * onBindView then fills those views from the item at the given position. Each row shows the game
 * name, an icon loaded through GlideUtils, a role-and-level line, and a play button. The button's
 * text, clickability, background and color depend on the game's status.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.MeMemberGame;

public class MineMenberGameAdapter extends AppAdapter<MeMemberGame> {

    public MineMenberGameAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MineMenberGameViewHolder();
    }

    private final class MineMenberGameViewHolder extends AppAdapter<?>.ViewHolder {

        private TextView nameTv;
        private ImageView iconIv;
        private TextView typeTv;
        private LinearLayout tipsLl;
        private TextView getTv;

        private MineMenberGameViewHolder() {
            super(R.layout.mine_menber_game_adapter);
            nameTv = (TextView) itemView.findViewById(R.id.mine_menber_game_name_Tv);
            iconIv = (ImageView) itemView.findViewById(R.id.mine_menber_game_icon_Iv);
            typeTv = (TextView) itemView.findViewById(R.id.mine_menber_game_type_Tv);
            getTv = (TextView) itemView.findViewById(R.id.mine_menber_game_play_Tv);
        }

        @Override
        public void onBindView(int position) {
            MeMemberGame info = getItem(position);
            nameTv.setText(info.getGame_name());
            GlideUtils.load(info.getGame_icon(), iconIv);
            String roleName = info.getRole_name();
            if (!TextUtils.isEmpty(roleName)) {
                // Role names longer than eight characters are cut to their first eight plus "...",
                // so a ten-character name shows eight characters and the dots. Empty names skip
                // the check, and a null name is concatenated as the text null.
                if (roleName.length() > 8) {
                    roleName = roleName.substring(0, 8) + "...";
                }
            }
            typeTv.setText("角色：" + roleName + "   " + "等级：" + info.getRole_level() + "级");

            // Status 1 makes the button clickable with the normal background. Any other value
            // gives the taken-down label, disables clicks and applies the muted background and
            // color. Both branches set all four properties, so a recycled row never keeps the
            // other state's look.
            if (info.getGame_status() == 1) {
                getTv.setText("继续玩");
                getTv.setClickable(true);
                getTv.setBackgroundResource(R.drawable.mine_menber_game_background);
                getTv.setTextColor(getColor(R.color.textColor333));
            } else {
                getTv.setText("已下架");
                getTv.setClickable(false);
                getTv.setBackgroundResource(R.drawable.mine_menber_game_not_background);
                getTv.setTextColor(Color.parseColor("#FFCEC7A7"));
            }
        }
    }
}
