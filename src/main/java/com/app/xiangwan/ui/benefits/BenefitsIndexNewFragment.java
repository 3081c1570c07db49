/*
 * Builds the welfare home screen from one server response and keeps it current. getWelfareInfo
 * fetches the data on resume, on pull-to-refresh, on a refresh() call and on a PlayCoinTaskEvent.
 * It stores the result in benefitIndexNewInfo and rebuilds each section from that shared field,
 * and a section hides itself when its part of the response is missing or empty. A one-second
 * TimeCount ticker clamps time-task end times and redraws the banner, and it is stopped and
 * restarted with the fragment. Claiming a daily task posts to the server and updates the shown
 * totals locally instead of fetching again.
 */
package com.app.xiangwan.ui.benefits;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.GlobalConfigManager;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.PageJumpUtils;
import com.app.xiangwan.common.utils.SizeUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.BenefitIndexNewInfo;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.benefits.adapter.BenefitIndexBannerAdapter;
import com.app.xiangwan.ui.detail.LimitJoinFailDialog;
import com.app.xiangwan.ui.home.WishActivity;
import com.app.xiangwan.ui.mine.accountrecycle.AccountRecycleTabActivity;
import com.app.xiangwan.ui.mine.share.MyShareActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhpan.bannerview.BannerViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.List;

public class BenefitsIndexNewFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private ImageView accountRecycleIv, inviteFriendIv;
    /**
     * Holds the latest parsed response and is replaced on every successful fetch. Several
     * listeners read it when tapped, so a tap acts on the newest data, and the ticker and task
     * claims change its objects in place.
     */
    private BenefitIndexNewInfo benefitIndexNewInfo;
    private View myPlayCoinLayout, enterPlayShopLayout, benefitWishView, moreTaskTv;
    private TextView myPlayCoinsTv, dayGetCoinTv;
    private ImageView signTopIv, benefitCenterIv;
    private GridLayout gridLayout;
    private LinearLayout shopParentLayout;
    private WishViewHolder wishViewHolder;
    private BannerViewPager<BenefitIndexNewInfo.TimeTask> bannerView;
    /**
     * initTimeTaskLayout cancels the current ticker before replacing it, so a rebuild doesn't
     * leave an old one ticking.
     */
    private TimeCount timeCount;
    private BenefitIndexBannerAdapter benefitIndexBannerAdapter;
    private LinearLayout taskLayout;

    @Override
    public int getLayoutId() {
        return R.layout.benefit_index_new_layout;
    }

    @Override
    public void initView() {
        super.initView();
        refreshLayout = findViewById(R.id.refresh_layout);
        myPlayCoinLayout = findViewById(R.id.my_play_coin_layout);
        myPlayCoinsTv = findViewById(R.id.my_play_coins_tv);
        signTopIv = findViewById(R.id.sign_top_iv);
        gridLayout = findViewById(R.id.grid_layout);
        shopParentLayout = findViewById(R.id.shop_parent_layout);
        accountRecycleIv = findViewById(R.id.account_recycle_iv);
        inviteFriendIv = findViewById(R.id.invite_friend_iv);
        benefitCenterIv = findViewById(R.id.benefit_center_iv);
        benefitWishView = findViewById(R.id.benefit_wish_view);
        bannerView = findViewById(R.id.banner_view);
        taskLayout = findViewById(R.id.task_layout);
        dayGetCoinTv = findViewById(R.id.day_get_coin_tv);
        moreTaskTv = findViewById(R.id.more_task_tv);
        enterPlayShopLayout = findViewById(R.id.enter_play_shop_layout);

        // Only pull-to-refresh is used here; nothing is paged, so load-more stays off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

    }

    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so PlayCoinTaskEvents reach the fragment
        // for its whole lifetime, including while it is paused.
        registerEventBus();
    }

    @Override
    public void initListener() {
        super.initListener();
        accountRecycleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login-gated entries stop when isLoginWithDialog reports no login; the rule,
                // task-list and shop entries below open without a check.
                if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    return;
                }
                AccountRecycleTabActivity.launch(getActivity());
            }
        });
        inviteFriendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    return;
                }
                MyShareActivity.launch(getActivity());
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getWelfareInfo();
            }
        });
        benefitCenterIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BenefitsRuleInfoActivity.launch(getActivity());
            }
        });
        moreTaskTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayCoinTaskListActivity.launch(getActivity());
            }
        });
        myPlayCoinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UserInfo.getUserInfo().isLoginWithDialog(getActivity())){
                    return;
                }
                PlayCoinRecordListActivity.launch(getActivity());
            }
        });
        enterPlayShopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayCoinExchangeTabActivity.launch(getActivity());
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // onPause stops both the banner and the ticker, so both restart here, and
        // CountDownTimer.start restarts the full countdown. Data is fetched again on each resume,
        // which in turn replaces the ticker.
        bannerView.onResume();
        if (timeCount != null) {
            timeCount.start();
        }
        getWelfareInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerView.onPause();
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * Each successful response replaces benefitIndexNewInfo before any section is built, because
     * every init method reads that field rather than a parameter. Both callbacks end the
     * pull-to-refresh animation, whatever started the fetch.
     */
    private void getWelfareInfo() {
        Api.getWelfare12(new OkCallback() {
            @Override
            public void onSuccess(String json) {
                refreshLayout.finishRefresh();
                DataResult data = DataResult.jsonToBean(json, BenefitIndexNewInfo.class);
                benefitIndexNewInfo = (BenefitIndexNewInfo) data.getData();
                initMemberLayout();//初始化会员信息
                initSignBanner();//初始化签到条幅
                initGridLayout();//初始化九宫图
                initWishInfoLayout();//初始化祈愿信息
                initShopMallLayout();//初始化积分兑换商城
                initTaskLayout();//初始化任务列表
                initTimeTaskLayout();//初始化游戏轮播列表
            }

            @Override
            public void onFailure(int code, String error) {
                refreshLayout.finishRefresh();
                ToastUtils.showShort(code, error);
            }
        });
    }

    private void initMemberLayout() {
        // The placeholder is shown first, so a score from an earlier response doesn't stay on
        // screen when member is now missing.
        myPlayCoinsTv.setText("我的玩豆 --");
        if (benefitIndexNewInfo.member == null) {
            return;
        }
        myPlayCoinsTv.setText("我的玩豆 " + benefitIndexNewInfo.member.score);
    }

    private void initSignBanner() {
        if (benefitIndexNewInfo.banners == null) {
            signTopIv.setVisibility(View.GONE);
            return;
        }
        signTopIv.setVisibility(View.VISIBLE);
        GlideUtils.load(benefitIndexNewInfo.banners.image, signTopIv);
        // The listener reads banners from the field when tapped, so it follows the newest
        // response.
        signTopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageJumpUtils.jumpByUrl(getActivity(), benefitIndexNewInfo.banners.jump_url);
            }
        });
    }

    private void initGridLayout() {
        // Old cells are removed before the empty check, so a refresh with no navigation items
        // clears and hides the grid instead of keeping stale cells.
        gridLayout.removeAllViews();
        if (JSONUtils.isListEmpty(benefitIndexNewInfo.navigation_grid)) {
            gridLayout.setVisibility(View.GONE);
            return;
        }
        gridLayout.setVisibility(View.VISIBLE);
        List<BenefitIndexNewInfo.Navigation> navigation_grid = benefitIndexNewInfo.navigation_grid;
        for (int i = 0; i < navigation_grid.size(); i++) {
            BenefitIndexNewInfo.Navigation navigation = navigation_grid.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.benefit_index_new_navigation_item, gridLayout, false);
            ImageView iconIv = view.findViewById(R.id.icon_iv);
            TextView nameTv = view.findViewById(R.id.name_tv);
            GlideUtils.load(navigation.icon, iconIv);
            nameTv.setText(navigation.name);
            gridLayout.addView(view);

            // navigation is a fresh local on each pass of the loop, so each cell opens its own
            // jump_url.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageJumpUtils.jumpByUrl(getActivity(), navigation.jump_url);
                }
            });
        }
    }

    private void initWishInfoLayout() {
        if (benefitIndexNewInfo.make_wish_info == null) {
            benefitWishView.setVisibility(View.GONE);
        } else {
            benefitWishView.setVisibility(View.VISIBLE);
            // A new holder is built on each refresh and bound to the latest make_wish_info.
            wishViewHolder = new WishViewHolder(getActivity(), benefitWishView);
            wishViewHolder.bind(benefitIndexNewInfo.make_wish_info);
            benefitWishView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WishActivity.launch(getActivity());
                }
            });
        }
    }

    private void initTimeTaskLayout() {
        // With no time tasks the banner is hidden, but an existing ticker is left running; its
        // onTick checks the list itself.
        if (JSONUtils.isListEmpty(benefitIndexNewInfo.time_task)) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        // A fresh adapter starts with isRefreshTime off, and the ticker turns it on from its first
        // tick.
        benefitIndexBannerAdapter = new BenefitIndexBannerAdapter();
        benefitIndexBannerAdapter.isRefreshTime = false;
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setIndicatorStyle(4);
        bannerView.setIndicatorMargin(0, SizeUtils.dp2px(6.0f), 0, 0);
        bannerView.setIndicatorSlideMode(3);
        bannerView.setIndicatorSliderColor(Color.parseColor("#80000000"), Color.parseColor("#FFCF00"));
        bannerView.setIndicatorSliderWidth(SizeUtils.dp2px(8.0f), SizeUtils.dp2px(8.0f));
        bannerView.setPageStyle(8);
        // setInterval sets the 5000 ms gap between automatic page turns, and setScrollDuration
        // sets how long each turn takes (400 ms).
        bannerView.setScrollDuration(400);
        bannerView.setInterval(5000);
        bannerView.setAdapter(benefitIndexBannerAdapter);
        bannerView.create(benefitIndexNewInfo.time_task);

        if (timeCount != null) {
            timeCount.cancel();
        }
        // Integer.MAX_VALUE ms is about 24.8 days, so in practice the ticker never finishes and
        // just fires onTick every 1000 ms.
        timeCount = new TimeCount(Integer.MAX_VALUE, 1 * 1000);
        timeCount.start();
    }

    /**
     * Drives the countdowns on the time-task banner; onFinish is empty because the timer is only
     * used for its ticks.
     */
    private class TimeCount extends CountDownTimer {
        //millisInFuture 表示以(总)毫秒为单位 倒计时的总数， countDownInterval表示 间隔 多少毫秒 调用一次 onTick
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
        }//计时完毕时触发

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            try {
                // Ticks can arrive before the first response or after one without time tasks, so
                // those cases are skipped.
                if (benefitIndexNewInfo == null || ! JSONUtils.isListExists(benefitIndexNewInfo.time_task) ) {
                    return;
                }
                // 剩余时间不小于0
                long now = System.currentTimeMillis() / 1000;
                // now is in seconds, and end_time is compared with it directly. An expired task is
                // pulled up to now: end_time 100 with now 105 becomes 105, so its remaining time
                // shows 0 rather than -5.
                for(BenefitIndexNewInfo.TimeTask timeTask: benefitIndexNewInfo.time_task){
                    if (timeTask.end_time - now < 0) {
                        timeTask.end_time = now;
                    }
                }
                // The adapter is switched to live time, and then every page is rebound once per
                // second.
                if (benefitIndexBannerAdapter != null) {
                    benefitIndexBannerAdapter.isRefreshTime = true;
                    benefitIndexBannerAdapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                // Any error in a tick is printed and swallowed, so the timer keeps going.
                e.printStackTrace();
            }
        }
    }

    private void initShopMallLayout() {
        // Cleared first so a refresh never duplicates items; an empty list hides the section.
        shopParentLayout.removeAllViews();
        if (JSONUtils.isListEmpty(benefitIndexNewInfo.exchange_mall)) {
            shopParentLayout.setVisibility(View.GONE);
            return;
        }
        shopParentLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < benefitIndexNewInfo.exchange_mall.size(); i++) {
            BenefitIndexNewInfo.ExchangeMall exchangeMall = benefitIndexNewInfo.exchange_mall.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.benefit_index_new_shop_item, shopParentLayout, false);
            ImageView iconIv = view.findViewById(R.id.icon_iv);
            TextView nameTv = view.findViewById(R.id.name_tv);
            TextView playCoinNumTv = view.findViewById(R.id.play_coin_num_tv);
            TextView exchangeTv = view.findViewById(R.id.exchange_tv);

            GlideUtils.load(exchangeMall.icon, iconIv);
            nameTv.setText(exchangeMall.name);
            playCoinNumTv.setText(exchangeMall.consume_score);
            shopParentLayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item's award_type picks the tab index the exchange screen opens on. 1529
                    // opens index 2 only when the global page_show_control flag is 1, 1525 opens 0
                    // and 1530 opens 1. Anything else, including 1529 with the flag off, uses
                    // launch's default.
                    if (exchangeMall.award_type == 1529 && GlobalConfigManager.getInstance().enjoyPlayInit.getPage_show_control() == 1) {
                        PlayCoinExchangeTabActivity.launch(getActivity(), 2);
                    } else if (exchangeMall.award_type == 1525) {
                        PlayCoinExchangeTabActivity.launch(getActivity(), 0);
                    } else if (exchangeMall.award_type == 1530) {
                        PlayCoinExchangeTabActivity.launch(getActivity(), 1);
                    } else {
                        PlayCoinExchangeTabActivity.launch(getActivity());
                    }
                }
            });
        }
    }

    private void initTaskLayout() {
        // Rows are removed first so the list is rebuilt rather than appended to. The section hides
        // when day_task or its list is missing or empty.
        taskLayout.removeAllViews();
        if (benefitIndexNewInfo.day_task == null) {
            taskLayout.setVisibility(View.GONE);
            return;
        }
        if (JSONUtils.isListEmpty(benefitIndexNewInfo.day_task.day_task_list)) {
            taskLayout.setVisibility(View.GONE);
            return;
        }
        taskLayout.setVisibility(View.VISIBLE);
        setDayGetCoinTotalCoin(benefitIndexNewInfo.day_task);

        List<BenefitIndexNewInfo.DayTaskList> day_task_list = benefitIndexNewInfo.day_task.day_task_list;
        for (int i = 0; i < day_task_list.size(); i++) {
            BenefitIndexNewInfo.DayTaskList dayTaskList = day_task_list.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.benefit_task_item, taskLayout, false);
            ImageView iconIv = view.findViewById(R.id.icon_iv);
            TextView nameTv = view.findViewById(R.id.name_tv);
            TextView coinNumTv = view.findViewById(R.id.coin_num_tv);
            TextView getTv = view.findViewById(R.id.get_tv);

            nameTv.setText(dayTaskList.name);
            // award_status 1 marks a claimed award; both the label and the button style come from
            // that value.
            getTv.setText(dayTaskList.award_status == 1 ? "已领取" : "领取");
            coinNumTv.setText("+" + dayTaskList.score + "玩豆");
            GlideUtils.load(dayTaskList.icon, iconIv);
            UIUtils.setTaskGetTvByStatus(getTv, dayTaskList.award_status);
            taskLayout.addView(view);

            // The claim reads day_task from the field at tap time and passes this row's item and
            // button, so the result updates exactly this row.
            getTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDayTaskAward(benefitIndexNewInfo.day_task, dayTaskList, getTv);
                }
            });
        }
    }

    /**
     * Shows the member's collected score over the day's total, with the first part coloured:
     * member_score 30 and total_score 100 give 30/100. Logged-out users see --/100.
     */
    private void setDayGetCoinTotalCoin(BenefitIndexNewInfo.DayTask dayTask) {
        if (UserInfo.getUserInfo().isLogin()) {
            String html = "<font color='#C29D00'>" + dayTask.member_score + "</font>/"+dayTask.total_score+"";
            dayGetCoinTv.setText(UIUtils.fromHtml(html));
        }else{
            String html = "<font color='#C29D00'>--</font>/"+dayTask.total_score+"";
            dayGetCoinTv.setText(UIUtils.fromHtml(html));
        }
    }

    /**
     * Claims one daily task; without a login it shows a login dialog and stops. On an OK response
     * it adds the returned score to member_score locally (30 + 10 gives 40) and marks the row
     * claimed. It then refreshes the button and header without fetching again and shows the
     * success dialog with that score. A non-OK response or a network failure shows a notice with
     * the server's message.
     */
    private void getDayTaskAward(BenefitIndexNewInfo.DayTask dayTask, BenefitIndexNewInfo.DayTaskList dayTaskList, TextView textView) {
        if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
            return;
        }
        // The loading overlay is hidden again in every callback path.
        LoadingUtils.showLoading(getActivity());
        Api.getDayTaskAward(dayTaskList.id, new OkCallback() {
            @Override
            public void onSuccess(String json) {
                LoadingUtils.hideLoading();
                if (JSONUtils.isResponseOK(json)) {
                    JSONObject object = JSONUtils.formatJSONObjectWithData(json);
                    int score = object.optInt("score");
                    dayTask.member_score += score;
                    dayTaskList.award_status = 1;
                    textView.setText("已领取");
                    UIUtils.setTaskGetTvByStatus(textView, dayTaskList.award_status);
                    setDayGetCoinTotalCoin(dayTask);

                    DialogConfig config = new DialogConfig();
                    config.setData(score + "");
                    PlayCoinGetCoinSuccessDialog.showDialog(getActivity(), config);
                } else {
                    DialogConfig config = new DialogConfig();
                    config.setTitle("温馨提示");
                    config.setContent(JSONUtils.getMessage(JSONUtils.getMessage(json)));
                    LimitJoinFailDialog.showDialog(getActivity(), config);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                DialogConfig config = new DialogConfig();
                config.setTitle("温馨提示");
                config.setContent(JSONUtils.getMessage(message));
                LimitJoinFailDialog.showDialog(getActivity(), config);
                LoadingUtils.hideLoading();
            }
        });
    }

    /**
     * 玩豆任务页领取奖励后刷新玩豆与任务
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent.PlayCoinTaskEvent event) {
        // Any PlayCoinTaskEvent triggers a full fetch rather than a local update, so every section
        // is rebuilt from server data.
        getWelfareInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initData.
        unregisterEventBus();
    }

    @Override
    public void refresh() {
        // Skipped when the fragment isn't attached, since the fetch's callbacks use its views and
        // its activity.
        if (!isAdded()) {
            return;
        }
        getWelfareInfo();
    }
}
