/*
 * Turns games that carry a first-recharge benefit into rows that show the game and a claim button.
 * Tapping the row opens the game detail. Tapping the button first checks login, then shows a
 * loading indicator and requests the award by benefit_id. On an OK response the game's status is
 * set to 1 in place, the row is redrawn and a success dialog opens. A rejected response opens a
 * fail dialog, and a request failure only shows a toast.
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
import com.app.xiangwan.api.Api;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.home.FirstRechargeGetFailDialog;
import com.app.xiangwan.ui.home.FirstRechargeGetSuccessDialog;

import java.util.List;

import org.json.JSONObject;

public class FirstRechargeAdapter extends RecyclerView.Adapter<FirstRechargeAdapter.FirstHolder> {
    private LayoutInflater layoutInflater;
    private Activity activity;
    private List<GameInfo> gameInfoList;

    public FirstRechargeAdapter(Activity activity, List<GameInfo> gameInfoList) {
        this.activity = activity;
        this.gameInfoList = gameInfoList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public FirstHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.home_first_recharge_list_item, parent, false);
        return new FirstHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FirstHolder holder, int position) {
        holder.bind(gameInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return gameInfoList.size();
    }

    class FirstHolder extends RecyclerView.ViewHolder {
        private ImageView gameIconIv;
        private TextView gameNameTv;
        private TextView gameLabelTv;
        private LinearLayout gameFlagLayout;
        private TextView getTv;

        public FirstHolder(@NonNull View itemView) {
            super(itemView);
            gameIconIv = (ImageView) itemView.findViewById(R.id.game_icon_iv);
            gameNameTv = (TextView) itemView.findViewById(R.id.game_name_tv);
            gameLabelTv = (TextView) itemView.findViewById(R.id.game_label_tv);
            gameFlagLayout = (LinearLayout) itemView.findViewById(R.id.game_flag_layout);
            getTv = (TextView) itemView.findViewById(R.id.get_tv);
        }

        public void bind(GameInfo gameInfo) {
            gameNameTv.setText(gameInfo.getName());
            gameLabelTv.setText(gameInfo.getLabel_text());

            GlideUtils.load(gameInfo.getIcon(), gameIconIv);

            UIUtils.setGameFlagLayout(gameFlagLayout, gameInfo.getBusiness_labels());
            // The button style and the label below both read benefit_status. A status of 1 gives
            // the claimed label; any other value gives the claim label. The status field must be
            // updated before the row is rebound.
            UIUtils.setTaskGetTvByStatus(getTv, gameInfo.benefit_status);
            if (gameInfo.benefit_status == 1) {
                getTv.setText("已领取");
            } else {
                getTv.setText("领首充");
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDetailActivity.launch(v.getContext(), gameInfo.getGameId());
                }
            });
            getTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the login check fails, the tap ends here, before the loading indicator
                    // is shown, so there is nothing to hide.
                    if (!UserInfo.getUserInfo().isLoginWithDialog(activity)) {
                        return;
                    }
                    LoadingUtils.showLoading(activity);
                    // Both onSuccess and onFailure hide the loading indicator first, so it is
                    // removed whether the request succeeds, is rejected or fails.
                    Api.getFirstRechargeAward(gameInfo.benefit_id, new OkCallback(true) {
                        @Override
                        public void onSuccess(String response) {
                            LoadingUtils.hideLoading();
                            // The data object is parsed before the OK check because both branches
                            // read its title, and the fail branch also reads its msg. In both
                            // branches the dialog title is the response message.
                            JSONObject object = JSONUtils.formatJSONObjectWithData(response);
                            if (JSONUtils.isResponseOK(response)) {
                                // Setting the status on the shared game object and notifying the
                                // row makes bind run again, which switches the button to the
                                // claimed label and style. getAdapterPosition is read when the
                                // response arrives, so it uses the row's position at that moment.
                                gameInfo.benefit_status = 1;
                                notifyItemChanged(getAdapterPosition());
                                // The success dialog gets a fixed target line pointing to the
                                // balance page, while the fail dialog gets the server's msg. Both
                                // dialogs carry the game as data.
                                DialogConfig dialogConfig = new DialogConfig<>();
                                dialogConfig.setTitle(JSONUtils.getMessage(response));
                                dialogConfig.setContent(object.optString("title"));
                                dialogConfig.setTargetText("可前往【我的-余额】查看");
                                dialogConfig.setData(gameInfo);
                                FirstRechargeGetSuccessDialog.showDialog(activity, dialogConfig);
                            } else {
                                DialogConfig dialogConfig = new DialogConfig<>();
                                dialogConfig.setTitle(JSONUtils.getMessage(response));
                                dialogConfig.setContent(object.optString("title"));
                                dialogConfig.setTargetText(object.optString("msg"));
                                dialogConfig.setData(gameInfo);
                                FirstRechargeGetFailDialog.showDialog(activity, dialogConfig);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            LoadingUtils.hideLoading();
                            ToastUtils.showShort(code, msg);
                        }
                    });
                }
            });
        }
    }
}
