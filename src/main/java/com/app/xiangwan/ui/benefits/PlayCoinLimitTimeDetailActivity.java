/*
 * Shows one time-limited task for earning play coins. initData reads the task id from the intent
 * and fetches the task detail. initDetail then fills in the game, the reward, the recharge
 * condition, a progress bar and a countdown to the end time. The single button acts on the task
 * status: 1 does nothing, -1 opens the game page so the user can recharge, and any other value
 * claims the reward. The fields timeTaskDetail, timeLeftCounter and isGoToRecharge carry state
 * between the network callbacks, the click handler and the lifecycle methods.
 */
package com.app.xiangwan.ui.benefits;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.TimeLeftCounter;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.TimeTaskDetail;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;

import org.json.JSONObject;

public class PlayCoinLimitTimeDetailActivity extends BaseActivity {

    /**
     * Read from the "time_task_id" extra in initData, and 0 when that extra is absent. The detail
     * request and the award request both send this id.
     */
    private int timeTaskId;
    private ImageView gameIconIv;
    private TextView gameNameTv;
    private TextView awardsCoinTv;
    private TextView necessaryConditionTv;
    private TextView hourTv, minuteTv, secondsTv;
    private ProgressBar progressBar;
    private TextView progressTv;
    private TextView rechargeTv, instructionTv;
    /**
     * initDetail creates a new counter on each load that still has time left. onResume stops the
     * old one before a reload, and onDestroy stops it for good.
     */
    private TimeLeftCounter timeLeftCounter;
    /**
     * Null until the first detail fetch succeeds, so the click listener and initDetail check it
     * before use. After a successful claim its status is set to 1 locally, with no reload.
     */
    private TimeTaskDetail timeTaskDetail;
    /**
     * Set before opening the game page to recharge. The next onResume clears it and reloads the
     * detail once, so any recharge made there shows up in the progress.
     */
    private boolean isGoToRecharge = false;

    public static void launch(Context context, int timeTaskId) {
        // The screen is started only when isLoginWithDialog returns true; otherwise nothing is
        // launched.
        if (UserInfo.getUserInfo().isLoginWithDialog(context)) {
            Intent intent = new Intent(context, PlayCoinLimitTimeDetailActivity.class);
            intent.putExtra("time_task_id", timeTaskId);
            context.startActivity(intent);
        }
    }

    @Override
    public String title() {
        return "限时活动领玩豆";
    }

    @Override
    public int getLayoutId() {
        return R.layout.play_coin_limit_time_detail_activity;
    }

    @Override
    public void initView() {
        super.initView();
        gameIconIv = findViewById(R.id.game_icon_iv);
        gameNameTv = findViewById(R.id.game_name_tv);
        awardsCoinTv = findViewById(R.id.award_coin_tv);
        necessaryConditionTv = findViewById(R.id.necessary_condition_tv);
        hourTv = findViewById(R.id.hour_tv);
        minuteTv = findViewById(R.id.minute_tv);
        secondsTv = findViewById(R.id.seconds_tv);
        progressBar = findViewById(R.id.progress_bar);
        progressTv = findViewById(R.id.progress_tv);
        rechargeTv = findViewById(R.id.recharge_tv);
        instructionTv = findViewById(R.id.instruction_tv);
    }

    @Override
    public void initData() {
        super.initData();
        // The id must be stored before getTimeTaskDetail runs, because the request reads the
        // field.
        timeTaskId = getIntent().getIntExtra("time_task_id", 0);
        getTimeTaskDetail();
    }

    @Override
    public void initListener() {
        super.initListener();
        rechargeTv.setOnClickListener(view -> {
            // These status checks match the button states chosen in setRechargeTvStatus. A tap
            // before the detail has loaded only shows a toast.
            if (timeTaskDetail != null && timeTaskDetail.getGame() != null) {
                if (timeTaskDetail.status == 1) {
                    //已领取，不做处理
                } else if (timeTaskDetail.status == -1) {
                    //去充值
                    isGoToRecharge = true;
                    // Opens the game's detail page by its game id, where the recharge happens; the
                    // flag set just above triggers the reload when this screen resumes.
                    GameDetailActivity.launch(getActivity(), timeTaskDetail.getGame().getGameId());
                } else {
                    //去兑换，获取奖励
                    getTimeTaskAward();
                }
            } else {
                ToastUtils.showShort("数据加载失败");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isGoToRecharge) {
            isGoToRecharge = false;
            // The counter is stopped before the reload because initDetail builds a new one, and
            // only the new counter should keep driving the three time views.
            if (timeLeftCounter != null) {
                timeLeftCounter.destroyCounter();
            }
            getTimeTaskDetail();
        }
    }


    @Override
    public void setStatusBarThemeColor() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }


    private void initDetail() {
        if (timeTaskDetail != null && timeTaskDetail.getGame() != null) {
            GlideUtils.load(timeTaskDetail.getGame().getIcon(), gameIconIv);
            gameNameTv.setText(timeTaskDetail.getGame().getName());
            // Appending "" turns the numeric score into text, so setText shows the number rather
            // than treating it as a resource id.
            awardsCoinTv.setText(timeTaskDetail.getScore() + "");
            necessaryConditionTv.setText(String.format("领取条件：充值%d元", timeTaskDetail.getRecharge_amount()));

            int progress = 0;
            // The check skips the division when the required amount is zero or less, and progress
            // then stays 0.
            if ( timeTaskDetail.getRecharge_amount() > 0){
                // Worked example: 30 recharged of 100 required gives 30 * 1.0 / 100 * 100 = 30.
                // Multiplying by 1.0 first avoids integer division, which would truncate 30 / 100
                // to 0.
                progress = (int) (timeTaskDetail.getMember_recharge() * 1.0 / timeTaskDetail.getRecharge_amount() * 100);
            }

            progressBar.setProgress(progress);
            progressTv.setText(timeTaskDetail.getMember_recharge() + "/" + timeTaskDetail.getRecharge_amount());

            instructionTv.setText(UIUtils.fromHtml(timeTaskDetail.getInstruction()));

            setRechargeTvStatus(timeTaskDetail.status);

            // end_time is compared with the current time in seconds, so time is the number of
            // seconds left. For example, if end_time is 3600 seconds from now, time is 3600.
            long time = timeTaskDetail.getEnd_time() - System.currentTimeMillis() / 1000;
            // When the end has already passed, no counter is started and the hour, minute and
            // second views keep whatever they showed before.
            if (time > 0) {
                // The seconds left are converted to milliseconds, with a tick every 1000 ms; 3600
                // seconds becomes 3,600,000 ms.
                timeLeftCounter = new TimeLeftCounter(time * 1000, 1000);
                timeLeftCounter.addTextView(hourTv);
                timeLeftCounter.addTextView(minuteTv);
                timeLeftCounter.addTextView(secondsTv);
                timeLeftCounter.startCounter();
            }
        }
    }

    /**
     * 设置按钮状态
     * status 1,-1
     */
    private void setRechargeTvStatus(int status) {
        if (status == 1) { //已领取
            rechargeTv.setText("已领取");
            rechargeTv.setEnabled(false); //不可点击
            rechargeTv.setTextColor(Color.parseColor("#F6F0D5"));
            rechargeTv.setBackgroundColor(Color.parseColor("#CEC7A7"));
        } else if (status == -1) { //去充值
            rechargeTv.setText("去充值");
            rechargeTv.setEnabled(true); //可点击
            rechargeTv.setTextColor(Color.parseColor("#000000"));
            rechargeTv.setBackgroundColor(Color.parseColor("#FFCF00"));
        } else { //领取
            rechargeTv.setText("领取");
            rechargeTv.setEnabled(true); //可点击
            rechargeTv.setTextColor(Color.parseColor("#000000"));
            rechargeTv.setBackgroundColor(Color.parseColor("#FFCF00"));
        }
    }

    private void getTimeTaskDetail() {
        Api.getTimeTaskDetail(timeTaskId, new OkCallback() {
            @Override
            public void onSuccess(String response) {
                // The response is parsed into a TimeTaskDetail. When it has no data, the server
                // response is shown as a toast and any earlier detail stays on screen.
                DataResult result = DataResult.jsonToBean(response, TimeTaskDetail.class);
                if (result.hasData()) {
                    timeTaskDetail = (TimeTaskDetail) result.getData();
                    initDetail();
                } else {
                    ToastUtils.showResult(response);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    /**
     * 领取奖励
     */
    private void getTimeTaskAward() {
        // The loading indicator is hidden on both success and failure, so it never outlives the
        // request.
        LoadingUtils.showLoading(getActivity());
        Api.getTimeTaskAward(timeTaskId, new OkCallback() {
            @Override
            public void onSuccess(String response) {
                LoadingUtils.hideLoading();
                // A response that is not OK is shown as a toast, and the button keeps its current
                // state.
                if (JSONUtils.isResponseOK(response)) {
                    JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(response);
                    // The claimed score is read from the response's data object and passed to the
                    // success dialog as text.
                    int score = jsonObject.optInt("score");
                    // Sets the status locally so the click listener and the button agree that the
                    // reward is already claimed, without another detail request.
                    timeTaskDetail.status = 1;
                    setRechargeTvStatus(1);
                    DialogConfig<String> dialogConfig = new DialogConfig<>();
                    dialogConfig.setData(score + "");
                    // The success dialog is configured to close this activity as well.
                    dialogConfig.setFinishActivity(true);
                    PlayCoinGetCoinSuccessDialog.showDialog(getActivity(), dialogConfig);
                } else {
                    ToastUtils.showResult(response);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingUtils.hideLoading();
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeLeftCounter != null) {
            timeLeftCounter.destroyCounter();
        }
    }
}
