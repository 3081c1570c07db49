/*
 * Shows a paged ranking of games for one tab, using the tab id and type taken from the arguments
 * that newInstance sets. getRankList requests the current page from Api.getDiscountOrRankList. It
 * stops both spinners, then appends the parsed GameInfo items to gameInfoList, which RankAdapter
 * was built with, and notifies the adapter. Pull-to-refresh resets page to 1, and load-more
 * requests the current page. The list is cleared only when a page-1 response has items, and an
 * empty page switches the footer to no more data.
 */
package com.app.xiangwan.ui.home;

import android.os.Bundle;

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
import com.app.xiangwan.ui.home.adapter.RankAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RankFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private RankAdapter rankAdapter;
    /**
     * Given to RankAdapter's constructor; getRankList updates it and then notifies the adapter.
     */
    private List<GameInfo> gameInfoList = new ArrayList<>();
    /**
     * The next page to request; it advances only after a response with items.
     */
    private int page = 1;
    private int tabId;
    /**
     * The 0 here is replaced in initData by the "type" argument.
     */
    private int type = 0;

    @Override
    public int getLayoutId() {
        return R.layout.home_rank_layout;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recycler_view);
        smartRefreshLayout = findViewById(R.id.refresh_layout);
    }

    @Override
    public void initData() {
        super.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        rankAdapter = new RankAdapter(getActivity(), gameInfoList);
        recyclerView.setAdapter(rankAdapter);

        // The arguments are read without a null check, so the fragment has to come from
        // newInstance.
        tabId = getArguments().getInt("tab_id");
        type = getArguments().getInt("type");
        // Loads the first page only after the adapter is attached and the tab values are read.
        getRankList();
    }

    @Override
    public void initListener() {
        // Turns on refresh and load-more here, in the same method that registers their listeners.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 1 so the next success clears the list before adding the new
                // items.
                page = 1;
                getRankList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the current page value, which is already one past the last page that
                // returned items.
                getRankList();
            }
        });
    }

    private void getRankList() {
        Api.getDiscountOrRankList(tabId, type, page, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                // Both spinners stop first, before parsing, so they end whatever the result.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                DataResult listDataResult = DataResult.jsonToList(data, GameInfo.class);
                if (listDataResult.isDataListExists()) {
                    // A page-1 response with items replaces the list; for example, a refresh that
                    // returns 20 items clears the list, sets page to 2 and adds all 20.
                    if (page == 1) {
                        gameInfoList.clear();
                    }
                    page++;
                    gameInfoList.addAll((Collection) listDataResult.getData());
                    rankAdapter.notifyDataSetChanged();
                } else {
                    // An empty page keeps the current items and page, and switches the footer to
                    // no more data.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    /**
     * Stores the tab id and type under the keys that initData reads back.
     */
    public static RankFragment newInstance(TabInfo tabInfo) {
        Bundle args = new Bundle();
        args.putInt("tab_id", tabInfo.getId());
        args.putInt("type", tabInfo.getType());
        RankFragment rankFragment = new RankFragment();
        rankFragment.setArguments(args);
        return rankFragment;
    }

}
