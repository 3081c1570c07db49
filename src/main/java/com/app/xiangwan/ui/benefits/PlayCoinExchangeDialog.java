/*
 * Bottom-sheet confirmation for redeeming one shop item. initData fills in the item name, the VIP
 * limit, the stock and a set of description lines, all taken from the ExchangeInfo carried by the
 * DialogConfig. Tapping the confirm text calls exchange(), which sends the item id to
 * Api.exchange. When the response is OK it posts BusEvent.ExchangeShopEvent so that subscribers
 * such as the shop activity can reload, then shows the server message and closes. The views looked
 * up in initView are the ones initData and initListener later fill and wire.
 */
package com.app.xiangwan.ui.benefits;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.SizeUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.ExchangeInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayCoinExchangeDialog extends BaseBottomSheetDialog {

    private LinearLayout textLayout;
    private TextView iKnowTv;
    private TextView playCoinTv;
    private TextView vipLevelTv;
    private TextView nameTv;
    private TextView leftTv;
    /**
     * dialogConfig.getData() must not be null, because initData and exchange both dereference it
     * without a check.
     */
    private DialogConfig<ExchangeInfo> dialogConfig;
    /**
     * The host handed to LoadingUtils.showLoading while the exchange request runs.
     */
    private Activity activity;

    public PlayCoinExchangeDialog(@NonNull Activity context, DialogConfig<ExchangeInfo> dialogConfig) {
        super(context);
        this.activity = context;
        this.dialogConfig = dialogConfig;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.play_coin_exchange_dialog;
    }

    @Override
    protected void initView() {
        iKnowTv = findViewById(R.id.i_know_tv);
        vipLevelTv = findViewById(R.id.vip_level_tv);
        nameTv = findViewById(R.id.name_tv);
        leftTv = findViewById(R.id.left_tv);
        textLayout = findViewById(R.id.text_layout);
        playCoinTv = findViewById(R.id.play_coin_tv);
    }

    @Override
    protected void initData() {
        ExchangeInfo data = dialogConfig.getData();
        // Each string added here becomes one line of text. An award type other than the three
        // checked below leaves the list empty, so no description lines appear.
        List<String> textList = new ArrayList<>();
        nameTv.setText(UIUtils.fromHtml(data.show_name));
        if(data.getAward_type() == 1529){//余额
            textList.add("<font color='#999999'>兑换说明：</font>兑换成功后将发放至【我的余额】账户");
        }else if(data.getAward_type() == 1525){//平台币
            textList.add("<font color='#999999'>兑换说明：</font>兑换成功后将发放至【我的平台币】账户");
        }else if(data.getAward_type() == 1530){//代金券
            // The %d placeholders need integer values from getCoupon_expire and getMini_recharge;
            // any other type would throw IllegalFormatConversionException when formatted.
            textList.add(String.format("<font color='#999999'>兑换期限：</font>兑换后%d天内有效", data.getCoupon_expire()));
            textList.add(String.format("<font color='#999999'>使用门槛：</font>满%d元使用", data.getMini_recharge()));
            String coupon_game = data.getCoupon_game();
            // A null or empty game name falls back to the any-game wording.
            textList.add(String.format("<font color='#999999'>适用游戏：</font>%s", TextUtils.isEmpty(coupon_game) ? "任意游戏" : coupon_game));
            textList.add("<font color='#999999'>兑换说明：</font>兑换成功后将发放至【我的代金券】账户");
        }
        // A minimum VIP of zero or less hides the label; for example, 3 is formatted into the
        // label as vip3.
        if(data.getMin_vip() > 0){
            vipLevelTv.setText(String.format("限vip%d以上", data.getMin_vip()));
            vipLevelTv.setVisibility(View.VISIBLE);
        }else{
            vipLevelTv.setVisibility(View.GONE);
        }
        // A stock of -1 means no limit. Any other value is shown with a percent sign, so 30
        // becomes 剩余:30%.
        if(data.getStock() == -1){
            leftTv.setText("无限制");
        }else{
            leftTv.setText("剩余:" + data.getStock() + "%");
        }
        for (String text : textList) {
            // Each line is appended after whatever textLayout already holds, as 12sp text with 5dp
            // of extra line spacing.
            TextView textView = new TextView(getContext());
            textView.setText(UIUtils.fromHtml(text));
            textView.setTextSize(12);
            textView.setTextColor(getContext().getColor(R.color.textColor333));
            textView.setLineSpacing(SizeUtils.dp2px(5), 1f);
            textLayout.addView(textView);
        }
        playCoinTv.setText("消耗" + data.getConsume_score() + "玩豆");

    }

    @Override
    protected void initListener() {
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });
    }

    /**
     * Both callbacks hide the loading indicator and dismiss, so the dialog closes whether the
     * exchange succeeds or fails.
     */
    public void exchange(){
        LoadingUtils.showLoading(activity);
        Api.exchange(dialogConfig.getData().getId(), new OkCallback() {
            @Override
            public void onSuccess(String result) {
                LoadingUtils.hideLoading();
                if(JSONUtils.isResponseOK(result)){
                    // Only an OK response posts the event, so a rejected exchange triggers no
                    // reload; the server message is shown either way.
                    EventBus.getDefault().post(new BusEvent.ExchangeShopEvent());
                }
                ToastUtils.showShort(JSONUtils.getMessage(result));
                dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingUtils.hideLoading();
                ToastUtils.showShort(msg);
                dismiss();
            }
        });
    }

    public static void showDialog(@NonNull Activity context, DialogConfig<ExchangeInfo> dialogConfig){
        new PlayCoinExchangeDialog(context, dialogConfig).show();
    }
}
