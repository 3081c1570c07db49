/*
 * Runs the balance and withdrawal screen. It shows the balance, a remark and a grid of withdrawal
 * amounts, and lets the user pick an amount, see its fee and submit it. Every onResume reloads
 * state through getWithdrawIndex, which selects the first amount, redraws the views and asks for
 * that amount's fee. withdrawInfo and selectItem are the shared state: gear clicks change
 * selectItem and fetch a new fee, and the apply button sends selectItem's amount. Binding WeChat
 * and a successful withdrawal both reload the state from the server.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.DialogSafeUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.umeng.Platform;
import com.app.xiangwan.common.utils.umeng.UmengClient;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.WithdrawInfo;
import com.app.xiangwan.ui.mine.adapter.MyWithDrawItemAdapter;
import com.app.xiangwan.ui.mine.dialog.MyWithdrawSuccessDialog;

import java.util.HashMap;
import java.util.Objects;

public class MyWithdrawActivity extends BaseActivity {
    public static void launch(Activity activity){
        Intent intent = new Intent(activity,MyWithdrawActivity.class);

        activity.startActivity(intent);
    }

    private static final String TAG = "MyWithdrawActivity";

    private TextView balanceTv, remarkTv, taxTv, applyTv;
    private GridLayout payTypeGl;
    private LinearLayout listLl;
    private RecyclerView gearRv;
    private MyWithDrawItemAdapter gearAdapter;
    private RelativeLayout bindWxRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the transparent status bar once the base activity has been created.
        setStatusBarThemeColor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_withdraw_activity;
    }

    @Override
    public void initView() {
        super.initView();
        balanceTv = findViewById(R.id.my_withdraw_money_nums_Tv);
        remarkTv = findViewById(R.id.my_withdraw_money_remark_Tv);
        taxTv = findViewById(R.id.my_withdraw_money_tax_Tv);
        payTypeGl = findViewById(R.id.my_withdraw_type_Gl);
        gearRv = findViewById(R.id.my_withdraw_money_Rv);
        // Three columns, so gears fill the grid row by row; six gears, for example, make two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);

        gearRv.setLayoutManager(layoutManager);
        gearAdapter = new MyWithDrawItemAdapter(this);
        gearAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // position is the adapter row, which is also the index into
                // withdrawInfo.withdraw_gear, the list passed to the adapter in updateView.
                gearGlOnClick(position);
            }

        });
        gearRv.setAdapter(gearAdapter);

        applyTv = findViewById(R.id.my_withdraw_money_apply_Tv);

        listLl = findViewById(R.id.my_withdraw_money_list_Ll);
        bindWxRl = findViewById(R.id.my_withdraw_bind_wx_Rl);

    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initListener() {
        super.initListener();
        applyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //申请提现
                if (selectItem == null) {
                    // selectItem stays null until index data with at least one gear has loaded, so
                    // taps before then do nothing.
                    return;
                }
                getWithdrawApply(selectItem.getAmount());
            }
        });
        listLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提现记录
                MyWithdrawListActivity.launch(getActivity());
            }
        });
        
        bindWxRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //微信绑定：微信授权，未安装微信时输入公众号口令绑定
                UmengClient.login(getActivity(), Platform.WECHAT, new UmengClient.OnLoginListener() {
                    @Override
                    public void onSucceed(Platform platform, String token, String openid) {
                        // The login token and openid are sent as the code and wxname arguments of
                        // the bind request.
                        getWithdrawBindWechat(token, openid);
                    }

                    @Override
                    public void onError(Platform platform, Throwable t) {
                        // Any login error opens the manual binding screen instead of retrying
                        // authorization.
                        MyWithdrawBindActivity.launch(getActivity());
                    }
                });
            }
        });
    }

    private WithdrawInfo withdrawInfo;

    /**
     * Needs withdrawInfo to be set; it is called only after a successful index response. The bind
     * row is hidden when wx_bind_status is 1 and shown for any other value.
     */
    public void updateView() {
        balanceTv.setText(String.valueOf(withdrawInfo.balance));
        remarkTv.setText(HtmlCompat.fromHtml(withdrawInfo.remark, HtmlCompat.FROM_HTML_MODE_LEGACY) );
        findViewById(R.id.my_withdraw_bind_wx_Rl).setVisibility(withdrawInfo.wx_bind_status == 1 ? View.GONE : View.VISIBLE);
        gearAdapter.setData(withdrawInfo.withdraw_gear);
        bindWxRl.setVisibility(withdrawInfo.wx_bind_status == 1 ? View.GONE : View.VISIBLE);
    }

    private WithdrawInfo.WithdrawGear  selectItem;

    /**
     * Marks the gear at position as selected, clears every other one, stores it in selectItem and
     * requests its fee. Clicking position 2 of four gears, for example, leaves only gear 2
     * flagged. The whole adapter is refreshed because two rows can change.
     */
    public void gearGlOnClick(int position) {
        for (int i = 0; i < withdrawInfo.withdraw_gear.size(); i++) {
            WithdrawInfo.WithdrawGear withdrawGear = withdrawInfo.withdraw_gear.get(i);
            withdrawGear.isSelect = i == position;
            if (i == position) {
                selectItem = withdrawGear;
                getWithdrawTax(withdrawGear.getAmount());
            }
        }
        gearAdapter.notifyDataSetChanged();
    }
    
    private void getWithdrawIndex(){
        Api.getWithdrawIndex(new OkCallback() {
            @Override
            public void onSuccess(String result) {
                DataResult dataResult = DataResult.jsonToBean(result, WithdrawInfo.class);
                
                if (dataResult.isResponseOk()){
                    withdrawInfo = (WithdrawInfo) dataResult.getData();
                    // The first gear, if any, becomes the default selection, and its amount is
                    // used for the initial fee request.
                    selectItem = withdrawInfo.withdraw_gear.stream().findFirst().orElse(null);
                    if (selectItem != null) {
                        selectItem.isSelect = true;
                    }
                    // Redraws the balance, remark, bind row and gears with the default gear
                    // already flagged.
                    updateView();
                    //获取默认 手续费
                    if (selectItem != null) {
                        getWithdrawTax(selectItem.amount);
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtils.showCodeWithMessage(code, errorMessage);
            }
        });
    }
    
    /**
     * Asks the server for the fee on amount and shows the tax entry of the returned map after the
     * fee label. A non-OK response leaves the previous fee text in place.
     */
    private void getWithdrawTax(int amount){
        Api.getWithdrawTax(amount, new OkCallback() {
            @Override
            public void onSuccess(String result) {
                DataResult dataResult = DataResult.jsonToBean(result, HashMap.class);
                
                if (dataResult.isResponseOk()){
                    taxTv.setText("手续费"+((HashMap)dataResult.getData()).get("tax").toString());
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtils.showCodeWithMessage(code, errorMessage);
            }
        });
    }
    
    /**
     * Sends the WeChat login token and openid to bind the account. On success it shows the server
     * message and reloads the index so the bind row can hide.
     */
    private void getWithdrawBindWechat(String code,String wxname){
        Api.getWithdrawBindWechat(code,wxname, new OkCallback() {
            @Override
            public void onSuccess(String result) {
                DataResult dataResult = DataResult.jsonToList(result, Objects.class);
                
                if (dataResult.isResponseOk()){
                    ToastUtils.showShort(dataResult.getMessage());
                    getWithdrawIndex();
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtils.showCodeWithMessage(code, errorMessage);
            }
        });
    }
    
    /**
     * Submits a withdrawal of amount. On success it shows MyWithdrawSuccessDialog through
     * DialogSafeUtils and reloads the index so the balance and selection refresh.
     */
    private void getWithdrawApply(int amount){
        Api.getWithdrawApply(amount, new OkCallback() {
            @Override
            public void onSuccess(String result) {
                DataResult dataResult = DataResult.jsonToList(result, Objects.class);
                
                if (dataResult.isResponseOk()){
                    DialogSafeUtils.showDialogSafely(getActivity(), new MyWithdrawSuccessDialog(getActivity()));
                    getWithdrawIndex();
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtils.showCodeWithMessage(code, errorMessage);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here also covers returning from the bind and record screens. Each reload
        // resets the selection to the first gear.
        getWithdrawIndex();
    }

    @Override
    public void setStatusBarThemeColor() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this,R.color.transparent),0);
        UIUtils.setAndroidNativeLightStatusBar(this,true);
    }

    @Override
    public String title() {
        return "我的余额";
    }


}
