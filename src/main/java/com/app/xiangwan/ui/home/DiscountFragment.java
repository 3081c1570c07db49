/*
 * Lists discounted games for one home tab with DiscountAdapter and the home_discount_layout, using
 * the same paged request as the rank tab. newInstance stores the tab id and type as arguments.
 * initData reads them, binds the adapter to gameInfoList and fetches page 1. Pull-to-refresh and
 * load-more both go through getDiscountList. The page field decides whether a response replaces
 * the list (page 1) or extends it, and it advances only after a result that has data.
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
import com.app.xiangwan.ui.home.adapter.DiscountAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DiscountFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private DiscountAdapter discountAdapter;
    /**
     * The adapter is built over this exact list, so it must be changed in place rather than
     * reassigned.
     */
    private List<GameInfo> gameInfoList = new ArrayList<>();
    /**
     * Page number sent with the next request; it is 1 after creation or after a refresh.
     */
    private int page = 1;
    private int tabId;
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.home_discount_layout;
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
        discountAdapter = new DiscountAdapter(getActivity(), gameInfoList);
        recyclerView.setAdapter(discountAdapter);
        // Must run before getDiscountList, since tabId and type are sent with the request.
        tabId = getArguments().getInt("tab_id");
        type = getArguments().getInt("type");
        getDiscountList();
    }

    @Override
    public void initListener() {
        super.initListener();
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Returning to page 1 makes the next successful response clear the list first.
                page = 1;
                getDiscountList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Reuses the current page value, which the last successful load already advanced.
                getDiscountList();
            }
        });
    }

    private void getDiscountList() {
        Api.getDiscountOrRankList(tabId, type, page, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult dataResult = DataResult.jsonToList(data, GameInfo.class);
                // When the result has a data list, e.g. page 2 with items, the old rows are kept,
                // page becomes 3 and the new items are appended.
                if (dataResult.isDataListExists()) {
                    if (page == 1) {
                        gameInfoList.clear();
                    }
                    page++;
                    gameInfoList.addAll((Collection) dataResult.getData());
                    discountAdapter.notifyDataSetChanged();
                } else {
                    // A result with no list ends paging: the footer shows no more data and page
                    // stays where it is.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Both finish calls run on every success, so the spinner stops whichever gesture
                // started the request.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure page is unchanged, so a retry asks for the same page.
                ToastUtils.showCodeWithMessage(code, msg);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    public static DiscountFragment newInstance(TabInfo tabInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_id", tabInfo.getId());
        bundle.putInt("type", tabInfo.getType());
        DiscountFragment discountFragment = new DiscountFragment();
        discountFragment.setArguments(bundle);
        return discountFragment;
    }
}
