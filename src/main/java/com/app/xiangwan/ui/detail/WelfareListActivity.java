/*
 * Shows a game's welfare awards grouped by category. Each onResume fetches the list for the
 * intent's game id and turns every category into a TabInfo. It then builds one tab and one section
 * per category, with one row per award in each section. Tabs and sections share an index into
 * tabInfoList, tabInfoViewList and viewList, so selecting a tab restyles its title and
 * smooth-scrolls to the section at that index. Claim buttons either call
 * CommonUtils.startQQKeFuCRM or the award endpoint, which marks the row claimed and opens
 * WelfareSuccessDialog, or LimitJoinFailDialog on failure.
 */
package com.app.xiangwan.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.TabInfo;
import com.app.xiangwan.entity.TabInfoView;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.entity.WelfareAwardResult;
import com.app.xiangwan.entity.WelfareCategory;
import com.app.xiangwan.entity.WelfareInfo;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：福利
 */
public class WelfareListActivity extends BaseActivity {

    private TabLayout tabLayout;
    private LinearLayout welfareLayout;
    private NestedScrollView nestedScrollView;

    /**
     * One entry per tab, in the same order as tabInfoList; cleared and refilled by initTabLayout.
     */
    private List<TabInfoView> tabInfoViewList = new ArrayList<>();
    /**
     * Categories from the last non-empty successful fetch; index i is both tab i and section i.
     */
    private List<TabInfo> tabInfoList = new ArrayList<>();
    /**
     * Section views in category order; selectedTabPosition reads their Y as the scroll target.
     */
    private List<View> viewList = new ArrayList<>();

    private int gameId;

    /**
     * Category id to preselect, compared with TabInfo.getType, which holds category_id.
     */
    private int categoryType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.game_welfare_activity;
    }

    @Override
    public void initView() {
        super.initView();
        tabLayout = findViewById(R.id.top_tab_layout);
        welfareLayout = findViewById(R.id.welfare_layout);
        nestedScrollView = findViewById(R.id.scroll_view);

    }

    @Override
    public void initData() {
        super.initData();
        // Defaults to 0 when the extra is missing, and is passed to Api.getWelfareList as is.
        gameId = getIntent().getIntExtra("game_id", 0);
        categoryType = getIntent().getIntExtra("category_type", 0);



    }


    @Override protected void onResume() {
        super.onResume();
        // Refetches every time the activity returns to the foreground; a successful non-empty
        // response rebuilds all tabs and sections.
        getWelfareList();

    }

    @Override
    public void setStatusBarThemeColor() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }

    private void initTabLayout() {
        if (tabInfoList == null || tabInfoList.size() == 0) {
            return;
        }
        // The view holders must be rebuilt with the tabs, or indexes from an earlier load would
        // point at removed views.
        tabInfoViewList.clear();

        // Removing old tabs first keeps each reload from appending a second set.
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabInfoList.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.home_top_tab_menu);


            View customView = tab.getCustomView();
            TabInfoView customViewInfo = new TabInfoView();
            customViewInfo.titleTv = (TextView) customView.findViewById(R.id.tab_title_tv);
            customViewInfo.iconIv = (ImageView) customView.findViewById(R.id.tab_icon_iv);

            // Starting style for every tab; selectedTabPosition and unselectedTabPosition
            // overwrite size, color and icon later.
            customViewInfo.titleTv.setTextSize(14);
            customViewInfo.titleTv.setTextColor(getColor(R.color.textColor666));
            customViewInfo.iconIv.setImageResource(0);

            TabInfo tabInfo = tabInfoList.get(i);
            customViewInfo.titleTv.setText(tabInfo.getTitle());
            tabLayout.addTab(tab);

            tabInfoViewList.add(customViewInfo);

            // If several categories share the requested type, the last one wins; if none match,
            // position keeps its earlier value (0 on first load).
            if(categoryType == tabInfo.getType()){
                position =i ;
            }
        }

        // Clearing first stops reloads from stacking listeners that would each restyle and scroll
        // on one selection.
        tabLayout.clearOnTabSelectedListeners();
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
                // Reselecting reapplies the bold style and scrolls back to that tab's section.
                selectedTabPosition(tab.getPosition());
            }
        });
        // Posting defers the selection until after getWelfareList has also run initWealListLayout,
        // so viewList is filled when selectedTabPosition scrolls.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.getTabAt(position).select();
            }
        });

    }

/**
 * Tab index to select after a rebuild; written in the tab loop and read by the posted runnable.
 */
int position = 0 ;

    public void selectedTabPosition(int selectPosition) {
        // Guards calls made before any tabs exist.
        if (tabInfoViewList.size() == 0){
            return;
        }
        TabInfo tabInfo = tabInfoList.get(selectPosition);
        TabInfoView infoView = tabInfoViewList.get(selectPosition);
        infoView.titleTv.setText(tabInfo.getTitle());
        infoView.titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        infoView.titleTv.setTextColor(getColor(R.color.textColor333));
        infoView.titleTv.setTextSize(16);
        infoView.iconIv.setImageResource(tabInfo.getSelectedIconId());

        // With no sections yet, the tab is only restyled; otherwise the section's Y inside
        // welfareLayout is used as the scroll offset.
        if(viewList.size()>0){
            float top = viewList.get(selectPosition).getY();

            nestedScrollView.smoothScrollTo(0, (int) top);
        }


    }

    /**
     * Has no empty check, since TabLayout calls it only for tabs it holds.
     */
    public void unselectedTabPosition(int unselectPosition) {
        TabInfo tabInfo = tabInfoList.get(unselectPosition);
        TabInfoView infoView = tabInfoViewList.get(unselectPosition);
        infoView.titleTv.setText(tabInfo.getTitle());
        infoView.titleTv.setTypeface(Typeface.DEFAULT);
        infoView.titleTv.setTextSize(14);
        infoView.titleTv.setTextColor(getColor(R.color.textColor999));
        infoView.iconIv.setImageResource(tabInfo.getUnselectedIconId());
    }


    /**
     * Builds one section per category in tab order, so viewList index i matches tab i; views are
     * inflated unattached and then added explicitly.
     */
    private void initWealListLayout(){
        welfareLayout.removeAllViews();
        viewList.clear();
        for (TabInfo tabInfo : tabInfoList){
            View welfareView = LayoutInflater.from(getActivity()).inflate(R.layout.game_welfare_view, welfareLayout, false);

            ImageView iconIv = welfareView.findViewById(R.id.icon_iv);
            TextView nameTv = welfareView.findViewById(R.id.name_tv);
            LinearLayout welfareListLayout = welfareView.findViewById(R.id.welfare_list_layout);

            nameTv.setText(tabInfo.getTitle());
            GlideUtils.load(tabInfo.getIconUrl(), iconIv);


            welfareLayout.addView(welfareView);
            viewList.add(welfareView);

            List<WelfareInfo> list = tabInfo.getList();
            welfareListLayout.removeAllViews();

            for(WelfareInfo welfareInfo : list){
                View welfareItemView = LayoutInflater.from(getActivity()).inflate(R.layout.game_welfare_list_item, welfareListLayout, false);
                TextView welfareNameTv = welfareItemView.findViewById(R.id.welfare_name_tv);
                TextView contentTv = welfareItemView.findViewById(R.id.content_tv);
                TextView getTv = welfareItemView.findViewById(R.id.get_tv);

                welfareNameTv.setText(welfareInfo.getAward_name());
                // Only category 1407 rows drop the trailing ">", which lines up with the row click
                // below opening no detail screen for 1407.
                if (welfareInfo.getCategory_id()==1407){
                    contentTv.setText("领取条件："+welfareInfo.getAward_rule());
                }else {
                    contentTv.setText("领取条件："+welfareInfo.getAward_rule() + ">");
                }

                // Category 1440 rows show a contact label with no status styling; the others show
                // claimed when award_status is 1, else claim, and get styled by status.
                if(welfareInfo.getCategory_id() == 1440) {
                    getTv.setText("联系客服");
                }else{
                    if(welfareInfo.getAward_status() == 1){
                        getTv.setText("已领取");
                    }else{
                        getTv.setText("领取");
                    }
                    UIUtils.setTaskGetTvByStatus(getTv, welfareInfo.getAward_status());
                }

                welfareListLayout.addView(welfareItemView);

                // 领取按钮点击
                getTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(welfareInfo.getCategory_id() == 1440) {
                            //联系客服
                            CommonUtils.startQQKeFuCRM(getActivity());
                        }else{
                            getWelfareAward(welfareInfo, getTv);
                        }

                    }
                });

                // 领取任务详情
                welfareItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (1440 == welfareInfo.getCategory_id()) {
                            WelfareKeFuDetailActivity.launch(getActivity(), welfareInfo.getId());
                        } else if (welfareInfo.getCategory_id()!=1407) {
                             WelfareDetailActivity.launch(getActivity(), welfareInfo.getId());
                        }
                    }
                });

            }
        }
    }



    // 游戏福利列表获取
    private void getWelfareList(){
        Api.getWelfareList(gameId, new OkCallback() {
            @Override
            public void onSuccess(String result) {
                // Empty data, a non-OK response and a failed request all call
                // showEmptyViewVisible; none of these paths clear the existing tabs or sections.
                DataResult<List<WelfareCategory>> welfareResult = DataResult.jsonToList(result, WelfareCategory.class);
                if(welfareResult.isResponseOk()) {
                    if (welfareResult.isDataListEmpty()) {
                        showEmptyViewVisible();
                    } else {
                        tabInfoList.clear();
                       // Maps each category to a TabInfo. category_id becomes the type matched
                       // against categoryType, and the icon URL feeds the section header. The
                       // selected icon is a fixed resource, and 0 clears the icon when a tab is
                       // unselected.
                       for(int i = 0 ; i<welfareResult.getData().size();i++){
                           WelfareCategory welfareCategory = welfareResult.getData().get(i);
                           TabInfo tabInfo = new TabInfo();
                           tabInfo.setTitle(welfareCategory.category_name);
                           tabInfo.setSelectedIconId(R.mipmap.home_menu_bg);
                           tabInfo.setUnselectedIconId(0);
                           tabInfo.setType(welfareCategory.category_id);
                           tabInfo.setList(welfareCategory.getList());
                           tabInfo.setIconUrl(welfareCategory.icon);
                           tabInfoList.add(tabInfo);

                       }

                       // Tabs are built before sections; the selection posted inside initTabLayout
                       // runs only after both are done.
                       initTabLayout();

                       initWealListLayout();

                    }
                }else {
                    ToastUtils.showCodeWithMessage(welfareResult.getStatusCode(), welfareResult.getMessage());
                    showEmptyViewVisible();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showCodeWithMessage(code, message);
                showEmptyViewVisible();

            }
        });




    }


    /**
     * 福利领取接口
     * @param welfareInfo
     */
    private void getWelfareAward(WelfareInfo welfareInfo, TextView getTv){
        // Returns without a request when isLoginWithDialog reports false.
        if(!UserInfo.getUserInfo().isLoginWithDialog(getActivity())){
            return;
        }

        // The loading indicator shown here is hidden in both callbacks.
        LoadingUtils.showLoading(getActivity());
        Api.fetchWelfare(welfareInfo.getId(), new OkCallback() {
            @Override
            public void onSuccess(String result) {
                LoadingUtils.hideLoading();
                // Marks the item claimed locally and restyles this row without refetching the
                // list.
                welfareInfo.setAward_status(1);
                if(welfareInfo.getAward_status() == 1){
                    getTv.setText("已领取");
                }else{
                    getTv.setText("领取");
                }
                UIUtils.setTaskGetTvByStatus(getTv, welfareInfo.getAward_status());

                DataResult<WelfareAwardResult> dataResult = DataResult.jsonToBean(result, WelfareAwardResult.class);

                DialogConfig<WelfareAwardResult> config = new DialogConfig<>();
                config.setTitle("领取成功");
                config.setData(dataResult.getData());
                // The target text is derived from award_type, while the dialog itself shows the
                // award name from the same data.
                config.setTargetText(UIUtils.getTargetTextByAwardType(dataResult.getData().getAward_type()));
                WelfareSuccessDialog.showDialog(getActivity(), config);
            }

            @Override
            public void onFailure(int code, String message) {
                LoadingUtils.hideLoading();

                // A raw DialogConfig carries the server message as content for the failure dialog.
                DialogConfig config = new DialogConfig<>();
                config.setTitle("温馨提示");
                config.setContent(message);

                LimitJoinFailDialog.showDialog(getActivity(), config);
            }
        });
    }



    /**
     * The extra keys must match the ones initData reads.
     */
    public static void launch(Activity activity, int gameId, int categoryType) {
        Intent intent = new Intent(activity, WelfareListActivity.class);
        intent.putExtra("game_id", gameId);
        intent.putExtra("category_type", categoryType);
        activity.startActivity(intent);
    }

    @Override
    public String title() {
        return "独家福利";
    }


}
