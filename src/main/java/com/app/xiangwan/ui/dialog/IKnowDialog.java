/*
 * Bottom-sheet notice dialog that shows a plain-text title and HTML-formatted content, both passed
 * to the constructor, and is closed by a single button.
 */
package com.app.xiangwan.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.utils.UIUtils;

public class IKnowDialog extends BaseBottomSheetDialog {

    private String title;
    private String content;

    private TextView titleTv;
    private TextView contentTv;
    private TextView iKnowTv;

    public IKnowDialog(Context context, String title, String content) {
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
        // Content goes through UIUtils.fromHtml so that markup in the string is rendered, while
        // the title is shown as plain text.
        contentTv.setText(UIUtils.fromHtml(content));
    }

    @Override
    protected void initListener() {
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only dismisses the dialog, and no callback is offered.
                dismiss();
            }
        });
    }


}
