/*
 * Shows a bottom-sheet login dialog with two pages, the SMS-code fragment and the password
 * fragment, in a ViewPager2 linked to a TabLayout. initView finds the views and sets the sheet
 * height. initData builds the tab descriptors, then the pages, the adapter and the tab mediator,
 * which gives each tab an inflated custom view. The tab callbacks restyle those views by position.
 * initListener wires the close button and a global-layout listener that grows a bottom spacer
 * while the soft keyboard is open. showDialog picks an activity to host the dialog.
 */
package com.app.xiangwan.ui.dialog.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.app.xiangwan.App;
import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.utils.DialogSafeUtils;
import com.app.xiangwan.common.utils.SizeUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.TabInfo;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class LoginCodeDialog extends BaseBottomSheetDialog {
    private static final String TAG = "LoginCodeDialog";
    private Builder builder;
    private TabLayout tabLayout;

    /**
     * The activity is kept because the FragmentStateAdapter built in initTabViewLayout needs it to
     * host the page fragments.
     */
    public LoginCodeDialog(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.fragmentActivity = fragmentActivity;
        builder = new Builder(fragmentActivity);
    }

    private FragmentActivity fragmentActivity;
    private ViewPager2 viewPager2;
    private List<TabInfo> tabInfoList;
    private List<TabInfoView> tabInfoViewList;
    private List<Fragment> fragmentList;
    private FragmentStateAdapter fragmentStateAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.login_code_dialog;
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.login_code_top_tab_layout);
        viewPager2 = findViewById(R.id.login_code_Vp);
        bottomView = findViewById(R.id.bottom_view);
        // Sets the collapsed height of the sheet to 700 dp, converted to pixels.
        getBehavior().setPeekHeight(SizeUtils.dp2px(700));
    }

    @Override
    protected void initData() {
        // The descriptor list, and the empty tabInfoViewList it creates, must exist before the
        // mediator reads them by position in initTabViewLayout.
        initTabInfoList();
        initTabViewLayout();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.login_code_close_Iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getWindow().getDecorView().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Descriptor i describes page i, so the order here must match the order of fragmentList. An
     * unselected icon id of 0 makes setImageResource leave the icon empty.
     */
    private void initTabInfoList() {
        tabInfoList = new ArrayList<>();
        tabInfoViewList = new ArrayList<>();
        TabInfo codeTabInfo = new TabInfo<>();
        codeTabInfo.setTitle("验证码登录");
        codeTabInfo.setSelectedIconId(R.mipmap.home_menu_bg);
        codeTabInfo.setUnselectedIconId(0);
        tabInfoList.add(codeTabInfo);
        TabInfo passTabInfo = new TabInfo<>();
        passTabInfo.setTitle("密码登录");
        passTabInfo.setSelectedIconId(R.mipmap.login_pass_fragment_title_bg);
        passTabInfo.setUnselectedIconId(0);
        tabInfoList.add(passTabInfo);
    }

    /**
     * The two fragments are built once, and each gets a reference to this dialog so it can dismiss
     * it after a login.
     */
    private void initTabViewLayout() {
        fragmentList = new ArrayList<>();
        LoginCodeFragment loginCodeFragment = new LoginCodeFragment();
        loginCodeFragment.dialog = this;
        fragmentList.add(loginCodeFragment);
        LoginPassFragment loginPassFragment = new LoginPassFragment();
        loginPassFragment.dialog = this;
        fragmentList.add(loginPassFragment);
        fragmentStateAdapter = new FragmentStateAdapter(fragmentActivity) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instance that already exists rather than making a new one, so the
                // dialog reference set above is kept.
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        };
        viewPager2.setAdapter(fragmentStateAdapter);
        // Each call appends one entry to tabInfoViewList. The index in that list matches the tab
        // position only because the tabs are configured in the order 0, then 1.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                Log.e(TAG, "onConfigureTab: ");
                View customView = LayoutInflater.from(getContext()).inflate(R.layout.login_top_tab_menu, null);
                tab.setCustomView(customView);
                TabInfoView tabInfoView = new TabInfoView();
                tabInfoView.titleTv = customView.findViewById(R.id.tab_title_tv);
                tabInfoView.iconIv = customView.findViewById(R.id.tab_icon_iv);
                TabInfo tabInfo = tabInfoList.get(position);
                tabInfoView.titleTv.setText(tabInfo.getTitle());
                tabInfoView.iconIv.setImageResource(tabInfo.getTabUnselectedIcon());
                tabInfoViewList.add(tabInfoView);
                // Tab 0 is the page shown first, so it gets the selected style here.
                // selectedTabPosition(0) works because its view was just added at index 0.
                if (position == 0) {
                    tabInfoView.titleTv.setTextSize(20);
                    selectedTabPosition(position);
                } else {
                    tabInfoView.titleTv.setTextSize(16);
                }
            }
        });
        mediator.attach();
        // This listener is added after attach(), so it does not hear the first selection of tab 0.
        // That is why onConfigureTab styles tab 0 itself.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                //被选中
                Log.e(TAG, "onTabSelected: ");
                int position = tab.getPosition();
                selectedTabPosition(position);
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                //未被选中
                Log.e(TAG, "onTabUnselected: ");
                int position = tab.getPosition();
                // When the tab changes, TabLayout reports the old tab as unselected before the new
                // one as selected.
                unselectedTabPosition(position);
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {
                //被重选
                Log.e(TAG, "onTabReselected: ");
            }
        });
    }

    /**
     * Holds the icon and title views of one custom tab. An entry is stored at its tab's position
     * in tabInfoViewList.
     */
    class TabInfoView {
        public ImageView iconIv;
        public TextView titleTv;
    }

    /**
     * Styles one tab as selected: bold title, 20 sp, darker color and the selected icon. The
     * position must already exist in both lists.
     */
    public void selectedTabPosition(int position) {
        TabInfo tabInfo = tabInfoList.get(position);
        TabInfoView tabInfoView = tabInfoViewList.get(position);
        tabInfoView.titleTv.setText(tabInfo.getTitle());
        tabInfoView.titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        tabInfoView.titleTv.setTextColor(getContext().getColor(R.color.textColor333));
        tabInfoView.titleTv.setTextSize(20);
        tabInfoView.iconIv.setImageResource(tabInfo.getSelectedIconId());
    }

    /**
     * Reverses selectedTabPosition: normal typeface, 16 sp, lighter color and the unselected icon.
     */
    public void unselectedTabPosition(int position) {
        TabInfo tabInfo = tabInfoList.get(position);
        TabInfoView tabInfoView = tabInfoViewList.get(position);
        tabInfoView.titleTv.setText(tabInfo.getTitle());
        tabInfoView.titleTv.setTypeface(Typeface.DEFAULT);
        tabInfoView.titleTv.setTextColor(getContext().getColor(R.color.textColor666));
        tabInfoView.titleTv.setTextSize(16);
        tabInfoView.iconIv.setImageResource(tabInfo.getUnselectedIconId());
    }

    public final static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }

    /**
     * Static and public. While it is true, the keyboard listener does not expand the bottom
     * spacer.
     */
    public static boolean isShowOtherDialog = false;

    @Override
    public void show() {
        // Calls made while the dialog is showing are ignored until dismiss() clears the flag.
        if (!isDialogShown) {
            isDialogShown = true;
            super.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isDialogShown = false;
    }

    /**
     * Uses the given activity when it is an AppCompatActivity. Otherwise it falls back to
     * App.compatActivity.
     */
    public static void showDialog(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity compatActivity = (AppCompatActivity) activity;
            LoginCodeDialog dialog = new LoginCodeDialog(compatActivity);
            DialogSafeUtils.showDialogSafely(compatActivity, dialog);
        } else {
            LoginCodeDialog dialog = new LoginCodeDialog(App.compatActivity);
            DialogSafeUtils.showDialogSafely(App.compatActivity, dialog);
        }
    }

    private View bottomView;
    /**
     * Records whether the spacer is expanded, so repeated layout passes do not start the same
     * animation again.
     */
    private boolean isShow = false;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            Rect r = new Rect();
            View view = getWindow().getDecorView().getRootView();
            view.getWindowVisibleDisplayFrame(r);
            //r.bottom 键盘关闭时，其值等于屏幕的高。 键盘显示时，其值不等于屏幕高
            int screenHeight = view.getHeight();
            int heightDiff = screenHeight - r.bottom;
            if (heightDiff > screenHeight * 0.15) {
                // isShow stays false here, so the spacer can still expand later once the flag is
                // cleared.
                if (isShowOtherDialog) {
                    return;
                }
                if (isShow) {
                    return;
                }
                isShow = true;
                // Passes the "height" property and a target of 300 dp to UIUtils.doAnim for the
                // bottom spacer.
                UIUtils.doAnim(bottomView, "height", SizeUtils.dp2px(300));
            } else {
                if (!isShow) {
                    return;
                }
                //说明键盘已经关闭了
                isShow = false;
                UIUtils.doAnim(bottomView, "height", 0);
            }
        }
    };
}
