/*
 * Pages through a list of games, appending each page to one list that backs the adapter. Each
 * request sends the current page number. The page counter advances only when items come back, and
 * an empty page marks the end of the data. Pull-to-refresh is off, so only load-more requests
 * further pages. Tapping a game opens its detail screen, and launching requires a logged-in user.
 */
package com.app.xiangwan.ui.benefits;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.OnItemClickListener;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.benefits.adapter.PlayCoinPlayGameAdapter;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利模块 玩游戏领玩豆页面
 */
public class PlayGameGetCoinActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;

    private PlayCoinPlayGameAdapter playCoinPlayGameAdapter;

    /**
     * Next page to request, starting at 1. It is incremented only after a non-empty page, so a
     * failed request is retried with the same page on the next load-more.
     */
    private int page = 1;

    /**
     * The adapter is given this same list object, so addAll followed by notifyDataSetChanged is
     * how new rows appear.
     */
    private List<GameInfo> gameInfoList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.play_coin_play_game_get_coin_activity;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recycler_view);
        smartRefreshLayout = findViewById(R.id.refresh_layout);

        // With refresh disabled, page never resets and the list only grows.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void initData() {
        super.initData();
        // initListener dereferences this adapter, so initData must run before it.
        playCoinPlayGameAdapter = new PlayCoinPlayGameAdapter(getActivity(), gameInfoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(playCoinPlayGameAdapter);

        playGameGetCoin();
    }

    @Override
    public void initListener() {
        super.initListener();
        playCoinPlayGameAdapter.setOnItemClickListener(new OnItemClickListener<GameInfo>() {
            @Override
            public void onItemClickListener(GameInfo data, int position) {
                GameDetailActivity.launch(getActivity(), data.getGameId());
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                playGameGetCoin();
            }
        });
    }

    private void playGameGetCoin() {
        Api.playGameGetCoin(page, new OkCallback() {
            @Override
            public void onSuccess(String json) {
                // The load-more indicator is ended before the result is inspected. For example, if
                // pages 1 and 2 return items, page becomes 3; if page 3 is empty, no-more-data is
                // set and page stays 3.
                smartRefreshLayout.finishLoadMore(true);
                DataResult<List<GameInfo>> dataResult = DataResult.jsonToList(json, "list", GameInfo.class);
                if (dataResult.isDataListExists()) {
                    page ++;
                    gameInfoList.addAll(dataResult.getData());
                    playCoinPlayGameAdapter.notifyDataSetChanged();
                }else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A failure ends the indicator but leaves page unchanged.
                smartRefreshLayout.finishLoadMore(true);
                ToastUtils.showCodeWithMessage(code, message);
            }
        });
    }

    public static void launch(Context context) {
        // The activity starts only when the login check returns true.
        if (UserInfo.getUserInfo().isLoginWithDialog(context)) {
            Intent intent = new Intent(context, PlayGameGetCoinActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public String title() {
        return "玩游戏领玩豆";
    }
}
