/*
 * Shows one coupon's details and lets the user claim it. initData reads the coupon id from the
 * intent and requests the detail. On success the detail is stored in couponDetail and written into
 * the text views. A reply without data or a failed request shows a LimitJoinFailDialog instead.
 * The claim button calls fetchCoupon, which needs couponDetail loaded and the user logged in, then
 * marks the coupon claimed locally and shows a success dialog.
 */
package com.app.xiangwan.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.StringUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.CouponDetail;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.GiftDetailInfo;
import com.app.xiangwan.entity.UserInfo;

/**
 *  展示代金券详情页面   展示代金券的详细信息
 */

public class CouponDetailActivity extends BaseActivity {

    /**
     * 0 when the intent carries no "coupon_id" extra.
     */
    private int couponId;
    private TextView nameTv;
    private TextView getTv;
    private TextView validDateTv;
    private TextView conditionTv;
    private TextView gameNameTv;
    private TextView ruleTv;
    /**
     * Null until the detail request succeeds. fetchCoupon checks it before claiming and updates
     * its draw status in place.
     */
    private CouponDetail couponDetail;


    @Override
    public int getLayoutId() {
        return R.layout.game_coupon_detail_activity;
    }


    @Override
    public void initView() {
        super.initView();
        nameTv = findViewById(R.id.name_tv);
        getTv = findViewById(R.id.get_tv);
        validDateTv = findViewById(R.id.valid_date_tv);
        conditionTv = findViewById(R.id.condition_tv);
        gameNameTv = findViewById(R.id.game_name_tv);
        ruleTv = findViewById(R.id.rule_detail_tv);
    }

    @Override
    public void initData() {
        super.initData();
        couponId = getIntent().getIntExtra("coupon_id", 0);
        getCouponDetail();
    }

    private void getCouponDetail() {
        Api.getCouponDetail(couponId, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult<CouponDetail> couponDetailDataResult = DataResult.jsonToBean(data, CouponDetail.class);
                // hasData separates a usable payload from an error reply. The else branch shows
                // the server's message in a dialog.
                if (couponDetailDataResult.hasData()) {
                    couponDetail = couponDetailDataResult.getData();
                    nameTv.setText(couponDetail.getName());
                    // valid_day fills %d, so 7 yields "领取后7天内有效" (valid for 7 days after
                    // claiming).
                    validDateTv.setText(String.format("领取后%d天内有效", couponDetail.getValid_day()));
                    gameNameTv.setText(couponDetail.getGame_name());

                    // mini_recharge arrives as a string. When it parses to 0 the coupon has no
                    // threshold ("无门槛"); otherwise the raw string is inserted, so "100" gives
                    // "满100可用".
                    if (StringUtils.parseDouble(couponDetail.getMini_recharge()) == 0) {
                        conditionTv.setText("无门槛");
                    } else {
                        conditionTv.setText(String.format("满%s可用", couponDetail.getMini_recharge()));
                    }

                    // The usage rules are rendered as HTML rather than plain text.
                    ruleTv.setText( UIUtils.fromHtml(couponDetail.getUse_rule()));

                    // draw_status 1 shows "已领取" (claimed) and any other value shows "去领取" (claim).
                    // setTaskGetTvByStatus then styles the button from the same status.
                    if (couponDetail.getDraw_status() == 1) {
                        getTv.setText("已领取");
                    }else {
                        getTv.setText("去领取");
                    }
                    UIUtils.setTaskGetTvByStatus(getTv, couponDetail.getDraw_status());
                }else {
                    DialogConfig<String> failDialogConfig = new DialogConfig<>();
                    failDialogConfig.setTitle("温馨提示");
                    failDialogConfig.setContent(couponDetailDataResult.getMessage());
                    LimitJoinFailDialog.showDialog(getActivity(), failDialogConfig);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

                // Network or server errors reuse the same warning dialog, with the callback's
                // message as content.
                DialogConfig<String> failDialogConfig = new DialogConfig<>();
                failDialogConfig.setTitle("温馨提示");
                failDialogConfig.setContent(msg);
                LimitJoinFailDialog.showDialog(getActivity(), failDialogConfig);
            }
        });
    }



    @Override
    public void initListener() {
        super.initListener();
        getTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               fetchCoupon();
            }
        });
    }

    /**
     * 领取代金券
     */
    private void fetchCoupon() {
        // Stops taps made before the detail has loaded, or after loading failed, with a short
        // toast instead of a request.
        if (couponDetail == null) {
            ToastUtils.showShort("数据获取失败");
            return;
        }
        // When the user is not logged in, the claim ends here before any loading indicator or
        // request.
        if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) return;
        // Both callbacks below hide this indicator, whichever way the request ends.
        LoadingUtils.showLoading(getActivity());
        Api.fetchCoupon(couponDetail.getId(), new OkCallback() {
            @Override
            public void onSuccess(String data) {
                LoadingUtils.hideLoading();
                // The status is set locally instead of fetching the detail again, so the button
                // switches to the claimed text and style at once.
                couponDetail.setDraw_status(1);
                if (couponDetail.getDraw_status() == 1) {
                    getTv.setText("已领取");
                }else {
                    getTv.setText("去领取");
                }
                UIUtils.setTaskGetTvByStatus(getTv, couponDetail.getDraw_status());

                // Title "领取成功" (claimed), the coupon name, and a note that in-game coupons are
                // seen by logging into the game.
                DialogConfig<GiftDetailInfo> successDialog = new DialogConfig<>();
                successDialog.setTitle("领取成功");
                successDialog.setContent(couponDetail.getName());
                successDialog.setTargetText("游戏内代金券请登录游戏查看");
                GiftCodeSuccessDialog.showDialog(getActivity(), successDialog);
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingUtils.hideLoading();
                DialogConfig<String> failDialogConfig = new DialogConfig<>();
                failDialogConfig.setTitle("温馨提示");
                failDialogConfig.setContent(msg);
                LimitJoinFailDialog.showDialog(getActivity(), failDialogConfig);

            }
        });
    }

    @Override
    public void setStatusBarThemeColor() {
        // Sets the status bar colour to transparent, then passes true to the light status bar
        // helper.
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this,R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * Stores the id under "coupon_id", the key initData reads.
     */
    public static void launch(Context context, int couponId) {
        Intent intent = new Intent(context,CouponDetailActivity.class);
        intent.putExtra("coupon_id", couponId);
        context.startActivity(intent);
    }


    @Override
    public String title() {
        return "代金券详情";
    }
}
