/*
 * Shows a non-cancelable promotional image dialog. The constructor stores the image URL, the
 * target URL and the host activity, and the base dialog's init hooks then bind the views, load the
 * image with Glide and wire the clicks. Tapping the image closes the dialog and opens the target
 * URL, while tapping the close icon only closes it.
 */
package com.app.xiangwan.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseDialog;
import com.app.xiangwan.common.utils.PageJumpUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;

public class MainRecommendDialog extends BaseDialog {

    private String imgUrl;
    private String jumpUrl;
    private ImageView imageView;
    private ImageView closeIv;
    private Activity activity;

    public MainRecommendDialog(Activity context, String imgUrl, String jumpUrl) {
        super(context);
        this.activity = context;
        this.imgUrl = imgUrl;
        this.jumpUrl = jumpUrl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_recommend_dialog;
    }

    @Override
    protected void initView() {
        super.initView();
        imageView = findViewById(R.id.image_view);
        closeIv = findViewById(R.id.close_iv);
        // Back-press and outside taps are disabled, so the image and the close icon are the only
        // ways to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        super.initData();
        GlideUtils.load(imgUrl, imageView);
    }

    @Override
    protected void initListener() {
        super.initListener();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the jump, and the jump goes through the stored
                // activity rather than the dialog's own context.
                dismiss();
                PageJumpUtils.jumpByUrl(activity, jumpUrl);
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static void showDialog(Activity context, String imgUrl, String jumpUrl) {
        MainRecommendDialog dialog = new MainRecommendDialog(context, imgUrl, jumpUrl);
        dialog.show();
    }
}
