/*
 * Shows the message centre as two swipeable pages. Each page is a MessageManageListFragment whose
 * index is its page position, under a custom tab header with an icon, a title and an unread badge.
 * initData builds the tab descriptions, the fragments and the tab views in the same position
 * order, so tabInfoList, fragmentList and tabInfoViewList are all read by the same position. The
 * listener set in initListener restyles the headers when the selection changes. Every resume
 * fetches unread counts into the badges, and the read-all button marks the visible page's messages
 * read, then reloads that page and the counts.
 */
package com.app.xiangwan.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.MessageUnread;
import com.app.xiangwan.entity.TabInfo;
import com.app.xiangwan.entity.TabInfoView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：通知 / 互动 两个 tab，每个 tab 是一个 MessageManageListFragment(index = tab 位置，
 * 接口 type = index + 1)。tab 角标显示未读数，"全部已读" 只作用于当前 tab。
 */
public class MessageManageActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    private TextView readAllTv;

    /**
     * Static description of each tab: position 0 is 通知 and position 1 is 互动, the same order
     * getMessageUnread uses when it sets the badges.
     */
    private List<TabInfo> tabInfoList = new ArrayList<>();
    /**
     * Fragments are created up front and handed to the adapter by position, so readAll can call
     * refresh on the same instance the pager shows.
     */
    private List<MessageManageListFragment> fragmentList = new ArrayList<>();
    /**
     * Header views are added by onConfigureTab in the order the tabs are configured.
     * selectedTabPosition, unselectedTabPosition and setBadge read this list by position, so the
     * tabs must be configured before any of them runs.
     */
    private List<TabInfoView> tabInfoViewList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.message_manage_activity;
    }

    @Override
    public String title() {
        return "消息中心";
    }

    @Override
    public void initView() {
        super.initView();
        tabLayout = findViewById(R.id.message_manage_tab_layout);
        viewPager2 = findViewById(R.id.message_manage_list_Vp);
        readAllTv = findViewById(R.id.home_message_read_Tv);
    }

    @Override
    public void initData() {
        super.initData();
        TabInfo<Integer> noticeTab = new TabInfo<>();
        noticeTab.setTitle("通知");
        noticeTab.setSelectedIconId(R.mipmap.message_manage_notice_sel);
        noticeTab.setUnselectedIconId(R.mipmap.message_manage_notice_nor);
        tabInfoList.add(noticeTab);

        TabInfo<Integer> interactTab = new TabInfo<>();
        interactTab.setTitle("互动");
        interactTab.setSelectedIconId(R.mipmap.message_manage_interact_sel);
        interactTab.setUnselectedIconId(R.mipmap.message_manage_interact_nor);
        tabInfoList.add(interactTab);

        // index 要在 fragment 建 view 之前设置
        for (int i = 0; i < tabInfoList.size(); i++) {
            MessageManageListFragment fragment = new MessageManageListFragment();
            fragment.index = i;
            fragmentList.add(fragment);
        }

        // The adapter returns the prebuilt instances rather than new ones, so its item count is
        // fixed at the number of tabs built above.
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        });

        // Each tab gets an inflated custom view whose badge starts hidden until getMessageUnread
        // reports a count. The first tab is styled as selected because the pager starts on item 0;
        // the other tab is styled as unselected.
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.message_manage_tab_menu, null);
                tab.setCustomView(view);
                TabInfoView tabInfoView = new TabInfoView();
                tabInfoView.titleTv = view.findViewById(R.id.tab_title_tv);
                tabInfoView.iconIv = view.findViewById(R.id.tab_icon_iv);
                tabInfoView.badgeTv = view.findViewById(R.id.tab_badge_tv);
                tabInfoView.badgeTv.setVisibility(View.GONE);
                tabInfoViewList.add(tabInfoView);
                if (position == 0) {
                    selectedTabPosition(position);
                } else {
                    unselectedTabPosition(position);
                }
            }
        }).attach();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only selection changes restyle the headers; reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTabPosition(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                unselectedTabPosition(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        readAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager's current page is read at tap time, so the button acts on the tab in
                // view.
                readAll(viewPager2.getCurrentItem());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从详情返回时更新角标
        getMessageUnread();
    }

    /**
     * The title text, bold weight, dark colour and selected icon all come from the TabInfo at the
     * same position.
     */
    private void selectedTabPosition(int position) {
        TabInfo tabInfo = tabInfoList.get(position);
        TabInfoView tabInfoView = tabInfoViewList.get(position);
        tabInfoView.titleTv.setText(tabInfo.getTitle());
        tabInfoView.titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        tabInfoView.titleTv.setTextColor(getColor(R.color.textColor333));
        tabInfoView.iconIv.setImageResource(tabInfo.getSelectedIconId());
    }

    private void unselectedTabPosition(int position) {
        TabInfo tabInfo = tabInfoList.get(position);
        TabInfoView tabInfoView = tabInfoViewList.get(position);
        tabInfoView.titleTv.setText(tabInfo.getTitle());
        tabInfoView.titleTv.setTypeface(Typeface.DEFAULT);
        tabInfoView.titleTv.setTextColor(getColor(R.color.textColor999));
        tabInfoView.iconIv.setImageResource(tabInfo.getUnselectedIconId());
    }

    /**
     * Counts above 99 are capped: 150 shows "99+" and 7 shows "7". A count of 0 or less still sets
     * the text but hides the badge.
     */
    private void setBadge(int position, int count) {
        TextView badgeTv = tabInfoViewList.get(position).badgeTv;
        badgeTv.setText(count > 99 ? "99+" : String.valueOf(count));
        badgeTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Badge 0 takes the official count and badge 1 the interact count. A null data object leaves
     * both badges as they were, and a failed request is ignored without a message.
     */
    private void getMessageUnread() {
        Api.getMessageUnread(new OkCallback() {
            @Override
            public void onSuccess(String json) {
                MessageUnread unread = DataResult.jsonToBean(json, MessageUnread.class).getData();
                if (unread == null) {
                    return;
                }
                setBadge(0, unread.getOfficial());
                setBadge(1, unread.getInteract());
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 当前 tab 全部已读(type = index + 1)，成功后刷新列表和角标
     */
    private void readAll(final int position) {
        // Example: on the 互动 page position is 1, so type 2 is sent. Because position is final, the
        // page refreshed is the one that was marked read, even if the user swipes before the reply
        // arrives.
        Api.getMessageReadAll(position + 1, new OkCallback() {
            @Override
            public void onSuccess(String json) {
                fragmentList.get(position).refresh();
                // The counts are fetched again rather than zeroed locally, so the other tab's
                // badge is brought up to date as well.
                getMessageUnread();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MessageManageActivity.class);
        context.startActivity(intent);
    }
}
