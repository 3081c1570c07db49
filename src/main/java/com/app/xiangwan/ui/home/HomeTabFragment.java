package com.app.xiangwan.ui.home;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.Constants;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.FastJsonUtil;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.MessageUnread;
import com.app.xiangwan.entity.TabInfo;
import com.app.xiangwan.entity.TabInfoView;
import com.app.xiangwan.entity.UserInfo;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页：顶部搜索框(轮播搜索提示词)、消息入口(未读红点)，以及按 home/recommend/top_list 下发的
 * tab 类型生成的子页面(推荐/新游/0.1折/排行/定制)。子页面放在 childFragmentManager 里，
 * RecommendFragment 才能通过 getParentFragment() 把搜索词交回来。
 */
public class HomeTabFragment extends BaseFragment {

    /**
     * 顶部 tab 的 type
     */
    public static final int TAB_TYPE_RECOMMEND = 1;
    public static final int TAB_TYPE_NEW = 2;
    public static final int TAB_TYPE_DISCOUNT = 3;
    public static final int TAB_TYPE_RANK = 4;
    public static final int TAB_TYPE_CUSTOM = 5;

    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    private ViewFlipper viewFlipper;
    private View searchView;
    private ImageView messageIv;
    private View messageRedDot;

    private List<TabInfo> tabInfoList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<TabInfoView> tabInfoViewList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.home_tab_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        tabLayout = findViewById(R.id.tab_layout);
        viewPager2 = findViewById(R.id.view_pager2);
        viewFlipper = findViewById(R.id.view_flipper);
        searchView = findViewById(R.id.search_im);
        messageIv = findViewById(R.id.bell_iv);
        messageRedDot = findViewById(R.id.home_message_list_red_dot);
    }

    @Override
    public void initData() {
        super.initData();
        showSearchHint();
        getHomeTabList();
    }

    @Override
    public void initListener() {
        super.initListener();
        View.OnClickListener searchListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.launch(getActivity(), 0);
            }
        };
        searchView.setOnClickListener(searchListener);
        viewFlipper.setOnClickListener(searchListener);
        messageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    MessageManageActivity.launch(getActivity());
                }
            }
        });
        setEmptyRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHomeTabList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从消息中心返回时更新红点
        getMessageUnread();
    }

    /**
     * 登录成功后由 MainTabActivity 调用
     */
    @Override
    public void refresh() {
        super.refresh();
        getMessageUnread();
    }

    /**
     * 推荐页(home/index 的 search_words)下发的搜索词，JSON 数组 [{tip, word}]，
     * 存到 Constants.SEARCH_JSON 供 SearchActivity 使用。
     */
    public void setSearchData(String searchJson) {
        Constants.SEARCH_JSON = searchJson;
        showSearchHint();
    }

    /**
     * 搜索框里轮播每条搜索词的 tip
     */
    private void showSearchHint() {
        List<Map<String, Object>> searchList = FastJsonUtil.getJsonToListMap(Constants.SEARCH_JSON);
        if (searchList == null || searchList.size() == 0) {
            return;
        }
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();
        for (Map<String, Object> map : searchList) {
            TextView textView = new TextView(getContext());
            textView.setText(String.valueOf(map.get("tip")));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(getContext().getColor(R.color.textColor999));
            textView.setGravity(Gravity.LEFT | Gravity.CENTER);
            viewFlipper.addView(textView);
        }
        if (searchList.size() > 1) {
            viewFlipper.setFlipInterval(3000);
            viewFlipper.startFlipping();
        }
    }

    private void getHomeTabList() {
        Api.getHomeTabList(new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult<List<TabInfo>> dataResult = DataResult.jsonToList(json, TabInfo.class);
                if (dataResult.isDataListExists()) {
                    hideEmptyView();
                    initTabs(dataResult.getData());
                } else {
                    showEmptyViewVisible();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
                showEmptyRefreshVisible();
                showEmptyViewVisible();
            }
        });
    }

    /**
     * 按 type 建子页面，未知 type 的 tab 不显示。只建一次。
     */
    private void initTabs(List<TabInfo> list) {
        if (viewPager2.getAdapter() != null) {
            return;
        }
        for (TabInfo tabInfo : list) {
            Fragment fragment;
            switch (tabInfo.getType()) {
                case TAB_TYPE_RECOMMEND:
                    fragment = new RecommendFragment();
                    break;
                case TAB_TYPE_NEW:
                    fragment = NewFragment.newInstance(tabInfo);
                    break;
                case TAB_TYPE_DISCOUNT:
                    fragment = DiscountFragment.newInstance(tabInfo);
                    break;
                case TAB_TYPE_RANK:
                    fragment = RankFragment.newInstance(tabInfo);
                    break;
                case TAB_TYPE_CUSTOM:
                    fragment = CustomFragment.newInstance(tabInfo);
                    break;
                default:
                    continue;
            }
            tabInfoList.add(tabInfo);
            fragmentList.add(fragment);
        }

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

        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.home_top_tab_menu, null);
                tab.setCustomView(view);
                TabInfoView tabInfoView = new TabInfoView();
                tabInfoView.titleTv = view.findViewById(R.id.tab_title_tv);
                tabInfoView.iconIv = view.findViewById(R.id.tab_icon_iv);
                tabInfoViewList.add(tabInfoView);
                if (position == 0) {
                    selectedTabPosition(position);
                } else {
                    unselectedTabPosition(position);
                }
            }
        }).attach();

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

    private void selectedTabPosition(int position) {
        TabInfoView tabInfoView = tabInfoViewList.get(position);
        tabInfoView.titleTv.setText(tabInfoList.get(position).getTitle());
        tabInfoView.titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        tabInfoView.titleTv.setTextColor(getContext().getColor(R.color.textColor333));
        tabInfoView.titleTv.setTextSize(16);
        tabInfoView.iconIv.setImageResource(R.mipmap.home_menu_bg);
    }

    private void unselectedTabPosition(int position) {
        TabInfoView tabInfoView = tabInfoViewList.get(position);
        tabInfoView.titleTv.setText(tabInfoList.get(position).getTitle());
        tabInfoView.titleTv.setTypeface(Typeface.DEFAULT);
        tabInfoView.titleTv.setTextColor(getContext().getColor(R.color.textColor999));
        tabInfoView.titleTv.setTextSize(14);
        tabInfoView.iconIv.setImageResource(0);
    }

    /**
     * 有未读消息时显示红点，未登录不请求
     */
    private void getMessageUnread() {
        if (!UserInfo.getUserInfo().isLogin()) {
            messageRedDot.setVisibility(View.GONE);
            return;
        }
        Api.getMessageUnread(new OkCallback() {
            @Override
            public void onSuccess(String json) {
                MessageUnread unread = DataResult.jsonToBean(json, MessageUnread.class).getData();
                boolean hasUnread = unread != null && unread.getOfficial() + unread.getInteract() + unread.getSystem() > 0;
                messageRedDot.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int code, String msg) {
                messageRedDot.setVisibility(View.GONE);
            }
        });
    }
}
