/*
 * Lists past feedback submissions, one row per FeedbackRecords, built on AppAdapter. The holder
 * finds its four text views once. onBindView writes the labelled type, the time as given, a reply
 * state and the content.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.entity.FeedbackRecords;

public class MyFeedbackHistoryAdapter extends AppAdapter<FeedbackRecords> {

    public MyFeedbackHistoryAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyFeedbackHistoryViewHolder();
    }


    private final class MyFeedbackHistoryViewHolder extends AppAdapter<?>.ViewHolder {

        private TextView typeTv;
        private TextView stateTv;
        private TextView contentTv;
        private TextView timeTv;

        private MyFeedbackHistoryViewHolder() {
            super(R.layout.my_feedback_history_adapter);
            typeTv = (TextView) itemView.findViewById(R.id.my_feedback_history_type_Tv);
            stateTv = (TextView) itemView.findViewById(R.id.my_feedback_history_state_Tv);
            contentTv = (TextView) itemView.findViewById(R.id.my_feedback_history_content_Tv);
            timeTv = (TextView) itemView.findViewById(R.id.my_feedback_history_time_Tv);
        }

        @Override
        public void onBindView(int position) {
            FeedbackRecords records = getItem(position);
            typeTv.setText("反馈类型："+records.getType());
            // The time is shown exactly as the record supplies it, with no FormatUtils call,
            // unlike the coin and account lists.
            timeTv.setText(records.getTime());
            // Status 1 reads as replied. Any other value, including unknown codes, reads as
            // awaiting reply, so a new status code would show as pending.
            stateTv.setText("状态："+(records.getStatus() == 1 ? "已回复" : "待回复"));
            contentTv.setText(records.getContent());
        }
    }
}
