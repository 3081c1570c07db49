/*
 * Shows a paged list of games for one tab, using the tab id and type stored in the fragment's
 * arguments by newInstance. getNewList asks Api.getDiscountOrRankList for the current page and
 * appends the parsed GameInfo items to gameInfoList, which NewAdapter was built with.
 * Pull-to-refresh resets page to 1 before loading, while load-more requests the current page. The
 * list is cleared only when a page-1 response has items, so a page-1 response without items keeps
 * the old list and marks no more data.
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
import com.app.xiangwan.ui.home.adapter.NewAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NewFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private NewAdapter newAdapter;
    /**
     * Both values come from the arguments in initData and are sent with every list request.
     */
    private int tabId;
    private int type;

    /**
     * Passed to NewAdapter's constructor; getNewList updates it and then calls
     * notifyDataSetChanged.
     */
    private List<GameInfo> gameInfoList = new ArrayList<>();
    /**
     * The next page to request; it starts at 1 and grows by one after each page that has items.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.home_new_layout;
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
        newAdapter = new NewAdapter(getActivity(), gameInfoList);
        recyclerView.setAdapter(newAdapter);

        // getArguments is used without a null check, so this fragment has to be created through
        // newInstance.
        tabId = getArguments().getInt("tab_id");
        type = getArguments().getInt("type");
        // The first load runs here, after the adapter is attached and tabId and type are read.
        getNewList();
    }

    @Override
    public void initListener() {
        super.initListener();
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getNewList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getNewList();
            }
        });
    }

    private void getNewList() {
        Api.getDiscountOrRankList(tabId, type, page, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult listDataResult = DataResult.jsonToList(data, GameInfo.class);
                if (listDataResult.isDataListExists()) {
                    // Old items are cleared only when page 1 returned data; appending comes after
                    // the page counter moves on, e.g. page 1 with 10 items clears the list, sets
                    // page to 2, then adds the 10.
                    if (page == 1) gameInfoList.clear();
                    page++;
                    gameInfoList.addAll((Collection) listDataResult.getData());
                    newAdapter.notifyDataSetChanged();
                } else {
                    // An empty page leaves page and the list unchanged and switches the footer to
                    // its no-more-data state.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Both spinners are stopped after every successful response, whichever branch ran.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Stores the tab id and type under the same keys that initData reads back.
     */
    public static NewFragment newInstance(TabInfo tabInfo) {
        Bundle args = new Bundle();
        args.putInt("tab_id", tabInfo.getId());
        args.putInt("type", tabInfo.getType());
        NewFragment newFragment = new NewFragment();
        newFragment.setArguments(args);
        return newFragment;
    }
}
