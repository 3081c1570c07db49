/*
 * A base activity that runs a fixed setup sequence in onCreate: an optional portrait lock,
 * inflating getLayoutId(), status bar styling, then the title bar, the empty view, initView,
 * initData, initListener and a page-view stat. Subclasses change behaviour by overriding these
 * hooks. The title and empty views are found by fixed ids and may be absent. Most helpers then
 * silently do nothing, but setTitle does not. The class also provides toast, soft-keyboard,
 * EventBus and status-bar offset helpers.
 */
package com.app.xiangwan.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.app.xiangwan.R;
import com.app.xiangwan.common.stat.XWStat;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.view.EmptyView;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity {

    private Activity activity;
    private ImageView backIv;
    public TextView rightTv;
    public TextView titleTv;
    private View rootView;
    private EmptyView emptyView;

    /**
     * A return of -1 means no layout. onCreate then skips inflation and status bar styling, and
     * initView skips keyboard setup because it checks for a value above 0.
     */
    public int getLayoutId() {
        return -1;
    }

    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name and yields 0 if the resource
        // does not exist.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);//获取状态栏高度
        }
        return height;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isScreenPortrait())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (getLayoutId() != -1) {
            // Inflated with a null parent, so the layout_ attributes on the XML root are dropped
            // before setContentView attaches it.
            rootView = LayoutInflater.from(this).inflate(getLayoutId(), null);
            setContentView(rootView);
            if (hasStatusBar()) {
                // This sits inside the layout branch because styling offsets rootView, which is
                // only set here.
                setStatusBarThemeColor();
            }
        }
        // Assigned before the init hooks, so getActivity() is non-null inside initView, initData
        // and initListener.
        this.activity = this;
        // The title and empty views are resolved before initView, so subclass overrides can
        // already use titleTv and rightTv.
        initTitleLayout();
        initEmptyView();
        initView();
        initData();
        initListener();
        onEvent();
    }

    public void setStatusBarThemeColor() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), 0);
        BarUtils.addMarginTopEqualStatusBarHeight(rootView);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }

    public void initView() {
        if (getLayoutId() > 0) {
            initSoftKeyboard();
        }
    }

    public void initListener() {

    }


    public void initData() {

    }

    public boolean hasStatusBar() {
        return true;
    }

    public boolean isScreenPortrait() {
        return true;
    }

    public String title() {
        return "享玩";
    }

    /**
     * 初始化标题栏
     */
    public void initTitleLayout() {
        // Any of these ids may be missing from the layout, which leaves the matching field null.
        titleTv = (TextView) findViewById(R.id.title_tv);
        backIv = (ImageView) findViewById(R.id.back_iv);
        rightTv = (TextView) findViewById(R.id.right_tv);
        if (titleTv != null)
            titleTv.setText(title());

        if (backIv != null)
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

    }

    /**
     * 初始化emptyview
     */
    public void initEmptyView() {
        emptyView = (EmptyView) findViewById(R.id.empty_view);
    }

    /**
     * 展示emptyview的刷新按钮
     */
    public void showEmptyRefreshVisible() {
        if (emptyView != null)
            emptyView.showRefreshVisible();
    }

    /**
     * 展示白色背景emptyview
     */
    public void setEmptyViewWhite() {
        if (emptyView != null)
            emptyView.setBackgroundResource(R.color.white);
    }

    public void setEmptyText(String txt) {
        if (emptyView != null)
            emptyView.setEmptyText(txt);
    }

    public void setEmptyDescText(String txt) {
        if (emptyView != null)
            emptyView.setDescText(txt);
    }

    public void setEmptyRefreshListener(View.OnClickListener onclickListener) {
        if (emptyView != null)
            emptyView.setOnRefreshListener(onclickListener);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Unlike the empty-view helpers, this has no null check, so the layout must contain
        // title_tv. A String argument selects this overload over Activity.setTitle(CharSequence).
        titleTv.setText(title);
    }

    /**
     * 展示emptyviews
     */
    public void showEmptyViewVisible() {
        if (emptyView != null)
            emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示emptyviews
     */
    public void showEmptyViewVisible(String text) {
        if (emptyView != null) {
            emptyView.setEmptyText(text);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示白色背景emptyview
     */
    public void showEmptyViewWhiteAndVisible() {
        if (emptyView != null) {
            emptyView.setBackgroundResource(R.color.white);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏emptyViews
     */
    public void hideEmptyView() {
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
    }


    public void showToast(String toastString) {
        ToastUtils.showShort(toastString);
    }

    public void showToastSuccess(String json) {
        // A success toast shows the JSON message text, while showToastError uses the variant that
        // includes the code.
        showToast(JSONUtils.getMessage(json));
    }

    public void showToastError(String json) {
        showToast(JSONUtils.getMessageWithCode(json));
    }

    public Activity getActivity() {
        return activity;
    }


    /**
     * 触摸内容区域时隐藏软键盘
     */
    protected void initSoftKeyboard() {
        // The listener only sees touches that no child view consumed, so taps on empty content
        // areas hide the keyboard. Returning false lets normal touch handling continue.
        findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSoftKeyboard();
                return false;
            }
        });
    }

    protected void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding is skipped unless the focused view is currently the input method's target.
            if (inputMethodManager != null && inputMethodManager.isActive(view)) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void registerEventBus() {
        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void setNavMarginTop(int viewId) {
        View view = findViewById(viewId);
        if (view != null) {
            // The cast assumes the parent uses MarginLayoutParams; any other layout params type
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            mlp.topMargin = getStatusBarHeight();
            view.setLayoutParams(mlp);
        }

    }

    public void setNavPaddingTop(int viewId) {
        View view = findViewById(viewId);
        if (view != null) {
            // Replaces all four paddings, so any existing left, right or bottom padding becomes 0.
            view.setPadding(0, getStatusBarHeight(), 0, 0);
        }
    }

    public void onEvent() {
        // Runs last in onCreate and is keyed by the runtime class name, so each subclass reports
        // its own page.
        XWStat.eventPage(getClass().getName(), "");
    }

}
