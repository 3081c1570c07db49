/*
 * Builds the "mine" tab: a profile header, a grid of feature entries, a two-image banner and a
 * paged list of games the member has played. onResume and the login-success event call
 * getMeMemberInfo and getMeMemberGame. The first stores the profile in meMember and calls
 * updateView. The second appends pages into myGameList and hands that list to the adapter. Shared
 * state is meMember (null until the profile loads and again after clearView), page, and title,
 * whose order maps grid positions to click handlers. initData relies on views that initView has
 * already looked up.
 */
package com.app.xiangwan.ui.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.GlobalConfigManager;
import com.app.xiangwan.common.utils.SizeUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.download.DownloadManagerActivity;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.MeMember;
import com.app.xiangwan.entity.MeMemberGame;
import com.app.xiangwan.entity.MessageEvent;
import com.app.xiangwan.entity.TabInfo;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.dialog.login.LoginSuccessReceiver;
import com.app.xiangwan.ui.mine.accountrecycle.AccountRecycleTabActivity;
import com.app.xiangwan.ui.mine.adapter.MineBannerAdapter;
import com.app.xiangwan.ui.mine.adapter.MineMenberGameAdapter;
import com.app.xiangwan.ui.mine.share.MyShareActivity;
import com.app.xiangwan.ui.mine.vip.MyVipActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineTabFragment extends BaseFragment {

    private ImageView acatarIv, copyIv, paddingIv, frameIv;
    private TextView nicknameTv, accountTv, balanceTv, couponTv, restCoinsTv, tips1Tv, tips2Tv;
    private RecyclerView myGameRv;
    private MineMenberGameAdapter myGameAdapter;
    /**
     * Accumulates every loaded page of games. A page-1 response empties it before appending, and
     * clearView empties it on logout. The adapter receives this same list through setData, and the
     * child-click listener reads it by position.
     */
    private List<MeMemberGame> myGameList = new ArrayList<>();
    private List<TabInfo> itemList = new ArrayList<>();
    private GridLayout itemGl;
    private LinearLayout nameLl, gameLl, withdrawLl;
    private BannerViewPager<Integer> bannerView;
    private MineBannerAdapter adapter;
    /**
     * Listeners that need profile fields check this for null first, because it stays null until a
     * profile request succeeds.
     */
    private MeMember meMember;
    /**
     * Replaced in initData by one of two orders. onItemViewClick looks entries up by grid index,
     * so this list must match the order in which the grid views were added.
     */
    private List<String> title = new ArrayList<>();
    private LoginSuccessReceiver receiver;
    /**
     * One-based page number for getMeMemberGame. Load-more increments it, refresh and resume reset
     * it to 1, and a failed request rolls it back.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.mine_tab_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        acatarIv = findViewById(R.id.mine_tab_fragment_acatar_Iv);
        nicknameTv = findViewById(R.id.mine_tab_fragment_nickname_Tv);
        accountTv = findViewById(R.id.mine_tab_fragment_account_Tv);
        balanceTv = findViewById(R.id.mine_tab_fragment_balance_Tv);
        couponTv = findViewById(R.id.mine_tab_fragment_coupon_num_Tv);
        restCoinsTv = findViewById(R.id.mine_tab_fragment_rest_coins_Tv);
        myGameRv = findViewById(R.id.mine_tab_fragment_my_game_Rv);
        nameLl = findViewById(R.id.mine_tab_fragment_name_Ll);
        copyIv = findViewById(R.id.mine_tab_fragment_copy_Iv);
        tips1Tv = findViewById(R.id.mine_tab_fragment_my_game_tips1_Tv);
        tips2Tv = findViewById(R.id.mine_tab_fragment_my_game_tips2_Tv);
        paddingIv = findViewById(R.id.mine_tab_fragment_padding_Iv);
        frameIv = findViewById(R.id.mine_tab_fragment_frame_Iv);
        bannerView = findViewById(R.id.banner_view);
        withdrawLl = findViewById(R.id.mine_tab_fragment_withdraw_Ll);
        // Placeholder texts for the empty game list. initData or clearView switch them to a login
        // prompt, and updateView switches them back.
        tips1Tv.setText("你还没玩过任何游戏~");
        tips2Tv.setText("去玩一下");
        // The copy button stays hidden until a profile has loaded, because it copies meMember's
        // account.
        copyIv.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        myGameRv.setLayoutManager(manager);
        myGameAdapter = new MineMenberGameAdapter(getContext());
        myGameAdapter.setOnChildClickListener(R.id.mine_menber_game_play_Tv, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                // Ignores clicks whose position is not a valid index into the current game list,
                // so get never throws.
                if (myGameList.size() == 0) {
                    return;
                }
                if (position >= myGameList.size()) {
                    return;
                }
                MeMemberGame meMemberGame = myGameList.get(position);
                GameDetailActivity.launch(getActivity(), meMemberGame.getGame_id());
            }
        });
        myGameRv.setAdapter(myGameAdapter);
        // Starts the adapter with the empty list; later results arrive through setData in
        // getMeMemberGame.
        myGameAdapter.addData(myGameList);
        itemGl = findViewById(R.id.mine_tab_fragment_item_Gl);
        gameLl = findViewById(R.id.mine_tab_fragment_my_game_Ll);
        findViewById(R.id.mine_tab_fragment_setting_Ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each guarded listener returns without navigating when the login check fails.
                if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    return;
                }
                MySettingActivity.launch(getActivity(), meMember);
            }
        });
        findViewById(R.id.mine_tab_fragment_download_Ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadManagerActivity.launch(getActivity());
            }
        });
        findViewById(R.id.mine_tab_fragment_voucher_Ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    return;
                }
                MyVoucherActivity.launch(getActivity());
            }
        });
        findViewById(R.id.mine_tab_fragment_coins_Ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    return;
                }
                // The coin page is opened with the member's VIP level, so it waits until a profile
                // has been loaded.
                if (meMember == null) {
                    return;
                }
                MyCoinActivity.launch(getActivity(), meMember.getVip());
            }
        });
        withdrawLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    return;
                }
                MyWithdrawActivity.launch(getActivity());
            }
        });
        // Only load-more paging is enabled as a gesture; onResume resets the list to page 1
        // instead.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void initData() {
        super.initData();
        registerEventBus();
        List<String> arrayList = new ArrayList<>();
        // Default seven entries; icon below must list images in the same order so that index i
        // pairs title i with icon i.
        title = Arrays.asList("省钱卡", "会员特权", "客服", "账号资产", "我的礼包", "我的邀请", "意见反馈");
        List<Integer> icon = Arrays.asList(R.mipmap.mine_tab_item_ticket_icon,
                R.mipmap.mine_tab_item_vip_icon,
                R.mipmap.mine_tab_item_service_icon,
                R.mipmap.mine_tab_item_my_icon,
                R.mipmap.mine_tab_item_gift_icon,
                R.mipmap.mine_tab_item_share_icon,
                R.mipmap.mine_tab_item_back_icon);
        // When page_show_control is 1, the withdraw row is shown and an eighth entry, 角色回收, is
        // inserted at index 5. This shifts 我的邀请 and 意见反馈 one place later, and the icon list is
        // replaced in step.
        if (GlobalConfigManager.getInstance().enjoyPlayInit.getPage_show_control() == 1) {
            withdrawLl.setVisibility(View.VISIBLE);
            title = Arrays.asList("省钱卡", "会员特权", "客服", "账号资产", "我的礼包", "角色回收", "我的邀请", "意见反馈");
            icon = Arrays.asList(R.mipmap.mine_tab_item_ticket_icon,
                    R.mipmap.mine_tab_item_vip_icon,
                    R.mipmap.mine_tab_item_service_icon,
                    R.mipmap.mine_tab_item_my_icon,
                    R.mipmap.mine_tab_item_gift_icon,
                    R.mipmap.mine_tab_item_role_icon,
                    R.mipmap.mine_tab_item_share_icon,
                    R.mipmap.mine_tab_item_back_icon);
        }
        for (int i = 0; i < title.size(); i++) {
            View mineTabView = LayoutInflater.from(getContext()).inflate(R.layout.mine_tab_item,null);
            ImageView itemIcon = mineTabView.findViewById(R.id.mine_tab_item_icon_Iv);
            TextView itemTitle = mineTabView.findViewById(R.id.mine_tab_item_name_Tv);
            itemIcon.setImageResource(icon.get(i));
            itemTitle.setText(title.get(i));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Four columns: entry i goes to row i/4, column i%4. For example, index 5 lands in row
            // 1, column 1, and with seven entries the last cell of row 1 stays empty. Weight 1f
            // spreads the spare space evenly across the cells.
            params.rowSpec = GridLayout.spec(i / 4, 1f);
            params.columnSpec = GridLayout.spec(i % 4, 1f);
            mineTabView.setLayoutParams(params);
            // The click passes only the index. onItemViewClick resolves it through title, so it
            // works for either list variant.
            int finalI = i;
            mineTabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemViewClick(finalI);
                }
            });
            itemGl.addView(mineTabView);
        }
        // Logged-out users see a login prompt in place of the empty-games text.
        if (!UserInfo.getUserInfo().isLogin()) {
            tips1Tv.setText("你还没有登录哦~");
            tips2Tv.setText("登录后查看");
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        acatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    return;
                }
                if (meMember == null) {
                    return;
                }
                MySettingActivity.launch(getActivity(), meMember);
            }
        });
        nameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This row runs only the login check and opens no page.
                if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    return;
                }
            }
        });
        gameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    return;
                }
                // Instead of navigating, it posts a MessageEvent with code 11002 on the default
                // EventBus for a subscriber to act on.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(11002, ""));
            }
        });
        copyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showShort("复制成功");
                // Copies the loaded account name to the clipboard as plain text; the toast is
                // shown before the copy happens.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", meMember.getAccount());
                cm.setPrimaryClip(mClipData);
            }
        });
        // The style and slider colors are set again further down, before create; the later values
        // are the ones in effect.
        bannerView.setIndicatorStyle(4);
        bannerView.setIndicatorSlideMode(3);
        bannerView.setIndicatorSliderColor(Color.parseColor("#80000000"), Color.parseColor("#FFCF00"));
        bannerView.setIndicatorSliderWidth(SizeUtils.dp2px(8), SizeUtils.dp2px(8));
        // Shifts each page's content by 0.75 × width × position, held at ±0.75 width once a page
        // is more than one page away. For example, with width 1000, position 0.5 gives scrollX 375
        // and position -2 gives -750.
        bannerView.setPageTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int width = page.getWidth();
                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setScrollX((int) (width * 0.75 * -1));
                } else if (position <= 1) { // [-1,1]
                    if (position < 0) {
                        page.setScrollX((int) (width * 0.75 * position));
                    } else {
                        page.setScrollX((int) (width * 0.75 * position));
                    }
                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setScrollX((int) (width * 0.75));
                }
            }
        });
        adapter = new MineBannerAdapter();
        bannerView.setAdapter(adapter);
        bannerView.setCanLoop(true);
        bannerView.setAutoPlay(true);
        bannerView.setIndicatorVisibility(View.VISIBLE);
        bannerView.setIndicatorStyle(4);
        bannerView.setIndicatorSliderColor(Color.parseColor("#FF000000"), Color.parseColor("#FFFFCF00"));
        bannerView.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(View clickedView, int position) {
                // Page positions follow the order of the image list below: 0 is banner 1 (the
                // savings card) and 1 is banner 2 (sharing).
                if (position == 0) {
                    if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                        return;
                    }
                    SavaCardTabActivity.launch(getActivity());
                } else if (position == 1) {
                    if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                        return;
                    }
                    MyShareActivity.launch(getActivity());
                }
            }
        });
        // Image resource ids, not URLs. Their order decides what each banner position opens.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.mine_tab_fragment_banner_1_bg);
        list.add(R.mipmap.mine_tab_fragment_banner_2_bg);
        bannerView.create(list);
        // The level icon opens the VIP page with the member's VIP level, once a profile exists.
        frameIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (meMember == null) {
                    return;
                }
                MyVipActivity.launch(meMember.getVip(), getActivity());
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getMeMemberGame();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments the page before requesting it; onFailure steps it back so the same
                // page is retried.
                page++;
                getMeMemberGame();
            }
        });
    }

    /**
     * Fetches the profile. On an OK response it stores meMember, passes it to UserInfo as
     * customer-service data, and redraws the header. A non-OK response changes nothing, and a
     * failure only shows a toast.
     */
    private void getMeMemberInfo() {
        Api.getMeMemberInfo(new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult result = DataResult.jsonToBean(data, MeMember.class);
                if (result.isResponseOk()) {
                    meMember = (MeMember) result.getData();
                    UserInfo.getUserInfo().setCustomerService(meMember);
                    updateView();
                }
            }

            @Override
            public void onFailure(int code, String errorInfo) {
                ToastUtils.showCodeWithMessage(code, errorInfo);
            }
        });
    }


    /**
     * Requests the current page of played games. A page-1 response replaces the list and anything
     * later appends to it; an empty page marks the end. For example, page 1 returns 5 items and 5
     * are shown; page 2 returns 0, so no-more-data is set and the 5 remain. If page 1 returns 0,
     * the empty-state row returns.
     */
    private void getMeMemberGame() {
        Api.getMeMemberGame(page, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult result = DataResult.jsonToList(data, MeMemberGame.class);
                if (result.isResponseOk()) {
                    // Finishes both indicators, since either a refresh or a load-more may have
                    // started this request.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    if (page == 1) {
                        myGameList.removeAll(myGameList);
                        // Clears any earlier no-more-data flag so paging can resume after a reset.
                        smartRefreshLayout.setNoMoreData(false);
                    }
                    if (((List) result.getData()).size() == 0) {
                        smartRefreshLayout.setNoMoreData(true);
                    }
                    myGameList.addAll((Collection<? extends MeMemberGame>) result.getData());
                    if (myGameList.size() > 0) {
                        gameLl.setVisibility(View.GONE);
                        myGameRv.setVisibility(View.VISIBLE);
                        myGameAdapter.setData(myGameList);
                    } else {
                        gameLl.setVisibility(View.VISIBLE);
                        myGameRv.setVisibility(View.GONE);
                        // With nothing to show, load-more is closed with no more data so the user
                        // cannot page further.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }

                }
            }

            @Override
            public void onFailure(int code, String errorInfo) {
                ToastUtils.showCodeWithMessage(code, errorInfo);
                // Marks the load as failed and rolls the page back, never below 1. For example, a
                // failed page 3 leaves page at 2, so the next load-more asks for page 3 again.
                smartRefreshLayout.finishLoadMore(false);
                if (page > 1) {
                    page--;
                }
            }
        });
    }


    /**
     * Fills the header from meMember and must only run after meMember is set; getMeMemberInfo
     * calls it right after storing the profile.
     */
    private void updateView() {
        GlideUtils.load(meMember.getAvatar(), acatarIv);
        GlideUtils.load(meMember.getVip_pendant_icon(), paddingIv);
        GlideUtils.load(meMember.getLevel_icon(), frameIv);
        accountTv.setText("账号：" + meMember.getAccount());
        nicknameTv.setText(meMember.getNickname());
        balanceTv.setText(meMember.getRest_amount() + "");
        couponTv.setText(String.valueOf(meMember.getCoupon_num()));
        restCoinsTv.setText(String.valueOf(meMember.getRest_coins()));
        copyIv.setVisibility(View.VISIBLE);
        // Restores the empty-games placeholder that initData or clearView may have replaced with
        // the login prompt.
        if (UserInfo.getUserInfo().isLogin()) {
            tips1Tv.setText("你还没玩过任何游戏~");
            tips2Tv.setText("去玩一下");
        }
    }


    /**
     * Dispatches on the entry's title text, so the 7- and 8-entry layouts share one handler. Every
     * entry except 省钱卡 needs a login, and an unmatched title does nothing.
     */
    private void onItemViewClick(int position) {
        switch (title.get(position)) {
            case "我的礼包":
                if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    return;
                }
                MyGiftActivity.launch(getActivity());
                break;
            case "意见反馈":
                if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    return;
                }
                MyFeedbackActivity.launch(getActivity());
                break;
            case "我的邀请":
                if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    return;
                }
                MyShareActivity.launch(getActivity());
                break;

            case "客服":
                if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    return;
                }
                CommonUtils.startQQKeFuCRM(getActivity());
                break;
            case "会员特权":
                if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    return;
                }
                // Falls back to VIP level 0 when no profile has loaded yet.
                MyVipActivity.launch(meMember != null ? meMember.getVip() : 0, getActivity());
                break;
            // The only grid entry that opens without a login check: logged out, it shows the card's
            // offer page (saving/saving_list needs no login); logged in, the card page.
            case "省钱卡":
                if (!UserInfo.getUserInfo().isLogin()) {
                    MySavingActivity.launch(getActivity());
                    break;
                }
                SavaCardTabActivity.launch(getActivity());
                break;
            case "账号资产":
                if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    return;
                }
                MyAccountActivity.launch(getActivity());
                break;
            case "角色回收":
                if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    return;
                }
                AccountRecycleTabActivity.launch(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initData, so the fragment stops receiving login events
        // once destroyed.
        unregisterEventBus();
    }

    /**
     * Runs on the main thread after a login. It loads games for the current page value and then
     * the profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent.LoginSuccessEvent event) {
        getMeMemberGame();
        getMeMemberInfo();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users trigger no requests. Each resume refetches the profile and the games
        // from page 1, replacing the list; after a logout the shown profile is cleared.
        if (UserInfo.getUserInfo().isLogin()) {
            page = 1;
            getMeMemberGame();
            getMeMemberInfo();
        } else if (meMember != null) {
            clearView();
        }
    }

    /**
     * 退出登录后（如会话失效被登出）：清空资料和游戏列表，换回登录提示，与未登录时打开的样子一致。
     */
    private void clearView() {
        // Resetting meMember also makes onResume skip this branch until a new profile loads.
        meMember = null;
        page = 1;
        acatarIv.setImageDrawable(null);
        paddingIv.setImageDrawable(null);
        frameIv.setImageDrawable(null);
        nicknameTv.setText("");
        accountTv.setText("");
        balanceTv.setText("");
        couponTv.setText("");
        restCoinsTv.setText("");
        copyIv.setVisibility(View.GONE);
        myGameList.clear();
        // Hands the emptied list to the adapter so the rows disappear along with the profile.
        myGameAdapter.setData(myGameList);
        gameLl.setVisibility(View.VISIBLE);
        myGameRv.setVisibility(View.GONE);
        tips1Tv.setText("你还没有登录哦~");
        tips2Tv.setText("登录后查看");
    }
}
