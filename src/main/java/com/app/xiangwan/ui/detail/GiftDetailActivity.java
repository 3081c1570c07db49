/*
 * Shows one gift pack's details and lets the user claim its redemption code or copy it. initData
 * reads the gift id from the intent and loads the details into giftDetail, which the button
 * handler and the claim request both read and which a successful claim updates. A draw status of 1
 * means the code is already held, so the button copies it. Otherwise a click checks login,
 * requests a code from the server and shows the outcome in GiftCodeSuccessDialog. Errors while
 * loading go to LimitJoinFailDialog.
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
import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.TimeFormatUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.GiftDetailInfo;
import com.app.xiangwan.entity.UserInfo;

import org.json.JSONObject;

/**
 * 礼包详情页面
 */
public class GiftDetailActivity extends BaseActivity {
    private TextView nameTv;
    private TextView getTv;
    private TextView giftContentTv;
    private TextView validDateTv;
    private TextView useMethodTv;
    private TextView giftCodeTv;
    /**
     * Falls back to 0 when the intent has no "gift_id" extra; launch below always sets it.
     */
    private int giftId;
    /**
     * Null until the detail request succeeds; the click handler checks for that, and getGiftCode
     * relies on it being set.
     */
    private GiftDetailInfo giftDetail;

    @Override
    public int getLayoutId() {
        return R.layout.game_gift_detail_activity;
    }

    @Override
    public void initView() {
        super.initView();
        nameTv = findViewById(R.id.name_tv);
        getTv = findViewById(R.id.get_tv);
        giftContentTv = findViewById(R.id.gift_content_tv);
        validDateTv = findViewById(R.id.valid_date_tv);
        useMethodTv = findViewById(R.id.use_method_tv);
        giftCodeTv = findViewById(R.id.gift_code_tv);

    }

    @Override
    public void initData() {
        super.initData();
        giftId = getIntent().getIntExtra("gift_id", 0);
        getGiftDetail();
    }

    @Override
    public void initListener() {
        super.initListener();
        getTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Covers a click that comes before the detail response arrives or after the
                // request failed.
                if (giftDetail == null) {
                    ToastUtils.showShort("数据错误，请退出重进");
                    return;
                }
                if (giftDetail.getDraw_status() == 1) {
                    CommonUtils.copyContentToClipboard(getActivity(), giftDetail.getPack_code());
                    ToastUtils.showShort("复制成功");
                } else {
                    getGiftCode();
                }
            }
        });
    }

    private void getGiftCode() {
        // Returns when the user is not logged in, before any loading indicator is shown.
        if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
            return;
        }
        // Both callbacks hide the indicator, so each request path closes it.
        LoadingUtils.showLoading(getActivity());
        Api.getGiftCode(giftDetail.getId(), new OkCallback() {
            @Override
            public void onSuccess(String data) {
                LoadingUtils.hideLoading();
                // The code is read from the response's data object; optString does not throw when
                // the key is missing.
                JSONObject jsonObj = JSONUtils.formatJSONObjectWithData(data);
                String code = jsonObj.optString("code");
                // The cached detail is changed in place, so later clicks take the copy branch
                // instead of requesting a new code.
                giftDetail.setPack_code(code);
                giftDetail.setDraw_status(1);
                // The status was set to 1 just above, so this takes the first branch: the button
                // switches to copy and the code is shown.
                if (giftDetail.getDraw_status() == 1) {
                    getTv.setText("复制兑换码");
                    giftCodeTv.setText(giftDetail.getPack_code());

                } else {
                    giftCodeTv.setText("待领取");
                    getTv.setText("领取礼包");
                }
                DialogConfig<GiftDetailInfo> dialogConfig = new DialogConfig<>();
                // The dialog receives the same updated object, so its button also offers copying.
                dialogConfig.setData(giftDetail);
                dialogConfig.setTitle("领取成功");
                dialogConfig.setContent("兑换码：" + giftDetail.getPack_code());
                dialogConfig.setTargetText("复制兑换码前往游戏使用");
                GiftCodeSuccessDialog.showDialog(getActivity(), dialogConfig);
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                LoadingUtils.hideLoading();
                DialogConfig<GiftDetailInfo> dialogConfig = new DialogConfig<>();
                // Here the detail still has a draw status other than 1, because only that case
                // requests a code, so the dialog shows the acknowledge button.
                dialogConfig.setData(giftDetail);
                dialogConfig.setTitle("温馨提示");
                dialogConfig.setContent(msg);
                dialogConfig.setTargetText("暂无法领取该礼包");
                GiftCodeSuccessDialog.showDialog(getActivity(), dialogConfig);
            }
        });
    }

    private void getGiftDetail() {
        Api.getGiftDetail(giftId, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                // Parses the response envelope with a GiftDetailInfo payload; isResponseOk decides
                // between filling the page and showing an error dialog.
                DataResult<GiftDetailInfo> result = DataResult.jsonToBean(data, GiftDetailInfo.class);
                if (result.isResponseOk()) {
                    giftDetail = result.getData();
                    // Both ends of the validity window use the same pattern and are joined by a
                    // hyphen, in the form "yyyy.MM.dd HH:mm-yyyy.MM.dd HH:mm".
                    String startTime = TimeFormatUtils.format("yyyy.MM.dd HH:mm", result.getData().valid_start);
                    String endTime = TimeFormatUtils.format("yyyy.MM.dd HH:mm", result.getData().valid_end);
                    validDateTv.setText(startTime + "-" + endTime);
                    nameTv.setText(result.getData().getPack_name());
                    giftContentTv.setText(result.getData().getPack_content());
                    // The instructions are rendered as HTML, not plain text.
                    useMethodTv.setText(UIUtils.fromHtml(result.getData().instructions));
                    // Uses the same branch as a successful claim, so the page looks the same
                    // whether the code came from this load or from a claim.
                    if (result.getData().getDraw_status() == 1) {
                        getTv.setText("复制兑换码");
                        giftCodeTv.setText(result.getData().getPack_code());
                    } else {
                        giftCodeTv.setText("待领取");
                        getTv.setText("领取礼包");
                    }
                } else {
                    // A raw DialogConfig is used here; its message is extracted from the response
                    // body.
                    DialogConfig dialogConfig = new DialogConfig<>();
                    dialogConfig.setTitle("温馨提示");
                    dialogConfig.setContent(JSONUtils.getMessage(data));
                    LimitJoinFailDialog.showDialog(getActivity(), dialogConfig);
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                DialogConfig dialogConfig = new DialogConfig<>();
                dialogConfig.setTitle("温馨提示");
                // The failure text goes through the same getMessage extraction as a non-OK body.
                dialogConfig.setContent(JSONUtils.getMessage(msg));
                LimitJoinFailDialog.showDialog(getActivity(), dialogConfig);
            }
        });
    }

    @Override
    public void setStatusBarThemeColor() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * Sets the "gift_id" extra that initData reads.
     */
    public static void launch(Context context, int giftId) {
        Intent intent = new Intent(context, GiftDetailActivity.class);
        intent.putExtra("gift_id", giftId);
        context.startActivity(intent);
    }

    @Override
    public String title() {
        return "礼包详情";
    }
}
