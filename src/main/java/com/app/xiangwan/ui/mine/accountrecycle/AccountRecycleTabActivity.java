/*
 * Hosts three pages in a ViewPager2 linked to a TabLayout: a game list, the recyclable sub-account
 * list and the order list. A right title button opens the recycle rule dialog. Tab titles,
 * fragments and custom tab views live in three parallel lists indexed by tab position, so
 * positions 0, 1 and 2 must line up across them. Tab styling is switched by the select and
 * unselect callbacks, and the start tab comes from the "tab" intent extra once the listener is in
 * place.
 */
package com.app.xiangwan.ui.mine.accountrecycle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.Constants;
import com.app.xiangwan.entity.TabInfo;
import com.app.xiangwan.entity.TabInfoView;
import com.app.xiangwan.ui.detail.GameDetailInfoDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 小号回收列表
 */
public class AccountRecycleTabActivity extends BaseActivity {
    private ViewPager2 viewPager2;
    private TabLayout tabLayout;

    private FragmentStateAdapter fragmentStateAdapter;

    /**
     * Parallel to fragmentList and tabInfoViewList; the index in each list is the tab position.
     */
    private List<TabInfo> tabInfoList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Filled by onConfigureTab in position order as the mediator builds the tabs; both styling
     * methods index into it by position.
     */
    private List<TabInfoView> tabInfoViewList = new ArrayList<>();



    @Override
    public String title() {
        return "小号回收";
    }


    @Override
    public int getLayoutId() {
        return R.layout.my_account_recycle_tab_activity;
    }

    @Override
    public void initView() {
        super.initView();
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager2 = (ViewPager2) findViewById(R.id.view_pager2);

        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("规则");
        rightTv.setTextSize(14);
        rightTv.setTextColor(getColor(R.color.textColor333));
    }

    @Override
    public void initData() {
        super.initData();
        // Clearing first keeps the three lists in step if initData runs again on this instance.
        fragmentList.clear();
        tabInfoList.clear();
        tabInfoViewList.clear();

        TabInfo tabInfo1 = new TabInfo();
        tabInfo1.setTitle("回收游戏列表");
        tabInfoList.add(tabInfo1);
        TabInfo tabInfo2 = new TabInfo();
        tabInfo2.setTitle("可回收小号");
        tabInfoList.add(tabInfo2);
        TabInfo tabInfo3 = new TabInfo();
        tabInfo3.setTitle("我的订单");
        tabInfoList.add(tabInfo3);


        // Same order as the titles above; index 2, the order list, is the tab the result page asks
        // for.
        fragmentList.add(new AccountRecycleGameListFragment());
        fragmentList.add(new AccountRecycleListFragment());
        fragmentList.add(new AccountOrderListFragment());

        fragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the instance built above rather than a new fragment, so each page is
                // exactly the object held in fragmentList.
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        };
        viewPager2.setAdapter(fragmentStateAdapter);

        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Each tab gets its own inflated view; the size 14 set below is the unselected
                // look and is raised for the selected tab.
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_tab_view, null);
                tab.setCustomView(view);

                TabInfoView tabInfoView = new TabInfoView();
                tabInfoView.titleTv = (TextView) view.findViewById(R.id.tab_title_tv);
                tabInfoView.iconIv = (ImageView) view.findViewById(R.id.tab_icon_iv);
                tabInfoView.titleTv.setTextSize(14);

                TabInfo tabInfo = tabInfoList.get(position);
                tabInfoView.titleTv.setText(tabInfo.getTitle());
                // Resource id 0 clears the icon; only the selected tab shows the marker image.
                tabInfoView.iconIv.setImageResource(0);
                tabInfoViewList.add(tabInfoView);

                // Tab 0's view exists only once the line above has added it, so the default
                // selection is styled directly here.
                if (position == 0) {
                    selectedTabPosition(position);
                }
            }
        }).attach();
    }

    @Override
    public void initListener() {
        super.initListener();
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the rule text that the sub-account list fragment last stored; until its
                // request succeeds, the dialog shows the constant's earlier value.
                GameDetailInfoDialog.showDialog(getActivity(), "回收规则", Constants.ACCOUNT_RECYCLE_RULE);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                selectedTabPosition(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                unselectedTabPosition(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs after the listener is added, so moving to a non-zero tab fires the select and
        // unselect callbacks and restyles both tabs; with no extra it stays on tab 0, which is
        // already styled.
        viewPager2.setCurrentItem(getIntent().getIntExtra("tab", 0), false);
    }

    /**
     * Applies the selected look: bold, 16 sp, dark text and the marker image. Position must be
     * below tabInfoViewList's size, which holds once the mediator has configured every tab.
     */
    public void selectedTabPosition(int position) {
        TabInfo tabInfo = tabInfoList.get(position);
        TabInfoView tabInfoView = tabInfoViewList.get(position);
        tabInfoView.titleTv.setTypeface(Typeface.DEFAULT_BOLD);//变成粗体加大
        tabInfoView.titleTv.setTextColor(getApplicationContext().getColor(R.color.textColor333));
        tabInfoView.titleTv.setTextSize(16);
        tabInfoView.titleTv.setText(tabInfo.getTitle());
        tabInfoView.iconIv.setImageResource(R.mipmap.home_menu_bg);


    }

    /**
     * Undoes selectedTabPosition: normal weight, 14 sp, the lighter colour and no icon.
     */
    public void unselectedTabPosition(int position) {
        TabInfo tabInfo = tabInfoList.get(position);
        TabInfoView tabInfoView = tabInfoViewList.get(position);
        tabInfoView.titleTv.setTypeface(Typeface.DEFAULT);
        tabInfoView.titleTv.setTextColor(getApplicationContext().getColor(R.color.textColor999));
        tabInfoView.titleTv.setTextSize(14);
        tabInfoView.iconIv.setImageResource(0);
        tabInfoView.titleTv.setText(tabInfo.getTitle());

    }

    /**
     * Opens on the first tab.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AccountRecycleTabActivity.class));
    }

    /**
     * Opens on the given tab; an open tab activity and the pages above it are closed first, so the
     * lists are loaded afresh.
     */
    public static void launch(Context context, int tab) {
        context.startActivity(new Intent(context, AccountRecycleTabActivity.class).putExtra("tab", tab)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
