/*
 * Shows the sign-in rules in a bottom sheet. The rule text is passed to the constructor as HTML
 * and rendered into the content view by initData. A single confirm button, wired in initView,
 * closes the sheet. initListener adds nothing further.
 */
package com.app.xiangwan.ui.dialog.sign;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.base.BaseDialog;

/**
 * 签到规则
 */
public class SignInRuleDialog extends BaseBottomSheetDialog {

    private static final String TAG = "SignInRuleDialog";

    public BaseDialog dialog;

    /** 内容 */
    public String content;

    public SignInRuleDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sign_in_rule_dialog;
    }

    @Override
    protected void initView() {
        // The confirm button is wired here rather than in initListener. Its only action is to
        // dismiss the sheet.
        findViewById(R.id.sign_in_rule_sure_Tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        TextView contentTv = findViewById(R.id.sign_in_rule_content_Tv);
        // The content is parsed with Html.fromHtml, so markup in the rule string, such as <br> or
        // <b>, is rendered rather than shown as text.
        contentTv.setText(Html.fromHtml(content));
    }

    @Override
    protected void initListener() {

    }


    public static final class Builder {
        private Context context;
        public Builder(Context context) {
            this.context = context;
        }

    }
}
