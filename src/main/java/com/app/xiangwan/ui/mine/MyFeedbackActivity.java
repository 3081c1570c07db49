/*
 * Collects a feedback report and submits it: text of at most 400 characters, a type chosen by two
 * tabs, an optional phone number and up to five pictures. Picture slots live in a FlexboxLayout,
 * where at most one slot is empty and it is always the last one, with its delete icon GONE. A
 * picture picked through the static PickPictureActivity callback fills that last slot, and a new
 * empty slot is appended while fewer than five exist. Deleting a slot restores an empty last slot
 * when needed. Submitting first uploads the picked file paths through OssHelper, then sends the
 * returned URLs with the form through Api.getFeedbackSubmit.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.pickpicture.OnPictureOnCallback;
import com.app.xiangwan.common.pickpicture.PickPictureActivity;
import com.app.xiangwan.common.pickpicture.TaskImgInfo;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.common.utils.oss.OssCallBack;
import com.app.xiangwan.common.utils.oss.OssHelper;
import com.app.xiangwan.ui.mine.adapter.MyAccountAdapter;
import com.google.android.flexbox.FlexboxLayout;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MyFeedbackActivity extends BaseActivity {
    private static final String TAG = "MyFeedbackActivity";
    private TextView numTv;
    private EditText contentEt;
    private FlexboxLayout imageFl;
    private TextView bugTv;
    private TextView ideaTv;
    private TextView subTv;
    private MyAccountAdapter adapter;
    private EditText mobileEt;
    /**
     * Feedback type sent with the form: 1 while the bug tab is selected, which is the default, and
     * 2 after the idea tab is tapped.
     */
    private int type = 1;
    private TextView historyTv;
    private RecyclerView listRv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarThemeColor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_feedback_activity;
    }

    @Override
    public void initView() {
        super.initView();
        contentEt = (EditText) findViewById(R.id.my_feedback_content_Et);
        numTv = (TextView) findViewById(R.id.my_feedback_content_num_Tv);
        imageFl = (FlexboxLayout) findViewById(R.id.my_feedback_image_Fl);
        bugTv = (TextView) findViewById(R.id.my_feedback_type_bug_Tv);
        ideaTv = (TextView) findViewById(R.id.my_feedback_type_idea_Tv);
        subTv = (TextView) findViewById(R.id.my_feedback_sub_Tv);
        mobileEt = (EditText) findViewById(R.id.my_feedback_phone_Et);
        historyTv = (TextView) findViewById(R.id.my_feedback_nav_history_Tv);
    }


    @Override
    public void initData() {
        super.initData();
        addImageDisplayView();
    }

    @Override
    public void initListener() {
        super.initListener();
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter uses the raw length, so a paste that makes 405 characters briefly
                // shows 405/400. The setText below fires this watcher again with 400 characters,
                // which corrects the counter to 400/400 and doesn't truncate again.
                updateCharacterCount(s.length());
                updateSubButtonState();
                if (s.length() > 400) {
                    String startText = s.subSequence(0, 400).toString();
                    contentEt.setText(startText);
                    contentEt.setSelection(startText.length()); // 将光标设置最后一个字符后面
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The two tabs act as one choice: each click sets type and swaps the selected and normal
        // backgrounds between them.
        bugTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                bugTv.setBackgroundResource(R.drawable.my_feedback_question_sel_bg);
                ideaTv.setBackgroundResource(R.drawable.my_feedback_question_nor_bg);
            }
        });
        ideaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                bugTv.setBackgroundResource(R.drawable.my_feedback_question_nor_bg);
                ideaTv.setBackgroundResource(R.drawable.my_feedback_question_sel_bg);
            }
        });
        subTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept even though the button is disabled for empty text, so a click can't submit
                // an empty report.
                if (contentEt.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入反馈内容");
                    return;
                }
                uploadImage();
            }
        });
        historyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFeedbackHistoryActivity.launch(getActivity());
            }
        });
        // Registered statically on PickPictureActivity, which is why onDestroy clears it; the
        // picked file path arrives here.
        PickPictureActivity.setOnPictureOnCallback(new OnPictureOnCallback() {
            @Override
            public void onPictureSuccess(String file) {
                // The picker is only launched from an empty slot, and the only empty slot is the
                // last child, so the picture goes there.
                View childAt = imageFl.getChildAt(imageFl.getChildCount() - 1);
                ImageView imageIv = (ImageView) childAt.findViewById(R.id.my_feedback_image_Iv);
                GlideUtils.load(file, imageIv);
                // uploadImage reads these tags to find the filled slots, and the visible delete
                // icon marks the slot as filled so tapping it won't reopen the picker.
                imageIv.setTag(file);
                childAt.findViewById(R.id.my_feedback_del_Iv).setVisibility(View.VISIBLE);
                // Caps the form at five pictures. After the fifth fill the count is 5, so no empty
                // slot is added and the picker can't open again until a slot is deleted.
                if (imageFl.getChildCount() < 5) {
                    addImageDisplayView();
                }

            }
        });
        // Sets the initial button state, which is disabled while the content is empty.
        updateSubButtonState();
    }

    private void updateCharacterCount(int currentLength) {
        numTv.setText(String.format("%d/%d", currentLength, 400));
    }

    private void updateSubButtonState() {
        boolean isEnabled = contentEt.getText().toString().length() > 0;
        subTv.setEnabled(isEnabled);
        if (isEnabled) {
            subTv.setBackgroundResource(R.drawable.login_code_phone_send_sure_background);
            subTv.setTextColor(Color.parseColor("#FF000000"));
        } else {
            subTv.setBackgroundResource(R.drawable.login_code_phone_send_background);
            subTv.setTextColor(Color.parseColor("#FFCEC7A7"));
        }
    }

    /**
     * Opens the URI through the content resolver and decodes the full image; it returns null when
     * the URI can't be opened.
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        try {
            return BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Appends one empty slot inflated from my_feedback_item. Its image opens the picker only while
     * the delete icon is GONE, that is, while the slot is still empty.
     */
    private void addImageDisplayView() {
        final View view = LayoutInflater.from(this).inflate(R.layout.my_feedback_item, null);
        ImageView imageIv = (ImageView) view.findViewById(R.id.my_feedback_image_Iv);
        ImageView delView = (ImageView) view.findViewById(R.id.my_feedback_del_Iv);
            imageIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delView.getVisibility() == View.GONE) {
                        PickPictureActivity.launch(getActivity());
                    }

                }
            });
        delView.setOnClickListener(v -> {
            // A new empty slot is added only when none is left at the end, because the layout is
            // empty or the new last child is filled. Example: with five filled slots, deleting one
            // leaves four filled, so an empty fifth slot appears. With three filled slots plus an
            // empty one, deleting one adds nothing.
            imageFl.removeView(view);
            View last = imageFl.getChildAt(imageFl.getChildCount() - 1);
            if (last == null || last.findViewById(R.id.my_feedback_del_Iv).getVisibility() == View.VISIBLE) {
                addImageDisplayView();
            }
        });
        imageFl.addView(view);
    }

    public void uploadImage() {
        List<String> listToUrl = new ArrayList<>();
        // Walks the slots in display order and keeps only tags that are set; the empty last slot
        // has no tag and is skipped.
        if (imageFl.getChildCount() > 0) {
            for (int i = 0; i < imageFl.getChildCount(); i++) {
                View childAt = imageFl.getChildAt(i);
                ImageView imageIv = childAt.findViewById(R.id.my_feedback_image_Iv);
                String filePath = (String) imageIv.getTag();
                if (!TextUtils.isEmpty(filePath)) {
                    listToUrl.add(filePath);
                }
            }
        }
        // Only getFeedbackSubmit's callbacks hide this indicator, so both branches below must end
        // in that call.
        LoadingUtils.showLoading(getActivity());
        if (listToUrl.size() > 0) {
            OssHelper.getInstance().uploadImgListRecursionFirst(getActivity(), listToUrl, new OssCallBack() {
                @Override
                public void onListCallback(List<TaskImgInfo> data) {
                    super.onListCallback(data);
                    List<String> stringList = new ArrayList<>();
                    for (TaskImgInfo imgInfo : data) {
                        // 上传失败的图片没有地址，不提交
                        if (imgInfo.getImgUrl() != null) {
                            stringList.add(imgInfo.getImgUrl());
                        }
                    }
                    // Submits even when some or all uploads failed, sending only the URLs that
                    // came back.
                    getFeedbackSubmit(stringList);
                }

            });
        } else {
            getFeedbackSubmit(new ArrayList<>());
        }
    }

    private void getFeedbackSubmit(List<String> imageList) {
        // Content and phone are read now, after any upload has finished, and the phone is sent
        // even if empty.
        Api.getFeedbackSubmit(type, contentEt.getText().toString(), mobileEt.getText().toString(), imageList, new OkCallback() {
            @Override
            public void onSuccess(String response) {
                LoadingUtils.hideLoading();
                ToastUtils.showShort("提交成功");
                // On failure the screen stays open with the form intact, so the report can be
                // submitted again.
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
                LoadingUtils.hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the static callback so PickPictureActivity no longer reaches this activity's views
        // after it is destroyed.
        PickPictureActivity.setOnPictureOnCallback(null);
        super.onDestroy();
    }

    @Override
    public String title() {
        return "意见反馈";
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyFeedbackActivity.class);
        activity.startActivity(intent);
    }
}
