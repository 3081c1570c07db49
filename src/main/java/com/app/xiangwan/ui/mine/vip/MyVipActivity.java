/*
 * Shows VIP benefits level by level. All levels are loaded into a banner pager, and the page for
 * the intent's level is selected. Each page's benefits are fetched once and cached on that page's
 * VipPendant. updateView draws the shared item into the level line, header artwork, benefit list
 * and monthly coupon section, taking list.size() as the level count. Swiping to a cached page
 * redraws at once; otherwise a fetch runs, and requestedLevel decides whether its reply is drawn.
 * A coupon-claim bus event claims the coupon and re-fetches the current page, and scrolling
 * darkens the navigation bar.
 */
package com.app.xiangwan.ui.mine.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.MemberBenefitIllustrate;
import com.app.xiangwan.entity.VipPendant;
import com.app.xiangwan.ui.detail.GameDetailInfoDialog;
import com.app.xiangwan.ui.mine.adapter.MyVipBannerAdapter;
import com.app.xiangwan.ui.mine.adapter.MyVipListAdapter;
import com.app.xiangwan.ui.mine.adapter.MyVipTicketAdapter;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyVipActivity extends BaseActivity {

    private static final String TAG = "MyVipActivity";
    private RecyclerView contentRv;
    private MyVipListAdapter adapter;
    private MyVipTicketAdapter ticketAdapter;
    private MyVipBannerAdapter bannerAdapter;
    private ViewPager2 bannerVp;
    private ConstraintLayout vipNavCl;
    private TextView ruleTv;
    private NestedScrollView nestedScrollView;
    /**
     * Taken from the intent extra and 0 if absent. It serves as the starting page index, the first
     * level fetched, and the level given to both the benefit and ticket adapters.
     */
    private int vip_Level;
    /**
     * Scroll view height minus screen height, computed once in initData.
     */
    private int maxScrollY;
    /**
     * Index of the last selected banner page. onPageSelected sets it, onPageScrolled compares
     * against it, and a coupon claim refreshes the level of this page.
     */
    private int lastPosition=0;
    private TextView lastTv, nowTv, nextTv, unlockTv;
    private ImageView lastIv, nowIv, nextIv, lineIv, bgIv;
    private LinearLayout lastLl, nowLl, nextLl;
    private ConstraintLayout ticketCl;
    private TextView ticketTv, tipsTv;
    private RecyclerView ticketRv;
    /**
     * All levels in page order, set when the level list loads. Page i is treated as level i, and
     * the size gives the top level as size - 1.
     */
    private List<VipPendant> list;
    /**
     * Benefits drawn by updateView. It is null until a fetch succeeds or a cached page is
     * selected, which is why the rule click checks it.
     */
    private MemberBenefitIllustrate item;
    /**
     * Level of the page whose benefits should be shown; results for other levels are only cached.
     */
    private int requestedLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarThemeColor();
    }


    @Override
    public int getLayoutId() {
        return R.layout.my_vip_activity;
    }

    @Override
    public void initView() {
        super.initView();
        bgIv = findViewById(R.id.my_vip_header_bg_Iv);
        lastTv = findViewById(R.id.my_vip_level_line_last_Tv);
        nowTv = findViewById(R.id.my_vip_level_line_now_Tv);
        nextTv = findViewById(R.id.my_vip_level_line_next_Tv);
        unlockTv = findViewById(R.id.my_vip_all_num_Tv);   //解锁特权
        lastIv = findViewById(R.id.my_vip_level_line_last_Iv);
        nowIv = findViewById(R.id.my_vip_level_line_now_Iv);
        nextIv = findViewById(R.id.my_vip_level_line_next_Iv);
        lineIv = findViewById(R.id.my_vip_level_line_Iv);
        lastLl = findViewById(R.id.my_vip_level_line_last_Ll);
        nowLl = findViewById(R.id.my_vip_level_line_now_Ll);
        nextLl = findViewById(R.id.my_vip_level_line_next_Ll);
        ticketCl = findViewById(R.id.my_vip_ticket_Cl);
        ticketTv = findViewById(R.id.my_vip_ticket_Tv);
        tipsTv = findViewById(R.id.my_vip_all_tips_Tv);  //可解锁，已解锁
        ticketRv = findViewById(R.id.my_vip_ticket_Rv);
        contentRv = findViewById(R.id.my_vip_all_Rv);
        vipNavCl = findViewById(R.id.my_vip_nav_Cl);
        bannerVp = findViewById(R.id.my_vip_banner_Vp);
        nestedScrollView = findViewById(R.id.my_vip_activity_scroll_Sv);
        ruleTv = findViewById(R.id.my_vip_nav_rule_Tv);
    }

    @Override
    public void initData() {
        super.initData();
        registerEventBus();
        Intent intent = getIntent();
        vip_Level = intent.getIntExtra("vip_Level", 0);
        maxScrollY = calculateMaxScroll();
        getMemberBenefitsGetAllVip();

    }

    @Override
    public void initListener() {
        super.initListener();
        setNavPaddingTop(R.id.my_vip_nav_Cl);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        contentRv.setLayoutManager(manager);
        adapter = new MyVipListAdapter(this);
        //设置专属的标识，单独处理
        adapter.setTag(vip_Level);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Log.e(TAG, "onItemClick: " + itemView);
            }
        });
        contentRv.setAdapter(adapter);

        //滚动
        bannerAdapter = new MyVipBannerAdapter(this);
        bannerVp.setAdapter(bannerAdapter);
        bannerVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // direction is true when the reported position is below the last selected page,
                // that is, the scroll moves toward an earlier page.
                boolean direction = position < lastPosition ? true : false;
                //获取当前正在滑动下标，判断左滑或右滑
                if (position != lastPosition) {
                    // 计算ViewPager的滚动速度
                    float velocity = calculateScrollVelocity(positionOffsetPixels);
                    // The pixel offset is converted to dp and passed negated; for example 300 px
                    // at density 3 gives velocity 100, and -100 is passed.
                    setAnimation(-velocity, direction);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.e(TAG, "onPageSelected: " + position);
                lastPosition=position;
                // Pages exist only after the level list has loaded, so list is set by now. A page
                // whose level has no cached benefits triggers a fetch, and that fetch becomes the
                // requested level.
                VipPendant item = list.get(position);
                if (item.getMenber()==null)
                {
                    getMemberBenefistIllustrate(item.getVip());
                }else {
                    // requestedLevel is set before the cached data is drawn, so a still-pending
                    // fetch for another level only caches its result and does not redraw over this
                    // page.
                    requestedLevel = item.getVip();
                    MyVipActivity.this.item=item.getMenber();
                    updateView();
                }

            }

        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The navigation background fades from clear to opaque black. scrollY 40 gives
                // alpha 90, and from scrollY 114 the product passes 255 and is capped, so the bar
                // is fully opaque from there on.
                int alpha = (int) (scrollY * 2.25);
                if (scrollY > 120 || alpha > 255) {
                    alpha = 255;
                }
                vipNavCl.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            }
        });
        ruleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item!=null) GameDetailInfoDialog.showDialog(getActivity(), "活动规则", item.getInstruction());
            }
        });

        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        ticketRv.setLayoutManager(manager2);
        // The ticket adapter is built with the user's own level, while updateView later tags it
        // with the level of the page shown.
        ticketAdapter = new MyVipTicketAdapter(getActivity(), vip_Level);
        ticketRv.setAdapter(ticketAdapter);

    }

    private float calculateScrollVelocity(int positionOffsetPixels) {
        // Converts pixels to dp; for example 300 px at density 3.0 gives 100.
        return (float) positionOffsetPixels / getResources().getDisplayMetrics().density;
    }

    private void setAnimation(float positionOffset, boolean direction) {


    }

    private void updateView() {
        // The page's level is next_vip - 1. Level 0 (next_vip 1) hides the previous marker, and
        // any other level shows V(next_vip - 2); for example next_vip 5 shows V3 before V4.
        if (item.getNext_vip()==1)
        {
            lastLl.setVisibility(View.GONE);
        }else {
            lastLl.setVisibility(View.VISIBLE);
            lastTv.setText("V"+(item.getNext_vip()-2));
        }
        // next_vip equal to the level count means the page is the top level, so the next marker is
        // hidden. Otherwise it shows V(next_vip), for example V5 for next_vip 5.
        if (item.getNext_vip()==list.size())    //最后
        {
            nextLl.setVisibility(View.GONE);
        }else {
            nextLl.setVisibility(View.VISIBLE);
            nextTv.setText("V"+(item.getNext_vip()));
        }
        //判断第一种情况
        if (item.getVip()>item.getNext_vip()-1)
        {
            // If the user's vip is above the page level, the page is marked reached and unlocked.
            // If it is equal, the page is marked as the current level. If it is below, the page is
            // marked not reached and unlockable. The unlock count is shown in all three cases.
            nowTv.setText("V"+(item.getNext_vip()-1)+"(已到达)");
            tipsTv.setText("已解锁");
            unlockTv.setText(""+item.getUnlock_count());
        }else if (item.getVip()==item.getNext_vip()-1)
        {
            nowTv.setText("V"+(item.getNext_vip()-1)+"(当前等级)");
            unlockTv.setText(""+item.getUnlock_count());
            tipsTv.setText("已解锁");
        }else {
            nowTv.setText("V"+(item.getNext_vip()-1)+"(未到达)");
            tipsTv.setText("可解锁");
            unlockTv.setText(""+item.getUnlock_count());

        }

        //判断最后
        int maxLevel=list.size()-1;
        // next_vip 0 shows the user's own vip as reached. If that vip is below the last index, the
        // last level is shown as not reached. For example, 11 levels give maxLevel 10; vip 7 then
        // shows V9 and "V10(未到达)".
        if (item.getNext_vip()==0)
        {
            // With next_vip 0, the branches above already ran with a page level of -1. They made
            // the next marker visible as V0 and wrote V-2 and V-1 labels, so this block hides the
            // next marker and overwrites those labels.
            nextLl.setVisibility(View.GONE);
            nowTv.setText("V"+item.getVip()+"(已到达)");
            tipsTv.setText("已解锁");
            unlockTv.setText(""+item.getUnlock_count());
            lastTv.setText("V"+(item.getVip()-1));
            if (item.getVip()<maxLevel)
            {
                nowTv.setText("V"+(maxLevel)+"(未到达)");
                tipsTv.setText("可解锁");
                unlockTv.setText(""+item.getUnlock_count());
                //判断更前面的-1
                lastTv.setText("V"+(maxLevel-1));
            }
        }


        // The switch key is the page level, and -1 stands for the next_vip 0 case, which takes the
        // "10" artwork. Levels 1-3, 4-6 and 7-9 share artwork; for example next_vip 6 gives key 5
        // and the "4" set. A key outside -1 to 9 matches no case and keeps the previous page's
        // images and text color.
        switch (item.getNext_vip()-1)   //-1代表从0开始
        {
            case -1: {
                nowIv.setImageResource(R.mipmap.my_vip_level_line_10_icon);
                lineIv.setImageResource(R.mipmap.my_vip_level_line_10_bg);
                bgIv.setImageResource(R.mipmap.my_vip_header_10_bg);
                nowTv.setTextColor(Color.parseColor("#FFDA947A"));
            }
            break;
            case 0: {
                nowIv.setImageResource(R.mipmap.my_vip_level_line_0_icon);
                lineIv.setImageResource(R.mipmap.my_vip_level_line_0_bg);
                bgIv.setImageResource(R.mipmap.my_vip_header_0_bg);
                nowTv.setTextColor(Color.parseColor("#FFB0BBC3"));
            }
            break;
            case 1:
            case 2:
            case 3: {
                nowIv.setImageResource(R.mipmap.my_vip_level_line_1_icon);
                lineIv.setImageResource(R.mipmap.my_vip_level_line_1_bg);
                bgIv.setImageResource(R.mipmap.my_vip_header_1_bg);
                nowTv.setTextColor(Color.parseColor("#FF81A7EB"));
            }
            break;
            case 4:
            case 5:
            case 6: {
                nowIv.setImageResource(R.mipmap.my_vip_level_line_4_icon);
                lineIv.setImageResource(R.mipmap.my_vip_level_line_4_bg);
                bgIv.setImageResource(R.mipmap.my_vip_header_4_bg);
                nowTv.setTextColor(Color.parseColor("#FFCBB145"));
            }
            break;
            case 7:
            case 8:
            case 9: {
                nowIv.setImageResource(R.mipmap.my_vip_level_line_7_icon);
                lineIv.setImageResource(R.mipmap.my_vip_level_line_7_bg);
                bgIv.setImageResource(R.mipmap.my_vip_header_7_bg);
                nowTv.setTextColor(Color.parseColor("#FF5BA4B9"));
            }
            break;
        }

        // The coupon section is hidden first, so a page without monthly coupons does not keep the
        // previous page's section. The benefit list is replaced on every draw.
        ticketCl.setVisibility(View.GONE);
        adapter.setData(item.getEquity_list());
        // Coupons are labelled and tagged with the page level. In the next_vip 0 case maxLevel is
        // used instead, for example "V10每月送券" with 11 levels.
        if (item.getMonth_coupons().size()>0)
        {
            ticketCl.setVisibility(View.VISIBLE);
            ticketTv.setText
                    ("V"+ (item.getNext_vip()-1) + "每月送券");
            ticketAdapter.setTag(item.getNext_vip()-1);
            ticketAdapter.setData(item.getMonth_coupons());
            if (item.getNext_vip()==0)
            {
                ticketCl.setVisibility(View.VISIBLE);
                ticketTv.setText
                        ("V"+ maxLevel + "每月送券");
                ticketAdapter.setTag(maxLevel);
                ticketAdapter.setData(item.getMonth_coupons());
            }
        }

    }

    private void updatePayTypeView() {

    }

    private int calculateMaxScroll() {
        // Returns the scroll view height minus the screen height in pixels. The result is negative
        // when the view is shorter than the screen, and 0 when the view is not found.
        View view = findViewById(R.id.my_vip_activity_scroll_Sv);
        if (view != null) {
            int scrollHeight = view.getHeight();
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            return scrollHeight - screenHeight;
        } else {
            return 0;
        }
    }



    private void getMemberBenefitsGetAllVip() {
        Api.getMemberBenefitsGetAllVip(new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult result = DataResult.jsonToList(json, VipPendant.class);
                // On success the banner is filled, then vip_Level is used both as the page to show
                // and as the level to fetch. This matches only while page i carries level i.
                if (result.isResponseOk()) {
                    list= (List<VipPendant>) result.getData();
                    bannerAdapter.setData(list);
                    bannerVp.setCurrentItem(vip_Level);
                    getMemberBenefistIllustrate(vip_Level);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);

            }
        });
    }
    /**
     * Caches the result on the VipPendant whose vip equals next_vip - 1, so later page selections
     * skip the request. Re-fetching overwrites that cache. The result becomes the current item and
     * the view is redrawn only when it is for the level last requested or selected.
     */
    private void getMemberBenefistIllustrate(int level) {
        // Recording the level before sending lets any later fetch or cached page selection
        // supersede this one.
        requestedLevel = level;
        Api.getMemberBenefistIllustrate(level,new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult result = DataResult.jsonToBean(json, MemberBenefitIllustrate.class);
                if (result.isResponseOk()&&!result.isDataEmpty()) {
                    MemberBenefitIllustrate fetched = (MemberBenefitIllustrate) result.getData();
                    // Every entry whose vip equals the fetched next_vip - 1 receives the result,
                    // which may differ from the requested level. The banner is then redrawn to
                    // pick up the change.
                    for (int i = 0; i < list.size(); i++) {
                        VipPendant vipPendant = list.get(i);
                        int vip = vipPendant.getVip();
                        if (vip==fetched.getNext_vip()-1)   //获取具体等级
                        {

                            vipPendant.setMenber(fetched);
                            list.get(i).setMenber(fetched);
                            bannerAdapter.notifyDataSetChanged();
                        }

                    }
                    // level is the argument this callback captured. For example, a fetch for level
                    // 3 followed by a swipe to cached level 5 sets requestedLevel to 5, so the
                    // level 3 reply is cached here but not drawn.
                    if (level != requestedLevel) {
                        return;
                    }
                    item = fetched;
                    updateView();

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);

            }
        });
    }

    private void getMemberBenefitsDrawMonthCoupon(int coupon_id) {
        Api.getMemberBenefitsDrawMonthCoupon(coupon_id,new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult result = DataResult.jsonToList(json, Objects.class);

                if (result.isResponseOk()) {
                    ToastUtils.showShort(result.getMessage());
                    // After a successful claim, the level of the last selected page is fetched
                    // again, overwriting its cache. That fetch also becomes the requested level,
                    // so its reply is redrawn.
                    VipPendant item = list.get(lastPosition);
                    if (item!=null)
                    {
                        getMemberBenefistIllustrate(item.getVip());
                    }

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    @Override
    public String title() {
        return "会员权益";
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * Runs on the main thread for each VipTicketGetEvent received while registered, from initData
     * until onDestroy. The event's id is the coupon to claim.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent.VipTicketGetEvent event) {
        getMemberBenefitsDrawMonthCoupon(event.id);
    }

    @Override
    public void setStatusBarThemeColor() {
        // Makes the status bar transparent instead of using the base theme color; onCreate calls
        // this override after the base setup.
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this,false);
    }


    /**
     * The level is passed under the same extra key that initData reads, where it defaults to 0.
     */
    public static void launch(int vip_Level, Activity activity) {
        Intent intent = new Intent(activity, MyVipActivity.class);
        intent.putExtra("vip_Level", vip_Level);
        activity.startActivity(intent);
    }

}
