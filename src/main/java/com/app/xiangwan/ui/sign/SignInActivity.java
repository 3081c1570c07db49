/*
 * Drives a monthly sign-in screen. It fetches one month's sign-in data from Api, keeps it in
 * discoverIndex, and redraws the streak banner, the streak award list, the daily benefit list, the
 * day grid and the sign button from that data. initView builds the grid cells and wires the
 * listeners, and initData requests the current month. Each successful response runs updateView,
 * which ends with updateCalendar(0) and updateSignView. Three pieces of state are shared across
 * these steps: currentCalendar (the month on screen), nowMonth (the same month as yyyyMM text) and
 * selectDay (the chosen day). The month buttons shift currentCalendar and refetch, a tap on a day
 * changes selectDay, and signing in or claiming an award refetches the month so the page matches
 * the server.
 */
package com.app.xiangwan.ui.sign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.DiscoverIndex;
import com.app.xiangwan.entity.DiscoverSign;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.detail.GameDetailInfoDialog;
import com.app.xiangwan.ui.dialog.sign.SignInSureDialog;
import com.app.xiangwan.ui.sign.adapter.SignInBenefirAdapter;
import com.app.xiangwan.ui.sign.adapter.SignInSeriesAdapter;
import com.app.xiangwan.ui.sign.adapter.SignInSeriesTitleAdapter;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Sign-in screen that pages month by month over a fixed 6x7 grid of day cells. A cell is styled
 * from the server's sign list, from today's date and from whether the shown month may still be
 * signed (see isSign).
 */
public class SignInActivity extends BaseActivity {
    private GridLayout titleGl, dateGl;
    private Calendar currentCalendar;
    private LinearLayout lastLl, nextLl;
    private TextView lastTv, nextTv, nowTv;
    private TextView signTv;
    private RelativeLayout signInNavCl;
    private SignInSeriesAdapter seriseAdapter;
    private RecyclerView seriesRv;
    private SignInBenefirAdapter benefitAdapter;
    private RecyclerView benefitRv;
    /**
     * Shown month as yyyyMM text. It is both the month parameter sent to Api and the prefix of
     * every yyyyMMdd key compared against the sign list.
     */
    private String nowMonth;
    /**
     * Latest server response for nowMonth. It stays null until the first response arrives, and the
     * tap handlers check for that before they act.
     */
    private DiscoverIndex discoverIndex;
    private TextView ruleTv;
    private TextView todayScoreTv;
    private ImageView todayScoreIv;
    private TextView repariNumTv, seriesNumsTv;
    private BannerViewPager<DiscoverIndex.SeriesSign> seriesTitleBv;
    private SignInSeriesTitleAdapter seriesTitleAdapter;
    private int maxScrollY;
    /**
     * Captured once when the activity is constructed and never refreshed afterwards. Comparisons
     * elsewhere pair it with isNowMonth, so that it only stands for today inside the current
     * month.
     */
    private int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH); // 当前日期
    /**
     * Day of the shown month that the sign button acts on. Month switches reset it to today's day
     * of month, and day taps move it only to days that are not yet signed.
     */
    private int selectDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH); // 选择日期
    private String TAG = "SignInActivity";

    private View todayWelfareLayout;

    @Override
    public int getLayoutId() {
        return R.layout.sign_in_activity;
    }

    @Override
    public void initView() {
        super.initView();

        titleGl = findViewById(R.id.sign_in_date_title_Gl);
        dateGl = findViewById(R.id.sign_in_date_content_Gl);
        lastTv = findViewById(R.id.sign_in_date_last_Tv);
        nowTv = findViewById(R.id.sign_in_date_now_Tv);
        nextTv = findViewById(R.id.sign_in_date_next_Tv);
        signTv = findViewById(R.id.sign_in_sign_Tv);
        signInNavCl = findViewById(R.id.sign_in_nav_Cl);
        seriesRv = findViewById(R.id.sign_in_series_Rv);
        benefitRv = findViewById(R.id.sign_in_benefit_Rv);
        todayScoreTv = findViewById(R.id.sign_in_today_score_Tv);
        todayScoreIv = findViewById(R.id.sign_in_today_score_Iv);
        repariNumTv = findViewById(R.id.sign_in_repair_num_Tv);
        seriesTitleBv = findViewById(R.id.sign_in_series_title_Bv);
        seriesNumsTv = findViewById(R.id.sign_in_series_nums_Tv);
        todayWelfareLayout = findViewById(R.id.today_welfare_layout);

        // 计算最大滚动距离
        maxScrollY = calculateMaxScroll();

        // Starts at now. initData formats it into nowMonth, so that step needs this call to have
        // run first.
        currentCalendar = Calendar.getInstance();

        // The cells are only created here. Their text, visibility and style are set later by
        // updateDayView.
        initCalendarView();

        lastLl = findViewById(R.id.sign_in_last_month_Ll);
        // Tag 0 lets the button move the month and tag 1 blocks it with a toast. Previous starts
        // enabled and next starts disabled because the first month shown is the current one.
        // updateCalendar rewrites both tags on every call.
        lastLl.setTag(0);
        lastLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) lastLl.getTag() != 1) {
                    // 切换前将数据恢复成今天（如果是今天则不处理）
                    selectDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    // updateCalendar moves currentCalendar and recomputes nowMonth before the
                    // request below reads it. The grid is redrawn with the old discoverIndex until
                    // the response replaces it.
                    updateCalendar(-1);
                    getDiscoverIndex(Integer.parseInt(nowMonth));
                } else {
                    ToastUtils.showShort("只能查看近三个月的签到明细");
                }
            }
        });

        nextLl = findViewById(R.id.sign_in_next_month_Ll);
        nextLl.setTag(1);
        nextLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) nextLl.getTag() != 1) {
                    // 切换前将数据恢复成今天（如果是今天则不处理）
                    selectDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    updateCalendar(1);
                    getDiscoverIndex(Integer.parseInt(nowMonth));
                } else {
                    ToastUtils.showShort("只能查看近三个月的签到明细");
                }
            }
        });

        ruleTv = findViewById(R.id.sign_in_nav_rule_Tv);
        // Before the first response arrives, the rule dialog opens with an empty body.
        ruleTv.setOnClickListener(v -> GameDetailInfoDialog.showDialog(getActivity(), "活动规则", discoverIndex != null ? discoverIndex.getSign_rule() : ""));

        signTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's sign-in needs both conditions: the shown month is the current month and
                // the selected day is today. It is sent only if the server says today is not yet
                // signed. Every other day counts as a make-up and needs at least one remaining
                // make-up use. getDiscoverSign still rejects months outside the signable range.
                if (selectDay == nowDay && isNowMonth(nowMonth)) {// 今日签到
                    if (discoverIndex != null && !discoverIndex.isToday_sign()) {
                        getDiscoverSign(selectDay);
                    }
                } else {// 补签
                    if (discoverIndex != null && discoverIndex.getRepair_num() > 0) {
                        getDiscoverSign(selectDay);
                    }
                }
            }
        });

        NestedScrollView scrollView = findViewById(R.id.sign_in_scorll_Sv);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int alpha;

                // The nav bar background fades in with scrolling. Alpha is scrollY times 3 up to a
                // scroll of 75, which gives 225; beyond 75 it jumps to fully opaque 255. For
                // example, scrollY 20 gives alpha 60.
                if (scrollY > 75) {
                    alpha = 255;
                } else {
                    alpha = scrollY * 3;
                }

                // 调整导航栏的透明度
                signInNavCl.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        benefitRv.setLayoutManager(layoutManager);
        benefitAdapter = new SignInBenefirAdapter(this);
        benefitAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // 游戏详情
                GameDetailActivity.launch(getActivity(), discoverIndex.getBenefit_day().get(position).getGame().getId());
            }
        });
        benefitRv.setAdapter(benefitAdapter);


        LinearLayoutManager seriseLayoutManager = new LinearLayoutManager(this);
        seriesRv.setLayoutManager(seriseLayoutManager);
        seriseAdapter = new SignInSeriesAdapter(this);
        seriseAdapter.setOnChildClickListener(R.id.sign_in_series_item_get_Tv, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                // 领取奖励
                getDiscoverSeriesAward(seriseAdapter.getItem(position));
            }
        });
        seriesRv.setAdapter(seriseAdapter);

        // 初始化Banner布局
        initBannerLayout();
    }

    @Override
    public void initData() {
        super.initData();

        // Fixes nowMonth to the current month before the first request, since updateCalendar has
        // not run yet.
        nowMonth = new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(currentCalendar.getTime());
        nowMonth = new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(currentCalendar.getTime());

        // Only the response to this request fills discoverIndex and draws the grid and button.
        // Until then, the day cells stay hidden.
        getDiscoverIndex(Integer.parseInt(nowMonth));
    }

    /**
     * Configures the streak title banner as a manual, non-looping pager with neighbouring pages
     * partly visible. Selecting a page swaps the award list below it to that streak tier's awards.
     */
    private void initBannerLayout() {
        seriesTitleBv.setCanLoop(false);
        seriesTitleBv.setAutoPlay(false);
        seriesTitleBv.setIndicatorVisibility(View.GONE);
        seriesTitleBv.setPageMargin(BannerUtils.dp2px(10));
        seriesTitleBv.setRevealWidth(BannerUtils.dp2px(50));
        seriesTitleAdapter = new SignInSeriesTitleAdapter();
        seriesTitleBv.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reads from discoverIndex, so it assumes that the banner pages were created from
                // the same series list in updateView.
                seriseAdapter.setData(discoverIndex.getSeries_sign().get(position).getAward());
            }
        });
        seriesTitleBv.setAdapter(seriesTitleAdapter);
    }

    // 初始化日历视图，创建日期项
    private void initCalendarView() {
        // 初始化星期标题视图
        for (int i = 0; i < 7; i++) {
            // With i from 0 to 6, i / 7 is always row 0, so the seven headers fill one row. They
            // are labelled Sunday first, matching DAY_OF_WEEK order.
            TextView textView = new TextView(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.rowSpec = GridLayout.spec(i / 7, 1f);
            params.columnSpec = GridLayout.spec(i % 7, 1f);
            textView.setLayoutParams(params);
            textView.setText(getDayOfWeekName(i + 1));
            textView.setGravity(Gravity.CENTER);
            titleGl.addView(textView);
        }

        // 初始化日期项视图
        for (int i = 0; i < 42; i++) {
            // 42 cells cover six rows of seven columns. That is enough for a 31-day month starting
            // on the last weekday column, which needs 6 + 31 = 37 cells.
            View dayView = LayoutInflater.from(this).inflate(R.layout.sign_in_day_item, null);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.rowSpec = GridLayout.spec(i / 7, 1f);
            params.columnSpec = GridLayout.spec(i % 7, 1f);
            dayView.setLayoutParams(params);
            dayView.setOnClickListener(v -> handleDayTextClick(v));
            // Cells start hidden and are shown by updateDayView only when they map to a real day
            // of the shown month.
            dayView.setVisibility(View.GONE);
            dateGl.addView(dayView);
        }
    }

    /**
     * 领取连续签到奖励
     */
    private void getDiscoverSeriesAward(DiscoverIndex.SeriesSign.Award info) {
        // Sends the award's streak count and award type. A successful claim shows the confirmation
        // dialog for that award and then refetches the shown month, so that the claimed tier's
        // state and the counts update. Failures only show a toast with the code and message.
        Api.getDiscoverSeriesAward(info.getNum(), info.getAward_type(), new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult result = DataResult.jsonToBean(data, DiscoverIndex.class);
                if (result.isResponseOk()) {
                    new SignInSureDialog((FragmentActivity) getActivity(), info).show();
                    // 刷新数据
                    getDiscoverIndex(Integer.parseInt(nowMonth));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }


    /**
     * 信息
     */
    private void getDiscoverIndex(int month) {
        // On a response the server accepts, this replaces discoverIndex and redraws the whole page
        // through updateView. A response the server rejects leaves the old data and UI unchanged,
        // and a transport failure shows a toast.
        Api.getDiscoverIndex(month, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult result = DataResult.jsonToBean(data, DiscoverIndex.class);
                if (result.isResponseOk()) {
                    // 更新UI
                    discoverIndex = (DiscoverIndex) result.getData();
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
     * 签到
     */
    private void getDiscoverSign(int day) {
        Log.e(TAG, "getDiscoverSign: " + nowMonth);
        // 只能签到当月或上月
        if (!isSign(nowMonth)) {
            ToastUtils.showShort("只能签到当月或上月日期。");
            return;
        }

        // Builds a yyyyMMdd key by zero-padding the day to two digits. For example, day 5 gives
        // nowMonth followed by "05", and day 23 gives nowMonth followed by "23".
        String time = nowMonth + (day < 10 ? "0" + day : day);

        Log.e(TAG, "getDiscoverSign: " + time);
        Api.getDiscoverSign(time, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult result = DataResult.jsonToBean(data, DiscoverSign.class);
                if (result.isResponseOk()) {
                    // 更新签到数据
                    getDiscoverIndex(Integer.parseInt(nowMonth));

                    // 获取当前月份
                    Calendar currentCalendar = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM", Locale.getDefault());
                    String currentMonth = sdf.format(currentCalendar.getTime());

                    // Dialog type 2 is shown for a sign-in on any day other than today, that is a
                    // make-up. Type 1 is shown for today.
                    if (!nowMonth.equals(currentMonth) || day != nowDay) {
                        new SignInSureDialog((FragmentActivity) getActivity(), 2, (DiscoverSign) result.getData()).show();
                    } else {
                        new SignInSureDialog((FragmentActivity) getActivity(), 1, (DiscoverSign) result.getData()).show();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    /**
     * 更新视图
     */
    private void updateView() {
        // 连续签到信息UI
        seriesTitleBv.create(discoverIndex.getSeries_sign());
        seriesNumsTv.setText(String.valueOf(discoverIndex.getSeries_nums()));

        // 今日特惠UI
        benefitAdapter.setData(discoverIndex.getBenefit_day());
        if (JSONUtils.isListExists(discoverIndex.getBenefit_day())) {
            todayWelfareLayout.setVisibility(View.VISIBLE);
        } else {
            todayWelfareLayout.setVisibility(View.GONE);
        }
        // 将连续签到天数传递给各奖励
        for (int i = 0; i < discoverIndex.getSeries_sign().size(); i++) {
            DiscoverIndex.SeriesSign seriesSign = discoverIndex.getSeries_sign().get(i);
            if (seriesSign.getAward() != null) {
                for (int j = 0; j < seriesSign.getAward().size(); j++) {
                    seriesSign.getAward().get(j).setNum(seriesSign.getNum());
                }
            }
        }
        // 找到第一个未达标的连续签到记录位置
        int targetMax = discoverIndex.getSeries_sign().size();
        for (int i = 0; i < discoverIndex.getSeries_sign().size(); i++) {
            if (!discoverIndex.getSeries_sign().get(i).isStatus()) {
                targetMax = i;
                break;
            }
        }

        // 连续签到UI
        if (discoverIndex.getSeries_sign().size() > 0) {
            // This also guards the case where targetMax equals the size, when all tiers are
            // reached. The award list and the banner page then keep their previous content.
            if (discoverIndex.getSeries_sign().size() > targetMax) {
                // 设置连续签到的数据
                seriseAdapter.setData(discoverIndex.getSeries_sign().get(targetMax).getAward());
                seriesTitleBv.setCurrentItem(targetMax, true);
            }
        }

        // 日历UI
        updateCalendar(0);

        // 签到UI
        updateSignView();
    }

    // 更新签到视图
    private void updateSignView() {
        // 更新签到加分显示
        todayScoreTv.setText("玩豆+" + String.valueOf(discoverIndex.getToday_score()));
        if (discoverIndex.getRepair_num() > 0) {
            repariNumTv.setText("剩余补签次数：" + String.valueOf(discoverIndex.getRepair_num()));
        } else {
            repariNumTv.setText(discoverIndex.getRepair_str());
        }
        // 如果是今天则当天显示签到状态
        if (discoverIndex.isToday_sign() && isNowMonth(nowMonth)) {
            todayScoreTv.setVisibility(View.GONE);
            todayScoreIv.setVisibility(View.GONE);

            // 签到状态显示
            if (discoverIndex.getRepair_num() > 0) {
                repariNumTv.setText("剩余补签次数：" + String.valueOf(discoverIndex.getRepair_num()));
            } else {
                repariNumTv.setText(discoverIndex.getRepair_str());
            }

        } else {
            todayScoreTv.setVisibility(View.VISIBLE);
            todayScoreIv.setVisibility(View.VISIBLE);

            // 当月今日未签到
            if (!discoverIndex.isToday_sign()) {
                repariNumTv.setText("剩余补签次数：" + String.valueOf(discoverIndex.getRepair_num()));
            } else {
                // 上月今日已签到
                if (discoverIndex.getRepair_num() > 0) {
                    repariNumTv.setText("剩余补签次数：" + String.valueOf(discoverIndex.getRepair_num()));
                } else {
                    repariNumTv.setText(discoverIndex.getRepair_str());
                }
            }
        }

        // 判断选择日期
        if (selectDay == Calendar.getInstance().get(Calendar.DAY_OF_MONTH) && isNowMonth(nowMonth)) {
            signTv.setText(discoverIndex.isToday_sign() ? "已签到" : "立即签到");
            signTv.setBackgroundResource(discoverIndex.isToday_sign() ? R.drawable.sign_btn_not_bg : R.drawable.sign_btn_bg);
            signTv.setTextColor(
                    discoverIndex.isToday_sign() ?
                            Color.parseColor("#FFCEC7A7") :
                            Color.parseColor("#FF000000"));
        } else {
            // 补签情况必须需要先判断时间
            if (discoverIndex != null && discoverIndex.getRepair_num() > 0 && isSign(nowMonth)) {
                signTv.setText("立即补签");
                signTv.setBackgroundResource(R.drawable.sign_btn_bg);
                signTv.setTextColor(Color.parseColor("#FF000000"));
            } else {
                todayScoreTv.setVisibility(View.GONE);
                todayScoreIv.setVisibility(View.GONE);
                // 日期不对或其他无法签到的因素
                signTv.setText(isSign(nowMonth) ? "补签次数不足" : "不能补签");
                signTv.setBackgroundResource(R.drawable.sign_btn_not_bg);
                signTv.setTextColor(Color.parseColor("#FFCEC7A7"));
            }
        }
    }

    /**
     * 是否是当月
     */
    private boolean isNowMonth(String ym) {
        // Builds today's year and month as zero-padded yyyyMM and compares the text, so it matches
        // nowMonth's format exactly.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，所以需要加1
        String yearMonth = String.format(Locale.getDefault(), "%04d%02d", year, month);
        if (ym.equals(yearMonth)) {
            return true;
        }
        return false;
    }


    // 更新日历视图
    private void updateCalendar(int addMonth) {
        // Shifts the shown month by addMonth, where -1, 0 and 1 are the values used. Month
        // overflow rolls the year, so moving back one month from the first month of a year lands
        // on the last month of the previous year.
        currentCalendar.add(Calendar.MONTH, addMonth);

        // 显示上一个月和下一个月
        SimpleDateFormat sdf = new SimpleDateFormat("MM月", Locale.getDefault());
        lastTv.setText(sdf.format(getPreviousMonth().getTime()));
        nextTv.setText(sdf.format(getNextMonth().getTime()));
        nowTv.setText(new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(currentCalendar.getTime()));
        nowMonth = new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(currentCalendar.getTime());

        // 获取当前月份
        Calendar today = Calendar.getInstance();
        int currentYear = today.get(Calendar.YEAR);
        int currentMonth = today.get(Calendar.MONTH);

        // 获取选中月份
        int selectedYear = currentCalendar.get(Calendar.YEAR);
        int selectedMonth = currentCalendar.get(Calendar.MONTH);

        // 计算选中月份与当前月份的差距
        int diff = (selectedYear - currentYear) * 12 + (selectedMonth - currentMonth);

        // At a distance of two or more months the previous button is blocked with tag 1. The
        // previous month and the one before it can be reached, but the month after that cannot.
        if (Math.abs(diff) >= 2) {
            lastTv.setTextColor(Color.parseColor("#FFE2D59F"));
            lastLl.setTag(1);
        } else {
            lastTv.setTextColor(Color.parseColor("#FFC29D00"));
            lastLl.setTag(0);
        }

        // The year test always holds, so only the month-of-year difference matters. On the current
        // month, the difference is 0 and next is blocked with tag 1; one month back, the
        // difference is 1 and next is allowed.
        if (Math.abs((selectedYear - currentYear)) >= 0 && Math.abs((selectedMonth - currentMonth)) >= 1) {
            nextTv.setTextColor(Color.parseColor("#FFC29D00"));
            nextLl.setTag(0);
        } else {
            nextTv.setTextColor(Color.parseColor("#FFE2D59F"));
            nextLl.setTag(1);
        }

        // 更新日期视图
        updateDayView();

        isNowMonth(nowMonth);
    }

    // 更新日期视图
    private void updateDayView() {
        // Maps each of the 42 cells to a day number using the weekday of the 1st. Day cells are
        // styled only once discoverIndex is set; before that they show just their numbers.
        int startingDay = getStartingDayOfMonth();
        int daysInMonth = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        for (int i = 0; i < 42; i++) { // 假设每个月最多占据6行
            View dayView = dateGl.getChildAt(i);
            TextView dayTextView = dayView.findViewById(R.id.sign_in_day_Tv);

            // startingDay runs from 1 for Sunday to 7 for Saturday. For example, if the 1st is a
            // Wednesday (4), cell 0 gives day -2 and stays hidden, while cell 3, the Wednesday
            // column, gives day 1.
            int day = i + 2 - startingDay;
            if (day < 1 || day > daysInMonth) {
                // 不在当前月范围内的日期不显示
                dayTextView.setText("");
                dayView.setVisibility(View.GONE);
            } else {
                // 在当前月范围内的日期显示并进行样式设置
                // 判断日期状态显示
                int nowSignDay = Integer.parseInt(nowMonth + (day < 10 ? "0" + day : day));
                dayTextView.setText(String.valueOf(day));
                dayView.setVisibility(View.VISIBLE);

                // Both markers are reset first, because cells are reused across months and
                // redraws.
                dayView.findViewById(R.id.sign_in_day_pass_Iv).setVisibility(View.GONE);
                dayView.findViewById(R.id.sign_in_day_yes_Iv).setVisibility(View.GONE);

                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM", Locale.getDefault());
                String currentMonth = sdf.format(calendar.getTime());

                if (discoverIndex != null) {
                    Log.e(TAG, "updateDayView: " + isSign(nowMonth) + nowMonth);
                    // Months outside the signable range are drawn as past days that cannot be
                    // tapped, with no sign markers at all.
                    if (!isSign(nowMonth)) {
                        dayView.findViewById(R.id.sign_in_day_pass_Iv).setVisibility(View.GONE);
                        dayView.findViewById(R.id.sign_in_day_yes_Iv).setVisibility(View.GONE);
                        dayView.findViewById(R.id.sign_in_day_bg_Rl).setBackgroundResource(R.drawable.sign_in_day_pass_background);
                        dayView.setClickable(false);
                        dayTextView.setTextColor(Color.parseColor("#FF9D9D9D"));
                    } else {
                        // 能补签的月份只有两个月
                        if (nowMonth.equals(currentMonth)) {
                            // 判断当前月份
                            if (day < nowDay) {
                                // 说明肯定是可以补签的或者已经签到了
                                dayView.setClickable(true);

                                // 小于当前日期
                                dayView.findViewById(R.id.sign_in_day_bg_Rl).setBackgroundResource(R.drawable.sign_in_day_pass_background);
                                dayView.findViewById(R.id.sign_in_day_pass_Iv).setVisibility(View.VISIBLE);
                                dayTextView.setTextColor(Color.parseColor("#FF9D9D9D"));

                                boolean isNowSign = false;

                                // Any entry matching this cell's key switches it to the signed
                                // style.
                                for (int j = 0; j < discoverIndex.getSign_list().size(); j++) {
                                    // 查看是否存在于签到list里
                                    if (discoverIndex.getSign_list().get(j).getDays() == nowSignDay) {
                                        dayTextView.setTextColor(Color.parseColor("#FFC29D00"));
                                        dayView.findViewById(R.id.sign_in_day_bg_Rl).setBackgroundResource(R.drawable.sign_in_day_yes_background);
                                        dayView.findViewById(R.id.sign_in_day_pass_Iv).setVisibility(View.GONE);
                                        dayView.findViewById(R.id.sign_in_day_yes_Iv).setVisibility(View.VISIBLE);
                                        isNowSign = true;
                                    }
                                }

                                // 能补签的又没签到
                                if (!isNowSign) {
                                    if (selectDay == day) {
                                        dayView.findViewById(R.id.sign_in_day_bg_Rl).setBackgroundResource(R.drawable.sign_in_day_select_background);
                                    } else {
                                        dayView.findViewById(R.id.sign_in_day_pass_Iv).setVisibility(View.VISIBLE);
                                        dayView.findViewById(R.id.sign_in_day_yes_Iv).setVisibility(View.GONE);
                                    }
                                }
                                // The continue keeps the later future-day background from
                                // overwriting the style set above.
                                continue;
                            } else {
                                // 不小于当前就说明肯定是能点击的
                                dayView.setClickable(true);

                                dayTextView.setTextColor(Color.parseColor("#FFC29D00"));

                                //当前日期还未签到
                                if (day == nowDay && !discoverIndex.isToday_sign()) {
                                    dayView.findViewById(R.id.sign_in_day_bg_Rl).setBackgroundResource(R.drawable.sign_in_day_today_background);
                                    dayTextView.setTextColor(Color.parseColor("#FF000000"));
                                    continue;
                                } else if (day == nowDay && discoverIndex.isToday_sign()) {
                                    //已经签到的白牌显示
                                    dayView.findViewById(R.id.sign_in_day_bg_Rl).setBackgroundResource(R.drawable.sign_in_day_yes_background);
                                    dayView.findViewById(R.id.sign_in_day_yes_Iv).setVisibility(View.VISIBLE);
                                    continue;
                                }
                                // 之后的日期
                                dayView.findViewById(R.id.sign_in_day_bg_Rl).setBackgroundResource(R.drawable.sign_in_day_not_background);
                            }
                        } else {
                            // 是上个月就显示能补签的
                            dayView.setClickable(true);

                            // 小于当前日期
                            dayView.findViewById(R.id.sign_in_day_bg_Rl).setBackgroundResource(R.drawable.sign_in_day_pass_background);
                            dayView.findViewById(R.id.sign_in_day_pass_Iv).setVisibility(View.VISIBLE);
                            dayTextView.setTextColor(Color.parseColor("#FF9D9D9D"));

                            boolean isNowSign = false;

                            for (int j = 0; j < discoverIndex.getSign_list().size(); j++) {
                                // 查看是否存在于签到list里
                                if (discoverIndex.getSign_list().get(j).getDays() == nowSignDay) {
                                    dayTextView.setTextColor(Color.parseColor("#FFC29D00"));
                                    dayView.findViewById(R.id.sign_in_day_bg_Rl).setBackgroundResource(R.drawable.sign_in_day_yes_background);
                                    dayView.findViewById(R.id.sign_in_day_pass_Iv).setVisibility(View.GONE);
                                    dayView.findViewById(R.id.sign_in_day_yes_Iv).setVisibility(View.VISIBLE);
                                    isNowSign = true;
                                }
                            }

                            // 能补签的又没签到
                            if (!isNowSign) {
                                if (selectDay == day) {
                                    dayView.findViewById(R.id.sign_in_day_bg_Rl).setBackgroundResource(R.drawable.sign_in_day_select_background);
                                } else {
                                    dayView.findViewById(R.id.sign_in_day_pass_Iv).setVisibility(View.VISIBLE);
                                    dayView.findViewById(R.id.sign_in_day_yes_Iv).setVisibility(View.GONE);
                                }
                            }
                            continue;
                        }
                    }
                }
            }
        }
    }

    /**
     * 点击事件
     */
    private void handleDayTextClick(View view) {
        // 处理日期文本点击事件
        int clickedDay = Integer.parseInt(((TextView) view.findViewById(R.id.sign_in_day_Tv)).getText().toString());
        if (discoverIndex == null) return;

        // The tap is accepted for days up to today in the current month, or for any day of the
        // previous signable month. Taps on future days or on non-signable months do nothing.
        if (clickedDay != 0 && ((clickedDay <= nowDay && isNowMonth(nowMonth)) || (isSign(nowMonth) && !isNowMonth(nowMonth)))) {
            int nowSignDay = Integer.parseInt(nowMonth + (clickedDay < 10 ? "0" + clickedDay : clickedDay));
            boolean isNowSign = false;

            for (int j = 0; j < discoverIndex.getSign_list().size(); j++) {
                if (discoverIndex.getSign_list().get(j).getDays() == nowSignDay) {
                    isNowSign = true;
                }
            }

            // Already signed days are not selectable, so selectDay and the button keep their
            // previous state. The grid is still redrawn.
            if (!isNowSign) {
                selectDay = clickedDay;
                updateSignView();
            }

            updateDayView();
        }
    }

    // 获取上一个月的Calendar对象
    private Calendar getPreviousMonth() {
        // Clones so that the label calculation never moves currentCalendar itself.
        Calendar previousMonth = (Calendar) currentCalendar.clone();
        previousMonth.add(Calendar.MONTH, -1);
        return previousMonth;
    }

    // 获取下一个月的Calendar对象
    private Calendar getNextMonth() {
        Calendar nextMonth = (Calendar) currentCalendar.clone();
        nextMonth.add(Calendar.MONTH, 1);
        return nextMonth;
    }

    // 获取当前月份的第一天是星期几（1-7，分别代表周日到周六）
    private int getStartingDayOfMonth() {
        // Works on a clone pinned to day 1, so currentCalendar keeps its day. The result follows
        // Calendar's Sunday-first numbering.
        Calendar firstDayOfMonth = (Calendar) currentCalendar.clone();
        firstDayOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        return firstDayOfMonth.get(Calendar.DAY_OF_WEEK);
    }

    // 获取星期几的名称
    private String getDayOfWeekName(int dayOfWeek) {
        // Expects 1 to 7. For example, 1 gives the first entry (Sunday) and 7 gives the last.
        String[] daysOfWeek = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return daysOfWeek[dayOfWeek - 1];
    }

    private int calculateMaxScroll() {
        View scrollView = findViewById(R.id.sign_in_scorll_Sv);

        if (scrollView != null) {
            int contentHeight = scrollView.getHeight();
            int screenHeight = getResources().getDisplayMetrics().heightPixels;

            // Negative when the scroll view is shorter than the screen.
            return contentHeight - screenHeight;
        }

        return 0;
    }

    /**
     * True only when dateString, parsed as yyyyMM, is exactly the first instant of the current
     * month or of the previous month. A parse failure returns false. For example, one month before
     * today passes and two months before fails.
     */
    private boolean isSign(String dateString) {
        // 获取当前日期
        Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();

        // 设置日期格式
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM", Locale.getDefault());


        Date otherDate = null;
        try {
            // Parsing yyyyMM yields the 1st of that month at midnight in the default time zone.
            // This is why the calendar below is truncated to the same instant before the
            // comparisons.
            otherDate = format.parse(dateString);
        } catch (ParseException e) {
            return false;
        }

        // 设置日历对象为当前日期
        calendar.setTime(currentDate);

        // 步骤1：设置为当月的第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        // 设置时间为0:00
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // 获取第一步计算出的日期
        Date firstDayOfMonthDate = calendar.getTime();

        // 步骤2：获取上个月的第一天
        Date firstDayOfPreviousMonthDate = getFirstDayOfPreviousMonth(calendar);

        // 比较 otherDate 是否与这两个日期之一相同
        boolean isSameAsCurrentMonth = otherDate.equals(firstDayOfMonthDate);
        boolean isSameAsPreviousMonth = otherDate.equals(firstDayOfPreviousMonthDate);

        return isSameAsCurrentMonth || isSameAsPreviousMonth;
    }

    // 获取上个月的第一天日期
    private Date getFirstDayOfPreviousMonth(Calendar calendar) {
        // Mutates the caller's calendar instead of working on a copy.
        calendar.add(Calendar.MONTH, -1); // 上个月
        calendar.set(Calendar.DAY_OF_MONTH, 1); // 设置为该月的第一天
        return calendar.getTime();
    }

    @Override
    public void setStatusBarThemeColor() {
        // Makes the status bar transparent so the scroll-faded nav bar shows through.
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public String title() {
        // Screen title text, which is the sign-in label for collecting points.
        return "签到领玩豆";
    }

    public static void launch(Activity activity) {
        // Opens the screen only when the login check returns true; otherwise nothing is started
        // here.
        if (UserInfo.getUserInfo().isLoginWithDialog(activity)) {
            activity.startActivity(new Intent(activity, SignInActivity.class));
        }
    }
}
