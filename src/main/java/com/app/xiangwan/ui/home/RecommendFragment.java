/*
 * Shows the home recommendation feed, a vertical list of modules loaded from Api.getRecommendList
 * and bound to RecommendAdapter through the shared moduleInfoList. The list is fetched once in
 * initData, again on each pull-to-refresh, and again when a RecommendRefreshEvent arrives on the
 * event bus. The bus is registered in initData and unregistered in onDestroy. A successful reply
 * also hands the response's search_words string to the parent fragment when that parent is a
 * HomeTabFragment.
 */
package com.app.xiangwan.ui.home;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.FastJsonUtil;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.ModuleInfo;
import com.app.xiangwan.ui.home.adapter.RecommendAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RecommendFragment extends BaseFragment {

    /**
     * The adapter receives this list by reference, so replies clear and refill it in place rather
     * than replace it; replacing it would leave the adapter showing the old instance.
     */
    private List<ModuleInfo> moduleInfoList = new ArrayList<>();
    private RecommendAdapter recommendAdapter;
    private RecyclerView recyclerView;

    public int getLayoutId() {
        return R.layout.home_rec_layout;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        super.initData();
        // Registration happens before the first fetch so a refresh event can trigger a load from
        // here on; onDestroy undoes it.
        registerEventBus();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // With smooth scrollbar off, LinearLayoutManager sizes the scrollbar thumb from item
        // positions rather than pixel offsets, which suits modules of very different heights.
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recommendAdapter = new RecommendAdapter(getActivity(), moduleInfoList);
        recyclerView.setAdapter(recommendAdapter);
        getRecommendList();
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more is switched on, but both reply paths call finishLoadMoreWithNoMoreData, so the
        // feed behaves as a single page.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRecommendList();
            }
        });
    }

    private void getRecommendList() {
        Api.getRecommendList(new OkCallback() {
            @Override
            public void onSuccess(String json) {
                // Both the success and failure paths end the refresh and load-more states, so the
                // spinner stops whatever the outcome.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(json);
                List<ModuleInfo> newModuleInfoList = FastJsonUtil.getJsonToList(jsonObject.optString("module_list"), ModuleInfo.class);
                // A null or empty module_list leaves the modules already on screen rather than
                // blanking the feed.
                if (newModuleInfoList != null && newModuleInfoList.size() > 0) {
                    moduleInfoList.clear();
                    moduleInfoList.addAll(newModuleInfoList);
                    recommendAdapter.notifyDataSetChanged();
                }
                // optString returns an empty string when the key is absent, so the parent is only
                // updated when the reply carries search words.
                String searchStr = jsonObject.optString("search_words");
                if (!TextUtils.isEmpty(searchStr)) {
                    Fragment fragment = getParentFragment();
                    // instanceof is also false when there is no parent, so a missing or different
                    // host is skipped silently.
                    if (fragment instanceof HomeTabFragment) {
                        HomeTabFragment homeTabFragment = (HomeTabFragment) fragment;
                        homeTabFragment.setSearchData(searchStr);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the current modules stay on screen and only a toast reports the code
                // and message.
                ToastUtils.showCodeWithMessage(code, msg);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the request is started there just
     * as the refresh listener starts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent.RecommendRefreshEvent event) {
        getRecommendList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initData, so a destroyed fragment no longer receives
        // refresh events.
        unregisterEventBus();
    }
}
