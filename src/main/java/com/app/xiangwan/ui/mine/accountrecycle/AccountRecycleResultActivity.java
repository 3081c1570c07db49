/*
 * Shows the outcome of a recycle order from the code and message passed in the intent. Code 200
 * picks the success title and icon and any other code the failure ones, and the message is
 * rendered as HTML. One button just closes the page; the other closes it and opens the tab page on
 * the order tab.
 */
package com.app.xiangwan.ui.mine.accountrecycle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.UIUtils;

/**
 * 回收小号结果
 */
public class AccountRecycleResultActivity extends BaseActivity {
    private ImageView iconIv;
    private TextView orderStatusTv;
    private TextView messageTv;

    private int code;
    private String message;

    private TextView continueTv;
    private TextView checkOrderTv;

    @Override
    public int getLayoutId() {
        return R.layout.my_account_recycle_result_activity;
    }


    @Override
    public void initView() {
        super.initView();
        iconIv = (ImageView) findViewById(R.id.icon_iv);
        orderStatusTv = (TextView) findViewById(R.id.order_status_tv);
        messageTv = (TextView) findViewById(R.id.message_tv);
        continueTv = (TextView) findViewById(R.id.continue_tv);
        checkOrderTv = (TextView) findViewById(R.id.check_order_tv);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing code extra reads as 0, which takes the failure branch, just as a server code
        // such as 500 does.
        code = getIntent().getIntExtra("code", 0);
        message = getIntent().getStringExtra("message");

        if (code == 200) {
            orderStatusTv.setText("订单提交成功");
            iconIv.setImageResource(R.mipmap.my_account_result_success);
        } else {
            orderStatusTv.setText("订单提交失败");
            iconIv.setImageResource(R.mipmap.my_account_result_failure);
        }
        // The message is parsed as HTML before display, so markup in it is rendered rather than
        // shown as text.
        messageTv.setText(UIUtils.fromHtml(message));
    }

    @Override
    public void initListener() {
        super.initListener();
        continueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns to the page below; the value page has already finished itself
                // before launching this one.
                finish();
            }
        });

        checkOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This page finishes first, so backing out of the tab activity does not return
                // here. The tab activity opens on the order tab.
                finish();
                AccountRecycleTabActivity.launch(getActivity(), 2);
            }
        });
    }

    @Override
    public void setStatusBarThemeColor() {
        // Makes the status bar transparent and asks for dark status bar icons on top of it.
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * The value page passes 200 on success, and on failure it passes the code and message from its
     * callback.
     */
    public static void launch(Activity activity, int code, String message) {
        Intent intent = new Intent();
        intent.setClass(activity, AccountRecycleResultActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("message", message);
        activity.startActivity(intent);
    }
}
