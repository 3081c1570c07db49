/*
 * Shows the detail page for one VIP benefit. The caller passes the benefit as JSON, a numeric id
 * that picks the layout, and the user's VIP level. initData parses the JSON, fills the header and
 * requests the benefit detail. Each successful response replaces item, and updateView switches on
 * id to show a list or an action button. For id 6 the member profile is also loaded to fill a
 * birthday card, where an unset birthday can be picked and saved. Claiming a coupon or saving a
 * birthday re-requests the detail, so updateView runs again with fresh data.
 */
package com.app.xiangwan.ui.mine.vip;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.http.HttpUrl;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.ChannelUtil;
import com.app.xiangwan.common.utils.FastJsonUtil;
import com.app.xiangwan.common.utils.ImageDownloadTask;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.MeMember;
import com.app.xiangwan.entity.MemberBenefitIllustrate;
import com.app.xiangwan.entity.MemberBenefitsIllustrateDetail;
import com.app.xiangwan.ui.MainTabActivity;
import com.app.xiangwan.ui.benefits.PlayCoinExchangeTabActivity;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.detail.GameDetailInfoDialog;
import com.app.xiangwan.ui.dialog.MyVipShowQRcodeDialog;
import com.app.xiangwan.ui.mine.MyCoinActivity;
import com.app.xiangwan.ui.mine.MyWithdrawActivity;
import com.app.xiangwan.ui.mine.adapter.MyVipAidIndexAdapter;
import com.app.xiangwan.ui.mine.adapter.MyVipIndexAdapter;
import com.app.xiangwan.ui.mine.adapter.MyVipIndexTicketAdapter;
import com.app.xiangwan.ui.mine.adapter.MyVipLevelListAdapter;
import com.app.xiangwan.ui.sign.SignInActivity;
import com.app.xiangwan.ui.webview.WebViewActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Objects;

public class MyVipIndexActivity extends BaseActivity {

    private static final String TAG = "MyVipIndexActivity";
    private ImageView iconIv;
    private TextView nameTv;
    private TextView vipTv;
    private TextView equityTv;

    private TextView applyTv;
    private ConstraintLayout applyCl;
    private RecyclerView contentRv;
    private NestedScrollView nestedScrollView;
    private int maxScrollY;
    private RecyclerView detailRv;
    private LinearLayout detailsLl;
    /**
     * Latest benefit detail from getMemberBenefistIllustrateDetail. It is null until the first
     * successful response, which is why the rule click checks it. Each later fetch replaces it
     * with a new object instead of mutating it.
     */
    private MemberBenefitsIllustrateDetail item;

    /**
     * Layout selector read from the "id" extra, defaulting to 0. updateView has branches for 1
     * through 12 and adds nothing for any other value. Only 6 also triggers the member-profile
     * request.
     */
    private int id;
    private MyVipIndexAdapter adapter;
    private MyVipIndexTicketAdapter ticketAdapter;
    private MyVipLevelListAdapter levelAdapter;
    private MyVipAidIndexAdapter aidAdapter;
    private ConstraintLayout vipNavCl;
    private LinearLayout birthLl;
    private LinearLayout birthDayLl;
    private TextView birthDayNameTv;
    private TextView birthDayAccountTv;
    private TextView birthDayNumTv;
    private ImageView birthDayAvatarIv;
    private RecyclerView aidRv;
    /**
     * Profile from getMeMemberInfo. It is only requested when id is 6, so it stays null for every
     * other id.
     */
    private MeMember meMember;
    private TextView ruleTv;
    /**
     * Benefit decoded from the "json" extra. initData dereferences it without a check, so the
     * extra must decode to an object.
     */
    private MemberBenefitIllustrate.EquityItem equityItem;
    /**
     * User's VIP level from the "vip" extra. It is compared with the unlock level in case 11 and
     * handed to MyCoinActivity in case 7.
     */
    private int vip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the override at the end of this class, which sets a transparent status bar color.
        setStatusBarThemeColor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_vip_index_activity;
    }

    @Override
    public void initView() {
        super.initView();
        iconIv = findViewById(R.id.my_vip_index_icon_Iv);
        nameTv = findViewById(R.id.my_vip_index_title_Tv);
        vipTv = findViewById(R.id.my_vip_index_vip_Tv);
        equityTv = findViewById(R.id.my_vip_index_equity_Tv);
        applyTv = findViewById(R.id.my_vip_index_apply_Tv);
        applyCl = findViewById(R.id.my_vip_index_apply_Cl);
        contentRv = findViewById(R.id.my_vip_index_content_Rv);
        detailsLl = findViewById(R.id.my_vip_index_details_Ll);
        detailRv = findViewById(R.id.my_vip_index_details_Rv);
        vipNavCl = findViewById(R.id.my_vip_nav_Cl);
        nestedScrollView = findViewById(R.id.my_vip_content_Sv);
        birthLl = findViewById(R.id.my_vip_index_birthday_Ll);
        birthDayLl = findViewById(R.id.my_vip_index_birthday_day_Ll);
        birthDayNameTv = findViewById(R.id.my_vip_index_birthday_name_Tv);
        birthDayAccountTv = findViewById(R.id.my_vip_index_birthday_account_Tv);
        birthDayNumTv = findViewById(R.id.my_vip_index_birthday_day_Tv);
        birthDayAvatarIv = findViewById(R.id.my_vip_index_birthday_avatar_Iv);
        aidRv = findViewById(R.id.my_vip_index_aid_Rv);
        ruleTv = findViewById(R.id.my_vip_nav_rule_Tv);
        // Every optional section starts hidden, and updateView and updateBirthdayView reveal only
        // those the current id needs. Case 10 with an empty list therefore leaves contentRv
        // hidden.
        birthLl.setVisibility(View.GONE);
        detailsLl.setVisibility(View.GONE);
        applyCl.setVisibility(View.GONE);
        contentRv.setVisibility(View.GONE);
        aidRv.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the extras written by launch(). The header and title come from this JSON right
        // away, before any network response.
        String json=getIntent().getStringExtra("json");
        equityItem=FastJsonUtil.getJsonToBean(json,MemberBenefitIllustrate.EquityItem.class);
        id = getIntent().getIntExtra("id", 0);
        vip = getIntent().getIntExtra("vip", 0);
        setTitle(equityItem.getTitle()+"权益详情");
        // Asynchronous request. The id-specific sections appear only when updateView runs in its
        // success callback.
        getMemberBenefistIllustrateDetail();
        nameTv.setText(equityItem.getTitle());
        GlideUtils.load(equityItem.getIcon(),iconIv);
        // Case 6 draws birthday coupons, so only that id needs the member profile for the birthday
        // card.
        if (id == 6) {
            getMeMemberInfo();
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Nav background alpha rises by 2.25 per scrolled pixel and is capped at 255. For
                // example, scrollY 40 gives 90 and 100 gives 225. From 114 up, 114 * 2.25 = 256.5
                // is clamped by min, and past 120 the first branch fixes it at 255, so the bar is
                // fully opaque.
                int alpha = scrollY > 120 ? 255 : Math.min(255, (int) (scrollY * 2.25));
                vipNavCl.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            }
        });

        ruleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the detail arrives there is no rule text, so the tap is ignored.
                if (item!=null) {
                    GameDetailInfoDialog.showDialog(getActivity(), "规则",item.getEquity_content());
                }
            }
        });
    }

    @Override
    public String title() {
        return "试玩送豆权益详情";
    }

    /**
     * Builds the id-specific part of the page from item. It runs after every successful detail
     * fetch, so each call creates a fresh adapter and listener and replaces those of the previous
     * call.
     */
    private void updateView() {
        vipTv.setText("会员V" + item.getUnlock_level());
        // The server's equity content is rendered as HTML, not plain text.
        equityTv.setText(UIUtils.fromHtml(item.getEquity_content()));
        switch (id) {
            case 1:
                applyCl.setVisibility(View.GONE);
                contentRv.setVisibility(View.GONE);
                detailsLl.setVisibility(View.VISIBLE);
                detailRv.setBackgroundResource(R.drawable.my_vip_level_content_bg);
                LinearLayoutManager levelLayoutManager = new LinearLayoutManager(this);
                detailRv.setLayoutManager(levelLayoutManager);
                levelAdapter = new MyVipLevelListAdapter(this);
                detailRv.setAdapter(levelAdapter);
                // Inserts an entry flagged as a title at position 0 so the level adapter can draw
                // a header row. This adds one element to item's own list, so adapter positions are
                // one ahead of the server's entries. Because each fetch supplies a new item, the
                // header is never added twice to the same list.
                MemberBenefitsIllustrateDetail.EquityList equityList = new MemberBenefitsIllustrateDetail.EquityList();
                equityList.setIs_Title(true);
                item.getEquity_list().add(0, equityList);
                levelAdapter.setData(item.getEquity_list());
                break;
            case 2:
                contentRv.setVisibility(View.GONE);
                detailsLl.setVisibility(View.VISIBLE);
                LinearLayoutManager ticketLayoutManager = new LinearLayoutManager(this);
                detailRv.setVisibility(View.VISIBLE);
                detailRv.setLayoutManager(ticketLayoutManager);
                ticketAdapter = new MyVipIndexTicketAdapter(this);
                // The same ticket adapter class is used here with tag 2 and in case 6 with tag 6.
                ticketAdapter.setTag(2);
                ticketAdapter.setOnChildClickListener(R.id.my_vip_index_ticket_get_Tv, new BaseAdapter.OnChildClickListener() {
                    @Override
                    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                        // position indexes item's list directly, which matches because the adapter
                        // was given that same list. Only entries with draw_status 0 send a claim,
                        // so taps on other entries do nothing.
                        MemberBenefitsIllustrateDetail.EquityList equityList = item.getEquity_list().get(position);
                        if (equityList.getDraw_status() == 0) {
                            getMemberBenefitsDrawMonthCoupon(equityList.getId());
                        }
                    }
                });
                detailRv.setAdapter(ticketAdapter);
                ticketAdapter.setData(item.getEquity_list());
                break;
            case 3:
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                contentRv.setVisibility(View.VISIBLE);
                contentRv.setLayoutManager(layoutManager);
                adapter = new MyVipIndexAdapter(this);
                adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                        Log.e(TAG, "onItemClick: " + itemView);
                        // Opens the game detail page for the tapped entry's game_id.
                        GameDetailActivity.launch(getActivity(), item.getEquity_list().get(position).getGame_id());
                    }
                });
                contentRv.setAdapter(adapter);
                adapter.setData(item.getEquity_list());
                break;
            case 4:
                applyCl.setVisibility(View.VISIBLE);
                applyTv.setText("去玩游戏");
                contentRv.setVisibility(View.GONE);
                applyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts MainTabActivity with index 1 as the root of a fresh task.
                        // FLAG_ACTIVITY_CLEAR_TASK removes this page and the rest of the current
                        // task, so back does not return here.
                        Intent intent = new Intent(getApplicationContext(), MainTabActivity.class);
                        intent.putExtra("index", 1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
                break;
            case 5:
                applyCl.setVisibility(View.VISIBLE);
                applyTv.setText("去提现");
                // Unlike case 4, this branch leaves contentRv's visibility unchanged, and it stays
                // hidden from initView.
                applyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyWithdrawActivity.launch(getActivity());
                    }
                });
                break;
            case 6:
                LinearLayoutManager birthLayoutManager = new LinearLayoutManager(this);
                contentRv.setVisibility(View.VISIBLE);
                contentRv.setLayoutManager(birthLayoutManager);
                ticketAdapter = new MyVipIndexTicketAdapter(this);
                ticketAdapter.setTag(6);
                // Here the whole row is clickable, whereas case 2 reacts only to the get button
                // inside the row. Claims are again sent only for draw_status 0.
                ticketAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                        MemberBenefitsIllustrateDetail.EquityList equityList = item.getEquity_list().get(position);
                        if (equityList.getDraw_status() == 0) {
                            getMemberBenefitsDrawBirthCoupon(equityList.getId());
                        }
                    }
                });
                contentRv.setAdapter(ticketAdapter);
                ticketAdapter.setData(item.getEquity_list());
                break;
            case 7:
                applyCl.setVisibility(View.VISIBLE);
                applyTv.setText("充值平台币");
                applyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyCoinActivity.launch(getActivity(), vip);
                    }
                });
                break;
            case 8:
                applyCl.setVisibility(View.VISIBLE);
                applyTv.setText("去回收");
                applyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds the full H5 URL from a hash route with the channel appended as
                        // the app_chanel query parameter.
                        String url = HttpUrl.getH5FullUrl("#/huishou?app_chanel=" + ChannelUtil.getDuoYouSdkChannel());
                        WebViewActivity.launch(getActivity(), url);
                    }
                });
                break;
            case 9:
                applyCl.setVisibility(View.VISIBLE);
                applyTv.setText("去签到");
                applyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SignInActivity.launch(getActivity());
                    }
                });
                break;
            case 10:
                // With an empty list, contentRv keeps the GONE state set in initView and no
                // adapter is created.
                if (item.getEquity_list().size() > 0) {
                    LinearLayoutManager discountLayoutManager = new LinearLayoutManager(this);
                    contentRv.setVisibility(View.VISIBLE);
                    contentRv.setLayoutManager(discountLayoutManager);
                    adapter = new MyVipIndexAdapter(this);
                    adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                            Log.e(TAG, "onItemClick: " + itemView);
                            GameDetailActivity.launch(getActivity(), item.getEquity_list().get(position).getGame_id());
                        }
                    });
                    contentRv.setAdapter(adapter);
                    adapter.setData(item.getEquity_list());
                }
                break;
            case 11:
                aidRv.setVisibility(View.VISIBLE);
                LinearLayoutManager aidLayoutManager = new LinearLayoutManager(this);
                aidRv.setLayoutManager(aidLayoutManager);
                aidAdapter = new MyVipAidIndexAdapter(this);
                aidAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                        Log.e(TAG, "onItemClick: " + itemView);
                        // Only users whose vip is at or above the unlock level get the QR dialog.
                        // For a lower level the tap does nothing. The same comparison is passed to
                        // the adapter below.
                        if (vip >= item.getUnlock_level()){
                            MyVipShowQRcodeDialog.Builder builder= new MyVipShowQRcodeDialog.Builder(getActivity());
                            builder.setMessage(item.getEquity_list().get(position).getQr_code());
                            builder.setOnDownloadListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Downloads the QR image from the same value shown in the
                                    // dialog.
                                    new ImageDownloadTask(getActivity()).execute(item.getEquity_list().get(position).getQr_code());
                                }
                            });
                            builder.show();
                        }
                    }
                });
                aidRv.setAdapter(aidAdapter);
                aidAdapter.setTag(vip >= item.getUnlock_level());
                aidAdapter.setData(item.getEquity_list());
                break;
            case 12:
                applyCl.setVisibility(View.VISIBLE);
                applyTv.setText("去玩豆商场");
                applyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PlayCoinExchangeTabActivity.launch(getActivity());
                    }
                });
                break;
        }
    }

    /**
     * Shows the birthday card. If the profile has no birthday (null or empty), tapping the row
     * opens the date picker. Otherwise the listener is removed and the stored date is shown, so a
     * birthday that is already set cannot be changed from here.
     */
    private void updateBirthdayView() {
        birthLl.setVisibility(View.VISIBLE);
        GlideUtils.load(meMember.getAvatar(), birthDayAvatarIv);
        birthDayNameTv.setText(meMember.getNickname());
        birthDayAccountTv.setText("账号：" + meMember.getAccount());
        if (meMember.getBirthday() == null || meMember.getBirthday().isEmpty()) {
            birthDayLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePickerDialog();
                }
            });
        } else {
            birthDayLl.setOnClickListener(null);
            birthDayNumTv.setText(meMember.getBirthday());
        }
    }

    /**
     * Fetches the detail for equityItem's id and, on success, stores it in item and rebuilds the
     * page. A response that is not OK leaves item unchanged and shows nothing. A network failure
     * only shows a toast.
     */
    private void getMemberBenefistIllustrateDetail() {
        Api.getMemberBenefistIllustrateDetail(equityItem.getId(), new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult<MemberBenefitsIllustrateDetail> result = DataResult.jsonToBean(data, MemberBenefitsIllustrateDetail.class);
                if (result.isResponseOk()) {
                    item = result.getData();
                    updateView();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    /**
     * Entry point used by other screens. The extra keys must match those read in initData.
     */
    public static void launch(String json,int id,int vip, Activity activity) {
        Intent intent = new Intent(activity, MyVipIndexActivity.class);
        intent.putExtra("json",json);
        intent.putExtra("vip", vip);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Claims a monthly coupon by its id. On success it shows the server message and re-fetches the
     * detail, so the list is rebuilt with updated draw statuses.
     */
    private void getMemberBenefitsDrawMonthCoupon(int couponId) {
        Api.getMemberBenefitsDrawMonthCoupon(couponId, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                // Only the response status and message are used. The body is not read.
                DataResult result = DataResult.jsonToList(data, Objects.class);
                if (result.isResponseOk()) {
                    ToastUtils.showShort(result.getMessage());
                    getMemberBenefistIllustrateDetail();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    /**
     * Same flow as the monthly claim, but for a birthday coupon in case 6.
     */
    private void getMemberBenefitsDrawBirthCoupon(int couponId) {
        Api.getMemberBenefitsDrawBirthCoupon(couponId, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult result = DataResult.jsonToList(data, Objects.class);
                if (result.isResponseOk()) {
                    ToastUtils.showShort(result.getMessage());
                    getMemberBenefistIllustrateDetail();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    /**
     * Loads the signed-in member's profile and fills the birthday card on success. It is called
     * from initData and again after a birthday is saved.
     */
    private void getMeMemberInfo() {
        Api.getMeMemberInfo(new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult<MeMember> result = DataResult.jsonToBean(data, MeMember.class);
                if (result.isResponseOk()) {
                    meMember = result.getData();
                    updateBirthdayView();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    /**
     * The picker opens at 2000-01-01.
     */
    private void showDatePickerDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        updateBirthDay(year, monthOfYear, dayOfMonth);
                    }
                },
                2000,
                Calendar.JANUARY,
                1
        );
        // Caps the picker at the current time so future dates cannot normally be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();

        // The dialog's buttons exist only after show(), which is why they are styled after that
        // call.
        datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    }

    private void updateBirthDay(int year, int month, int day) {
        // DatePicker months are zero-based, so 1 is added. Picking 5 January 2000 arrives as
        // (2000, 0, 5) and becomes 2000-01-05.
        LocalDate selectedDate = LocalDate.of(year, month + 1, day);
        LocalDate today = LocalDate.now();
        // Clamps any date later than today to today, in addition to the picker's max date.
        if (selectedDate.isAfter(today)) {
            selectedDate = today;
        }
        // Formats as yyyy-MM-dd, so 2000-01-05 is sent as "2000-01-05".
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        String dateString = selectedDate.format(formatter);
        // The chosen date is shown before the server replies, and it stays shown even if the
        // request fails.
        birthDayNumTv.setText(dateString);
        getMeResetInfo(dateString);
    }

    /**
     * Saves the chosen date as the member's "birthday" field. On success it reloads the profile,
     * which now has a birthday and so disables the picker, and reloads the detail so coupon
     * statuses can update.
     */
    private void getMeResetInfo(String date) {
        Api.getMeResetInfo("birthday", date, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult result = DataResult.jsonToList(data, Objects.class);
                if (result.isResponseOk()) {
                    ToastUtils.showShort(result.getMessage());
                    getMeMemberInfo();
                    getMemberBenefistIllustrateDetail();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    @Override
    public void setStatusBarThemeColor() {
        // Transparent status bar so the page's own header shows under it. The false flag is passed
        // to the native light-status-bar helper.
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, false);
    }
}
