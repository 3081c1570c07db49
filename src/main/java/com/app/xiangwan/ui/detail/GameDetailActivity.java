/*
 * Shows one game's detail screen. It takes the game id, an optional GameInfo and a type from the
 * launching Intent, fetches the detail from the server and stores it in the shared gameDetailInfo
 * field. Each init method then rebuilds one section from that field: banner, limited-time
 * challenge, award rules, news, welfare, guides, gift and coupon counts, detail rows and the
 * bottom download bar. Type 3 uses a separate endpoint and fills only the header, banner, detail
 * rows and download bar. Download progress arrives as EventBus events, received only between
 * onResume and onPause. The isNeedRefresh flag makes onResume fetch the detail again after the
 * user returns from a child screen.
 */
package com.app.xiangwan.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.db.DownloadDbHelper;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.stat.XWStat;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.FastJsonUtil;
import com.app.xiangwan.common.utils.HtmlFilter;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.LogUtils;
import com.app.xiangwan.common.utils.SizeUtils;
import com.app.xiangwan.common.utils.TimeLeftCounter;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.common.view.DownloadProgressButton;
import com.app.xiangwan.download.DownloadManager;
import com.app.xiangwan.download.DownloadTaskInfo;
import com.app.xiangwan.entity.AwardRule;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.GameDetailInfo;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.entity.GiftDetailInfo;
import com.app.xiangwan.entity.LevelInfo;
import com.app.xiangwan.entity.Strategy;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.detail.adapter.DetailBannerAdapter3;
import com.app.xiangwan.ui.guide.BigCoffeeGuideActivity;
import com.app.xiangwan.ui.guide.BigCoffeeGuideAddActivity;
import com.app.xiangwan.ui.guide.BigCoffeeGuideContentActivity;
import com.app.xiangwan.ui.guide.adapter.BigCoffeeGuideDetailAdapter;
import com.app.xiangwan.ui.home.FirstRechargeGetSuccessDialog;
import com.app.xiangwan.ui.home.MessageManageContentActivity;
import com.app.xiangwan.ui.playgame.PlayGameActivity;
import com.kproduce.roundcorners.RoundTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 游戏详情
 */
public class GameDetailActivity extends BaseActivity {
    /**
     * Tells the challenge finish listener which deadline the running countdown targets: 1 for the
     * sign-up deadline and 2 for the challenge end. Only value 1 makes the listener chain a second
     * countdown.
     */
    private int leftType = 0;
    /**
     * Seconds left until the countdown target: a server timestamp in seconds minus the device
     * clock in seconds. For example, a deadline 600 s after now gives 600, which becomes a 600000
     * ms counter.
     */
    private long differ = 0L;
    /**
     * Set before opening a child screen whose actions can change this page's data. onResume clears
     * it and fetches the detail once.
     */
    private boolean isNeedRefresh = false;
    private int type = 0; // type 0 普通游戏，3 定制游戏
    @Override
    public int getLayoutId() {
        return R.layout.game_detail_activity;
    }

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Horizontal banner list. indicatorView is shifted along with it by up to 32dp in proportion
     * to how far the list has scrolled.
     */
    private RecyclerView bannerRv;
    private View indicatorView;

    private View gameLayout;
    private TextView gameNameTv, gameLabelTv;
    private ImageView gameIconIv;
    private LinearLayout gameFlagLayout;
    private ImageView discountFlagIv;

    /**
     * Limited-time challenge card. It shows only the first entry of challenge_list and is hidden
     * when that list is empty.
     */
    private View limitLayout;
    private ImageView limitTimeFlagIv;
    private TextView limitEndNameTv, limitDayTv, limitHourTv, limitMinuteTv, limitSecondTv, limitAwardNameTv,
            limitAwardAmountTv, limitRuleTv, limitLeftNumTv;
    /**
     * Acts as the sign-up button while challenge_list.get(0).join_status is 0. Otherwise it is the
     * award-claim button.
     */
    private RoundTextView limitGetTv;

    private LinearLayout welfareLayout;

    private LinearLayout welfareParentLayout;

    private View gameAwardParentLayout;
    /**
     * Rebuilt by initGameAwardWithNum. gameAwardFoldTv keeps a Boolean tag, where true means the
     * list is folded to three rows.
     */
    private LinearLayout gameAwardLayout;
    private TextView gameAwardFoldTv, awardTotalCoinTv;
    private CardView gameAwardCv;

    /**
     * Filled from pack_num and coupon_num. Tapping either layout opens the gift or coupon list and
     * sets isNeedRefresh.
     */
    private TextView giftNumTv, couponTv;
    private View giftLayout, couponLayout;
    private CardView gameGiftCouponCv;

    private LinearLayout detailInfoLayout;

    private View bottomLayout;
    private TextView playOnlineTv;
    private DownloadProgressButton downloadProgressButton;

    /**
     * At most one counter should write into the four countdown TextViews. The old one is destroyed
     * before a fetch rebuilds the challenge card, when the finish listener chains a new one, and
     * in onDestroy.
     */
    private TimeLeftCounter timeLeftCounter;

    /**
     * Comes from the "game_id" extra, or from the passed GameInfo when one is present. It stays 0
     * when neither is set.
     */
    private int gameId;
    /**
     * Null until the first successful fetch. It is replaced on every fetch, and click handlers
     * read whatever the latest value is.
     */
    private GameDetailInfo gameDetailInfo;
    /**
     * Rebuilt by initBottomDownload on each successful fetch. Several click handlers treat null
     * here as "detail not loaded yet".
     */
    private DownloadTaskInfo downloadTaskInfo;

    private TextView bigCoffeeMoreTv;
    /**
     * Guide section. The content layout holds up to three guide cards, and the no-data layout
     * replaces it when there are none.
     */
    private LinearLayout bigCoffeeNoDataLl, bigCoffeeContentLl;
    private TextView bigCoffeeAddTv;
    private LinearLayout bigCoffeeLl;

    private LinearLayout gameInfoLl;
    private TextView gameInfoTv;

    /**
     * News section. newsLl holds up to three rows, and newsParentLl is hidden when the news list
     * is empty.
     */
    private LinearLayout newsLl, newsParentLl;
    private TextView newsMoreTv;
    private CardView gameNewsCv;

    @Override
    public void initView() {
        // Binds every view. initData and initListener rely on these fields being set first.
        super.initView();
        smartRefreshLayout = findViewById(R.id.refresh_layout);
        bannerRv = findViewById(R.id.banner_recycler_view);
        indicatorView = findViewById(R.id.indicator_view);
        gameLayout = findViewById(R.id.game_layout);
        gameNameTv = findViewById(R.id.game_name_tv);
        gameLabelTv = findViewById(R.id.game_label_tv);
        gameIconIv = findViewById(R.id.game_icon_iv);
        gameFlagLayout = findViewById(R.id.game_flag_layout);
        discountFlagIv = findViewById(R.id.discount_icon_iv);
        limitLayout = findViewById(R.id.limit_layout);
        limitTimeFlagIv = findViewById(R.id.limit_time_flag_iv);
        limitEndNameTv = findViewById(R.id.limit_end_name_tv);
        limitDayTv = findViewById(R.id.limit_day_tv);
        limitHourTv = findViewById(R.id.limit_hour_tv);
        limitMinuteTv = findViewById(R.id.limit_minute_tv);
        limitSecondTv = findViewById(R.id.limit_second_tv);
        limitAwardNameTv = findViewById(R.id.limit_award_name_tv);
        limitRuleTv = findViewById(R.id.limit_rule_tv);
        limitLeftNumTv = findViewById(R.id.limit_left_num_tv);
        limitAwardAmountTv = findViewById(R.id.limit_award_amount_tv);
        limitGetTv = findViewById(R.id.limit_get_tv);
        welfareLayout = findViewById(R.id.welfare_layout);
        welfareParentLayout = findViewById(R.id.welfare_parent_layout);
        gameAwardParentLayout = findViewById(R.id.game_award_parent_layout);
        gameAwardLayout = findViewById(R.id.game_award_layout);
        gameAwardFoldTv = findViewById(R.id.unfold_tv);
        awardTotalCoinTv = findViewById(R.id.award_total_coin_tv);
        gameAwardCv = findViewById(R.id.game_award_Cv);
        // setOutlineSpotShadowColor exists only from API 28, so it is guarded by a version check.
        // Older devices keep the default card shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            gameAwardCv.setOutlineSpotShadowColor(getColor(R.color.card_d8d8d8));
        }
        giftNumTv = findViewById(R.id.gift_num_tv);
        couponTv = findViewById(R.id.coupon_num_tv);
        giftLayout = findViewById(R.id.gift_layout);
        couponLayout = findViewById(R.id.coupon_layout);
        gameGiftCouponCv = findViewById(R.id.game_gift_coupon_Cv);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            gameGiftCouponCv.setOutlineSpotShadowColor(getColor(R.color.card_d8d8d8));
        }
        detailInfoLayout = findViewById(R.id.detail_info_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        playOnlineTv = findViewById(R.id.play_online_tv);
        downloadProgressButton = findViewById(R.id.download_btn);
        // Placeholder label until initBottomDownload or a download event sets the real button
        // state.
        downloadProgressButton.setCurrentText("立即下载");

        bigCoffeeMoreTv = findViewById(R.id.game_detail_big_coffee_more_Tv);
        bigCoffeeNoDataLl = findViewById(R.id.game_detail_big_coffee_no_data_Ll);
        bigCoffeeContentLl = findViewById(R.id.game_detail_big_coffee_content_Ll);
        bigCoffeeAddTv = findViewById(R.id.game_detail_big_coffee_add_Tv);
        bigCoffeeLl = findViewById(R.id.game_detail_big_coffee_Ll);

        gameInfoLl = findViewById(R.id.game_info_Ll);
        gameInfoTv = findViewById(R.id.game_info_Tv);

        newsLl = findViewById(R.id.game_news_layout);
        newsParentLl = findViewById(R.id.game_news_parent_layout);
        newsMoreTv = findViewById(R.id.game_news_more_Tv);
        gameNewsCv = findViewById(R.id.game_news_Cv);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            gameNewsCv.setOutlineSpotShadowColor(getColor(R.color.card_d8d8d8));
        }
    }

    @Override
    public void initData() {
        // The launch overloads set either "game_id" or "game_info". A GameInfo, when present,
        // overrides this id just below.
        gameId = getIntent().getIntExtra("game_id", 0);
        // Drawing the passed GameInfo immediately fills the header before the network reply
        // arrives, so the shared-element transition lands on real content.
        GameInfo gameInfo = (GameInfo) getIntent().getSerializableExtra("game_info");
        type = getIntent().getIntExtra("type", 0);
        if (gameInfo != null) {
            gameId = gameInfo.getGameId();
            gameNameTv.setText(gameInfo.getName());
            gameLabelTv.setText(gameInfo.getLabel_text());
            UIUtils.setGameFlagLayout(gameFlagLayout, gameInfo.getBusiness_labels());
            GlideUtils.load(gameInfo.getIcon(), gameIconIv);
            // Must match the transition name passed to makeSceneTransitionAnimation in the launch
            // overloads, or the icon animation will not link up.
            ViewCompat.setTransitionName(gameLayout, "share_game_icon");
        }
        // For type 3, getGameDetail never fills the guide, welfare, award or gift/coupon sections,
        // so they are hidden up front. The plain-text game info block is shown instead.
        if (type == 3) {
            bigCoffeeContentLl.setVisibility(View.GONE);
            bigCoffeeNoDataLl.setVisibility(View.GONE);
            gameInfoLl.setVisibility(View.VISIBLE);
            welfareParentLayout.setVisibility(View.GONE);
            gameAwardParentLayout.setVisibility(View.GONE);
            gameGiftCouponCv.setVisibility(View.GONE);
            bigCoffeeLl.setVisibility(View.GONE);
        }
        // Clears every sticky event held by the default EventBus, not just those meant for this
        // screen.
        EventBus.getDefault().removeAllStickyEvents();
        getGameDetail();
    }

    @Override
    public void initListener() {
        // Pull-to-refresh simply repeats getGameDetail. Load-more is disabled because the detail
        // is a single response.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getGameDetail();
            }
        });
        giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gift claims made on the list screen change the counts, so the detail is fetched
                // again on return.
                isNeedRefresh = true;
                GiftListActivity.launch(getActivity(), gameId);
            }
        });
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNeedRefresh = true;
                CouponListActivity.launch(getActivity(), gameId);
            }
        });
        playOnlineTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail fetch may have failed or still be running. Play needs the play URL
                // from the loaded detail.
                if (null == gameDetailInfo) {
                    ToastUtils.showShort("游戏详情获取失败");
                    return;
                }
                // PlayGameActivity receives only id, play URL, icon and name, copied from the
                // loaded detail.
                GameInfo gameInfo = new GameInfo();
                gameInfo.setGameId(gameDetailInfo.getId());
                gameInfo.setPlayUrl(gameDetailInfo.getPlay_url());
                gameInfo.setIcon(gameDetailInfo.getIcon());
                gameInfo.setName(gameDetailInfo.getName());
                PlayGameActivity.launch(getActivity(), gameInfo);
            }
        });
        // Maps each button action to DownloadManager using the task info built by
        // initBottomDownload.
        downloadProgressButton.setOnDownloadBtnClickListener(new DownloadProgressButton.OnDownloadBtnClickListener() {
            @Override
            public void onDownload() {
                startDownload();
            }

            @Override
            public void onPause() {
                DownloadManager.getInstance().pause(downloadTaskInfo);
            }

            @Override
            public void onStartApp() {
                DownloadManager.getInstance().launchApp(downloadTaskInfo);
            }

            @Override
            public void onInstallApp() {
                DownloadManager.getInstance().install(getActivity(), downloadTaskInfo);
            }
        });

        // downloadTaskInfo is set only after a successful fetch, so it serves here as the "detail
        // loaded" check before gameDetailInfo is dereferenced. The screen opens only when
        // isLoginWithDialog returns true.
        bigCoffeeMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadTaskInfo == null) {
                    ToastUtils.showShort("详情数据获取失败");
                    return;
                }
                if (UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    isNeedRefresh = true;
                    BigCoffeeGuideActivity.launch(getActivity(), gameDetailInfo.getId(), true);
                }
            }
        });

        // Empty-guide placeholder. It opens the add-guide screen behind the same loaded-detail and
        // login checks as the more link.
        bigCoffeeNoDataLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadTaskInfo == null) {
                    ToastUtils.showShort("详情数据获取失败");
                    return;
                }
                if (UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    isNeedRefresh = true;
                    BigCoffeeGuideAddActivity.launch(getActivity(), gameDetailInfo.getId());
                }
            }
        });

        // Opens the add-guide screen for the loaded game's id, gated on login like the other guide
        // entries.
        bigCoffeeAddTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    isNeedRefresh = true;
                    BigCoffeeGuideAddActivity.launch(getActivity(), gameDetailInfo.getId());
                }
            }
        });
    }

    /**
     * An installed package is launched instead of downloaded. Otherwise DownloadManager.installApk
     * is tried first: a result of 0 stops here, and any other value starts the download.
     */
    private void startDownload() {
        if (null == downloadTaskInfo) {
            ToastUtils.showShort("详情数据获取失败");
            return;
        }
        boolean appInstalled = CommonUtils.isAppInstalled(downloadTaskInfo.getPackageName());
        if (appInstalled) {
            ToastUtils.showShort("任务马上开始，请尽情玩耍");
            DownloadManager.getInstance().launchApp(downloadTaskInfo);
        } else {
            int result = DownloadManager.getInstance().installApk(downloadTaskInfo);
            if (result == 0) {
                return;
            }
            DownloadManager.getInstance().startDownload(downloadTaskInfo);
        }
    }

    /**
     * The branch depends on type. Both callbacks call finishRefresh on success and on failure so
     * the pull-to-refresh spinner always stops. initBottomDownload runs last on each path and
     * replaces downloadTaskInfo.
     */
    public void getGameDetail() {
        if (type == 3) {
            Api.getGameCustomDetail(gameId, new OkCallback() {
                @Override
                public void onSuccess(String response) {
                    smartRefreshLayout.finishRefresh();
                    // Type 3 fills only the header, banner, detail rows and download bar. The
                    // sections initData hid stay hidden.
                    DataResult<GameDetailInfo> dataResult = DataResult.jsonToBean(response, GameDetailInfo.class);
                    gameDetailInfo = dataResult.getData();
                    initBaseGameInfo();
                    initBannerLayout();
                    initDetailGameInfo();
                    initBottomDownload();
                }

                @Override
                public void onFailure(int code, String message) {
                    smartRefreshLayout.finishRefresh();
                    ToastUtils.showCodeWithMessage(code, message);
                }
            });
        } else {
            Api.getGameDetail(gameId, new OkCallback() {
                @Override
                public void onSuccess(String response) {
                    smartRefreshLayout.finishRefresh();
                    DataResult<GameDetailInfo> dataResult = DataResult.jsonToBean(response, GameDetailInfo.class);
                    gameDetailInfo = dataResult.getData();
                    // Without this, the old counter would keep ticking into the same TextViews
                    // while initLimitTaskLayout starts a new one.
                    if (null != timeLeftCounter) {
                        timeLeftCounter.destroyCounter();
                    }
                    // The init order matters: initBaseGameInfo first, and initBottomDownload last
                    // so the download button reflects the newly built task.
                    initBaseGameInfo();
                    initBannerLayout();
                    initLimitTaskLayout();
                    initGameAward();
                    initGameNews();
                    initWelfareLayout();
                    initStrategy();
                    initGiftAndCoupon();
                    initDetailGameInfo();
                    initBottomDownload();
                }

                @Override
                public void onFailure(int code, String message) {
                    smartRefreshLayout.finishRefresh();
                    ToastUtils.showCodeWithMessage(code, message);
                }
            });
        }
    }

    /**
     * The list is hidden when there are no banners. Otherwise the layout manager, adapter and
     * scroll listener are rebuilt on every fetch.
     */
    private void initBannerLayout() {
        if (JSONUtils.isListEmpty(gameDetailInfo.getBanners())) {
            bannerRv.setVisibility(View.GONE);
        } else {
            bannerRv.setVisibility(View.VISIBLE);
            // Removes the scroll listener added by the previous fetch so indicator updates are not
            // stacked.
            bannerRv.clearOnScrollListeners();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            bannerRv.setLayoutManager(layoutManager);
            // Style 2 snaps one page at a time. attachToRecyclerView throws if an OnFlingListener
            // is already set, as it is after an earlier fetch, so the old one is cleared first.
            if (gameDetailInfo.banners_style == 2) {
                bannerRv.setOnFlingListener(null);
                new PagerSnapHelper().attachToRecyclerView(bannerRv);
            }
            DetailBannerAdapter3 adapter = new DetailBannerAdapter3(getActivity(), gameDetailInfo.getBanners(), gameDetailInfo.banners_style);
            bannerRv.setAdapter(adapter);
            // The indicator's full travel, converted from 32dp to pixels.
            int maxMoveWidth = SizeUtils.dp2px(32.0F);
            bannerRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // extent is the visible width, range the full content width, and offset the
                    // distance scrolled.
                    int contentWidth = recyclerView.computeHorizontalScrollExtent();
                    int scrollRange = recyclerView.computeHorizontalScrollRange();
                    int scrollOffset = recyclerView.computeHorizontalScrollOffset();
                    // When all banners fit on screen, range equals extent and there is nothing to
                    // scroll. Returning avoids dividing by zero.
                    if (scrollRange - contentWidth == 0) {
                        return;
                    }
                    // Example: extent 1000, range 3000 and offset 1000 give 1000/2000 = 0.5, so
                    // the indicator moves to half of maxMoveWidth.
                    float percent = scrollOffset * 1.0f / (scrollRange - contentWidth);
                    float position = maxMoveWidth * percent;
                    indicatorView.setTranslationX(position);
                }
            });
        }
    }

    /**
     * Redraws the header from the fresh detail, overwriting anything drawn from the Intent's
     * GameInfo. Only type 3 shows the introduction, rendered from HTML.
     */
    private void initBaseGameInfo() {
        gameNameTv.setText(gameDetailInfo.getName());
        gameLabelTv.setText(gameDetailInfo.getLabel_text());
        UIUtils.setGameFlagLayout(gameFlagLayout, gameDetailInfo.getBusiness_labels());
        GlideUtils.load(gameDetailInfo.getIcon(), gameIconIv);
        GlideUtils.load(gameDetailInfo.discount_icon, discountFlagIv);
        if (type == 3) {
            gameInfoTv.setText(UIUtils.fromHtml(gameDetailInfo.getIntroduction()));
        }
    }

    /**
     * Only the first challenge is shown. Labels and button depend on join_status, and the
     * countdown target depends on whether sign-up is still open.
     */
    private void initLimitTaskLayout() {
        if (JSONUtils.isListEmpty(gameDetailInfo.getChallenge_list())) {
            limitLayout.setVisibility(View.GONE);
        } else {
            final GameDetailInfo.ChallengeList challengeList = gameDetailInfo.getChallenge_list().get(0);
            limitLayout.setVisibility(View.VISIBLE);
            limitAwardNameTv.setText(challengeList.award_name);
            limitRuleTv.setText("领取条件：" + challengeList.rank_name);
            // Concatenating with "" turns the value into a String, so setText takes it as text.
            limitAwardAmountTv.setText("" + challengeList.award_value);
            limitLeftNumTv.setText(String.format("剩余奖励名额：%s名", challengeList.remain_num));
            // join_status 0 means the user has not signed up: the button reads as sign-up and the
            // countdown targets the sign-up deadline. Any other status shows the claim or claimed
            // label styled by award_status.
            if (challengeList.join_status == 0) {
                limitGetTv.setText("立即报名");
                limitGetTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                limitEndNameTv.setText("距报名结束");
            } else {
                limitEndNameTv.setText("距挑战结束");
                if (challengeList.award_status == 1) {
                    limitGetTv.setText("已领取");
                } else {
                    limitGetTv.setText("领取奖励");
                }
                UIUtils.setTaskGetTvByStatus(limitGetTv, challengeList.award_status);
            }
            // Server times are in seconds, so the device clock is divided by 1000 before
            // subtracting.
            if (challengeList.join_status == 0) {
                leftType = 1;
                differ = challengeList.apply_end_time_timestamp - System.currentTimeMillis() / 1000;
            } else if (challengeList.join_status == 1) {
                leftType = 2;
                differ = challengeList.end_time - System.currentTimeMillis() / 1000;
            }
            // A positive gap starts a counter ticking every second. A zero or negative gap marks
            // the activity as ended and starts no counter.
            if (differ > 0) {
                timeLeftCounter = new TimeLeftCounter(differ * 1000, 1000);
                timeLeftCounter.addTextView(limitDayTv);
                timeLeftCounter.addTextView(limitHourTv);
                timeLeftCounter.addTextView(limitMinuteTv);
                timeLeftCounter.addTextView(limitSecondTv);
                // When the sign-up countdown ends, a new counter toward end_time is chained so the
                // card continues counting to the challenge end. A finish while leftType is 2 does
                // nothing.
                timeLeftCounter.setOnFinishListener(new TimeLeftCounter.OnFinishListener() {
                    @Override
                    public void onFinishListener() {
                        if (leftType == 1) {
                            differ = challengeList.end_time - System.currentTimeMillis() / 1000;
                            if (differ > 0) {
                                // The finished counter is destroyed before the field is replaced,
                                // so the new counter is the only one driving the TextViews.
                                timeLeftCounter.destroyCounter();
                                timeLeftCounter = new TimeLeftCounter(differ * 1000, 1000);
                                timeLeftCounter.addTextView(limitDayTv);
                                timeLeftCounter.addTextView(limitHourTv);
                                timeLeftCounter.addTextView(limitMinuteTv);
                                timeLeftCounter.addTextView(limitSecondTv);
                                timeLeftCounter.startCounter();
                            } else {
                                limitGetTv.setText("活动结束");
                            }
                        }
                    }
                });
                timeLeftCounter.startCounter();
            } else {
                // The deadline has already passed when the detail was loaded.
                limitGetTv.setText("活动结束");
            }
            // The info icon shows the challenge's instruction text in a dialog.
            limitTimeFlagIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDetailInfoDialog.showDialog(getActivity(), "规则说明", challengeList.instruction);
                }
            });
            // Login is required. The action follows the current join_status, which limitGameJoin
            // sets to 1 on success so the next tap claims the award.
            limitGetTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                        return;
                    }
                    if (challengeList.join_status == 1) {
                        limitGetAward(challengeList);
                    } else {
                        limitGameJoin(challengeList);
                    }
                }
            });
        }
    }

    /**
     * Signs the user up for the challenge behind a loading overlay. Both success and failure
     * replies show a dialog built from the response's message plus the data object's "title" and
     * "msg".
     */
    private void limitGameJoin(GameDetailInfo.ChallengeList challengeList) {
        LoadingUtils.showLoading(getActivity());
        Api.limitGameJoin(challengeList.id, new OkCallback(true) {
            @Override
            public void onSuccess(String response) {
                LoadingUtils.hideLoading();
                JSONObject data = JSONUtils.formatJSONObjectWithData(response);
                int code = JSONUtils.getCodeInt(response);
                if (JSONUtils.isResponseOK(response)) {
                    limitGetTv.setText("领取奖励");
                    limitGetTv.setBackgroundColor(Color.parseColor("#FFCF00"));
                    // Updates the cached entry in place so the click listener switches to claiming
                    // without a fresh fetch. The countdown is not retargeted here.
                    challengeList.join_status = 1;
                    DialogConfig<GameInfo> dialogConfig = new DialogConfig<>();
                    dialogConfig.setButtonText("去玩游戏");
                    dialogConfig.setTitle(JSONUtils.getMessage(response));
                    String title = data.optString("title");
                    String msg = data.optString("msg");
                    dialogConfig.setContent(title);
                    dialogConfig.setTargetText(msg);
                    // "Play" goes to online play when a play URL exists, and otherwise simulates a
                    // tap on the download button.
                    dialogConfig.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(gameDetailInfo.getPlay_url())) {
                                playOnlineTv.performClick();
                            } else {
                                downloadProgressButton.performClick();
                            }
                        }
                    });
                    FirstRechargeGetSuccessDialog.showDialog(getActivity(), dialogConfig);
                } else {
                    LoadingUtils.hideLoading();
                    DialogConfig dialogConfig = new DialogConfig<>();
                    // Only this code gets an action button, which routes like the success dialog.
                    // Every other code gets a plain dismiss button.
                    if (code == 501) { // 未创建角色
                        dialogConfig.setButtonText("去创角");
                        dialogConfig.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!TextUtils.isEmpty(gameDetailInfo.getPlay_url())) {
                                    playOnlineTv.performClick();
                                } else {
                                    downloadProgressButton.performClick();
                                }
                            }
                        });
                    } else {
                        dialogConfig.setButtonText("我知道了");
                    }
                    dialogConfig.setTitle(JSONUtils.getMessage(response));
                    String title = data.optString("title");
                    String msg = data.optString("msg");
                    dialogConfig.setContent(title);
                    dialogConfig.setTargetText(msg);
                    LimitJoinFailDialog.showDialog(getActivity(), dialogConfig);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LoadingUtils.hideLoading();
                ToastUtils.showCodeWithMessage(code, message);
            }
        });
    }

    /**
     * Login is rechecked here before the request. On success the button is marked claimed at once
     * and the whole detail is fetched again, which also rebuilds the challenge card and its
     * counter.
     */
    private void limitGetAward(GameDetailInfo.ChallengeList challengeList) {
        if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
            return;
        }
        LoadingUtils.showLoading(getActivity());
        Api.limitGetAward(challengeList.id, new OkCallback(true) {
            @Override
            public void onSuccess(String response) {
                LoadingUtils.hideLoading();
                JSONObject data = JSONUtils.formatJSONObjectWithData(response);
                String message = JSONUtils.getMessage(response);
                if (JSONUtils.isResponseOK(response)) {
                    limitGetTv.setText("已领取");
                    UIUtils.setTaskGetTvByStatus(limitGetTv, 1);
                    getGameDetail();
                    DialogConfig dialogConfig = new DialogConfig<>();
                    dialogConfig.setTitle(message);
                    // The award value is shown with a yuan suffix.
                    dialogConfig.setContent(challengeList.award_value + "元");
                    dialogConfig.setTargetText("已发放至【我的-余额】账户");
                    dialogConfig.setButtonText("我知道了");
                    FirstRechargeGetSuccessDialog.showDialog(getActivity(), dialogConfig);
                } else {
                    int code = JSONUtils.getCodeInt(response);
                    // On a non-OK reply, the data object's "role" string is parsed into LevelInfo
                    // entries and "rule_type" becomes the dialog type, for
                    // LimitChallengeFailureDialog to render.
                    String role = data.optString("role");
                    List<LevelInfo> list = FastJsonUtil.getJsonToList(role, LevelInfo.class);
                    DialogConfig<List<LevelInfo>> dialogConfig = new DialogConfig<>();
                    dialogConfig.setType(data.optInt("rule_type"));
                    dialogConfig.setTitle(message);
                    String title = data.optString("title");
                    String msg = data.optString("msg");
                    dialogConfig.setContent(title);
                    dialogConfig.setTargetText(msg);
                    // Code 501 offers a jump to play or download, like limitGameJoin. Other codes
                    // only dismiss.
                    if (code == 501) {
                        dialogConfig.setButtonText("去玩游戏");
                        dialogConfig.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!TextUtils.isEmpty(gameDetailInfo.getPlay_url())) {
                                    playOnlineTv.performClick();
                                } else {
                                    downloadProgressButton.performClick();
                                }
                            }
                        });
                    } else {
                        dialogConfig.setButtonText("我知道了");
                    }
                    dialogConfig.setData(list);
                    LimitChallengeFailureDialog.showDialog(getActivity(), dialogConfig);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LoadingUtils.hideLoading();
                DialogConfig dialogConfig = new DialogConfig<>();
                dialogConfig.setTitle("领取失败");
                dialogConfig.setContent(message);
                LimitJoinFailDialog.showDialog(getActivity(), dialogConfig);
            }
        });
    }

    /**
     * The parent is hidden when the benefit list is empty. Otherwise one row is inflated per
     * benefit.
     */
    private void initWelfareLayout() {
        if (JSONUtils.isListEmpty(gameDetailInfo.getBenefit_list())) {
            welfareParentLayout.setVisibility(View.GONE);
        } else {
            welfareParentLayout.setVisibility(View.VISIBLE);
            // Rows from the previous fetch are removed so a refresh does not append duplicates.
            welfareLayout.removeAllViews();
            for (int i = 0; i < gameDetailInfo.getBenefit_list().size(); i++) {
                final GameDetailInfo.BenefitList benefitList = gameDetailInfo.getBenefit_list().get(i);
                View root = LayoutInflater.from(getActivity()).inflate(R.layout.game_detail_welfare_item, welfareLayout, false);
                ImageView iconIv = root.findViewById(R.id.icon_iv);
                TextView awardNameTv = root.findViewById(R.id.award_name_tv);
                TextView awardRuleTv = root.findViewById(R.id.award_rule_tv);
                TextView rechargeTagTv = root.findViewById(R.id.recharge_tag_tv);
                GlideUtils.load(benefitList.icon, iconIv);
                awardNameTv.setText(benefitList.title);
                awardRuleTv.setText(benefitList.award_title);
                // The recharge tag shows only when the benefit carries non-empty tag text.
                if (TextUtils.isEmpty(benefitList.recharge_tag)) {
                    rechargeTagTv.setVisibility(View.GONE);
                } else {
                    rechargeTagTv.setVisibility(View.VISIBLE);
                    rechargeTagTv.setText(benefitList.recharge_tag);
                }
                welfareLayout.addView(root);
                // Opens the welfare list for this game, filtered to the tapped benefit's category.
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WelfareListActivity.launch(getActivity(), gameId, benefitList.category_id);
                    }
                });
            }
        }
    }

    /**
     * The section is hidden when there are no award rules. The fold toggle appears only with more
     * than three rules.
     */
    private void initGameAward() {
        if (JSONUtils.isListEmpty(gameDetailInfo.getAward_rules())) {
            gameAwardParentLayout.setVisibility(View.GONE);
        } else {
            gameAwardParentLayout.setVisibility(View.VISIBLE);
            awardTotalCoinTv.setText(String.format("累计%s玩豆奖励", gameDetailInfo.award_total_score));
            if (gameDetailInfo.getAward_rules().size() <= 3) {
                gameAwardFoldTv.setVisibility(View.GONE);
            } else {
                gameAwardFoldTv.setVisibility(View.VISIBLE);
            }
            // Every fetch resets the list to folded, with the tag set to true, and rebuilds three
            // rows at most.
            gameAwardFoldTv.setTag(true);
            initGameAwardWithNum(true);
            gameAwardFoldTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the stored state. setFoldTv receives the expanded state, the inverse
                    // of fold, and the rows are rebuilt to match.
                    boolean fold = (boolean) gameAwardFoldTv.getTag();
                    fold = !fold;
                    gameAwardFoldTv.setTag(fold);
                    UIUtils.setFoldTv(gameAwardFoldTv, !fold);
                    initGameAwardWithNum(fold);
                }
            });
            awardTotalCoinTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == gameDetailInfo) {
                        return;
                    }
                    GameDetailInfoDialog.showDialog(getActivity(), "奖励规则", gameDetailInfo.award_rule_desc);
                }
            });
        }
    }

    /**
     * With isFold, the loop stops at index 3. Example: five rules show indices 0 to 2 when folded
     * and all five when expanded.
     */
    private void initGameAwardWithNum(boolean isFold) {
        gameAwardLayout.removeAllViews();
        for (int i = 0; i < gameDetailInfo.getAward_rules().size(); i++) {
            if (isFold && i == 3) {
                break;
            }
            final AwardRule awardRule = gameDetailInfo.getAward_rules().get(i);
            View root = LayoutInflater.from(getActivity()).inflate(R.layout.game_detail_awards_list_item, gameAwardLayout, false);
            TextView awardTv = root.findViewById(R.id.award_tv);
            TextView vipTv = root.findViewById(R.id.vip_level_tv);
            TextView awardTitleTv = root.findViewById(R.id.award_title_tv);
            TextView getTv = root.findViewById(R.id.get_tv);
            awardTv.setText(awardRule.getScore() + "");
            vipTv.setText("VIP" + awardRule.vip_level);
            awardTitleTv.setText(awardRule.getTitle());
            // Status 1 is labelled as claimed. Any other status shows the claim label, and
            // setTaskGetTvByStatus styles the button from the same status.
            if (awardRule.getStatus() == 1) {
                getTv.setText("已领取");
            } else {
                getTv.setText("领取");
            }
            UIUtils.setTaskGetTvByStatus(getTv, awardRule.getStatus());
            gameAwardLayout.addView(root);
            // The row's own button is passed along so a successful claim can restyle it in place
            // without rebuilding the list.
            getTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchGameAward(awardRule, getTv);
                }
            });
        }
    }

    /**
     * The news parent is hidden when empty. The more link opens the full news list for this game.
     */
    private void initGameNews() {
        if (JSONUtils.isListEmpty(gameDetailInfo.getNews())) {
            newsParentLl.setVisibility(View.GONE);
        } else {
            newsParentLl.setVisibility(View.VISIBLE);
            initGameNewsWithNum();
            newsMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == gameDetailInfo) {
                        return;
                    }
                    GameNewsActivity.launch(getActivity(), gameId);
                }
            });
        }
    }

    /**
     * Shows at most three news items. A "new" badge appears when is_read is 0.
     */
    private void initGameNewsWithNum() {
        newsLl.removeAllViews();
        for (int i = 0; i < gameDetailInfo.getNews().size(); i++) {
            if (i >= 3) {
                break;
            }
            final GameDetailInfo.NewsList news = gameDetailInfo.getNews().get(i);
            View root = LayoutInflater.from(getActivity()).inflate(R.layout.game_detail_news_list_item, newsLl, false);
            TextView titleTv = root.findViewById(R.id.news_title_tv);
            TextView timeTv = root.findViewById(R.id.news_time_tv);
            final ImageView newIv = root.findViewById(R.id.news_new_iv);
            titleTv.setText(news.getTitle());
            timeTv.setText(news.getFormat_time());
            newIv.setVisibility(news.getIs_read() == 0 ? View.VISIBLE : View.GONE);
            newsLl.addView(root);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The badge is hidden locally as the item opens. The next fetch redraws it
                    // from the server's is_read.
                    newIv.setVisibility(View.GONE);
                    MessageManageContentActivity.launch(getActivity(), news.getId(), 0, 2);
                }
            });
        }
    }

    /**
     * Counts are taken straight from the detail. Returning from the gift or coupon list triggers a
     * new fetch through isNeedRefresh.
     */
    private void initGiftAndCoupon() {
        giftNumTv.setText(gameDetailInfo.pack_num);
        couponTv.setText(gameDetailInfo.coupon_num);
    }

    /**
     * The list holds the same Strategy objects as gameDetailInfo, so setContent changes them there
     * too. For is_html 1, the HTML becomes a content list: one text item (type 0) if any text
     * remains, then one image item (type 1) per img src. Example: text plus two images gives three
     * items.
     */
    private void initStrategy() {
        bigCoffeeContentLl.removeAllViews();
        List<Strategy> strategyList = new ArrayList<>();
        if (gameDetailInfo.getStrategys() != null && gameDetailInfo.getStrategys().size() > 0) {
            strategyList.addAll(gameDetailInfo.getStrategys());
            for (Strategy strategy : strategyList) {
                if (strategy.is_html == 1) {
                    String html = strategy.html_content;
                    String content = HtmlFilter.parseRichText(html);
                    List<String> imgList = HtmlFilter.getSrc(HtmlFilter.getImgTags(html));
                    List<Strategy.StrategyContent> contentList = new ArrayList<>();
                    if (!TextUtils.isEmpty(content)) {
                        Strategy.StrategyContent strategyContentActually = new Strategy.StrategyContent();
                        strategyContentActually.type = 0;
                        strategyContentActually.content = content;
                        contentList.add(strategyContentActually);
                    }
                    if (imgList.size() > 0) {
                        for (String imgStr : imgList) {
                            Strategy.StrategyContent strategyContentActually = new Strategy.StrategyContent();
                            strategyContentActually.type = 1;
                            strategyContentActually.content = imgStr;
                            contentList.add(strategyContentActually);
                        }
                    }
                    strategy.setContent(contentList);
                }
            }
        }
        // At most three guide cards are added. The add button replaces the no-data placeholder
        // when at least one guide exists.
        if (strategyList.size() > 0) {
            bigCoffeeNoDataLl.setVisibility(View.GONE);
            bigCoffeeAddTv.setVisibility(View.VISIBLE);
            for (int i = 0; i < strategyList.size(); i++) {
                if (i >= 3) {
                    break;
                }
                // A fresh adapter is created per card only to obtain a bound view holder. Its item
                // is what the click listener opens.
                final BigCoffeeGuideDetailAdapter adapter = new BigCoffeeGuideDetailAdapter(this);
                final BigCoffeeGuideDetailAdapter.BigCoffeeGuideDetialViewHolder viewHolder = adapter.getViewHolder();
                viewHolder.setData(strategyList.get(i));
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                            isNeedRefresh = true;
                            BigCoffeeGuideContentActivity.launch(getActivity(), viewHolder.item.getId());
                        }
                    }
                });
                bigCoffeeContentLl.addView(viewHolder.itemView);
            }
        } else {
            bigCoffeeNoDataLl.setVisibility(View.VISIBLE);
            bigCoffeeAddTv.setVisibility(View.GONE);
        }
        // The more link appears whenever three cards are shown. That includes the case of exactly
        // three guides.
        bigCoffeeMoreTv.setVisibility(bigCoffeeContentLl.getChildCount() >= 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds one row per detail entry. Type 0 rows have no arrow and ignore taps, type 3 opens the
     * introduction dialog, and any other type is sent to getInformation as the lookup id.
     */
    private void initDetailGameInfo() {
        List<GameDetailInfo.DetailInfo> detailInfoList = gameDetailInfo.getDetail_info();
        if (JSONUtils.isListEmpty(detailInfoList)) {
            detailInfoLayout.setVisibility(View.GONE);
        } else {
            detailInfoLayout.setVisibility(View.VISIBLE);
            detailInfoLayout.removeAllViews();
            for (final GameDetailInfo.DetailInfo detailInfo : detailInfoList) {
                View root = LayoutInflater.from(getActivity()).inflate(R.layout.game_detail_detail_info_list_item, detailInfoLayout, false);
                ImageView iconIv = (ImageView) root.findViewById(R.id.icon_iv);
                TextView nameTv = root.findViewById(R.id.name_tv);
                TextView contentTv = root.findViewById(R.id.text_tv);
                ImageView rightArrowIv = root.findViewById(R.id.right_arrow_iv);
                View rightLayout = root.findViewById(R.id.right_layout);
                if (detailInfo.getType() > 0) {
                    rightArrowIv.setVisibility(View.VISIBLE);
                } else {
                    rightArrowIv.setVisibility(View.GONE);
                }
                detailInfoLayout.addView(root);
                GlideUtils.load(detailInfo.getIcon(), iconIv);
                nameTv.setText(detailInfo.getTitle());
                contentTv.setText(detailInfo.getText());
                rightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (detailInfo.getType() == 0) {
                            return;
                        }
                        if (detailInfo.getType() == 3) {
                            GameDetailInfoDialog.showDialog(getActivity(), "游戏简介", gameDetailInfo.getIntroduction());
                        } else {
                            getInformation(detailInfo.getType());
                        }
                    }
                });
            }
        }
    }

    /**
     * Fetches a title and content for the given id behind a loading overlay and shows them in the
     * info dialog.
     */
    private void getInformation(int id) {
        LoadingUtils.showLoading(getActivity());
        Api.getInformation(id, new OkCallback() {
            @Override
            public void onSuccess(String response) {
                LoadingUtils.hideLoading();
                JSONObject data = JSONUtils.formatJSONObjectWithData(response);
                String title = data.optString("title");
                String content = data.optString("content");
                GameDetailInfoDialog.showDialog(getActivity(), title, content);
            }

            @Override
            public void onFailure(int code, String message) {
                LoadingUtils.hideLoading();
                ToastUtils.showShort(code, message);
            }
        });
    }

    /**
     * Builds a fresh task on every fetch. Type 3 uses the Intent's gameId as the task id and other
     * types use the server id; this id is what DownloadDbHelper is queried with and what
     * onDownloadEvent matches against gameId.
     */
    private void initBottomDownload() {
        downloadTaskInfo = new DownloadTaskInfo();
        downloadTaskInfo.setTaskInfoId(type == 3 ? gameId + "" : gameDetailInfo.getId() + "");
        downloadTaskInfo.setName(gameDetailInfo.getName());
        downloadTaskInfo.setIconUrl(gameDetailInfo.getIcon());
        downloadTaskInfo.setPackageName(gameDetailInfo.getPackage_name());
        downloadTaskInfo.setDownloadUrl(gameDetailInfo.getUrl());
        downloadTaskInfo.setDescription(gameDetailInfo.getLabel_text());
        bottomLayout.setVisibility(View.VISIBLE);
        // Each bottom button appears only when its URL exists. Download progress is restored only
        // when there is a download URL.
        if (TextUtils.isEmpty(gameDetailInfo.getPlay_url())) {
            playOnlineTv.setVisibility(View.GONE);
        } else {
            playOnlineTv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(gameDetailInfo.getUrl())) {
            downloadProgressButton.setVisibility(View.GONE);
        } else {
            downloadProgressButton.setVisibility(View.VISIBLE);
            // Copies saved byte counts from the local database so a partly downloaded game resumes
            // with its progress shown.
            DownloadTaskInfo downloadTaskInfoDb = DownloadDbHelper.getInstance().findById(downloadTaskInfo.getTaskInfoId());
            if (downloadTaskInfoDb != null) {
                downloadTaskInfo.setCurrentLength(downloadTaskInfoDb.getCurrentLength());
                downloadTaskInfo.setTotalLength(downloadTaskInfoDb.getTotalLength());
            }
            boolean isAppInstalled = CommonUtils.isAppInstalled(gameDetailInfo.getPackage_name());
            if (isAppInstalled) {
                downloadProgressButton.setCurrentText("打开");
            } else {
                // Progress percentage, 0 when the total is unknown. Example: 512 of 1024 bytes
                // gives 50.0. Locale.US makes the formatted string use a dot, which
                // Float.parseFloat needs on every device locale.
                float progress = downloadTaskInfo.getTotalLength() > 0 ? (float) (downloadTaskInfo.getCurrentLength() * 100) * 1.0f / downloadTaskInfo.getTotalLength() : 0f;
                progress = Float.parseFloat(String.format(Locale.US, "%.2f", progress));
                downloadProgressButton.setState(0);
                // Rounding to two decimals lets 99.996 become 100.00, which shows as ready to
                // install. Values between 0 and 100 show a resume label.
                if (progress == 100) {
                    downloadProgressButton.setProgress(progress);
                    downloadProgressButton.setCurrentText("安装");
                } else if (progress > 0) {
                    downloadProgressButton.setProgressText("(继续)", progress);
                } else {
                    if (!TextUtils.isEmpty(gameDetailInfo.getPackage_size())) {
                        downloadProgressButton.setPackageSize("(" + gameDetailInfo.getPackage_size() + ")");
                        downloadProgressButton.setCurrentText("立即下载");
                    } else {
                        downloadProgressButton.setCurrentText("立即下载");
                    }
                }
            }
        }
    }

    /**
     * Claims one award rule after a login check. On success the rule and its button are marked
     * claimed in place. Failures branch on code and rule_type to pick a dialog.
     */
    private void fetchGameAward(AwardRule awardRule, TextView getTv) {
        if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
            return;
        }
        LoadingUtils.showLoading(getActivity());
        Api.fetchGameAward(gameId, awardRule.getId(), new OkCallback(true) {
            @Override
            public void onSuccess(String response) {
                LoadingUtils.hideLoading();
                if (JSONUtils.isResponseOK(response)) {
                    awardRule.setStatus(1);
                    getTv.setText("已领取");
                    UIUtils.setTaskGetTvByStatus(getTv, awardRule.getStatus());
                    DialogConfig dialogConfig = new DialogConfig<>();
                    dialogConfig.setTitle("领取成功");
                    dialogConfig.setContent(awardRule.getScore() + "玩豆");
                    dialogConfig.setTargetText("已发放至【我的玩豆】账户");
                    GiftCodeSuccessDialog.showDialog(getActivity(), dialogConfig);
                } else {
                    JSONObject data = JSONUtils.formatJSONObjectWithData(response);
                    int code = JSONUtils.getCodeInt(response);
                    // Code 1001 adds the user's current VIP level from the data object to the
                    // message.
                    if (code == 1001) {
                        DialogConfig dialogConfig = new DialogConfig<>();
                        dialogConfig.setTitle("温馨提示");
                        dialogConfig.setContent(JSONUtils.getMessage(response));
                        dialogConfig.setTargetText("当前我的vip等级：" + data.optString("vip_level"));
                        GiftCodeSuccessDialog.showDialog(getActivity(), dialogConfig);
                    } else {
                        int ruleType = data.optInt("rule_type");
                        // Only rule types 300 and 301 parse a LevelInfo list, here from the
                        // "roles" key, for LimitChallengeFailureDialog. Other types show the
                        // message alone.
                        if (ruleType == 300 || ruleType == 301) {
                            String role = data.optString("roles");
                            List<LevelInfo> list = FastJsonUtil.getJsonToList(role, LevelInfo.class);
                            DialogConfig<List<LevelInfo>> dialogConfig = new DialogConfig<>();
                            dialogConfig.setTitle("温馨提示");
                            dialogConfig.setType(ruleType);
                            dialogConfig.setContent(JSONUtils.getMessage(response));
                            dialogConfig.setData(list);
                            LimitChallengeFailureDialog.showDialog(getActivity(), dialogConfig);
                        } else {
                            DialogConfig<GiftDetailInfo> dialogConfig = new DialogConfig<>();
                            dialogConfig.setTitle("温馨提示");
                            dialogConfig.setContent(JSONUtils.getMessage(response));
                            GiftCodeSuccessDialog.showDialog(getActivity(), dialogConfig);
                        }
                    }
                }
            }

            // Transport or server failure shows the message in the join-failure dialog.
            @Override
            public void onFailure(int code, String message) {
                LoadingUtils.hideLoading();
                DialogConfig dialogConfig = new DialogConfig<>();
                dialogConfig.setTitle("温馨提示");
                dialogConfig.setContent(message);
                LimitJoinFailDialog.showDialog(getActivity(), dialogConfig);
            }
        });
    }

    /**
     * Runs on the main thread for every DownloadTaskInfo posted. Events before the detail loads,
     * or for another task id, are ignored. Unlisted statuses leave the button unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadTaskInfo downloadTaskInfo) {
        if (null == gameDetailInfo) {
            return;
        }
        if (!downloadTaskInfo.getTaskInfoId().equals("" + gameId)) {
            return;
        }
        LogUtils.i("gameId=", gameId + "", "gameDetailInfo gameId =", gameDetailInfo.getId() + "");
        int downloadStatus = downloadTaskInfo.getDownloadStatus();
        long currentLength = downloadTaskInfo.getCurrentLength();
        long totalLength = downloadTaskInfo.getTotalLength();
        // Same percentage and two-decimal rounding as initBottomDownload, so both paths show
        // matching values.
        float progress = totalLength > 0 ? (float) (currentLength * 100) * 1.0f / totalLength : 0f;
        progress = Float.parseFloat(String.format(Locale.US, "%.2f", progress));
        Log.e("TAG", "onDownloadEvent: " + progress);
        switch (downloadStatus) {
            // Statuses 0 and 1 show the waiting label.
            case 0:
            case 1:
                downloadProgressButton.setState(5);
                downloadProgressButton.setCurrentText("等待中");
                break;
            // Status 3 updates the bar and shows the percentage with no suffix.
            case 3:
                downloadProgressButton.setState(1);
                downloadProgressButton.setProgress(progress);
                downloadProgressButton.setProgressText("", progress);
                break;
            // Statuses 5 and 8 show the percentage with the resume suffix.
            case 5:
            case 8:
                downloadProgressButton.setState(2);
                downloadProgressButton.setProgressText("(继续)", progress);
                break;
            case 4:
                downloadProgressButton.setState(2);
                downloadProgressButton.setCurrentText("下载失败，点击重试");
                break;
            // Status 6 switches the button to its install state.
            case 6:
                downloadProgressButton.setState(3);
                downloadProgressButton.setCurrentText("安装");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A full-screen video is closed first. Back leaves the screen only when no video was in
        // full screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Unregistering here means download events are missed while the screen is in the
        // background. onResume re-registers and redraws the installed state.
        super.onPause();
        GSYVideoManager.onPause();
        unregisterEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerEventBus();
        GSYVideoManager.onResume();
        // The game may have been installed while the user was away, so the button switches to the
        // open state.
        if (downloadProgressButton != null && gameDetailInfo != null) {
            if (CommonUtils.isAppInstalled(gameDetailInfo.getPackage_name())) {
                downloadProgressButton.setState(4);
                downloadProgressButton.setCurrentText("打开");
            }
        }
        // The flag is cleared before fetching, so one return triggers exactly one fetch.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            getGameDetail();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases videos and stops the countdown so it no longer updates views of a destroyed
        // screen.
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (null != timeLeftCounter) {
            timeLeftCounter.destroyCounter();
        }
    }

    @Override
    public void onEvent() {
        // Reports the page view with the game id.
        XWStat.eventPage(getClass().getName(), gameId+"");
    }

    @Override
    public void setStatusBarThemeColor() {
        // Makes the status bar transparent so the header draws behind it.
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * Plain launch by id with no transition. type stays 0, so the regular endpoint is used.
     */
    public static void launch(Context context, int gameId) {
        Intent intent = new Intent();
        intent.putExtra("game_id", gameId);
        intent.setClass(context, GameDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shared-element launch. The GameInfo lets the header draw before the fetch, and type stays 0.
     */
    public static void launch(Activity activity, GameInfo gameInfo, View logoImg) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, logoImg, "share_game_icon");
        Intent intent = new Intent();
        intent.putExtra("game_info", gameInfo);
        intent.setClass(activity, GameDetailActivity.class);
        activity.startActivity(intent, options.toBundle());
    }

    /**
     * Like the previous overload but also passes type, where 3 selects the custom-game endpoint
     * and layout.
     */
    public static void launch(Activity activity, GameInfo gameInfo, int type, View logoImg) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, logoImg, "share_game_icon");
        Intent intent = new Intent();
        intent.putExtra("game_info", gameInfo);
        intent.putExtra("type", type);
        intent.setClass(activity, GameDetailActivity.class);
        activity.startActivity(intent, options.toBundle());
    }
}
