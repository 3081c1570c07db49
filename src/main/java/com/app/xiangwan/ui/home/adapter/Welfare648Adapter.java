/*
 * Lists games with a claim button for a welfare benefit. Each row shows name, label text, icon and
 * flags, and styles the button from benefit_status, with 1 treated as claimed. Tapping the row
 * opens the game detail by game id. Tapping the button checks login, shows a loading state and
 * sends benefit_id to Api.getWelfare648Award. On a successful response the code sets
 * benefit_status to 1, refreshes the list and opens the success dialog; any other response opens
 * the failure dialog.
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

public class Welfare648Adapter extends RecyclerView.Adapter<Welfare648Adapter.ViewHolder> {

    /**
     * The activity is used for the login check, the loading state and both result dialogs.
     */
    private Activity activity;
    private List<GameInfo> gameInfoList;
    private LayoutInflater layoutInflater;

    public Welfare648Adapter(Activity activity, List<GameInfo> gameInfoList) {
        this.activity = activity;
        this.gameInfoList = gameInfoList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.home_welfare_648_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(gameInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        // Reads the size directly, so the list passed to the constructor must not be null.
        return gameInfoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView gameIconIv;
        private TextView gameNameTv;
        private TextView gameLabelTv;
        private LinearLayout gameFlagLayout;
        private TextView getTv;

        public ViewHolder(View itemView) {
            super(itemView);
            gameIconIv = itemView.findViewById(R.id.game_icon_iv);
            gameNameTv = itemView.findViewById(R.id.game_name_tv);
            gameLabelTv = itemView.findViewById(R.id.game_label_tv);
            gameFlagLayout = itemView.findViewById(R.id.game_flag_layout);
            getTv = itemView.findViewById(R.id.get_tv);
        }

        public void bind(GameInfo gameInfo) {
            gameNameTv.setText(gameInfo.getName());
            gameLabelTv.setText(gameInfo.getLabel_text());
            GlideUtils.load(gameInfo.getIcon(),gameIconIv);

            UIUtils.setGameFlagLayout(gameFlagLayout, gameInfo.getBusiness_labels());
            // The text and enabled state set just below are applied after this call, so for those
            // two properties they take effect last.
            UIUtils.setTaskGetTvByStatus(getTv, gameInfo.benefit_status);

            // Status 1 is the value the claim callback writes after a successful claim. Any other
            // value, including 0, shows the claim label with the button enabled.
            if (gameInfo.benefit_status == 1) {
                getTv.setText("已领取");
                getTv.setEnabled(false);
            } else {
                getTv.setText("领648");
                getTv.setEnabled(true);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps open the detail by game id using the tapped view's context, unlike
                    // the other lists, which pass the whole GameInfo.
                    GameDetailActivity.launch(v.getContext(), gameInfo.getGameId());
                }
            });

            getTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When the check returns false nothing further runs: no loading state is shown
                    // and no request is sent.
                    if (!UserInfo.getUserInfo().isLoginWithDialog(activity)) {
                        return;
                    }
                    // The loading state is hidden at the start of both onSuccess and onFailure, so
                    // each finished request closes it.
                    LoadingUtils.showLoading(activity);
                    Api.getWelfare648Award(gameInfo.benefit_id, new OkCallback(true) {
                        @Override
                        public void onSuccess(String response) {
                            LoadingUtils.hideLoading();
                            // The response's data object is parsed once here and read by both the
                            // success and failure branches.
                            JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(response);
                            if (JSONUtils.isResponseOK(response)) {
                                // The shared GameInfo is changed directly, and
                                // notifyDataSetChanged rebinds the rows. This row's button then
                                // goes through the status-1 branch and becomes disabled with the
                                // claimed label.
                                gameInfo.benefit_status = 1;
                                notifyDataSetChanged();
                                // The dialog title comes from the response message, the content
                                // from the data's "title" field, and the target text from its
                                // "msg" field. The game is attached as the dialog's data.
                                DialogConfig config = new DialogConfig();
                                config.setTitle(JSONUtils.getMessage(response));
                                config.setButtonText("去玩游戏");
                                config.setContent(jsonObject.optString("title"));
                                config.setTargetText(jsonObject.optString("msg"));
                                config.setData(gameInfo);
                                FirstRechargeGetSuccessDialog.showDialog(activity, config);
                            } else {
                                // Builds the same configuration as the success branch; only the
                                // dialog class differs.
                                DialogConfig config = new DialogConfig();
                                config.setTitle(JSONUtils.getMessage(response));
                                config.setButtonText("去玩游戏");
                                config.setContent(jsonObject.optString("title"));
                                config.setTargetText(jsonObject.optString("msg"));
                                config.setData(gameInfo);
                                FirstRechargeGetFailDialog.showDialog(activity, config);
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            // On failure benefit_status is left unchanged, so the button stays
                            // enabled and the claim can be tried again.
                            LoadingUtils.hideLoading();
                            ToastUtils.showShort(code, message);
                        }
                    });
                }
            });
        }
    }

}
