/*
 * Shows the current wish campaign. WishInfo is fetched once in initData and again on return from a
 * game detail page. Each response fills the draw date, a live countdown, a zero-padded participant
 * counter, a scrolling member barrage, a horizontal prize list with a scroll indicator, a game
 * list and a previous-winners list. The wish button is enabled or greyed according to the member's
 * join status. Tapping it, after a login check, calls makeWish. Success disables the button, adds
 * one to the local count and posts a refresh event, while failure offers the game list in a
 * dialog. wishInfo keeps the last loaded response for the click handlers and for makeWish.
 */
package com.app.xiangwan.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.OnItemClickListener;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.SizeUtils;
import com.app.xiangwan.common.utils.TimeFormatUtils;
import com.app.xiangwan.common.utils.TimeLeftCounter;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.common.view.BarrageView;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.entity.WishInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.dialog.IKnowDialog;
import com.app.xiangwan.ui.home.adapter.WishAwardsAdapter;
import com.app.xiangwan.ui.home.adapter.WishGameAdapter;
import com.app.xiangwan.ui.home.adapter.WishRankAdapter;

import org.greenrobot.eventbus.EventBus;

public class WishActivity extends BaseActivity {
    private TextView wishDateTv;
    private RecyclerView awardsRecyclerView;

    private View indicatorParentLayout;
    private View indicatorView;
    private RecyclerView gameRecyclerView;
    private RecyclerView rankRecyclerView;

    private ImageView ruleIv;
    private BarrageView barrageView;

    private LinearLayout wishNumLayout;

    private WishAwardsAdapter wishAwardsAdapter;
    private WishGameAdapter wishGameAdapter;
    private WishRankAdapter wishRankAdapter;

    /**
     * Null until the first successful getWishInfo, which is why the rule icon and makeWish check
     * it first.
     */
    private WishInfo wishInfo;
    private TextView myAwardsTv;
    private TextView goWishTv;
    private TextView periodNumTv;
    private TextView endTimeTv;

    /**
     * A new counter is made on each load, and the old one is destroyed first so two counters never
     * write to endTimeTv at once.
     */
    private TimeLeftCounter timeLeftCounter;

    private View rankLayout;
    /**
     * Set when a game in the list is tapped. onResume uses it once to reload the data.
     */
    private boolean isGoToCreateRole;

    @Override
    public int getLayoutId() {
        return R.layout.home_wish_activity;
    }

    @Override
    public void initView() {
        super.initView();
        wishDateTv = findViewById(R.id.wish_start_date_tv);
        awardsRecyclerView = findViewById(R.id.wish_awards_recycler_view);
        indicatorParentLayout = findViewById(R.id.indicator_layout);
        indicatorView = findViewById(R.id.indicator_view);
        gameRecyclerView = findViewById(R.id.wish_game_recycler_view);
        rankRecyclerView = findViewById(R.id.rank_recycler_view);
        ruleIv = findViewById(R.id.rule_iv);
        barrageView = findViewById(R.id.barrage_view);
        wishNumLayout = findViewById(R.id.wish_num_layout);
        myAwardsTv = findViewById(R.id.my_awards_tv);
        goWishTv = findViewById(R.id.go_wish_tv);
        periodNumTv = findViewById(R.id.period_num_tv);
        endTimeTv = findViewById(R.id.end_time_tv);
        rankLayout = findViewById(R.id.rank_layout);
    }


    @Override
    public void initData() {
        super.initData();
        // The prize list scrolls horizontally; the indicator listener in initListener uses its
        // horizontal scroll measures.
        LinearLayoutManager awardsLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        awardsRecyclerView.setLayoutManager(awardsLayoutManager);


        LinearLayoutManager gameLayoutManager = new LinearLayoutManager(getActivity());
        gameRecyclerView.setLayoutManager(gameLayoutManager);


        LinearLayoutManager rankLayoutManager = new LinearLayoutManager(getActivity());
        rankRecyclerView.setLayoutManager(rankLayoutManager);

        // The only fetch at start-up; later reloads come from onResume.
        getWishInfo();
    }

    @Override
    public void initListener() {
        super.initListener();
        myAwardsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops here unless isLoginWithDialog returns true, so the record dialog is only
                // shown after the login check passes.
                if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    return;
                }
                new WishRecordDialog(getActivity()).show();
            }
        });
        goWishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same login check guards makeWish, so the wish request is only sent once the
                // check passes.
                if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    return;
                }
                makeWish();
            }
        });
        ruleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any data has loaded, tapping the rule icon does nothing.
                if (wishInfo != null && wishInfo.getActivity() != null) {
                    new IKnowDialog(getActivity(), "规则玩法介绍", wishInfo.getActivity().getInstruction()).show();

                }
            }
        });

        // The indicator moves across a 20dp track. The value is converted to pixels once and
        // captured by the listener.
        int indicatorParentViewWidth = SizeUtils.dp2px(20);

        awardsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Progress is offset / (range - extent). For example, range 900, extent 300 and
                // offset 300 give 0.5, which moves the indicator half of the 20dp track.
                int extent = recyclerView.computeHorizontalScrollExtent();
                int range = recyclerView.computeHorizontalScrollRange();
                int offset = recyclerView.computeHorizontalScrollOffset();
                // When the content fits exactly, range minus extent is zero, so returning here
                // avoids dividing by zero.
                if (range == extent) {
                    return;
                }
                float progress = offset * 1.0f / (range - extent);
                float translationX = indicatorParentViewWidth * progress;
                indicatorView.setTranslationX(translationX);

            }
        });
    }

    /**
     * Pads the join count with leading zeros to five digits and draws one inflated TextView per
     * digit. For example, 42 becomes "00042", which is five views. A count of 123456 is not cut
     * and gives six views.
     */
    private void initWishNumLayout(WishInfo wishInfo) {
        String num = wishInfo.getJoin_num() + "";

        if (num.length() < 5) {
            int plus = 5 - num.length();
            for (int i = 0; i < plus; i++) {
                num = "0" + num;
            }
        }
        // Removing the old digits lets a reload, or the increment in makeWish, redraw the counter
        // in place.
        wishNumLayout.removeAllViews();
        for (int i = 0; i < num.length(); i++) {
            char c = num.charAt(i);
            TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.home_wish_num_item, wishNumLayout, false);
            textView.setText(String.valueOf(c));
            wishNumLayout.addView(textView);
        }

    }

    private void initDanMuLayout(WishInfo wishInfo) {
        // A null or empty member list hides the barrage, and the barrage is not started.
        if (wishInfo.getScroll_member() == null || wishInfo.getScroll_member().size() == 0) {
            barrageView.setVisibility(View.GONE);
            return;
        }
        // Shows two lines with at least 300 ms between items.
        barrageView.setDisplayLines(2);
        barrageView.setMinIntervalTime(300L);
        barrageView.start();
        barrageView.setData(wishInfo.getScroll_member(), new BarrageView.ViewHolder() {
            @Override
            public View getItemView(Context context, Object data, int position) {
                // The items are the ScrollMember entries passed to setData below, so this cast
                // holds.
                WishInfo.ScrollMember scrollMember = (WishInfo.ScrollMember) data;

                View pullView = LayoutInflater.from(getActivity()).inflate(R.layout.home_wish_dan_mu_item, null);
                ImageView iconIv = pullView.findViewById(R.id.icon_iv);
                TextView nickNameTv = pullView.findViewById(R.id.nickname_tv);
                nickNameTv.setText(scrollMember.getMember_id());
                GlideUtils.load(scrollMember.getAvatar(), iconIv);
                return pullView;
            }
        });
    }

    private void initWishAwardsLayout(WishInfo wishInfo) {
        // An empty prize list returns early, which leaves any earlier adapter and the indicator as
        // they were.
        if (JSONUtils.isListEmpty(wishInfo.getPrize_list())) {
            return;
        }
        wishAwardsAdapter = new WishAwardsAdapter(getActivity(), wishInfo.getPrize_list());
        awardsRecyclerView.setAdapter(wishAwardsAdapter);
        // The indicator is shown only for more than three prizes. For example, three prizes hide
        // it and four show it.
        if (wishInfo.getPrize_list().size() <= 3) {
            indicatorParentLayout.setVisibility(View.GONE);
        } else {
            indicatorParentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initGameListLayout(WishInfo wishInfo) {
        if (JSONUtils.isListEmpty(wishInfo.getGame_list())) {
            return;
        }
        wishGameAdapter = new WishGameAdapter(getActivity(), wishInfo.getGame_list());
        gameRecyclerView.setAdapter(wishGameAdapter);
        wishGameAdapter.setOnItemClickListener(new OnItemClickListener<GameInfo>() {
            @Override
            public void onItemClickListener(GameInfo data, int position) {
                // Marks that the user left for a game page, so onResume reloads the wish state on
                // return.
                isGoToCreateRole = true;
                GameDetailActivity.launch(getActivity(), data.getGameId());
            }
        });

    }


    private void initRankLayout(WishInfo wishInfo) {
        // With no previous awards the whole rank section is hidden. It is shown again on a later
        // load that has some.
        if (JSONUtils.isListEmpty(wishInfo.getPre_award())) {
            rankLayout.setVisibility(View.GONE);
            return;
        }
        rankLayout.setVisibility(View.VISIBLE);

        wishRankAdapter = new WishRankAdapter(getActivity(), wishInfo.getPre_award());
        rankRecyclerView.setAdapter(wishRankAdapter);
    }

    private void getWishInfo() {
        Api.getWishInfo(new OkCallback() {
            @Override
            public void onSuccess(String info) {
                DataResult<WishInfo> dataResult = DataResult.jsonToBean(info, WishInfo.class);
                // A response that is not OK shows the raw response text in a toast and changes no
                // views.
                if (dataResult.isResponseOk()) {
                    wishInfo = dataResult.getData();

                    if (wishInfo.getActivity() != null) {
                        periodNumTv.setText(wishInfo.getActivity().getName());
                        // end_time is in seconds, as the line below compares it with
                        // currentTimeMillis / 1000. Adding 86400 seconds, one day, gives the day
                        // after the end, which is shown as the draw date.
                        long lastDayNextSecond = wishInfo.getActivity().getEnd_time() + 86400;
                        wishDateTv.setText(TimeFormatUtils.format("本期许愿奖励将于MM月dd日开奖", lastDayNextSecond));

                        // This is the number of seconds left. It is multiplied by 1000 for a
                        // counter that ticks every second. For example, an end 90 seconds away
                        // gives 90000 ms.
                        long endTime = wishInfo.getActivity().getEnd_time() - System.currentTimeMillis() / 1000;
                        if (timeLeftCounter != null) {
                            timeLeftCounter.destroyCounter();
                        }
                        timeLeftCounter = new TimeLeftCounter(endTime * 1000, 1000);
                        timeLeftCounter.addTextView(endTimeTv);
                        timeLeftCounter.setPattern("距结束：%d天%d时%d分%d秒");
                        timeLeftCounter.startCounter();
                    }
                    initWishNumLayout(wishInfo);
                    initDanMuLayout(wishInfo);
                    initWishAwardsLayout(wishInfo);
                    initGameListLayout(wishInfo);
                    initRankLayout(wishInfo);
                    // A join_status of 1 means the member has already wished, so the button is
                    // greyed and disabled.
                    if (wishInfo.getMember() != null && wishInfo.getMember().getJoin_status() == 1) {
                        goWishTv.setText("本期已许愿");
                        goWishTv.setBackgroundColor(Color.parseColor("#F7F7F7"));
                        goWishTv.setTextColor(Color.parseColor("#BDBDBD"));
                        goWishTv.setEnabled(false);
                    } else {
                        if (wishInfo.getMember() != null) {
                            // Shows the member's wish_count against a limit of one. With no member
                            // info it falls back to zero.
                            goWishTv.setText(String.format("去许愿(%d/1)", wishInfo.getMember().getWish_count()));
                        } else {
                            goWishTv.setText("去许愿(0/1)");
                        }
                        goWishTv.setBackgroundColor(Color.parseColor("#FFDD2E"));
                        goWishTv.setTextColor(Color.parseColor("#000000"));
                        goWishTv.setEnabled(true);
                    }
                    //用户自动中奖提示
                    if (wishInfo.getMember_award() != null && !TextUtils.isEmpty(wishInfo.getMember_award().getAward_name())) {
                        // The dialog is shown only when a member award exists with a non-empty
                        // award name.
                        DialogConfig<WishInfo.MemberAward> dialogConfig = new DialogConfig<>();
                        dialogConfig.setData(wishInfo.getMember_award());
                        WishAutoSuccessDialog.showDialog(getActivity(), dialogConfig);
                    }
                } else {
                    ToastUtils.showShort(info);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A network or server failure shows its code and message; the views keep their
                // previous state.
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });

    }

    private void makeWish() {
        // The loading indicator is hidden at the start of both callbacks.
        LoadingUtils.showLoading(getActivity());
        Api.makeWish(new OkCallback() {
            @Override
            public void onSuccess(String info) {
                LoadingUtils.hideLoading();
                // Applies the same disabled look as a loaded join_status of 1, without fetching
                // again.
                goWishTv.setText("本期已许愿");
                goWishTv.setBackgroundColor(Color.parseColor("#F7F7F7"));
                goWishTv.setTextColor(Color.parseColor("#BDBDBD"));
                goWishTv.setEnabled(false);
                if (wishInfo != null) {
                    // The local join count goes up by one and the digit row is redrawn, rather
                    // than reloading everything.
                    wishInfo.setJoin_num(wishInfo.getJoin_num() + 1);
                    initWishNumLayout(wishInfo);
                }
                // Uses the same end_time + 86400 date as the header. It stays empty when no
                // activity has loaded.
                String dateText = "";
                if (wishInfo != null && wishInfo.getActivity() != null) {
                    dateText = TimeFormatUtils.format("奖励将于MM月dd日自动发放", wishInfo.getActivity().getEnd_time() + 86400);
                }
                // Posted for any subscriber that listens for RecommendRefreshEvent; this activity
                // does not receive it.
                EventBus.getDefault().post(new BusEvent.RecommendRefreshEvent());

                WishSuccessDialog.showDialog(getActivity(), dateText);
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingUtils.hideLoading();
                // A failure shows no toast. It only opens the game list dialog, and only when
                // games have loaded.
                if (wishInfo != null && !JSONUtils.isListEmpty(wishInfo.getGame_list())) {
                    new WishGameListDialog(getActivity(), wishInfo.getGame_list()).show();
                }

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The barrage pauses and resumes with the activity.
        barrageView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        barrageView.onResume();
        // The flag is cleared before reloading, so each game visit causes only one fetch.
        if (isGoToCreateRole) {
            isGoToCreateRole = false;
            getWishInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        barrageView.onDestroy();
        // The counter is null if no activity data ever loaded, which is why it is checked here.
        if (timeLeftCounter != null) {
            timeLeftCounter.destroyCounter();
        }
    }

    @Override
    public void setStatusBarThemeColor() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * Starts the page with no extras; everything it shows comes from getWishInfo.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, WishActivity.class);
        context.startActivity(intent);
    }


}
