/*
 * Platform-coin detail screen with three tabs, all, income and expense, each a MyCoinListFragment
 * given index 0 to 2, shown in a ViewPager2 linked to a TabLayout. initView builds the tab info
 * first, then the fragments, adapter and mediator. Attaching the mediator configures each tab in
 * position order: it inflates a custom tab view and appends a TabInfoView, so list index equals
 * tab position. The selection listener then restyles tabs by index: selected tabs are bold at 20sp
 * with the selected icon, unselected ones are regular at 16sp with the unselected icon.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.TabInfo;
import com.app.xiangwan.entity.TabInfoView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：平台币明细
 */
public class MyCoinListActivity extends BaseActivity  {

    private static final String TAG = "MyCoinListActivity";

    //View
    private TabLayout tabLayout;
    private ViewPager2 viewPager2;


    //Data
    private List<TabInfo> tabInfoList;
    /**
     * Filled in onConfigureTab in tab order. selectedTabPosition and unselectedTabPosition index
     * it by position, so an entry must exist before they are called for that tab.
     */
    private List<TabInfoView> tabInfoViewList;
    /**
     * Built once; createFragment hands back these instances rather than making new ones.
     */
    private List<Fragment> fragmentList;
    private FragmentStateAdapter fragmentStateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarThemeColor();
    }


    //获取布局ID
    @Override
    public int getLayoutId() {
        return R.layout.my_coin_list_activity;
    }

    //初始化View
    @Override
    public void initView() {
        super.initView();
        tabLayout=findViewById(R.id.my_coin_list_title_tab_layout);
        viewPager2=findViewById(R.id.my_coin_list_Vp);
        // Must run before initTabViewLayout, because configuring the tabs reads tabInfoList by
        // position.
        initTabInfoList();
        initTabViewLayout();
    }

    private void initTabInfoList() {
        tabInfoList = new ArrayList<>();
        tabInfoViewList=new ArrayList<>();
        TabInfo info=new TabInfo<Integer>();
        info.setTitle("全部");
        info.setSelectedIconId(R.mipmap.home_menu_bg);
        // With icon id 0, setImageResource shows no image, so only the selected tab displays the
        // menu background.
        info.setUnselectedIconId(0);
        tabInfoList.add(info);

        info=new TabInfo<Integer>();
        info.setTitle("收入");
        info.setSelectedIconId(R.mipmap.home_menu_bg);
        info.setUnselectedIconId(0);
        tabInfoList.add(info);

        info=new TabInfo<Integer>();
        info.setTitle("支出");
        info.setSelectedIconId(R.mipmap.home_menu_bg);
        info.setUnselectedIconId(0);
        tabInfoList.add(info);
    }

    private void initTabViewLayout() {
        fragmentList=new ArrayList<>();
        // The count 3 must match the three TabInfo entries, since each page position is also used
        // to index tabInfoList.
        for (int i = 0; i < 3; i++) {
            MyCoinListFragment fragment=new MyCoinListFragment();
            // The fragment index is 0, 1 or 2, the same as its tab position.
            fragment.index=i;
            fragmentList.add(fragment);
        }
        fragmentStateAdapter=new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        };
        viewPager2.setAdapter(fragmentStateAdapter);
        //将Tab与ViewPager2相关联
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        Log.e(TAG, "onConfigureTab: ");
                        View view = LayoutInflater.from(getActivity())
                                .inflate(R.layout.home_top_tab_menu, null);
                        tab.setCustomView(view);

                        TabInfoView infoView = new TabInfoView();
                        infoView.titleTv = view.findViewById(R.id.tab_title_tv);
                        infoView.iconIv = view.findViewById(R.id.tab_icon_iv);

                        TabInfo menuInfo = tabInfoList.get(position);
                        infoView.titleTv.setText(menuInfo.getTitle());
                        infoView.iconIv.setImageResource(menuInfo.getTabUnselectedIcon());

                        tabInfoViewList.add(infoView);

                        // Tab 0 is styled as selected right away. Its view entry was added just
                        // above, so selectedTabPosition can find it.
                        if (position == 0) {
                            infoView.titleTv.setTextSize(20);
                            selectedTabPosition(position);
                        }else {
                            infoView.titleTv.setTextSize(16);
                        }
                    }
                });
        // attach runs onConfigureTab for every page, which fills tabInfoViewList.
        tabLayoutMediator.attach();

        // The listener is added after attach, so the first tab's initial selection is not
        // delivered here; that is why position 0 is styled by hand in onConfigureTab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e(TAG, "onTabSelected: ");
                int position = tab.getPosition();
                selectedTabPosition(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.e(TAG, "onTabUnselected: ");
                unselectedTabPosition(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again changes nothing.
                Log.e(TAG, "onTabReselected: ");
            }
        });
    }

    /**
     * Applies the selected style: bold 20sp title and the selected icon.
     */
    public void selectedTabPosition(int position) {
        TabInfo info = tabInfoList.get(position);
        TabInfoView infoView = tabInfoViewList.get(position);

        infoView.titleTv.setText(info.getTitle());
        infoView.titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        infoView.titleTv.setTextSize(20);
        infoView.iconIv.setImageResource(info.getSelectedIconId());

    }

    /**
     * Restores the normal style: regular 16sp title and the unselected icon, which is empty here.
     */
    public void unselectedTabPosition(int position) {
        TabInfo info = tabInfoList.get(position);
        TabInfoView infoView = tabInfoViewList.get(position);

        infoView.titleTv.setText(info.getTitle());
        infoView.titleTv.setTypeface(Typeface.DEFAULT);
        infoView.titleTv.setTextSize(16);
        infoView.iconIv.setImageResource(info.getUnselectedIconId());
    }
    //初始化Data
    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 设置状态栏颜色和字体颜色
     */
    @Override
    public void setStatusBarThemeColor() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }
    //=================================================================================================================

    public static void launch(Activity activity) {
        // Starts the screen with no extras; each fragment relies only on its index.
        Intent intent = new Intent(activity, MyCoinListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public String title() {
        return "平台币明细";
    }


}
