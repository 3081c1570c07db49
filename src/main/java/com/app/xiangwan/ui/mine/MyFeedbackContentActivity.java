/*
 * Shows one feedback report and its reply, loaded from the server by the id passed through launch.
 * initData reads the id, and getFeedbackDetail fetches the record. Only on an OK result does it
 * store the record in item and call updateView, so updateView always runs with item set. Attached
 * pictures are shown as read-only slots, and tapping one opens a full-screen, swipeable preview of
 * all of them.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.FeedbackDetail;
import com.app.xiangwan.ui.mine.adapter.MyFeedbackHistoryAdapter;
import com.google.android.flexbox.FlexboxLayout;

public class MyFeedbackContentActivity extends BaseActivity {
    private static final String TAG = "MyFeedbackActivity";
    private FlexboxLayout imageFl;
    private MyFeedbackHistoryAdapter adapter;
    private TextView backTv;
    private TextView backTimeTv;
    private TextView contentTv;
    private TextView timeTv;
    private TextView descTv;
    private int feedbackId;
    private FeedbackDetail item;
    private TextView typeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarThemeColor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_feedback_content_activity;
    }

    @Override
    public void initView() {
        super.initView();
        typeTv= (TextView) findViewById(R.id.my_feedback_content_type_Tv);
        contentTv= (TextView) findViewById(R.id.my_feedback_content_content_Tv);
        timeTv= (TextView) findViewById(R.id.my_feedback_content_time_Tv);
        descTv= (TextView) findViewById(R.id.my_feedback_content_desc_Tv);
        imageFl= (FlexboxLayout) findViewById(R.id.my_feedback_content_image_Fl);
        backTv= (TextView) findViewById(R.id.my_feedback_content_back_Tv);
        backTimeTv= (TextView) findViewById(R.id.my_feedback_content_back_time_Tv);
    }


    @Override
    public void initData() {
        super.initData();
        // A missing extra falls back to 0, and that 0 is still sent to the server.
        feedbackId=getIntent().getIntExtra("id",0);
        getFeedbackDetail();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    private void updateView() {
        typeTv.setText("反馈类型："+item.getType());
        timeTv.setText(item.getTime());
        contentTv.setText(item.getContent());
        // Status 1 is the only case that reads the reply, showing its content and time and hiding
        // the note in descTv, so this branch needs a non-null reply. Any other status shows the
        // note and hides both reply views.
        if (item.getStatus() == 1) {
            descTv.setVisibility(View.GONE);
            backTv.setText(item.getReply().getContent());
            backTimeTv.setText(item.getReply().getTime());
        } else {
            descTv.setVisibility(View.VISIBLE);
            backTv.setVisibility(View.GONE);
            backTimeTv.setVisibility(View.GONE);
        }
        // The picture area is left empty when the list is null or has no entries.
        if (item.getImages() != null && item.getImages().size() > 0) {
            for (int i = 0; i < item.getImages().size(); i++) {
                String image = item.getImages().get(i);
                final View view = LayoutInflater.from(this).inflate(R.layout.my_feedback_item, null);
                ImageView imageIv = (ImageView) view.findViewById(R.id.my_feedback_image_Iv);
                ImageView delView = (ImageView) view.findViewById(R.id.my_feedback_del_Iv);
                // The slot layout is shared with the feedback form. Hiding the delete icon and
                // clearing the drawable makes it display-only before Glide loads the picture.
                delView.setVisibility(View.GONE);
                imageIv.setImageResource(0);
                // Copied into a local so each listener captures its own position. Tapping the
                // third picture opens the preview at index 2 over the full image list.
                int index = i;
                imageIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePreview
                                .getInstance()
                                .setContext(getActivity())
                                .setIndex(index)
                                .setEnableDragClose(true)
                                .setShowDownButton(false)
                                .setEnableUpDragClose(true)
                                .setImageList(item.getImages())
                                .start();

                    }
                });
                imageFl.addView(view);
                GlideUtils.load(image, imageIv);

            }
        }
    }

    private void getFeedbackDetail() {
        Api.getFeedbackDetail(feedbackId, new OkCallback() {
            @Override
            public void onSuccess(String response) {
                // On a non-OK result nothing is displayed and no message appears; only onFailure
                // shows a toast.
                DataResult<FeedbackDetail> result = DataResult.jsonToBean(response, FeedbackDetail.class);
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

    @Override
    public String title() {
        return "反馈详情";
    }

    /**
     * The id goes under the "id" extra that initData reads.
     */
    public static void launch(int id, Activity activity) {
        Intent intent = new Intent(activity, MyFeedbackContentActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

}
