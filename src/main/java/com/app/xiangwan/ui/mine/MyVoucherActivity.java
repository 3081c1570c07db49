/*
 * Shows the user's vouchers as three swipeable pages under a tab bar titled pending, used and
 * expired. Each page is a MyVoucherFragment whose index (0, 1 or 2) decides what it loads.
 * initTabInfoList builds the title and icon data for each tab. initTabViewLayout then builds the
 * fragments, binds them to the pager and lets TabLayoutMediator inflate one custom view per tab.
 * tabInfoList and tabInfoViewList are both read by tab position, so both must stay in tab order
 * while the selection listener restyles tabs.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.entity.TabInfo;
import com.app.xiangwan.entity.TabInfoView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class MyVoucherActivity extends BaseActivity {
    public static void launch(Activity activity){
        Intent intent = new Intent(activity,MyVoucherActivity.class);

        activity.startActivity(intent);
    }
    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    private FragmentStateAdapter fragmentStateAdapter;
    private String TAG = "MyVoucherActivity";

    @Override
    public int getLayoutId() {
        return R.layout.my_voucher_activity;
    }

    @Override
    public void initView() {
        super.initView();

        tabLayout = findViewById(R.id.my_vouther_top_tab_layout);
        viewPager2 = findViewById(R.id.my_vouther_content_view_pager);

        // Must run before initTabViewLayout, because the tab configuration callback reads
        // tabInfoList by position.
        initTabInfoList();

        initTabViewLayout();
    }

    private List<TabInfo>  tabInfoList;
    private List<TabInfoView> tabInfoViewList;

    /**
     * Builds three TabInfo entries titled pending, used and expired for positions 0, 1 and 2, all
     * with the same selected icon and 0 as the unselected icon id. tabInfoViewList is only created
     * empty here and is filled as tab views are configured.
     */
    private void initTabInfoList(){
        tabInfoList = new ArrayList<>();
        tabInfoViewList = new ArrayList<>();
        for (int i= 0;i<3;i++) {
            TabInfo<String> info = new TabInfo<>();
            info.setTitle( i == 0?"待使用":i== 1?"已使用":"已过期");
            info.setSelectedIconId(R.mipmap.home_menu_bg);
            info.setUnselectedIconId(0);

            tabInfoList.add(info);
        }


    }

    private void initTabViewLayout(){
        fragmentList = new ArrayList<>();


        // Each fragment gets its index before it is handed to the pager, because the fragment
        // reads index in initView and initData to choose its adapter and request.
        for (int i=0;i<3;i++){
            MyVoucherFragment fragment = new MyVoucherFragment();
            fragment.index = i;
            fragmentList.add(fragment);
        }

        fragmentStateAdapter = new FragmentStateAdapter(this){
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt fragment rather than creating one, so page count and order
                // follow fragmentList.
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
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                Log.e(TAG, "onConfigureTab: " );
                View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.home_top_tab_menu, null);

                tab.setCustomView(tabView);
                TabInfoView tabInfoView = new TabInfoView();
                tabInfoView.titleTv = tabView.findViewById(R.id.tab_title_tv);
                tabInfoView.iconIv = tabView.findViewById(R.id.tab_icon_iv);
                // The TabInfoView is appended rather than stored at a position, so
                // tabInfoViewList.get(n) matches tab n only while tabs are configured once each,
                // in order 0, 1, 2.
                TabInfo info = tabInfoList.get(position);
                tabInfoView.titleTv.setText(info.getTitle());
                tabInfoView.iconIv.setImageResource(info.getTabUnselectedIcon());

                tabInfoViewList.add(tabInfoView);

                // The selection listener is registered only after attach, so the first tab's
                // selected style is applied here. Its view has just been added at index 0 of
                // tabInfoViewList, so selectedTabPosition(0) finds it.
                if (position == 0){
                    tabInfoView.titleTv.setTextSize(20);
                    selectedTabPosition(position);
                }else {
                    tabInfoView.titleTv.setTextSize(16);
                }
            }

        }).attach();


        // Moving from tab 0 to tab 1 calls onTabUnselected(0) and onTabSelected(1), which move the
        // bold 20sp title and the selected icon from the first tab to the second.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e(TAG, "onTabSelected: " );
                int position = tab.getPosition();

                selectedTabPosition(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.e(TAG, "onTabUnselected: " );

                int position = tab.getPosition();
                unselectedTabPosition(position);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.e(TAG, "onTabReselected: " );
            }
        });
    }
    private List<Fragment> fragmentList;

    /**
     * Applies the selected look to the tab at position: a black, bold, 20sp title re-read from
     * tabInfoList, plus the selected icon.
     */
    public void selectedTabPosition(int position){
        TabInfo<String> info = tabInfoList.get(position);
        TabInfoView tabInfoView = tabInfoViewList.get(position);
        tabInfoView.titleTv.setText(info.getTitle());
        tabInfoView.titleTv.setTextColor(Color.parseColor("#000000"));
        tabInfoView.titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        tabInfoView.titleTv.setTextSize(20);
        tabInfoView.iconIv.setImageResource(info.getSelectedIconId());
    }

    /**
     * Applies the unselected look: regular typeface, 16sp title and the unselected icon id from
     * tabInfoList.
     */
    public void unselectedTabPosition(int position){
        TabInfo<String> info = tabInfoList.get(position);
        TabInfoView tabInfoView = tabInfoViewList.get(position);
        tabInfoView.titleTv.setText(info.getTitle());
        tabInfoView.titleTv.setTypeface(Typeface.DEFAULT );
        tabInfoView.titleTv.setTextSize(16);
        tabInfoView.iconIv.setImageResource(info.getUnselectedIconId());
    }


    @Override
    public String title() {
        return "代金券";
    }

    @Override
    public void initData() {
        super.initData();
    }


}
