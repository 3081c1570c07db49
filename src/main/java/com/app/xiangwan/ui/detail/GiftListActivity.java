/*
 * Lists a game's gift packs in a VIP section and a general section. From each row the user can
 * claim the pack's code or open its detail page. The list is fetched on every onResume, so
 * returning from the detail page refreshes claimed states. Each response clears both lists, splits
 * items by type, hides section titles that would be empty and rebuilds both containers from
 * scratch. Claiming from a row fills a fresh GiftDetailInfo, updates only that row's button and
 * shows the result in GiftCodeSuccessDialog.
 */
package com.app.xiangwan.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.GiftDetailInfo;
import com.app.xiangwan.entity.GiftInfo;
import com.app.xiangwan.entity.UserInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包列表页面
 */
public class GiftListActivity extends BaseActivity {
    /**
     * Read from the "game_id" extra in initData, falling back to 0 when the extra is absent.
     */
    private int gameId;
    private LinearLayout vipGiftLayout;
    private LinearLayout generalGiftLayout;
    /**
     * Reused across refreshes; each response clears it before refilling, so items do not pile up.
     */
    private List<GiftInfo> generalGiftList = new ArrayList<>();
    private List<GiftInfo> vipGiftList = new ArrayList<>();
    private View vipGiftTitleLayout;
    private View generalGiftTitleLayout;

    @Override
    public int getLayoutId() {
        return R.layout.game_gift_activity;
    }

    @Override
    public void initView() {
        super.initView();
        generalGiftTitleLayout = findViewById(R.id.common_gift_title_layout);
        vipGiftTitleLayout = findViewById(R.id.vip_gift_title_layout);
        generalGiftLayout = findViewById(R.id.general_gift_layout);
        vipGiftLayout = findViewById(R.id.vip_gift_layout);
    }

    @Override
    public void initData() {
        super.initData();
        gameId = getIntent().getIntExtra("game_id", 0);

    }

    /**
     * Fetching here instead of once in initData reloads the list every time the page comes back to
     * the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getGiftList();
    }

    public void getGiftList() {
        Api.getGiftList(gameId, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult<List<GiftInfo>> result = DataResult.jsonToList(data, GiftInfo.class);
                if (result.isResponseOk()) {
                    // An OK response with no items shows the empty view and leaves the sections
                    // built earlier unchanged.
                    if (result.isDataListEmpty()){
                        showEmptyViewWhiteAndVisible();
                    }else{
                        vipGiftList.clear();
                        generalGiftList.clear();
                        for (GiftInfo giftInfo : result.getData()) {
                            // Type 3 marks a VIP pack; every other type lands in the general list.
                            if (giftInfo.getType()==3){
                                vipGiftList.add(giftInfo);
                            }else{
                                generalGiftList.add(giftInfo);
                            }
                        }
                        // Hides each section title when its list is empty; for example, a game
                        // with only VIP packs shows no general heading.
                        if (JSONUtils.isListEmpty(generalGiftList)){
                            generalGiftTitleLayout.setVisibility(View.GONE);
                        }else{
                            generalGiftTitleLayout.setVisibility(View.VISIBLE);
                        }
                        if (JSONUtils.isListEmpty(vipGiftList)){
                            vipGiftTitleLayout.setVisibility(View.GONE);
                        }else{
                            vipGiftTitleLayout .setVisibility(View.VISIBLE);
                        }
                        // Both sections are rebuilt even when one of them is empty; for that
                        // section initGiftLayout only clears the container.
                        initGiftLayout(generalGiftLayout,generalGiftList);
                        initGiftLayout(vipGiftLayout,vipGiftList);
                    }
                } else {
                    showEmptyViewWhiteAndVisible();
                    ToastUtils.showCodeWithMessage(result.getStatusCode(), result.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                showEmptyViewWhiteAndVisible();
                ToastUtils.showCodeWithMessage(statusCode, msg);
            }
        });
    }
    private void initGiftLayout(LinearLayout giftLayout,List<GiftInfo> giftList){
        // Clearing the old rows first makes a refresh replace the rows instead of appending to
        // them.
        giftLayout.removeAllViews();
        for (int i = 0; i < giftList.size(); i++) {
            // Each row is inflated without attaching it (the attach flag is false) and is added to
            // giftLayout at the end of the iteration.
            View giftItemView = LayoutInflater.from(getActivity()).inflate(R.layout.game_gift_list_item, generalGiftLayout, false);
            TextView nameTv = giftItemView.findViewById(R.id.gift_name_tv);
            TextView contentTv = giftItemView.findViewById(R.id.gift_content_tv);
            TextView getTv = giftItemView.findViewById(R.id.get_tv);
            View lineView = giftItemView.findViewById(R.id.line_view);
            GiftInfo giftInfo = giftList.get(i);
            nameTv.setText(UIUtils.fromHtml(giftInfo.getPack_name()));
            contentTv.setText(UIUtils.fromHtml(giftInfo.getPack_content()));
            // Only the last row hides its separator; with 3 items, index 2 is the one without a
            // line.
            if (i == giftList.size() - 1) {
                lineView.setVisibility(View.GONE);
            }
            // A claimed status of 1 shows the claimed label and anything else shows the claim
            // label; setTaskGetTvByStatus then styles the button from the same status.
            if (giftInfo.getClaimed_status() == 1) {
                getTv.setText("已领取");
            } else {
                getTv.setText("领取");
            }
            UIUtils.setTaskGetTvByStatus(getTv,giftInfo.getClaimed_status());
            // Tapping the row body opens the detail page while the button claims directly; both
            // handlers capture this iteration's giftInfo.
            giftItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GiftDetailActivity.launch(getActivity(), giftInfo.getId());
                }
            });
            getTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passing this row's button lets the claim response update only this row.
                    getGiftCode(giftInfo, getTv);
                }
            });
            giftLayout.addView(giftItemView);
        }
    }
    private void getGiftCode(GiftInfo giftInfo, TextView getTv) {
        if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
            return;
        }
        LoadingUtils.showLoading(getActivity());
        // Holds only the returned code and status for the dialog; the list item is not changed, so
        // the next onResume refresh brings the server's claimed state.
        GiftDetailInfo giftDetail = new GiftDetailInfo();
        Api.getGiftCode(giftInfo.getId(), new OkCallback() {
            @Override
            public void onSuccess(String data) {
                LoadingUtils.hideLoading();
                JSONObject jsonObj = JSONUtils.formatJSONObjectWithData(data);
                String code = jsonObj.optString("code");
                giftDetail.setPack_code(code);
                giftDetail.setDraw_status(1);
                // The status was set to 1 just above, so the button shows the claimed label and is
                // styled for status 1.
                if (giftDetail.getDraw_status() == 1) {
                    getTv.setText("已领取");
                } else {
                    getTv.setText("领取礼包");
                }
                UIUtils.setTaskGetTvByStatus(getTv,giftDetail.getDraw_status());
                DialogConfig<GiftDetailInfo> dialogConfig = new DialogConfig<>();
                dialogConfig.setData(giftDetail);
                dialogConfig.setTitle("领取成功");
                dialogConfig.setContent("兑换码：" + giftDetail.getPack_code());
                dialogConfig.setTargetText("复制兑换码前往游戏使用");
                GiftCodeSuccessDialog.showDialog(getActivity(), dialogConfig);
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                LoadingUtils.hideLoading();
                // A failure reuses the result dialog, with the server message as its content.
                DialogConfig<GiftDetailInfo> dialogConfig = new DialogConfig<>();
                dialogConfig.setData(giftDetail);
                dialogConfig.setTitle("温馨提示");
                dialogConfig.setContent(msg);
                dialogConfig.setTargetText("暂无法领取该礼包");
                GiftCodeSuccessDialog.showDialog(getActivity(), dialogConfig);
            }
        });
    }
    /**
     * Sets the "game_id" extra that initData reads.
     */
    public static void launch(Activity activity, int gameId) {
        Intent intent = new Intent(activity, GiftListActivity.class);
        intent.putExtra("game_id", gameId);
        activity.startActivity(intent);
    }

    @Override
    public String title() {
        return "游戏礼包";
    }
}
