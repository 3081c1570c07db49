/*
 * Dialog listing two customer-service contacts, taken from the current UserInfo's CustomerService,
 * each with a copy icon, plus a close button. initData shows each contact or a placeholder and
 * hides that row's copy icon when the value is empty. The click handlers in initListener then use
 * that icon's visibility as the flag for whether copying is allowed. showDialog builds the dialog
 * and shows it through DialogSafeUtils.
 */
package com.app.xiangwan.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseDialog;
import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.DialogSafeUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.CustomerService;
import com.app.xiangwan.entity.UserInfo;

public class KeFuDialog extends BaseDialog {

    private View wechatLayout;
    private TextView wechatTv;
    private ImageView wechatCopyIv;

    private View qqLayout;
    private TextView qqTv;
    private ImageView qqCopyIv;

    private TextView iKnowTv;

    public KeFuDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_ke_fu_layout;
    }

    @Override
    protected void initView() {
        // Each init step calls super first, so the base dialog's own setup runs before these rows
        // are bound.
        super.initView();

        wechatLayout = findViewById(R.id.wechat_layout);
        wechatTv = findViewById(R.id.wechat_tv);
        wechatCopyIv = findViewById(R.id.wechat_copy_iv);

        qqLayout = findViewById(R.id.qq_layout);
        qqTv = findViewById(R.id.qq_tv);
        qqCopyIv = findViewById(R.id.qq_copy_iv);

        iKnowTv = findViewById(R.id.i_know_tv);
    }

    @Override
    protected void initData() {
        super.initData();

        CustomerService customerService = UserInfo.getUserInfo().getCustomerService();
        // With no CustomerService, the method returns before touching the rows, leaving both texts
        // and icons as the layout defines them.
        if (customerService == null) {
            return;
        }

        // TextUtils.isEmpty treats null and the empty string alike, so either one gives the
        // placeholder text and a GONE copy icon.
        if (!TextUtils.isEmpty(customerService.service_wechat)) {
            wechatTv.setText(customerService.service_wechat);
            wechatCopyIv.setVisibility(View.VISIBLE);
        } else {
            wechatTv.setText("接入中...");
            wechatCopyIv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(customerService.service_qq)) {
            qqTv.setText(customerService.service_qq);
            qqCopyIv.setVisibility(View.VISIBLE);
        } else {
            qqTv.setText("接入中...");
            qqCopyIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A GONE icon marks the row as showing the placeholder, so nothing is copied. The
                // text copied is what the TextView currently shows, not the field read from
                // CustomerService.
                if (wechatCopyIv.getVisibility() == View.GONE) {
                    return;
                }

                CommonUtils.copyContentToClipboard(getContext(), wechatTv.getText().toString());

                ToastUtils.showShort("复制成功，请前往微信添加客服");
            }
        });

        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qqCopyIv.getVisibility() == View.GONE) {
                    return;
                }

                CommonUtils.copyContentToClipboard(getContext(), qqTv.getText().toString());

                ToastUtils.showShort("复制成功，请前往QQ添加客服");
            }
        });

        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static void showDialog(Activity activity) {
        KeFuDialog dialog = new KeFuDialog(activity);

        DialogSafeUtils.showDialogSafely(activity, dialog);
    }

}
