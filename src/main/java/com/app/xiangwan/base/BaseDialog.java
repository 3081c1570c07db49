/*
 * A base for full-screen dialogs with no title bar. onCreate sizes the window and inflates the
 * subclass layout when one is given. It then runs the subclass hooks in a fixed order: the
 * deprecated onCreate(), initView, initData and initListener.
 */
package com.app.xiangwan.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.app.xiangwan.R;

public abstract class BaseDialog extends Dialog {

    public Context context;

    public BaseDialog(Context context) {
        super(context, R.style.XWDialogStyle);
        this.context = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // requestFeature must run before any content is added to the window, which is why it
            // comes ahead of setContentView below; calling it afterwards throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }

        // The default of 0 skips setContentView here, so a subclass that returns 0 has to set its
        // own content.
        if(getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        // Views exist before data is loaded, and data is loaded before listeners are wired.
        onCreate();
        initView();
        initData();
        initListener();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initView(){}

    protected void initData() {

    }

    protected void initListener() {

    }

    @Deprecated
    protected void onCreate() {

    }
}
