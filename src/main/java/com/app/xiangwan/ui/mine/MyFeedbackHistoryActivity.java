/*
 * Lists the feedback records returned by Api.getFeedbackList in a vertical RecyclerView and opens
 * MyFeedbackContentActivity for the tapped record. initView builds the adapter and its item click
 * listener. initData then requests the list and hands it to that adapter.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.FeedbackRecords;
import com.app.xiangwan.ui.mine.adapter.MyFeedbackHistoryAdapter;

import java.util.List;

public class MyFeedbackHistoryActivity extends BaseActivity {
    private static final String TAG = "MyFeedbackActivity";
    private MyFeedbackHistoryAdapter adapter;
    private RecyclerView listRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarThemeColor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_feedback_history_activity;
    }

    @Override
    public void initView() {
        super.initView();
        listRv = (RecyclerView) findViewById(R.id.my_feedback_history_Rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listRv.setLayoutManager(manager);
        adapter = new MyFeedbackHistoryAdapter(this);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // The position indexes the adapter's current data, so the id comes from the same
                // list that was bound. launch passes it under the extra the detail screen reads.
                MyFeedbackContentActivity.launch(adapter.getData().get(position).getId(),getActivity());
            }
        });
        listRv.setAdapter(adapter);


    }

    @Override
    public void initData() {
        super.initData();
        getFeedbackList();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    private void getFeedbackList() {
        Api.getFeedbackList(new OkCallback() {
            @Override
            public void onSuccess(String response) {
                DataResult<List<FeedbackRecords>> result = DataResult.jsonToList(response, FeedbackRecords.class);
                // Only an OK result replaces the rows; otherwise the old rows stay and no message
                // appears. onFailure shows the code and message as a toast.
                if (result.isResponseOk()) {
                    adapter.setData(result.getData());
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
        return "反馈历史";
    }

    /**
     * Starts the screen without extras, because the list is requested without parameters.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyFeedbackHistoryActivity.class);
        activity.startActivity(intent);
    }


}
