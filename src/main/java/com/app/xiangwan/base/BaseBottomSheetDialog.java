/*
 * Base for bottom-sheet dialogs whose subclasses override only the hooks they need, since every
 * hook here defaults to doing nothing.
 */
package com.app.xiangwan.base;

import android.content.Context;
import android.os.Bundle;

import com.app.xiangwan.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 底部弹出的对话框基类，生命周期与 BaseDialog 相同：先设置布局，再依次调用 initView、initData、
 * initListener。
 */
public abstract class BaseBottomSheetDialog extends BottomSheetDialog {

    /**
     * 子类在 show/dismiss 中用它防止同一个对话框被重复弹出
     */
    protected boolean isDialogShown = false;

    public BaseBottomSheetDialog(Context context) {
        super(context, R.style.BottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a positive id is inflated, so with the default 0 no content view is set here and a
        // subclass can set its own in initView.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        initView();
        initData();
        initListener();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }
}
