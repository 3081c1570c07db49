/*
 * Platform-coin recharge screen. It shows the coin balance, a VIP icon and a three-column grid of
 * payment tiers, and it places a payment order. Every onResume fetches the tier info again, resets
 * the selection to the first tier and stamps each tier with the vip_level passed in the Intent.
 * Tapping a tier updates selectedTierIndex, the selection marks, the pay button text and the
 * upgrade tip. The two pay rows set payType, and the apply button sends the selected tier id and
 * payType to the server. The order number and URL in the reply go to PayManager. info,
 * selectedTierIndex and payType are shared by all listeners and callbacks.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.bytedance.ByteDanceHelper;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.pay.OnPayCallBack;
import com.app.xiangwan.common.pay.PayManager;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.SizeUtils;
import com.app.xiangwan.common.utils.StringUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.CoinCoinPlayInfo;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.ui.detail.GameDetailInfoDialog;
import com.app.xiangwan.ui.mine.adapter.MyCoinsItemAdapter;

import java.util.HashMap;

/**
 * 功能：我的玩豆
 */
public class MyCoinActivity extends BaseActivity {

    private static final String TAG = "MyCoinActivity";

    //View
    private NestedScrollView coinSv;
    private ConstraintLayout coinNavCl;
    private ImageView vipIv;
    private TextView coinTv;
    private ImageView wxSelIv, aliSelIv;
    private LinearLayout wxLl, aliLl;
    private TextView applyTv;
    private RecyclerView coinRv;
    private LinearLayout listLl;
    private TextView ruleTv;
    private TextView tipsTv;


    //Data
    //支付方式 1：支付宝 2：微信
    private int payType = 2;
    /**
     * Index into info.getList(). It is reset to 0 on every successful fetch and must stay below
     * the list size, because the pay request and the tips read it directly.
     */
    private int selectedTierIndex=0;
    private MyCoinsItemAdapter adapter;
    /**
     * Null until the first successful fetch and replaced on each fetch from onResume. The rule
     * dialog and the pay request check it before use.
     */
    private CoinCoinPlayInfo info;
    /**
     * Current VIP level from the Intent, 0 when absent. It selects the gear_rule entry shown in
     * the tip.
     */
    private int vip_level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarThemeColor();
    }


    //获取布局ID
    @Override
    public int getLayoutId() {
        return R.layout.my_coin_activity;
    }

    //初始化View
    @Override
    public void initView() {
        super.initView();
        //setNavPaddingTop方法设置顶部 padding
        setNavPaddingTop(R.id.my_coin_nav_Cl);
        coinSv=findViewById(R.id.my_coin_scorll_Sv);
        coinNavCl=findViewById(R.id.my_coin_nav_Cl);
        coinTv=findViewById(R.id.my_coin_series_nums_Tv);
        vipIv=findViewById(R.id.my_coins_vip_icon_Iv);
        wxSelIv=findViewById(R.id.my_coin_wx_pay_Iv);
        aliSelIv=findViewById(R.id.my_coin_ali_pay_Iv);
        wxLl=findViewById(R.id.my_coin_wx_pay_Ll);
        aliLl=findViewById(R.id.my_coin_ali_pay_Ll);
        applyTv=findViewById(R.id.my_coin_apply_Tv);
        listLl=findViewById(R.id.my_coin_list_Ll);
        ruleTv=findViewById(R.id.my_coin_nav_rule_Tv);
        coinRv=findViewById(R.id.my_coins_gear_rule_Rv);
        tipsTv=findViewById(R.id.my_coin_tips_Tv);
    }

    //初始化Data
    @Override
    public void initData() {
        super.initData();
        vip_level=getIntent().getIntExtra("vip_level",0);

    }

    //初始化监听
    @Override
    public void initListener() {
        super.initListener();
        coinSv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //随滚动距离渐变导航栏背景透明度，最大255
                int alpha= (int) (scrollY*2.25);
                Log.e(TAG, "onScrollChange: "+alpha+"    y   "+scrollY );
                if (scrollY>120 || alpha > 255) {
                    alpha = 255;
                }
                // The nav bar stays white; only its opacity changes, from fully clear at the top
                // to opaque after about 114px of scroll.
                coinNavCl.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            }
        });

        wxLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;
                updatePayTypeView();
            }
        });

        aliLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                updatePayTypeView();
                // Unlike the WeChat row, choosing Alipay also scrolls the page down by 200dp.
                coinSv.smoothScrollBy(0,SizeUtils.dp2px(200));
            }
        });

        applyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The order uses selectedTierIndex and payType as they stand at the moment of the tap.
                getCoinCoinPay();
            }
        });

        listLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCoinListActivity.launch(getActivity());
            }
        });

        ruleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the first successful fetch does nothing, because there is no rule
                // text yet.
                if (info != null) {
                    GameDetailInfoDialog.showDialog(getActivity(), "活动规则", info.getRule_content());
                }
            }
        });

        // Three tiers per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),3);
        coinRv.setLayoutManager(manager);
        adapter=new MyCoinsItemAdapter(this);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Set this first: the button text, the tips and the payment request all read
                // selectedTierIndex.
                selectedTierIndex = position;
                // Only the tapped tier is marked selected, and all the others are cleared. info is
                // non-null here, because the grid only has items after updateView fed it info's
                // list.
                for (int i = 0; i < info.getList().size(); i++) {
                    info.getList().get(i).setSel(position == i);
                }
                // Hands the same list back to the adapter so it redraws the changed selection
                // marks.
                adapter.setData(info.getList());
                // Builds the button text from the tier's pay_amount string. For example, "30"
                // gives "支付30元".
                applyTv.setText("支付"+info.getList().get(position).getPay_amount()+"元");
                updateTipsView();
            }
        });
        coinRv.setAdapter(adapter);
    }

    /**
     * Builds the upgrade hint from the selected tier's gear_rule, a list indexed by VIP level. For
     * example, with vip_level 2 and gear_rule ["0","5","10","0","0","20"], index 3 is "0", so the
     * scan reaches index 5 and shows "会员升至V5可获得20赠币". If every higher entry is "0", the tip is
     * hidden.
     */
    private void updateTipsView() {
        if (info!=null && info.getList()!=null && info.getList().size()>0) {
            CoinCoinPlayInfo.PaymentInfo paymentInfo = info.getList().get(selectedTierIndex);
            // When the next level lies past the end of gear_rule, the tip's visibility and text
            // are left as they were.
            if ((vip_level + 1)< paymentInfo.getGear_rule().size()) {
                tipsTv.setVisibility(View.VISIBLE);
                String coin = paymentInfo.getGear_rule().get(vip_level+1);
                int vip=vip_level+1;
                // Only the exact string "0" counts as no bonus.
                if (coin.equals("0")) {
                    //查找更高会员等级中第一个赠币不为0的档位
                    for (int i = vip_level + 1; i < paymentInfo.getGear_rule().size(); i++) {
                        coin=paymentInfo.getGear_rule().get(i);
                        if (!coin.equals("0")) {
                            vip = i;
                            break;
                        }
                    }
                    // If the scan found nothing, coin still holds the last entry it checked, which
                    // is "0", so the tip is hidden.
                    if (coin.equals("0")) {
                        tipsTv.setVisibility(View.GONE);
                    }else {
                        tipsTv.setText("会员升至V" + vip + "可获得" + coin + "赠币");
                    }
                }else {
                    tipsTv.setText("会员升至V"+vip+"可获得"+coin+"赠币");
                }
            }
            // At level 10 the tip is always hidden, overriding whatever the branches above set.
            if (vip_level == 10) {
                tipsTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called only after a successful fetch. It refreshes the balance and the VIP icon, then hands
     * the tier list to the grid and recomputes the tip.
     */
    private void updateView() {
        coinTv.setText(info.getRest_coins());
        GlideUtils.load(info.getVip(),vipIv);

        adapter.setData(info.getList());
        updateTipsView();
    }

    /**
     * Clears both rows first, then highlights one. payType 1 highlights Alipay, and any other
     * value highlights WeChat.
     */
    private void updatePayTypeView() {
        aliLl.setBackgroundResource(0);
        wxLl.setBackgroundResource(0);
        aliSelIv.setImageResource(R.mipmap.my_coins_pay_nor_icon);
        wxSelIv.setImageResource(R.mipmap.my_coins_pay_nor_icon);
        if (payType == 1) {
            aliLl.setBackgroundResource(R.drawable.my_withdraw_money_item_bg);
            aliSelIv.setImageResource(R.mipmap.my_coins_pay_sel_icon);
        }else {
            wxLl.setBackgroundResource(R.drawable.my_withdraw_money_item_bg);
            wxSelIv.setImageResource(R.mipmap.my_coins_pay_sel_icon);
        }
    }
    //=================================================================================================================
    private void getCoinCoinPlayInfo() {
        // Runs on every onResume, so coming back from payment or from the detail list reloads the
        // balance and the tiers.
        Api.getCoinCoinPlayInfo(new OkCallback() {
            @Override
            public void onSuccess(String result) {
                DataResult<CoinCoinPlayInfo> dataResult = DataResult.jsonToBean(result,
                        CoinCoinPlayInfo.class);
                if (dataResult.isResponseOk()) {
                    info=dataResult.getData();
                    // With no tiers, the selection, button text and level stamping are skipped,
                    // but updateView still runs; updateTipsView guards the empty list.
                    if (info.getList()!=null && info.getList().size()>0) {
                        // The reset keeps the index valid when the new list is shorter than the
                        // previous one.
                        selectedTierIndex = 0;
                        info.getList().stream().findFirst().get().setSel(true);
                        applyTv.setText("支付"+info.getList().stream().findFirst().get().getPay_amount()+"元");

                        for (CoinCoinPlayInfo.PaymentInfo paymentInfo : info.getList()) {
                            // Each tier carries the user's level so the grid items can use it.
                            paymentInfo.setVip_level(vip_level);
                        }
                    }
                    updateView();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }


    private void getCoinCoinPay() {
        // No request is sent before the info has loaded or when there are no tiers.
        if (info == null || info.getList() == null || info.getList().isEmpty()) {
            return;
        }
        // Sends the id of the selected tier, the chosen pay type and an empty string as the third
        // argument.
        Api.getCoinCoinPay(info.getList().get(selectedTierIndex).getId(), payType, "", new OkCallback() {
            @Override
            public void onSuccess(String result) {
                DataResult<HashMap> dataResult = DataResult.jsonToBean(result,
                        HashMap.class);
                if (dataResult.isResponseOk()) {
                    // A successful reply with empty data starts no payment and shows nothing.
                    if(!dataResult.isDataEmpty()) {
                        // The order number and payment URL come from the response. Any payType
                        // other than 1 is passed as 2.
                        PayManager.getInstance().payWithUrl(getActivity(),
                                dataResult.getData().get("order_no").toString(),
                                dataResult.getData().get("url").toString(),
                                payType == 1 ? 1 : 2, "coin", new OnPayCallBack() {
                                    @Override
                                    public void onSuccess(String result) {
                                        // Reports the purchase with the selected tier's pay_amount
                                        // parsed to an int. For example, "30" gives 30.
                                        ToastUtils.showShort("支付成功");
                                        //头条数据统计，支付成功上报
                                        ByteDanceHelper.onEventPurchase("购买玩豆",
                                                StringUtils.parseInt(info.getList()
                                                        .get(selectedTierIndex).getPay_amount()));
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        ToastUtils.showShort(code, msg);
                                    }
                                });
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }
    //=================================================================================================================

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here also resets the selection to the first tier each time the screen returns
        // to the foreground.
        getCoinCoinPlayInfo();
    }

    /**
     * 设置状态栏颜色和字体颜色
     */
    @Override
    public void setStatusBarThemeColor() {
        // Makes the status bar transparent so the fading nav bar shows through, and sets the light
        // status bar flag through UIUtils.
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }
    //=================================================================================================================

    public static void launch(Activity activity,int vip_level) {
        // The key must match the "vip_level" key read in initData.
        Intent intent = new Intent(activity, MyCoinActivity.class);
        intent.putExtra("vip_level",vip_level);
        activity.startActivity(intent);
    }

    @Override
    public String title() {
        return "我的平台币";
    }


}
