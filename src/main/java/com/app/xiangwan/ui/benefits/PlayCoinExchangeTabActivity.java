/*
 * Play-coin shop screen: it builds a tab strip and a ViewPager of exchange fragments, then loads
 * the shop index and hands each fragment its share of items together with the shared rule text.
 * The red-pack tab and its fragment are added only when page_show_control is 1, so the pager has
 * three or four pages. tabInfoList and fragmentList must stay in the same order, because the
 * navigator reads titles from one list and the pager reads pages from the other. The screen
 * subscribes to BusEvent.ExchangeShopEvent, which PlayCoinExchangeDialog posts after a successful
 * exchange, and reloads the index when it arrives.
 */
package com.app.xiangwan.ui.benefits;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.FastJsonUtil;
import com.app.xiangwan.common.utils.GlobalConfigManager;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.view.ScaleTransitionPagerTitleView;
import com.app.xiangwan.entity.ExchangeInfo;
import com.app.xiangwan.entity.TabInfo;
import com.app.xiangwan.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/*
*  玩豆商城
* */
public class PlayCoinExchangeTabActivity extends BaseActivity {

    private MagicIndicator magicIndicator;
    private TextView coinNumTv;
    private TextView playCoinRecordTv;
    private ViewPager viewPager;
    /**
     * Tab titles, index-aligned with fragmentList.
     */
    private List<TabInfo> tabInfoList;
    private List<BaseFragment> fragmentList;
    private PlayCoinPlatformFragment playCoinPlatformFragment;
    private PlayCoinCouponFragment playCoinCouponFragment;
    private PlayCoinRedPackFragment playCoinRedPackFragment;
    private PlayCoinLimitTimeFragment  playCoinLimitTimeFragment;
    /**
     * Requested start tab, read from the position extra; it defaults to 0 when the extra is
     * absent.
     */
    private int position;

    /**
     * These four list instances are reused: each load clears them and refills them before passing
     * them to the fragments.
     */
    private List<ExchangeInfo> platformList = new ArrayList<>();
    private List<ExchangeInfo> couponList = new ArrayList<>();
    private List<ExchangeInfo> redPackList = new ArrayList<>();
    private List<ExchangeInfo> limitTimeList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.play_coin_exchange_tab_activity;
    }

    @Override
    public void initView() {
        super.initView();
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        coinNumTv = findViewById(R.id.coin_num_tv);
        playCoinRecordTv = findViewById(R.id.play_coin_record_tv);
    }

    @Override
    public void initData() {
        super.initData();
        position = getIntent().getIntExtra("position", 0);
        // initTabLayout must run before getExchangeIndex, because the response callback calls
        // setExchangeList on the fragment fields created there.
        initTabLayout();
        getExchangeIndex();
        // Shows the cached balance straight away; the index response later overwrites it.
        coinNumTv.setText(UserInfo.getUserInfo().getPlayCoin() + "");
        registerEventBus();
    }

    @Override
    public void initListener() {
        super.initListener();
        playCoinRecordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 换货记录
                PlayCoinRecordListActivity.launch(getActivity());
            }
        });
    }

    private void initTabLayout() {

        tabInfoList = new ArrayList<>();

        TabInfo tabInfo1 = new TabInfo();
        tabInfo1.setTitle("平台币");
        tabInfoList.add(tabInfo1);

        TabInfo tabInfo2 = new TabInfo();
        tabInfo2.setTitle("代金券");
        tabInfoList.add(tabInfo2);

        // With the flag on, the tabs are platform coin, coupon, red pack and limited time at
        // indices 0 to 3. With the flag off, limited time moves to index 2.
        if(GlobalConfigManager.getInstance().enjoyPlayInit.getPage_show_control() == 1){

            TabInfo tabInfo3 = new TabInfo();
            tabInfo3.setTitle("现金红包");
            tabInfoList.add(tabInfo3);
        }

        TabInfo tabInfo7 = new TabInfo();
        tabInfo7.setTitle("限时活动");
        tabInfoList.add(tabInfo7);


        fragmentList = new ArrayList<>();
        playCoinPlatformFragment = new PlayCoinPlatformFragment();
        playCoinCouponFragment = new PlayCoinCouponFragment();
        // This fragment stays null when the flag is off, so every later use of it is guarded by
        // the same check.
        if(GlobalConfigManager.getInstance().enjoyPlayInit.getPage_show_control() == 1){

            playCoinRedPackFragment = new PlayCoinRedPackFragment();
        }
        playCoinLimitTimeFragment = new PlayCoinLimitTimeFragment();

        fragmentList.add(playCoinPlatformFragment);
        fragmentList.add(playCoinCouponFragment);
        if(GlobalConfigManager.getInstance().enjoyPlayInit.getPage_show_control() == 1){
            fragmentList.add(playCoinRedPackFragment);
        }
        fragmentList.add(playCoinLimitTimeFragment);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                // Page i is fragmentList entry i, which matches the title at the same index in
                // tabInfoList.
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabInfoList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(tabInfoList.get(index).getTitle());
                colorTransitionPagerTitleView.setTextSize(18);
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager; the binding below then moves the
                        // indicator to match.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below (10dp wide, 4dp high,
                // 2dp corner radius) instead of sizing it to the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#FFCF00"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scrolling and selection to the indicator, so the underline and the title
        // scaling follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Positions at or beyond the page count are ignored and the first tab stays selected. For
        // example, position 3 is selected only when the red-pack tab makes four pages; with three
        // pages it is skipped. Selection is posted 200 ms later with smooth scrolling.
        if(position < fragmentList.size()){
          new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                  viewPager.setCurrentItem(position, true);
              }
          },200);
        }
    }

    /**
     * Fetches the shop index, refreshes the balance and redistributes the items into the tab
     * lists. It runs once at start and again on every ExchangeShopEvent.
     */
    public void getExchangeIndex(){

        Api.getExchangeIndex(new OkCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject data = JSONUtils.formatJSONObjectWithData(result);
                JSONObject member_info = data.optJSONObject("member_info");
                // The balance is updated only when member_info is present; score_balance is stored
                // as a string through setPlayCoin.
                if(member_info != null){
                    String score_balance = member_info.optString("score_balance");
                    UserInfo.getUserInfo().setPlayCoin(score_balance);
                    coinNumTv.setText(UserInfo.getUserInfo().getPlayCoin() + "");
                }
                String exchange_list = data.optString("exchange_list");
                String rule = data.optString("rule");
                List<ExchangeInfo> exchangeInfos = FastJsonUtil.getJsonToList(exchange_list, ExchangeInfo.class);
                // When isListEmpty reports no items, the method returns before clearing, so the
                // four lists keep their previous contents and no fragment is updated.
                if(JSONUtils.isListEmpty(exchangeInfos)){
                    return;
                }
                // Clearing first matters because each reload refills the same lists; without it,
                // items would be duplicated.
                limitTimeList.clear();
                redPackList.clear();
                platformList.clear();
                couponList.clear();
                for(int i = 0; i < exchangeInfos.size(); i++){
                    ExchangeInfo exchangeInfo = exchangeInfos.get(i);
                    // An item with both start and end time above zero goes to the limited-time tab
                    // whatever its award type. For example, a start time of 5 with an end time of
                    // 0 falls through to the award-type split instead.
                    if(exchangeInfo.getStart_time() > 0 && exchangeInfo.getEnd_time() > 0){
                        limitTimeList.add(exchangeInfo);
                    }else{
                        // Award types other than these three are dropped from every tab.
                        if(exchangeInfo.getAward_type() == 1529){//现金红包
                            redPackList.add(exchangeInfo);
                        }else if(exchangeInfo.getAward_type() == 1525){//平台币
                            platformList.add(exchangeInfo);
                        }else if(exchangeInfo.getAward_type() == 1530){//代金券
                            couponList.add(exchangeInfo);
                        }
                    }
                }
                // All fragments receive the same rule string from the response.
                playCoinPlatformFragment.setExchangeList(platformList, rule);
                playCoinCouponFragment.setExchangeList(couponList, rule);
                // Same flag check as in initTabLayout, because the red-pack fragment exists only
                // when it passed.
                if(GlobalConfigManager.getInstance().enjoyPlayInit.getPage_show_control() == 1) {
                    playCoinRedPackFragment.setExchangeList(redPackList, rule);
                }
                playCoinLimitTimeFragment.setExchangeList(limitTimeList, rule);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure only a message is shown; the balance and the tab lists stay as they
                // were.
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    /**
     * Runs on the main thread and repeats the full index load after a successful exchange
     * elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent.ExchangeShopEvent exchangeShopEvent) {
        getExchangeIndex();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initData, so the destroyed screen stops receiving reload
        // events.
        unregisterEventBus();
    }

    @Override
    public String title() {
        return "玩豆商城";
    }

    /**
     * Starts the screen only when isLoginWithDialog returns true; with no position extra, the
     * first tab opens.
     */
    public static void launch(Context context){
        if(UserInfo.getUserInfo().isLoginWithDialog(context)) {
            Intent intent = new Intent(context, PlayCoinExchangeTabActivity.class);
            context.startActivity(intent);
        }
    }

    public static void launch(Context context, int curPosition){
        if(UserInfo.getUserInfo().isLoginWithDialog(context)) {
            Intent intent = new Intent(context, PlayCoinExchangeTabActivity.class);
            // Read back in initData as the start tab and checked against the page count there.
            intent.putExtra("position", curPosition);
            context.startActivity(intent);
        }
    }
}
