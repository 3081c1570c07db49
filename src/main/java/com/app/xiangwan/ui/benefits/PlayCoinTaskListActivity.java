/*
 * Shows the play-coin task screen. On start it fetches the task index once, splits the returned
 * tasks into two lists by repeat type, and inflates one row per task into two linear layouts. Each
 * row's claim button calls the award endpoint. On success the same task object and button are
 * updated in place, an event is posted on the default EventBus and a dialog shows the score; on an
 * error a notice dialog shows the message. The right-hand title-bar text fetches and shows the
 * rules on demand, and launching requires a logged-in user.
 */
package com.app.xiangwan.ui.benefits;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.BenefitIndexInfo;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.detail.GameDetailInfoDialog;
import com.app.xiangwan.ui.detail.LimitJoinFailDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 玩豆任务页
 */
public class PlayCoinTaskListActivity extends BaseActivity {

    /**
     * Rows are appended to these containers with addView; nothing in this class removes them.
     */
    private LinearLayout dayTaskLayout;
    private LinearLayout noviceTaskLayout;

    /**
     * Filled only by getDayTaskList: tasks with repeat type 1 go to noviceTaskList and every other
     * type goes to dayTaskList.
     */
    private List<BenefitIndexInfo.DayTaskList> dayTaskList = new ArrayList<>();
    private List<BenefitIndexInfo.DayTaskList> noviceTaskList = new ArrayList<>();

    /**
     * Set from the "rule" field of the task index response in getDayTaskList.
     */
    private String rule;

    @Override
    public int getLayoutId() {
        return R.layout.play_coin_task_layout;
    }

    @Override
    public void initView() {
        super.initView();

        dayTaskLayout = findViewById(R.id.day_task_layout);
        noviceTaskLayout = findViewById(R.id.novice_task_layout);
    }

    @Override
    public void initData() {
        super.initData();

        // rightTv is inherited from BaseActivity; together with the listener in initListener it
        // becomes the entry point to the rules dialog.
        rightTv.setText("任务规则");

        // The task index is requested once here, and rows are built only from its success
        // callback.
        getDayTaskList();
    }

    @Override
    public void initListener() {
        super.initListener();

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRule();
            }
        });

    }

    /**
     * Shows a loading indicator, requests the rule stored under the "day_task_mark" key and shows
     * its "value" field in a detail dialog. hideLoading runs on both success and failure so the
     * indicator is always dismissed.
     */
    private void getRule() {
        LoadingUtils.showLoading(getActivity());
        Api.getRuleWithMark("day_task_mark", new OkCallback() {
            @Override
            public void onSuccess(String json) {
                LoadingUtils.hideLoading();
                JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(json);
                String content = jsonObject.optString("value");
                GameDetailInfoDialog.showDialog(getActivity(), "玩豆规则", content);
            }

            @Override
            public void onFailure(int code, String message) {
                LoadingUtils.hideLoading();
                ToastUtils.showShort(code, message);
            }
        });
    }

    private void getDayTaskList() {

        // Both lists are emptied before the request so the split in the callback starts from
        // nothing.
        dayTaskList.clear();
        noviceTaskList.clear();

        Api.getDayTaskIndex(new OkCallback() {
            @Override
            public void onSuccess(String json) {
                JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(json);
                rule = jsonObject.optString("rule");
                // The same response is parsed again, this time mapping the "task_list" array into
                // task objects.
                DataResult<List<BenefitIndexInfo.DayTaskList>> dataResult = DataResult.jsonToList(json, "task_list", BenefitIndexInfo.DayTaskList.class);
                // Rows are built only when isDataListExists holds; otherwise showResult reports
                // the response and both layouts stay empty.
                if (dataResult.isDataListExists()) {
                    for (int i = 0; i < dataResult.getData().size(); i++) {
                        // This local shadows the dayTaskList field, which is why the field is
                        // reached through PlayCoinTaskListActivity.this below.
                        BenefitIndexInfo.DayTaskList dayTaskList = dataResult.getData().get(i);
                        // For example, tasks with repeat types 1, 0 and 2 put the first in the
                        // novice list and the other two in the day list.
                        if (dayTaskList.getRepeat_type() == 1) {
                            noviceTaskList.add(dayTaskList);
                        } else {
                            PlayCoinTaskListActivity.this.dayTaskList.add(dayTaskList);
                        }
                    }
                    initDayTaskLayout();
                    initNoviceTaskLayout();
                } else {
                    ToastUtils.showResult(json);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showCodeWithMessage(code, message);
            }
        });
    }

    private void initDayTaskLayout() {


        for (int i = 0; i < dayTaskList.size(); i++) {
            BenefitIndexInfo.DayTaskList dayTask = dayTaskList.get(i);

            // Inflating with the parent but attachToRoot false gives the row the container's
            // layout params; addView below then attaches it.
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.benefit_task_item, dayTaskLayout, false);

            ImageView iconIv = itemView.findViewById(R.id.icon_iv);
            TextView nameTv = itemView.findViewById(R.id.name_tv);
            TextView coinNumTv = itemView.findViewById(R.id.coin_num_tv);
            TextView getTv = itemView.findViewById(R.id.get_tv);

            GlideUtils.load(dayTask.getIcon(), iconIv);
            nameTv.setText(dayTask.getName());

            coinNumTv.setText("+" + dayTask.getScore() + "玩豆");
            // 状态1为已领取
            getTv.setText(dayTask.getAward_status() == 1 ? "已领取" : "领取");
            UIUtils.setTaskGetTvByStatus(getTv, dayTask.getAward_status());

            dayTaskLayout.addView(itemView);

            // dayTask and getTv are fresh per iteration, so each listener claims its own task and
            // updates only its own button.
            getTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDayTaskAward(dayTask, getTv);
                }
            });
        }
    }

    /**
     * Builds novice rows the same way as initDayTaskLayout.
     */
    private void initNoviceTaskLayout() {

        for (int i = 0; i < noviceTaskList.size(); i++) {
            BenefitIndexInfo.DayTaskList dayTaskList = noviceTaskList.get(i);

            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.benefit_task_item, noviceTaskLayout, false);

            ImageView iconIv = itemView.findViewById(R.id.icon_iv);
            TextView nameTv = itemView.findViewById(R.id.name_tv);
            TextView coinNumTv = itemView.findViewById(R.id.coin_num_tv);
            TextView getTv = itemView.findViewById(R.id.get_tv);

            nameTv.setText(dayTaskList.getName());

            coinNumTv.setText("+" + dayTaskList.getScore() + "玩豆");
            // 状态1为已领取
            getTv.setText(dayTaskList.getAward_status() == 1 ? "已领取" : String.format("领%d玩豆", dayTaskList.getScore()));

            GlideUtils.load(dayTaskList.getIcon(), iconIv);

            UIUtils.setTaskGetTvByStatus(getTv, dayTaskList.getAward_status());

            noviceTaskLayout.addView(itemView);

            getTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDayTaskAward(dayTaskList, getTv);
                }
            });
        }
    }

    /**
     * A response that passes isResponseOK marks the task claimed, updates the button, posts
     * PlayCoinTaskEvent for subscribers, and shows the "score" string from the data in the success
     * dialog. A non-OK response puts the server message in a notice dialog. A transport failure
     * shows the same dialog, using getMessage applied to the failure message.
     */
    private void getDayTaskAward(BenefitIndexInfo.DayTaskList dayTaskList, TextView textView) {
        LoadingUtils.showLoading(getActivity());
        Api.getDayTaskAward(dayTaskList.getId(), new OkCallback() {
            @Override
            public void onSuccess(String json) {
                LoadingUtils.hideLoading();
                if (JSONUtils.isResponseOK(json)) {
                    String score = JSONUtils.formatJSONObjectWithData(json).optString("score");
                    // Setting status 1 on the object held in the list keeps the list in step with
                    // the row without refetching.
                    dayTaskList.setAward_status(1);
                    textView.setText("已领取");
                    UIUtils.setTaskGetTvByStatus(textView, dayTaskList.getAward_status());
                    EventBus.getDefault().post(new BusEvent.PlayCoinTaskEvent());
                    DialogConfig<String> dialogConfig = new DialogConfig<>();
                    dialogConfig.setData(score);
                    PlayCoinGetCoinSuccessDialog.showDialog(getActivity(), dialogConfig);
                } else {
                    DialogConfig dialogConfig = new DialogConfig();
                    dialogConfig.setTitle("温馨提示");
                    dialogConfig.setContent(JSONUtils.getMessage(json));
                    LimitJoinFailDialog.showDialog(getActivity(), dialogConfig);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LoadingUtils.hideLoading();
                DialogConfig dialogConfig = new DialogConfig();
                dialogConfig.setTitle("温馨提示");
                dialogConfig.setContent(JSONUtils.getMessage(message));
                LimitJoinFailDialog.showDialog(getActivity(), dialogConfig);
            }
        });
    }

    public static void launch(Context context) {
        // The activity starts only when isLoginWithDialog returns true; otherwise launch does
        // nothing further.
        if (UserInfo.getUserInfo().isLoginWithDialog(context)) {
            Intent intent = new Intent(context, PlayCoinTaskListActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public String title() {
        return "玩豆任务";
    }
}
