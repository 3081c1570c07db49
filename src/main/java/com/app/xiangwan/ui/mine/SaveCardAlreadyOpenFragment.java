/*
 * Shows the already-opened save-money card. initData starts two independent requests: one for the
 * expiry time and total coins, and one for the award list. The award list is split by type into
 * card gifts and daily awards, then inflated row by row into two LinearLayouts. Each row's claim
 * button goes through drawDailyReward, which on an OK reply marks the award claimed and restyles
 * that button in place without reloading. The recharge button hands the stored expiry back to the
 * host activity so it can swap in the renewal page.
 */
package com.app.xiangwan.ui.mine;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.TimeFormatUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.SaveCard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SaveCardAlreadyOpenFragment extends BaseFragment {
    private TextView alreadyGetCoinTv;
    private TextView rechargeTv;
    //有效期到期
    private TextView endTimeTv;

    private LinearLayout dayAwardLayout;
    private LinearLayout saveCardAwardLayout;
    /**
     * Card expiry from getSaveCardInfo. It stays 0 until that reply arrives, so a recharge tap
     * before then passes 0, and the host shows the opening page with the plain title instead of
     * the renewal title.
     */
    private long expire;

    /**
     * Filled only by getAlreadyOpenCardList: awards with type 2 go here, and type 1 goes into
     * saveCardAwardList.
     */
    private List<SaveCard.SaveAward> daySaveAwardList = new ArrayList<>();
    private List<SaveCard.SaveAward> saveCardAwardList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    @Override
    public int getLayoutId() {
        return R.layout.my_save_card_already_open_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        alreadyGetCoinTv = findViewById(R.id.already_get_coin_tv);
        rechargeTv = findViewById(R.id.go_recharge_tv);
        endTimeTv = findViewById(R.id.end_time_tv);

        dayAwardLayout = findViewById(R.id.day_award_layout);
        saveCardAwardLayout = findViewById(R.id.save_card_award_layout);
    }

    @Override
    public void initData() {
        super.initData();
        // The inflater is prepared before either request starts because the row builders called
        // from the award reply depend on it.
        layoutInflater = LayoutInflater.from(getContext());
        getSaveCardInfo();
        getAlreadyOpenCardList();
    }

    @Override
    public void initListener() {
        super.initListener();
        rechargeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The cast assumes the host is SavaCardTabActivity. With any other host the
                    // ClassCastException is caught and the tap does nothing.
                    SavaCardTabActivity savaCardTabActivity = (SavaCardTabActivity) getActivity();
                    savaCardTabActivity.changeFragment(0, expire);//跳转到继续开通页
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取省钱卡信息：到期时间和已获得金币
    private void getSaveCardInfo() {
        Api.getMemberSave(new OkCallback() {
            @Override
            public void onSuccess(String json) {
                if (JSONUtils.isResponseOK(json)) {
                    JSONObject object = JSONUtils.formatJSONObjectWithData(json);
                    // optLong and optInt return 0 for missing keys, so a reply without them shows
                    // 0 coins and passes 0 to the time formatter.
                    expire = object.optLong("expire");
                    int totalCoin = object.optInt("total_coin");

                    String ruleContent = object.optString("rule_content");

                    // Concatenating with an empty string passes a String; setText with a bare int
                    // would be treated as a string resource id.
                    alreadyGetCoinTv.setText("" + totalCoin);

                    endTimeTv.setText(TimeFormatUtils.formatOpenSaveCardValidTime(expire) + "到期");
                } else {
                    ToastUtils.showResult(json);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(code, msg);
            }
        });
    }

    //获取已开通省钱卡的奖励列表
    private void getAlreadyOpenCardList() {
        // Both lists are emptied before the request so that a repeat call does not mix earlier
        // items into the split.
        saveCardAwardList.clear();
        daySaveAwardList.clear();
        Api.getAlreadyOpenSave(new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult<List<SaveCard.SaveAward>> dataResult = DataResult.jsonToList(json, SaveCard.SaveAward.class);
                // Only types 1 and 2 are kept. For example, types [1, 2, 2, 3] give one card gift
                // and two daily awards, and the type 3 item is dropped. A reply without a list
                // shows the server result as a toast.
                if (dataResult.isDataListExists()) {
                    for (int i = 0; i < dataResult.getData().size(); i++) {
                        SaveCard.SaveAward item = dataResult.getData().get(i);
                        if (item.getType() == 1) {
                            saveCardAwardList.add(item);
                        } else if (item.getType() == 2) {
                            daySaveAwardList.add(item);
                        }
                    }
                    intDayAwardLayout();
                    intSaveCardAwardLayout();
                } else {
                    ToastUtils.showResult(json);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    private void intDayAwardLayout() {
        for (int i = 0; i < daySaveAwardList.size(); i++) {
            // Inflating with the parent but attachToRoot false applies the parent's layout params;
            // the row is then added explicitly with addView.
            View inflate = layoutInflater.inflate(R.layout.my_save_card_award_list_item, dayAwardLayout, false);
            ImageView iconIv = inflate.findViewById(R.id.icon_iv);
            TextView nameTv = inflate.findViewById(R.id.name_tv);
            TextView contentTv = inflate.findViewById(R.id.content_tv);
            TextView getTv = inflate.findViewById(R.id.get_tv);
            SaveCard.SaveAward saveAward = daySaveAwardList.get(i);

            nameTv.setText(saveAward.getReward_name());
            contentTv.setText(saveAward.getReward_illustrate());

            dayAwardLayout.addView(inflate);

            //根据奖励类型设置图标
            if (saveAward.getReward_type() == 1) {
                // reward_type 1 gets the coin icon; any other value, including 0, falls to the
                // coupon icon below.
                iconIv.setImageResource(R.mipmap.wish_coin_icon);
            } else {
                iconIv.setImageResource(R.mipmap.wish_coupon_icon);
            }

            //（ 1: 已领取 0：未领取）
            if (saveAward.getReward_status() == 1) {
                // Claimed rows are disabled, and a disabled view ignores taps, so the listener set
                // below only fires for rows not yet claimed.
                getTv.setEnabled(false);
                getTv.setText("已领取");
                getTv.setTextColor(Color.parseColor("#CEC7A7"));
                getTv.setBackgroundColor(Color.parseColor("#FFFEF8"));
            } else {
                getTv.setEnabled(true);
                getTv.setText("领取");
                getTv.setTextColor(Color.parseColor("#000000"));
                getTv.setBackgroundColor(Color.parseColor("#FFCF00"));
            }

            // saveAward and getTv are new on each pass of the loop, so each listener claims its
            // own row and restyles its own button.
            getTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawDailyReward(saveAward, getTv);
                }
            });
        }
    }

    //领取每日奖励
    private void drawDailyReward(SaveCard.SaveAward saveAward, TextView getTv) {
        LoadingUtils.showLoading(getActivity());
        Api.drawDailyReward(saveAward.getId(), new OkCallback() {
            @Override
            public void onSuccess(String json) {
                LoadingUtils.hideLoading();
                if (JSONUtils.isResponseOK(json)) {
                    // Setting the status on the shared list object keeps the model in step with
                    // the button, since the list is not fetched again after a claim.
                    saveAward.setReward_status(1);
                    ToastUtils.showShort("发放成功");

                    // These are the same colors and text as the claimed branch in
                    // intDayAwardLayout, so change them together or a claimed row will look
                    // different after a tap than after a reload. For a card gift this sets "已领取",
                    // while a gift already issued at load time reads "已发放".
                    getTv.setEnabled(false);
                    getTv.setText("已领取");
                    getTv.setTextColor(Color.parseColor("#CEC7A7"));
                    getTv.setBackgroundColor(Color.parseColor("#FFFEF8"));
                } else {
                    ToastUtils.showResult(json);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingUtils.hideLoading();
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    //省钱卡赠礼列表
    private void intSaveCardAwardLayout() {
        // Builds card gift rows the same way as intDayAwardLayout; only the parent layout and the
        // claimed-state text differ.
        for (int i = 0; i < saveCardAwardList.size(); i++) {
            View inflate = layoutInflater.inflate(R.layout.my_save_card_award_list_item, saveCardAwardLayout, false);
            ImageView iconIv = inflate.findViewById(R.id.icon_iv);
            TextView nameTv = inflate.findViewById(R.id.name_tv);
            TextView contentTv = inflate.findViewById(R.id.content_tv);
            TextView getTv = inflate.findViewById(R.id.get_tv);
            SaveCard.SaveAward saveAward = saveCardAwardList.get(i);

            nameTv.setText(saveAward.getReward_name());
            contentTv.setText(saveAward.getReward_illustrate());

            saveCardAwardLayout.addView(inflate);

            //根据奖励类型设置图标
            if (saveAward.getReward_type() == 1) {
                iconIv.setImageResource(R.mipmap.wish_coin_icon);
            } else {
                iconIv.setImageResource(R.mipmap.wish_coupon_icon);
            }

            //（ 1: 已发放 0：未发放）
            if (saveAward.getReward_status() == 1) {
                getTv.setEnabled(false);
                getTv.setText("已发放");
                getTv.setTextColor(Color.parseColor("#CEC7A7"));
                getTv.setBackgroundColor(Color.parseColor("#FFFEF8"));
            } else {
                getTv.setText("领取");
                getTv.setEnabled(true);
                getTv.setTextColor(Color.parseColor("#000000"));
                getTv.setBackgroundColor(Color.parseColor("#FFCF00"));
            }

            // 未发放的开卡礼与每日奖励一样经 drawDailyReward 领取
            getTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawDailyReward(saveAward, getTv);
                }
            });
        }
    }

}
