/*
 * Shows one home tab's game list, fetched page by page from Api.getDiscountOrRankList using the
 * tab id and type passed in through newInstance arguments. initView finds the views. initData
 * binds the adapter to gameInfoList and loads the first page. The refresh and load-more listeners
 * both call getRankList. The page field ties them together: refresh resets it to 1 so the next
 * success replaces the rows, while load-more leaves it alone so the next success appends. The
 * adapter holds the same list instance, so changes appear after notifyDataSetChanged.
 */
package com.app.xiangwan.ui.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.entity.TabInfo;
import com.app.xiangwan.ui.home.adapter.CustomAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CustomFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private CustomAdapter rankAdapter;
    /**
     * Shared with the adapter by reference; it is cleared and refilled in place and never
     * reassigned, so the adapter always sees the current rows.
     */
    private List<GameInfo> gameInfoList = new ArrayList<>();
    /**
     * Next page to request; it starts at 1 and rises only after a page arrives with data, e.g.
     * after pages 1 and 2 succeed it holds 3.
     */
    private int page = 1;
    private int tabId;
    private int type = 0;

    @Override
    public int getLayoutId() {
        return R.layout.home_custom_layout;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
    }

    @Override
    public void initData() {
        super.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        rankAdapter = new CustomAdapter(getActivity(), gameInfoList);
        recyclerView.setAdapter(rankAdapter);
        // Both values come from newInstance and must be read before getRankList, because the
        // request sends them.
        tabId = getArguments().getInt("tab_id");
        type = getArguments().getInt("type");
        getRankList();
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success handler clear the old rows instead of appending
                // to them.
                page = 1;
                getRankList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No reset here: page already points past the last page that loaded.
                getRankList();
            }
        });
    }

    /**
     * Requests the current page, then on success either merges the rows or marks the end of data;
     * both outcomes stop the refresh and load-more spinners.
     */
    private void getRankList() {
        Api.getDiscountOrRankList(tabId, type, page, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult dataResult = DataResult.jsonToList(data, GameInfo.class);
                if (dataResult.isDataListExists()) {
                    // Only a first-page response clears, so pull-to-refresh replaces the list
                    // while load-more extends it.
                    if (page == 1) {
                        gameInfoList.clear();
                    }
                    page++;
                    gameInfoList.addAll((Collection) dataResult.getData());
                    rankAdapter.notifyDataSetChanged();
                } else {
                    // A result without a data list ends paging; page is not advanced.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Spinners stop and page keeps its value, so the next load-more asks for the same
                // page again.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    /**
     * Packs the tab's id and type into the fragment arguments, which initData reads.
     */
    public static CustomFragment newInstance(TabInfo tabInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_id", tabInfo.getId());
        bundle.putInt("type", tabInfo.getType());
        CustomFragment customFragment = new CustomFragment();
        customFragment.setArguments(bundle);
        return customFragment;
    }
}
