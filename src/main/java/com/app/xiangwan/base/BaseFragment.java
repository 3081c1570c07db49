/*
 * A base fragment that inflates a subclass layout and looks up optional empty-state and
 * pull-to-refresh views in it. It then runs the init hooks and reports a page event. Unless
 * isRepeatInit returns true, the inflated rootView is kept across view recreations. In that case
 * the hooks run only on the first inflation, and later calls hand back the same view after
 * detaching it from its old parent. Helpers wrap toasts, the empty view's text and visibility, and
 * registration with the default EventBus.
 */
package com.app.xiangwan.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.xiangwan.R;
import com.app.xiangwan.common.stat.XWStat;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment extends Fragment {

    public View rootView;

    private EmptyView emptyView;

    public SmartRefreshLayout smartRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When true, every onCreateView inflates a fresh view and reruns every hook, replacing the
        // previous rootView.
        if (isRepeatInit()) {
            rootView = inflater.inflate(getLayoutId(), null);
            initEmptyView();
            initSmartRefreshLayout();
            initView();
            initData();
            initListener();
            onEvent();
        } else {
            // This is reached only on the first call, or after rootView was cleared; later calls
            // reuse the cached view without rerunning the hooks.
            if (rootView == null) {
                rootView = inflater.inflate(getLayoutId(), null);
                initEmptyView();
                initSmartRefreshLayout();
                initView();
                initData();
                initListener();
                onEvent();
            }
            if (rootView != null) {
                // A reused view may still be attached to the container of an earlier view
                // creation. Adding a view that already has a parent throws IllegalStateException,
                // so the view is removed from that parent first.
                ViewGroup viewGroup =  (ViewGroup) rootView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(rootView);
                }
            }
        }
        return rootView;
    }

    /**
     * Every subclass must override this with a real layout id, since -1 is passed straight to
     * inflate.
     */
    public int getLayoutId() {
        return -1;
    }

    public void initView() {}

    public void initData() {}

    public void initListener() {}

    public boolean isRepeatInit() {
        return false;
    }

    /**
     * The lookup is done inside rootView, so it only works once onCreateView has assigned
     * rootView.
     */
    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * The message is extracted with JSONUtils.getMessage, while showToastError uses
     * JSONUtils.getMessageWithCode on the same kind of raw string.
     */
    public void showToastSuccess(String msg) {
        showToast(JSONUtils.getMessage(msg));
    }

    public void showToastError(String msg) {
        showToast(JSONUtils.getMessageWithCode(msg));
    }

    /**
     * smartRefreshLayout is null when the layout has no refresh_layout. smartEnableRefresh and
     * setEnableFooterFollowWhenNoMoreData dereference it without a check, so call them only on
     * layouts that include it.
     */
    public void initSmartRefreshLayout() {
        smartRefreshLayout = rootView.findViewById(R.id.refresh_layout);
    }

    public void smartEnableRefresh(boolean isEnableRefresh) {
        smartRefreshLayout.setEnableRefresh(isEnableRefresh);
    }

    public void setEnableFooterFollowWhenNoMoreData(String text) {
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }

    /**
     * empty_view is optional; each empty-view helper below checks for null, so they do nothing on
     * layouts without it.
     */
    public void initEmptyView() {
        emptyView = rootView.findViewById(R.id.empty_view);
    }

    public void showEmptyRefreshVisible() {
        if (emptyView != null) {
            emptyView.showRefreshVisible();
        }
    }

    public void setEmptyText(String text) {
        if (emptyView != null) {
            emptyView.setEmptyText(text);
        }
    }

    public void setEmptyDescText(String text) {
        if (emptyView != null) {
            emptyView.setDescText(text);
        }
    }

    public void setEmptyRefreshListener(View.OnClickListener listener) {
        if (emptyView != null) {
            emptyView.setOnRefreshListener(listener);
        }
    }

    public void showEmptyViewVisible() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void showEmptyViewVisible(String title) {
        if (emptyView != null) {
            emptyView.setEmptyText(title);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * tab切换
     * @param pos
     */
    public void onTabSelected(int pos) {

    }

    /**
     * 刷新
     */
    public void refresh() {

    }

    public void registerEventBus() {
        // The check keeps a repeated call from registering the fragment twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 页面统计
     */
    public void onEvent() {
        // The page is named by the runtime subclass, so each concrete fragment reports under its
        // own class name.
        XWStat.eventPage(getClass().getName(), "");
    }
}
