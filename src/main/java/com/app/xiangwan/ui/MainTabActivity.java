/*
 * Hosts the app's four bottom tabs and runs the start-up checks. initData builds the tab and
 * fragment lists and applies an optional "index" extra. It then checks for an update, and only
 * when none is found does it ask the server for a home popup. EventBus events switch tabs or,
 * after login, may show a permission explanation, request runtime permissions and refresh the tab
 * fragments. The permission result is stored in shared preferences, and the bus subscription
 * opened in initData is closed in onDestroy.
 */
package com.app.xiangwan.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.xiangwan.App;
import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.bytedance.ByteDanceHelper;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.PageJumpUtils;
import com.app.xiangwan.common.utils.SPManager;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.MessageEvent;
import com.app.xiangwan.entity.TabInfo;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.benefits.BenefitsIndexNewFragment;
import com.app.xiangwan.ui.dialog.update.UpdateHelper;
import com.app.xiangwan.ui.findgame.FindGameFragment;
import com.app.xiangwan.ui.home.HomeTabFragment;
import com.app.xiangwan.ui.mine.MineTabFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainTabActivity extends BaseActivity {

    private CommonTabLayout bottomTabLayout;
    /**
     * These are parallel lists: position i of tabInfoList labels the fragment at position i of
     * fragmentList, and setCurrentTab uses the same positions.
     */
    private ArrayList<CustomTabEntity> tabInfoList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    /**
     * All three are requested together, with request code 0, once the user confirms the
     * explanation dialog after a first login.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,};

    @Override
    public int getLayoutId() {
        return R.layout.main_tab_activity;
    }

    @Override
    public void initView() {
        bottomTabLayout = findViewById(R.id.bottom_tab_layout);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        App.compatActivity = this;
        // Registered before any bus event can be handled here, and unregistered in onDestroy.
        registerEventBus();

        initBottomTabInfo();
        UpdateHelper.getInstance().deleteOldVersionApp();

        // When no "index" extra is present, as with launch(), the value is -1 and the tab layout
        // keeps its default selection. This step must follow initBottomTabInfo, because
        // setCurrentTab needs the tab data to be set.
        int itemPosition = getIntent().getIntExtra("index", -1);
        if (itemPosition != -1) {
            bottomTabLayout.setCurrentTab(itemPosition);
        }

        // The home popup is requested only when the update check reports no update, so the two
        // dialogs never compete on start-up.
        UpdateHelper.getInstance().checkUpdate(getActivity(), false, new UpdateHelper.OnUpdateCallback() {
            @Override
            public void onUpdateCallback(boolean hasUpdate) {
                if (!hasUpdate) {
                    showHomePopup();
                }
            }
        });
    }

    private void showHomePopup() {
        Api.showHomePopup(new OkCallback() {
            @Override
            public void onSuccess(String data) {
                // Reads the "first_recharge" object from the response. If that object is absent or
                // its "img" is empty, no dialog is shown. A missing "jump_url" becomes an empty
                // string through optString.
                JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(data);
                JSONObject firstRechargeJson = jsonObject.optJSONObject("first_recharge");
                if (firstRechargeJson != null) {
                    String img = firstRechargeJson.optString("img");
                    String jumpUrl = firstRechargeJson.optString("jump_url");
                    if (!TextUtils.isEmpty(img)) {
                        MainRecommendDialog.showDialog(getActivity(), img, jumpUrl);
                    }
                }
            }

            // On failure the popup is simply not shown.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void initBottomTabInfo() {
        // Both lists are cleared before they are refilled, so calling this again does not
        // duplicate tabs.
        tabInfoList.clear();
        TabInfo tabInfo = new TabInfo<>();
        tabInfo.setTitle("首页");
        tabInfo.setUnselectedIconId(R.mipmap.main_tab_home_nor);
        tabInfo.setSelectedIconId(R.mipmap.main_tab_home_sel);
        tabInfoList.add(tabInfo);

        TabInfo tabInfo2 = new TabInfo<>();
        tabInfo2.setTitle("找游戏");
        tabInfo2.setUnselectedIconId(R.mipmap.main_tab_find_game_nor);
        tabInfo2.setSelectedIconId(R.mipmap.main_tab_find_game_sel);
        tabInfoList.add(tabInfo2);

        TabInfo tabInfo3 = new TabInfo<>();
        tabInfo3.setTitle("领福利");
        tabInfo3.setUnselectedIconId(R.mipmap.main_tab_get_benefits_nor);
        tabInfo3.setSelectedIconId(R.mipmap.main_tab_get_benefits_sel);
        tabInfoList.add(tabInfo3);

        TabInfo tabInfo4 = new TabInfo<>();
        tabInfo4.setTitle("我的");
        tabInfo4.setUnselectedIconId(R.mipmap.main_tab_mine_nor);
        tabInfo4.setSelectedIconId(R.mipmap.main_tab_mine_sel);
        tabInfoList.add(tabInfo4);

        fragmentList.clear();
        HomeTabFragment homeFragment = new HomeTabFragment();
        fragmentList.add(homeFragment);

        FindGameFragment findGameFragment = new FindGameFragment();
        fragmentList.add(findGameFragment);

        BenefitsIndexNewFragment benefitsFragment = new BenefitsIndexNewFragment();
        fragmentList.add(benefitsFragment);

        MineTabFragment mineFragment = new MineTabFragment();
        fragmentList.add(mineFragment);

        // Binds the four tabs to their fragments inside R.id.container_fl, and the layout then
        // swaps fragments on tab taps by itself.
        bottomTabLayout.setTabData(tabInfoList, this, R.id.container_fl, fragmentList);

        bottomTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only the index is used: 11001 selects tab 0, 11002 selects tab 1, and any other index is
        // ignored.
        event.getMessage();
        if (event.getIndex() == 11001) {
            bottomTabLayout.setCurrentTab(0);
        }
        if (event.getIndex() == 11002) {
            bottomTabLayout.setCurrentTab(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent.LoginSuccessEvent event) {
        // A false isFirst means the explanation has not been shown yet. It is set to true before
        // the dialog opens, so later logins go straight to the post-login jump. Whether the user
        // confirms or cancels, the jump still runs once the dialog closes.
        if (!UserInfo.getUserInfo().isFirst()) {
            UserInfo.getUserInfo().setFirst(true);
            PermissionExplainDialog.showDialog(getActivity(), new PermissionExplainDialog.OnPermissionCallback() {
                @Override
                public void onPermissionCallback(boolean confirm) {
                    if (confirm) {
                        requestPermissions();
                    }
                    PageJumpUtils.jumpUrlAfterLogin(getActivity());
                }
            });
        } else {
            PageJumpUtils.jumpUrlAfterLogin(getActivity());
        }

        // Runs at once, without waiting for the dialog. Each fragment is cast to BaseFragment, so
        // every fragment added in initBottomTabInfo must extend it.
        for (int i = 0; i < fragmentList.size(); i++) {
            ((BaseFragment) fragmentList.get(i)).refresh();
        }
    }

    private void requestPermissions() {
        // The result arrives in onRequestPermissionsResult, which does not check the request code.
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only READ_PHONE_STATE decides the stored value.
        // An empty result, as on a cancelled request, stores false. It has its own key, apart from
        // the protocol consent ("agree_permission") that SplashActivity reads.
        boolean agree = false;
        for (int i = 0; i < permissions.length; i++) {
            // For example, if storage is granted but READ_PHONE_STATE is denied, agree stays
            // false.
            if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    agree = true;
                }
            }
        }

        SPManager.putValue("phone_state_permission", agree);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume and pause to ByteDanceHelper in step with this activity.
        ByteDanceHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ByteDanceHelper.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public void setStatusBarThemeColor() {
        // Makes the status bar transparent and applies the light status bar mode.
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }

    public static void launch(Activity activity) {
        // Starts the activity with no extras, so initData reads index -1.
        Intent intent = new Intent();
        intent.setClass(activity, MainTabActivity.class);
        activity.startActivity(intent);
    }

}
