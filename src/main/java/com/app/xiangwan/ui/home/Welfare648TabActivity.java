/*
 * Hosts a two-page pager with a TabLayout whose tabs use custom views that restyle when selected.
 * The first page is Welfare648Fragment, built with the id from the launching intent, and the
 * second is Welfare648AlreadyGetFragment. initData fills tabInfoList and fragmentList in the same
 * order, and TabLayoutMediator inflates one view per tab and appends its holder to
 * tabInfoViewList, so all three lists are indexed by tab position. A login-success event refreshes
 * every page, and public methods let other code set the header image or select the first tab.
 */
package com.app.xiangwan.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.TabInfo;
import com.app.xiangwan.entity.TabInfoView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Welfare648TabActivity extends BaseActivity {
    private ViewPager2 viewPager2;

    private ImageView topImageIv;
    private TabLayout tabLayout;
    private FragmentStateAdapter fragmentStateAdapter;
    /**
     * Read from the "id" extra. It is 0 when the activity was started through the launch overload
     * that takes no id.
     */
    private int id;
    private List<TabInfo> tabInfoList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Filled while the mediator attaches, one holder per tab in position order. The selection
     * methods index it by tab position, so a tab must have a holder before it is styled.
     */
    private List<TabInfoView> tabInfoViewList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.home_welfare_648_tab_activity;
    }

    @Override
    public void initView() {
        super.initView();
        topImageIv = findViewById(R.id.top_image_iv);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager2 = findViewById(R.id.view_pager2);
    }

    @Override
    public void initData() {
        super.initData();
        // Needed for onMessageEvent to receive login events; onDestroy unregisters it.
        registerEventBus();
        this.id = getIntent().getIntExtra("id", 0);
        // Clearing keeps all three lists starting empty, so their indexes stay equal to tab
        // positions.
        fragmentList.clear();
        tabInfoList.clear();
        tabInfoViewList.clear();

        TabInfo<Integer> gameListTab = new TabInfo<>();
        gameListTab.setTitle("游戏列表");
        tabInfoList.add(gameListTab);

        TabInfo<Integer> myClaimTab = new TabInfo<>();
        myClaimTab.setTitle("我的领取");
        tabInfoList.add(myClaimTab);

        // The order must match tabInfoList: page 0 is the list built with id, and page 1 is the
        // second tab's page.
        fragmentList.add(Welfare648Fragment.newInstance(this.id));
        fragmentList.add(new Welfare648AlreadyGetFragment());


        fragmentStateAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instances kept in fragmentList. After a restore the pager keeps its
                // restored fragments instead, so the login refresh below looks them up by tag.
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        };


        viewPager2.setAdapter(fragmentStateAdapter);


        // attach() calls onConfigureTab once per adapter position in ascending order, which is
        // what makes each tabInfoViewList index match its position.
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_tab_view, null);

                tab.setCustomView(view);
                TabInfoView tabInfoView = new TabInfoView();
                tabInfoView.titleTv = view.findViewById(R.id.tab_title_tv);
                tabInfoView.iconIv = view.findViewById(R.id.tab_icon_iv);
                tabInfoView.titleTv.setTextSize(14);

                TabInfo tabInfo = tabInfoList.get(position);
                tabInfoView.titleTv.setText(tabInfo.getTitle());
                // Resource 0 clears the icon, which is the unselected look; only the selected
                // style sets an image.
                tabInfoView.iconIv.setImageResource(0);
                tabInfoViewList.add(tabInfoView);

                // Tab 0 starts selected, so its selected style is applied here when it is created.
                // Its holder was added just above, so index 0 is valid.
                if (position == 0) {
                    selectedTabPosition(position);
                }

            }
        }).attach();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both callbacks restyle through tabInfoViewList by the tab's position.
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
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent.LoginSuccessEvent event) {
        for (int i = 0; i < fragmentList.size(); i++) {
            // FragmentStateAdapter tags the fragments it adds as "f" plus the item id, and the
            // default item id is the position, giving "f0" and "f1". A page that has not been
            // added yet falls back to the instance kept in the list.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + fragmentStateAdapter.getItemId(i));
            if (fragment == null) {
                fragment = fragmentList.get(i);
            }
            ((BaseFragment) fragment).refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * Makes the title bold, 16sp and the darker text colour, and shows the menu background image
     * behind it. The title text is set again from tabInfoList.
     */
    public void selectedTabPosition(int position) {
        TabInfo tabInfo = tabInfoList.get(position);
        TabInfoView tabInfoView = tabInfoViewList.get(position);
        tabInfoView.titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        tabInfoView.titleTv.setTextColor(getApplicationContext().getColor(R.color.textColor333));
        tabInfoView.titleTv.setTextSize(16);
        tabInfoView.titleTv.setText(tabInfo.getTitle());
        tabInfoView.iconIv.setImageResource(R.mipmap.home_menu_bg);
    }

    /**
     * Reverses selectedTabPosition: normal weight, 14sp, lighter colour, and the icon is cleared
     * with resource 0.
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
     * Any exception from the image load is printed and swallowed, so a bad URL leaves the header
     * image unchanged.
     */
    public void setTopImage(String topImage) {
        try {
            GlideUtils.load(topImage, topImageIv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getTabAt returns null when no tab exists; the resulting NullPointerException is caught and
     * printed.
     */
    public void changeGameListTab() {
        try {
            tabLayout.getTabAt(0).select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the id that initData reads back for the first page.
     */
    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, Welfare648TabActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, Welfare648TabActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void setStatusBarThemeColor() {
        // A transparent status bar with the light-status-bar flag turned on, which gives dark
        // status bar icons over the layout.
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }
}
