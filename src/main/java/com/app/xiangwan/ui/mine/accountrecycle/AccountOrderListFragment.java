/*
 * Shows the user's recycle orders page by page, using load-more only; pull-to-refresh is turned
 * off. initData builds the adapter over this fragment's list and asks for the first page.
 * initListener then uses that adapter, so initData must run before initListener. Each successful
 * page is appended and advances the page counter, and an empty page ends paging. Row button taps
 * are handled by status: a pending-submission order can be revoked after confirmation, an approved
 * order opens a reward record screen, and a failed order shows its rejection notes.
 */
package com.app.xiangwan.ui.mine.accountrecycle;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.base.OnItemClickListener;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.RecycleAccountOrderInfo;
import com.app.xiangwan.ui.benefits.PlayCoinRecordListActivity;
import com.app.xiangwan.ui.detail.LimitJoinFailDialog;
import com.app.xiangwan.ui.dialog.ConfirmDialog;
import com.app.xiangwan.ui.mine.MyCoinListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Each order is removed only after the server confirms the revoke, and rows are never cleared or
 * reloaded.
 */
public class AccountOrderListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private AccountOrderListAdapter adapter;

    /**
     * The same instance is handed to the adapter. Appends in getOrderList and removals in
     * revokeRecycle must be followed by adapter notify calls.
     */
    private List<RecycleAccountOrderInfo> recycleAccountOrderInfoList = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and goes up only when a page returns data, and nothing
     * resets it because refresh is disabled.
     */
    private int page = 1;
    /**
     * Hidden while the list is empty and shown once any order is loaded.
     */
    private View tipsLayout;

    @Override
    public int getLayoutId() {
        return R.layout.my_account_recycle_order_list_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        tipsLayout = findViewById(R.id.tips_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // With refresh off, the list only grows through load-more and only shrinks through
        // revokes.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void initData() {
        super.initData();
        // Gives the adapter the fragment's own list, so later changes to
        // recycleAccountOrderInfoList are what the adapter shows.
        adapter = new AccountOrderListAdapter(getActivity(), recycleAccountOrderInfoList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Asks for page 1; later pages come only from load-more.
        getOrderList();
    }

    @Override
    public void initListener() {
        super.initListener();
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the current value of page, which the last successful non-empty response
                // already advanced.
                getOrderList();
            }
        });
        // Called from the row's action button, so it only runs for statuses whose button is
        // visible.
        adapter.setOnItemClickListener(new OnItemClickListener<RecycleAccountOrderInfo>() {
            @Override
            public void onItemClickListener(RecycleAccountOrderInfo recycleAccountInfo, int position) {
                //status 1：审核通过, 0：待审核 2：审核失败 -1 已提交 3 已撤回
                if (recycleAccountInfo.status == -1) {
                    DialogConfig config = new DialogConfig();
                    config.setTitle("撤销订单");
                    config.setContent("是否撤销订单");
                    config.setTargetText("确认后将取消已提交的回收订单");
                    // The revoke request is sent only when the user confirms; cancelling the
                    // dialog leaves the order unchanged.
                    ConfirmDialog.showDialog(getActivity(), config).setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //拿到status为-1 的订单id
                            revokeRecycle(recycleAccountInfo.id);
                        }
                    });
                } else if (recycleAccountInfo.status == 0) {
                    //待审核

                } else if (recycleAccountInfo.status == 1) {
                    //审核通过

                    //give_type  1 玩豆，其他 币
                    if (recycleAccountInfo.give_type == 1) {
                        // Opens the record screen that matches the unit shown in the row:
                        // give_type 1 goes to the beans record and any other value goes to the
                        // coin list.
                        PlayCoinRecordListActivity.launch(getActivity());
                    } else {
                        MyCoinListActivity.launch(getActivity());
                    }
                } else if (recycleAccountInfo.status == 2) {
                    //审核失败
                    DialogConfig config = new DialogConfig();
                    config.setTitle("审核失败");
                    // String concatenation turns a null reject_notes into the text "null" after
                    // the prefix.
                    config.setContent("失败原因：" + recycleAccountInfo.reject_notes);
                    LimitJoinFailDialog.showDialog(getActivity(), config);

                } else if (recycleAccountInfo.status == 3) {
                    //已撤回
                }
            }
        });
    }

    /**
     * Removes the row only after the server accepts the revoke. The row is looked up by id at
     * that time, since the position taken at click time may no longer match the list.
     */
    private void revokeRecycle(int id) {
        // The list is changed only in the success callback, so a failed revoke leaves the row in
        // place.
        Api.revokeRecycle(id, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("撤销成功");
                // Searches linearly and removes only the first order whose id matches.
                for (int i = 0; i < recycleAccountOrderInfoList.size(); i++) {
                    if (recycleAccountOrderInfoList.get(i).id == id) {
                        recycleAccountOrderInfoList.remove(i);
                        // Sends a removal for that single index, which keeps later rows' positions
                        // consistent without rebinding the whole list.
                        adapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // No row changes on failure; the user can tap the button again to retry.
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    /**
     * Loads the page in page and appends it. It ends the load-more footer in both outcomes, then
     * shows the empty state or the tips banner from the current list size.
     */
    private void getOrderList() {
        Api.getRecycleOrderList(page, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                // Stops the loading footer before the response is checked, so it ends whether or
                // not the page has rows.
                smartRefreshLayout.finishLoadMore(true);
                DataResult dataResult = DataResult.jsonToList(data, RecycleAccountOrderInfo.class);
                // Example: pages 1 and 2 return rows and page becomes 3. Page 3 comes back empty,
                // so page stays 3 and the footer switches to no-more-data, which ends further
                // load-more calls.
                if (dataResult.isDataListExists()) {
                    page++;
                    recycleAccountOrderInfoList.addAll((Collection) dataResult.getData());
                    // Rebinds every row, because the appended range is not tracked.
                    adapter.notifyDataSetChanged();
                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Judged by the total list, not this page. A later empty page therefore keeps the
                // loaded rows and the tips banner.
                if (recycleAccountOrderInfoList.size() == 0) {
                    showEmptyViewVisible("暂无订单记录");
                    setEmptyDescText("6个月内没有回收记录");
                    tipsLayout.setVisibility(View.GONE);

                } else {
                    hideEmptyView();
                    tipsLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                smartRefreshLayout.finishLoadMore(true);
                // page is left as it was, so the next load-more asks for the same page again.
                ToastUtils.showShort(code, msg);

                // On a first-load failure the empty state appears; if rows were already loaded
                // they stay visible.
                if (recycleAccountOrderInfoList.size() == 0) {
                    showEmptyViewVisible("暂无订单记录");
                    setEmptyDescText("6个月内没有回收记录");
                    tipsLayout.setVisibility(View.GONE);

                } else {
                    hideEmptyView();
                    tipsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
