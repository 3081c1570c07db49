/*
 * Bottom-sheet dialog that buys one savings card. It shows the card's name, projected validity and
 * price, and lets the user toggle between two payment methods. On pay it requests an order from
 * the server and hands the returned URL to PayManager. showDialog constructs it, attaches the
 * caller's OnPayCallBack and shows it, and the pay button dismisses the sheet before paySaveCard
 * starts the request. Only a successful payment reaches the caller's callback; failures end in a
 * toast.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.bytedance.ByteDanceHelper;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.pay.OnPayCallBack;
import com.app.xiangwan.common.pay.PayManager;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.StringUtils;
import com.app.xiangwan.common.utils.TimeFormatUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.SaveCard;

import org.json.JSONObject;

public class SaveMoneyPayDialog extends BaseBottomSheetDialog {

    private TextView titleTv;
    private View wechatLayout;
    private View alipayLayout;
    private ImageView wechatCkIv;
    private ImageView alipayCkIv;
    /**
     * Card being purchased; its name, end time, price and id feed both the labels and the order
     * request.
     */
    private SaveCard saveCard;
    private TextView payTv;
    /**
     * Constructor context kept for the loading indicator, which is shown after the dialog has
     * already been dismissed.
     */
    private Context context;
    private TextView endTimeTv;

    // 2 = WeChat Pay, 1 = Alipay
    private int payType=2;
    private OnPayCallBack onPayCallBack;

    public SaveMoneyPayDialog(Context context, SaveCard saveCard) {
        super(context);
        this.context = context;
        this.saveCard=saveCard;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_save_money_pay_dialog;
    }

    @Override
    protected void initView() {
        titleTv=findViewById(R.id.title_tv);
        wechatLayout=findViewById(R.id.wechat_layout);
        wechatCkIv=findViewById(R.id.wechat_ck_iv);
        alipayLayout=findViewById(R.id.alipay_layout);
        alipayCkIv=findViewById(R.id.alipay_ck_iv);
        payTv=findViewById(R.id.pay_tv);
        endTimeTv=findViewById(R.id.end_time_tv);
    }

    @Override
    protected void initData() {
        titleTv.setText("开通"+saveCard.getName());
        endTimeTv.setText(String.format("开通后预计省钱卡有效期至 %s止", TimeFormatUtils.formatSaveCardValidTime(saveCard.getEnd_time())));
        payTv.setText("立即支付"+saveCard.getPay_amount()+"元");
    }

    @Override
    protected void initListener() {
        // Each method row restyles both rows and both check icons so exactly one looks selected,
        // then records the choice in payType, which is read when the order is placed.
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatLayout.setBackgroundResource(R.drawable.my_save_money_pay_bg);
                alipayLayout.setBackgroundResource(0);
                wechatCkIv.setImageResource(R.mipmap.my_save_money_checkbox_checked);
                alipayCkIv.setImageResource(R.mipmap.my_save_money_checkbox_nor);
                payType=2;
            }
        });
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipayLayout.setBackgroundResource(R.drawable.my_save_money_pay_bg);
                wechatLayout.setBackgroundResource(0);
                alipayCkIv.setImageResource(R.mipmap.my_save_money_checkbox_checked);
                wechatCkIv.setImageResource(R.mipmap.my_save_money_checkbox_nor);
                payType=1;
            }
        });
        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the sheet is gone while the loading indicator and the
                // external payment run.
                dismiss();
                paySaveCard();
            }
        });
    }

    private void paySaveCard() {
        LoadingUtils.showLoading(context);
        Api.saveCardPay(payType,saveCard.getId(), new OkCallback() {
            @Override
            public void onSuccess(String json) {
               LoadingUtils.hideLoading();
                // optString yields an empty string for a missing order_no or url, and that empty
                // value is still passed on to payWithUrl.
                JSONObject data=JSONUtils.formatJSONObjectWithData(json);
                String orderNo=data.optString("order_no");
                String payUrl=data.optString("url");
                // The payType used for the order request is reused here, so the payment channel
                // matches the order that was created.
                PayManager.getInstance().payWithUrl(getContext(), orderNo, payUrl, payType, "saving", new OnPayCallBack() {
                    @Override
                    public void onSuccess(String orderNo) {
                        ToastUtils.showShort("支付成功");
                        // Success notifies the caller, then records a purchase event with the
                        // price converted through StringUtils.parseInt.
                        dismiss();
                        if (onPayCallBack!=null) onPayCallBack.onSuccess(orderNo);
                        ByteDanceHelper.onEventPurchase(saveCard.getName(), StringUtils.parseInt(saveCard.getPay_amount()));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                // The loader is hidden on both outcomes of the order request.
                LoadingUtils.hideLoading();
                ToastUtils.showCodeWithMessage(code,msg);
            }
        });

    }


    public void setOnPayCallBack(OnPayCallBack onPayCallBack) {
        this.onPayCallBack = onPayCallBack;
    }

    /**
     * The callback is attached before show(), so it is in place for any payment started from this
     * dialog.
     */
    public static void showDialog(Activity activity, SaveCard saveCard, OnPayCallBack onPayCallBack){
        SaveMoneyPayDialog mDialog=new SaveMoneyPayDialog(activity,saveCard);
        mDialog.setOnPayCallBack(onPayCallBack);
        mDialog.show();
    }
}
