/*
 * Shows the user's play-coin history as a list that loads one page at a time. Pull-to-refresh is
 * off and load-more is on, so the first page comes from initData and each later page from the
 * load-more listener. Each page that has data is appended and advances the page counter; an empty
 * page marks the end. A title-bar button fetches the rule text for the "score_use_mark" key and
 * shows it in a dialog.
 */
package com.app.xiangwan.ui.benefits;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.PlayCoinRecordInfo;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.benefits.adapter.PlayCoinRecordAdapter;
import com.app.xiangwan.ui.detail.GameDetailInfoDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PlayCoinRecordListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private PlayCoinRecordAdapter playCoinRecordAdapter;
    /**
     * Backs the adapter and only ever grows; each page's records are appended in arrival order.
     */
    private List<PlayCoinRecordInfo> playCoinRecordInfoList = new ArrayList<>();
    /**
     * The next page to request. It starts at 1 and advances only after a page that has data, so a
     * failed load-more asks for the same page again.
     */
    private int page = 1;

    public static void launch(Activity activity) {
        // The screen is started only when isLoginWithDialog returns true.
        if(UserInfo.getUserInfo().isLoginWithDialog(activity)){
            Intent intent = new Intent();
            intent.setClass(activity, PlayCoinRecordListActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public String title() {
        return "玩豆明细";
    }

    @Override
    public int getLayoutId() {
        return R.layout.play_coin_record_activity;
    }

    @Override
    public void initView() {
        super.initView();
        smartRefreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        playCoinRecordAdapter = new PlayCoinRecordAdapter(this, playCoinRecordInfoList);
        recyclerView.setAdapter(playCoinRecordAdapter);

        rightTv.setText("玩豆规则");
        rightTv.setVisibility(View.VISIBLE);

        // Only load-more is enabled, so the list is never reloaded from page 1 while this screen
        // is open.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void initData() {
        super.initData();
        getPlayCoinRecordList();
    }

    @Override
    public void initListener() {
        super.initListener();
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //玩豆规则
                getRule();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPlayCoinRecordList();
            }
        });
    }

    /**
     * 获取玩豆规则
     */
    private void getRule() {
        LoadingUtils.showLoading(getActivity());
        // Requests the rule stored under the "score_use_mark" key and shows the "value" field of
        // the response's data object in a dialog.
        Api.getRuleWithMark("score_use_mark", new OkCallback() {
            @Override
            public void onSuccess(String response) {
                LoadingUtils.hideLoading();
                JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(response);
                String value = jsonObject.optString("value");
                GameDetailInfoDialog.showDialog(getActivity(), "玩豆规则", value);
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingUtils.hideLoading();
                ToastUtils.showShort(code, msg);
            }
        });
    }

    /**
     * 获取玩豆历史记录
     */
    private void getPlayCoinRecordList() {
        Api.getPlayCoinRecordList(page, new OkCallback() {
            @Override
            public void onSuccess(String response) {
                // Ends the load-more indicator first, whatever the page contains.
                smartRefreshLayout.finishLoadMore(true);
                DataResult result = DataResult.jsonToList(response, "list", PlayCoinRecordInfo.class);

                // A page with records is appended and advances the counter; for example, after
                // pages 1 and 2 have data, the next request is for page 3.
                if (result.isDataListExists()) {
                    page++;
                    playCoinRecordInfoList.addAll((Collection) result.getData());
                    playCoinRecordAdapter.notifyDataSetChanged();
                } else {
                    // An empty or missing list is taken as the end of the data, and further
                    // load-more is turned off.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }

                // The empty view follows the adapter's total count, so it shows only when no page
                // has produced any records.
                if (playCoinRecordAdapter.getItemCount() == 0) {
                    showEmptyViewVisible();
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Passing false ends the indicator as failed. page stays the same, so the next
                // load-more retries that page.
                smartRefreshLayout.finishLoadMore(false);
                ToastUtils.showCodeWithMessage(code, msg);
                // Records already loaded stay visible after a failure; the empty view appears only
                // when nothing has loaded.
                if (playCoinRecordAdapter.getItemCount() == 0) {
                    showEmptyViewVisible();
                } else {
                    hideEmptyView();
                }
            }
        });
    }
}
