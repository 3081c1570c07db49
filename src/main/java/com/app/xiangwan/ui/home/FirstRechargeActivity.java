/*
 * Screen showing a header image and the list of games with a first-recharge welfare, fetched in
 * one request for the id passed to launch. initData registers with the event bus, binds the
 * adapter to gameInfoList and loads the data. Pull-to-refresh and a login-success event both
 * reload the same data. The list is not paged: the request always asks for page 1, each success
 * replaces the rows, and load-more is closed as no-more-data after every response. onDestroy
 * unregisters the event bus registration made in initData.
 */
package com.app.xiangwan.ui.home;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.FastJsonUtil;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.ui.home.adapter.FirstRechargeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FirstRechargeActivity extends BaseActivity {

    private ImageView topImageIv;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private FirstRechargeAdapter firstRechargeWelfareAdapter;
    /**
     * Created in initData before the adapter, which keeps this same instance; later loads clear
     * and refill it.
     */
    private List<GameInfo> gameInfoList;
    /**
     * Value from the launch intent; it is 0 when the activity is started through the launch
     * overload that takes no id.
     */
    private int id;

    @Override
    public String title() {
        return "游戏列表";
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_first_recharge_activity;
    }

    @Override
    public void initView() {
        super.initView();
        topImageIv = findViewById(R.id.top_image_iv);
        recyclerView = findViewById(R.id.recycler_view);
        smartRefreshLayout = findViewById(R.id.refresh_layout);
    }

    @Override
    public void initData() {
        super.initData();
        // Paired with unregisterEventBus in onDestroy, so the login handler can fire only while
        // the activity is alive.
        registerEventBus();
        gameInfoList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        firstRechargeWelfareAdapter = new FirstRechargeAdapter(getActivity(), gameInfoList);
        recyclerView.setAdapter(firstRechargeWelfareAdapter);
        id = getIntent().getIntExtra("id", 0);
        getFistRechargeWelfareList();
    }

    /**
     * Fetches the list again once the user has logged in; ThreadMode.MAIN lets the callback touch
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent.LoginSuccessEvent event) {
        getFistRechargeWelfareList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public void initListener() {
        super.initListener();
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more is enabled but has no listener; every response marks it as having no more data
        // instead.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getFistRechargeWelfareList();
            }
        });
    }

    private void getFistRechargeWelfareList() {
        // Page is fixed at 1, so each call fetches the whole list again.
        Api.getFirstRechargeWelfareList(id, 1, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                smartRefreshLayout.finishRefresh();
                // Spinners are stopped before the response is parsed, so they end whatever the
                // parsing does.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                // The response's data object holds top_image and a list string, which is parsed
                // into GameInfo items.
                JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(data);
                String topImage = jsonObject.optString("top_image");
                List<GameInfo> list = FastJsonUtil.getJsonToList(jsonObject.optString("list"), GameInfo.class);
                GlideUtils.load(topImage, topImageIv);
                // If parsing yields null the old rows stay; otherwise the list is replaced, not
                // appended.
                if (list != null) {
                    gameInfoList.clear();
                    gameInfoList.addAll(list);
                    firstRechargeWelfareAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                smartRefreshLayout.finishRefresh();
                // Failure also closes load-more, so the footer does not start loading.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    @Override
    public void setStatusBarThemeColor() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * Passes the id that initData reads; the second overload leaves it out, so id becomes 0.
     */
    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, FirstRechargeActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, FirstRechargeActivity.class);
        context.startActivity(intent);
    }
}
