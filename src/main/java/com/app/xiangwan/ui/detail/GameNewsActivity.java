/*
 * Shows a game's news list with pull-to-refresh and paging. page holds the next page to fetch. A
 * refresh resets it to 1, each non-empty reply appends its items and increments it, and an empty
 * reply marks the footer as having no more data. Tapping an item opens
 * MessageManageContentActivity and reports the item as read. A successful report starts
 * autoRefresh, which reloads from page 1. After each successful reply the empty view follows
 * whether messageListList is empty.
 */
package com.app.xiangwan.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.MessageList;
import com.app.xiangwan.ui.home.MessageManageContentActivity;
import com.app.xiangwan.ui.home.adapter.HomeMessageListAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 *  游戏资讯列表页面
 */


public class GameNewsActivity extends BaseActivity  {

    private static final String TAG = "GameNewsActivity";
    /**
     * Starts at 1 and names the page the next getMessageList call will request.
     */
    private int page = 1;
    private RecyclerView listRv;
    private HomeMessageListAdapter adapter;
    /**
     * Given to the adapter once in initView and afterwards only cleared and refilled, so
     * notifyDataSetChanged covers the same list.
     */
    private List<MessageList> messageListList = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    private int gameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarThemeColor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.game_news_activity;
    }


    @Override
    public void initView() {
        super.initView();
        initEmptyView();
        listRv  = findViewById(R.id.game_news_Rv);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        listRv.setLayoutManager(layoutManager);

        adapter = new HomeMessageListAdapter(getActivity(),2);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                MessageList messageList = adapter.getItem(position);
                MessageManageContentActivity.launch(getActivity(), messageList.getId(),0, messageList.getType());
                // Reports the tapped item as read right after opening it.
                getMessageRead(adapter.getItem(position).getId());
            }
        });
        listRv.setAdapter(adapter);
        adapter.setData(messageListList);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next reply clear the list instead of appending to it.
                page = 1;
                getMessageList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page already points at the next page after each successful load
                getMessageList();
            }
        });

        // This field is static, so the "no more" text (no more news) applies to every
        // ClassicsFooter in the app, not only this screen.
        ClassicsFooter.REFRESH_FOOTER_NOTHING ="暂无更多消息了~"; //没有更多时提示文字
    }

    @Override
    public void initData() {
        super.initData();
        // The key "gameId" must match the one launch writes.
        gameId = getIntent().getIntExtra("gameId", 0);
        getMessageList();
    }

    /**
     *
     * 获取资讯列表，根据游戏id
     */
    private void getMessageList() {
        Api.getGameNewsList(gameId,page, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                // Both finish calls run on every reply, since the request does not record whether
                // a refresh or a load more started it.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // A failed status skips the list update, but the empty-view check below still
                // runs.
                if (JSONUtils.isResponseOK(data)){
                    DataResult<List<MessageList>> messageResult = DataResult.jsonToList(data, MessageList.class);
                    List<MessageList> newsList = messageResult.getData();
                    if (JSONUtils.isListExists(newsList)) {
                        // Only page 1 clears the list. With 10 items per page, pages 1 and 2 leave
                        // 20 items and page at 3.
                        if (page == 1) {
                            messageListList.clear();
                        }
                        messageListList.addAll(newsList);
                        page ++;
                        adapter.notifyDataSetChanged();
                    }else {
                        // An empty page ends paging, so further load-more gestures show the
                        // footer's no-more text.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // Runs after either branch, so the empty view shows only when nothing is loaded at
                // all.
                if (messageListList.size() == 0) {
                    showEmptyViewVisible();
                }else {
                    hideEmptyView();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code,msg);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 上报消息已读
     */
    private void getMessageRead(int id){
        Api.getMessageRead(1, id,new OkCallback() {
            @Override
            public void onSuccess(String data) {
                // A successful report reloads the list from page 1. A failure is ignored and
                // leaves the list as it is.
                smartRefreshLayout.autoRefresh();
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    public String title() {
        return "游戏资讯";
    }

    /**
     * Stores the id under "gameId", the key initData reads.
     */
    public static void launch(Activity activity, int gameId) {
        Intent intent = new Intent(activity, GameNewsActivity.class);
        intent.putExtra("gameId", gameId);
        activity.startActivity(intent);
    }



}
