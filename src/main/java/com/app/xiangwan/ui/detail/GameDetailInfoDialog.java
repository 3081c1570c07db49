/*
 * A bottom sheet that shows a title and HTML content, closed by its confirm button. Title and
 * content passed to the constructor are kept in fields until initData writes them into the views
 * that initView found. showDialog builds and shows one in a single call.
 */
package com.app.xiangwan.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.utils.UIUtils;

/**
 *  游戏详情页   信息弹窗，展示标题与 HTML 内容
 */
public class GameDetailInfoDialog extends BaseBottomSheetDialog {


    private TextView titleTv;
    private TextView contentTv;
    private TextView iKnowTv;
    /**
     * Shown as plain text, while content is parsed as HTML.
     */
    private String title;
    private String content;


    public GameDetailInfoDialog(@NonNull Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_i_know_dialog;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.title_tv);
        contentTv = findViewById(R.id.content_tv);
        iKnowTv = findViewById(R.id.i_know_tv);
    }

    @Override
    protected void initData() {
        titleTv.setText(title);
        contentTv.setText(UIUtils.fromHtml(content));

    }

    @Override
    protected void initListener() {
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only dismisses the sheet; nothing is reported back to the caller.
                dismiss();
            }
        });
    }

    /**
     * The activity serves as the dialog's context.
     */
    public static void showDialog(Activity activity, String title , String content) {
        GameDetailInfoDialog dialog = new GameDetailInfoDialog(activity, title, content);
        dialog.show();
    }

}
