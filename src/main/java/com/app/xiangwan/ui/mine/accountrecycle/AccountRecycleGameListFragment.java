/*
 * Lists games available for account recycling, with pull-to-refresh and load-more. initView
 * creates the adapter over this fragment's list, and initData asks for the current page. A refresh
 * sets page back to 1, and the next non-empty response clears the old rows before adding the new
 * ones; load-more appends the next page. Both outcomes of a request end both the refresh and
 * load-more indicators, then show or hide the empty state from the list size.
 */
package com.app.xiangwan.ui.mine.accountrecycle;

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Paged list of recycle-eligible games that can be refreshed from page 1 or extended one page at a
 * time.
 */
public class AccountRecycleGameListFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AccountRecycleGameListAdapter recycleGameListAdapter;

    /**
     * Shared with the adapter. It is cleared only when a page-1 response has rows, so the old rows
     * stay visible while a refresh is in flight.
     */
    private List<GameInfo> gameInfoList = new ArrayList<>();
    /**
     * Next page to request. It goes up after each non-empty response and is reset to 1 by a
     * pull-to-refresh.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.my_account_recycle_game_list_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The adapter is built here in initView, so it already exists when the data load and its
        // callbacks use it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleGameListAdapter = new AccountRecycleGameListAdapter(getActivity(),gameInfoList);
        recyclerView.setAdapter(recycleGameListAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        getGameList();
    }

    @Override
    public void initListener() {
        super.initListener();
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only resets the counter; the old rows are removed later by the success handler,
                // when page is 1 and data arrived.
                page = 1;
                getGameList();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the current page without resetting it, so rows are appended.
                getGameList();
            }
        });

    }


    private void getGameList() {
        Api.getAccountRecycleGameList(page, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult dataResult = DataResult.jsonToList(data,GameInfo.class);
                if (dataResult.isDataListExists()) {
                    // Example: after pages 1 to 3 load, page is 4. A refresh sets it to 1, this
                    // success clears the list, adds page 1's rows and moves page to 2.
                    if(page==1){
                        gameInfoList.clear();
                    }
                    page++;
                    gameInfoList.addAll((Collection) dataResult.getData());
                    recycleGameListAdapter.notifyDataSetChanged();
                }else{
                    // An empty page switches the footer to no-more-data and leaves page unchanged.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Both indicators are finished because the call may have come from a refresh, a
                // load-more or the first load.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // Judged by the total list, so loaded rows stay visible after a later empty page.
                if(gameInfoList.size()==0){
                    showEmptyViewVisible("暂无可回收游戏");
                    setEmptyDescText("福利努力接入中...敬请期待~");
                }else{
                    hideEmptyView();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // page and the list are not changed on failure, so the next refresh or load-more
                // asks for the same page again.
                ToastUtils.showCodeWithMessage(code,msg);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if(gameInfoList.size()==0){
                    showEmptyViewVisible("暂无可回收游戏");
                    setEmptyDescText("福利努力接入中...敬请期待~");
                }else{
                    hideEmptyView();
                }
            }
        });
    }

}
