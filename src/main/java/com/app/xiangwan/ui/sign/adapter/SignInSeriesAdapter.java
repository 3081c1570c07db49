/*
 * Binds the rewards for consecutive sign-in streaks into list rows, one row per Award. Each holder
 * finds its four text views once. On each bind it stores the Award in info and sets the reward
 * value, a reward-type label and a day-count line. It also sets the claim button's text, colour,
 * background and clickability from the award's status.
 */
package com.app.xiangwan.ui.sign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.DiscoverIndex;

public class SignInSeriesAdapter extends AppAdapter<DiscoverIndex.SeriesSign.Award> {

    public SignInSeriesAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignInSeriesAdapterViewHolder();
    }

    /**
     * info is replaced on every bind, so it refers to the Award at the position last bound into
     * this holder.
     */
    private final class SignInSeriesAdapterViewHolder extends BaseAdapter<?>.ViewHolder {
        public TextView valueTv;
        public TextView stateTv;
        public TextView introTv;
        public TextView getTv;
        public DiscoverIndex.SeriesSign.Award info;

        /**
         * Inflates sign_in_series_item through the superclass and caches its views, so a bind only
         * has to set content.
         */
        private SignInSeriesAdapterViewHolder() {
            super(R.layout.sign_in_series_item);
            valueTv = itemView.findViewById(R.id.sign_in_series_item_value_Tv);
            stateTv = itemView.findViewById(R.id.sign_in_series_item_state_Tv);
            introTv = itemView.findViewById(R.id.sign_in_series_item_intro_Tv);
            getTv = itemView.findViewById(R.id.sign_in_series_item_get_Tv);
        }


        /**
         * 领取累计签到奖励
         */
        private void getDiscoverSeriesAward(int day, int awardType) {
            Api.getDiscoverSeriesAward(day, awardType, new OkCallback() {
                @Override
                public void onSuccess(String data) {
                    DataResult response = DataResult.jsonToBean(data, DiscoverIndex.class);
                    if (response.isResponseOk()) {
                        ToastUtils.showShort(response.getMessage());
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    ToastUtils.showCodeWithMessage(errorCode, errorMessage);

                }
            });
        }

        @Override
        public void onBindView(int position) {
            info = getItem(position);
            valueTv.setText(info.getAward_value());
            // Maps the numeric award type to its display name. A type code other than these three
            // sets no text and leaves the label as it was.
            switch (info.getAward_type()) {
                case 1528://豆
                    stateTv.setText("玩豆");
                    break;
                case 1525://币
                    stateTv.setText("平台币");
                    break;
                case 1530:
                    stateTv.setText("代金券");
                    break;
            }

            // Builds the streak line from the award's day count; for example, num 7 gives 连续签到7天.
            introTv.setText("连续签到" + info.getNum() + "天");
            //领取状态 -1：未达成 0：未领取 1：已领取(已达成)
            switch (info.getAward_status()) {
                case -1:
                    getTv.setClickable(false);
                    getTv.setText("未达成");
                    getTv.setTextColor(Color.parseColor("#FFCEC7A7"));
                    getTv.setBackgroundResource(R.drawable.yellow_c15_d5_bg);
                    break;
                case 0:
                    getTv.setClickable(true);
                    getTv.setText("领取");
                    getTv.setTextColor(Color.BLACK);
                    getTv.setBackgroundResource(R.drawable.yellow_c15_bg);
                    break;
                case 1:
                    getTv.setClickable(false);
                    getTv.setText("已领取");
                    getTv.setTextColor(Color.parseColor("#FFCEC7A7"));
                    getTv.setBackgroundResource(R.drawable.yellow_c15_d5_bg);
                    break;
            }
        }
    }

}
