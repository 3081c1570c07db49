/*
 * Editor for publishing a guide. contentList holds the ordered parts of the body, type 0 for text
 * and type 1 for an image, and each part keeps the view that displays it. updateContentView
 * rebuilds the whole content container from that list after each change. Pictures chosen through
 * PickPictureActivity arrive in a callback that inserts them at a position derived from the
 * focused text box. On publishing, the title and content are checked, local images are uploaded
 * through OssHelper, and their returned addresses are stored on the image parts in order.
 * Non-empty parts are then sent as JSON; success posts BigCoffeeSendSuccessEvent and closes the
 * page.
 */
package com.app.xiangwan.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.pickpicture.OnPictureOnCallback;
import com.app.xiangwan.common.pickpicture.PickPictureActivity;
import com.app.xiangwan.common.pickpicture.TaskImgInfo;
import com.app.xiangwan.common.utils.FastJsonUtil;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.common.utils.oss.OssCallBack;
import com.app.xiangwan.common.utils.oss.OssHelper;
import com.app.xiangwan.entity.Strategy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 游戏攻略-大咖攻略-发布攻略
 */
public class BigCoffeeGuideAddActivity extends BaseActivity {

    private static final String TAG = "BigCoffeeGuideAddActivity";

    private EditText titleEt;
    private LinearLayout contentLl;
    private LinearLayout toolsLl;
    private ImageView imgIv;
    private TextView issueTv;
    /**
     * Ordered body parts; updateContentView keeps the last entry a text part so there is always a
     * box to type into after an image.
     */
    private List<Strategy.StrategyContents> contentList;
    private int game_id;

    @Override
    public int getLayoutId() {
        return R.layout.big_coffee_guide_add_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发布攻略");
    }

    @Override
    public void initView() {
        super.initView();
        titleEt = findViewById(R.id.big_coffee_guide_add_title_Et);
        //设置限制字数长度
        InputFilter[] filters = {new InputFilter.LengthFilter(30)};
        titleEt.setFilters(filters);

        contentLl = findViewById(R.id.big_coffee_guide_add_content_Ll);
        toolsLl = findViewById(R.id.big_coffee_guide_add_tools_Ll);
        imgIv = findViewById(R.id.big_coffee_guide_add_img_Iv);
        issueTv = findViewById(R.id.big_coffee_guide_add_issue_Ll);
    }

    @Override
    public void initData() {
        super.initData();
        game_id = getIntent().getIntExtra("game_id", 0);
        // The list starts with one empty text part, so the editor opens with a single input box
        // that carries the hint.
        contentList = new ArrayList<>();
        //默认加一个文本输入框
        Strategy.StrategyContents contents = new Strategy.StrategyContents();
        contents.setType(0);//为第一行设置类型，0文本类型，1图片类型
        contentList.add(contents);
        updateContentView();
    }

    @Override
    public void initListener() {
        super.initListener();

        imgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickPictureActivity.launch(getActivity());
            }
        });

        issueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImage();
            }
        });

        // The callback is registered on PickPictureActivity itself rather than through a result
        // Intent, which is why onDestroy clears it.
        PickPictureActivity.setOnPictureOnCallback(new OnPictureOnCallback() {
            @Override
            public void onPictureSuccess(String url) {
                //添加一个图片类型
                Strategy.StrategyContents contents = new Strategy.StrategyContents();
                contents.setType(1);
                contents.setContent(url);
                //查找当前获得焦点的EditText，确定图片的插入位置
                int position = contentList.size();
                for (int i = 0; i < contentList.size(); i++) {
                    View view = contentList.get(i).getView();
                    if (view != null && view instanceof EditText) {
                        EditText editText = (EditText) view;
                        //如果文本输入框为空就把照片放到第一项
                        if (editText != null && contentList.size() == 1 && editText.getText().length() == 0) {
                            position = 0;
                            break;
                        }
                        // A focused empty box gets the image placed before it (index i), and a
                        // non-empty one gets it placed after (i + 1); for example, [text "abc"
                        // focused] gives position 1, so the list becomes [text, image], and
                        // updateContentView then appends a new text box.
                        if (editText != null && editText.hasFocus()) {
                            position = i;
                            if (editText.getText().length() > 0) {
                                position++;
                            }

                            break;
                        }
                    }
                }
                contentList.add(position, contents);
                updateContentView();
            }
        });
    }

    /**
     * 遍历内容，排版内容
     */
    private void updateContentView() {
        contentLl.removeAllViews();
        // Needs a non-empty list; if the last part is an image, an empty text part is added so the
        // trailing row is always editable.
        if (contentList.get(contentList.size() - 1).getType() != 0) {
            Strategy.StrategyContents contents = new Strategy.StrategyContents();
            contents.setType(0);//设为文本
            contentList.add(contents);
        }
        //重新排版内容
        for (int i = 0; i < contentList.size(); i++) {
            Strategy.StrategyContents contents = contentList.get(i);
            if (contents.getType() == 0) {

                EditText editText = new EditText(getActivity());
                // Only the first row shows the hint, so boxes between images stay blank.
                if (i == 0) {
                    editText.setHint("请尽情发挥吧...");
                }
                editText.setBackground(getDrawable(R.color.transparent));
                // The text is set before the watcher is attached, so restoring an entry's text
                // during a rebuild does not write back into it.
                editText.setText(contents.getContent());
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Keeps the entry's content equal to what is typed, so publishing reads
                        // contentList and never the EditText views.
                        contents.setContent(s.toString());
                    }
                });
                // The view is stored on the entry so the picture callback can find which EditText
                // has focus.
                contents.view = editText;
                contentLl.addView(editText);

                //文字输入框获得焦点
                if (i == contentList.size() - 1) {
                    editText.requestFocus();
                }


            } else {
                // Inflated without a parent; contentLl becomes its parent through addView below.
                View contentView = LayoutInflater.from(this).inflate(R.layout.big_coffee_guide_add_img_item, null);
                ImageView imageView = contentView.findViewById(R.id.big_coffee_guide_add_img_Iv);
                ImageView delView = contentView.findViewById(R.id.big_coffee_guide_add_del_Iv);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the image opens the picker only while the delete icon is hidden.
                        if (delView.getVisibility() == View.GONE) {
                            PickPictureActivity.launch(getActivity());
                        }

                    }
                });
                GlideUtils.load(contents.getContent(), imageView);

                // Deleting removes the view and the entry directly, without rebuilding the other
                // rows. The entry is removed by reference: indexes shift after each delete.
                delView.setOnClickListener(view -> {
                    contentLl.removeView(contentView);
                    contentList.remove(contents);
                });

                //记录当前view
                contents.view = contentView;
                contentLl.addView(contentView);
            }
        }
    }

    /**
     * 图片上传
     */
    public void uploadImage() {

        // An empty title stops publishing before any upload starts.
        if (titleEt.getText().length() == 0) {
            ToastUtils.showShort("请输入标题");
            return;
        }

        // The content check requires at least one entry with content.
        boolean hasContent = false;
        // One non-empty part of either type is enough; empty text boxes between images are allowed
        // and are dropped later.
        for (Strategy.StrategyContents contents : contentList) {
            if (contents.getContent().length() != 0) {
                hasContent = true;
            }
        }
        if (!hasContent) {
            ToastUtils.showShort("请输入内容");
            return;
        }

        // Image parts are collected in body order, because the upload results are later matched
        // back to the parts by that same order.
        List<String> picUrls = new ArrayList<>();
        if (contentList.size() > 0) {
            for (int i = 0; i < contentList.size(); i++) {
                Strategy.StrategyContents contents = contentList.get(i);
                if (contents.getType() == 1) {
                    picUrls.add(contents.getContent());
                }
            }
        }
        // The loading dialog is shown once for both branches and is hidden in the success or
        // failure callbacks.
        LoadingUtils.showLoading(getActivity());
        if (picUrls.size() > 0) {//如果上传的图片大于0
            OssHelper.getInstance().uploadImgListRecursionFirst(getActivity(), picUrls, new OssCallBack() {
                @Override
                public void onListCallback(List<TaskImgInfo> result) {
                    super.onListCallback(result);
                    //有图片上传失败（没有地址）就不提交，留在本页可重试
                    for (TaskImgInfo imgInfo : result) {
                        if (imgInfo.getImgUrl() == null) {
                            LoadingUtils.hideLoading();
                            ToastUtils.showShort("图片上传失败，请重试");
                            return;
                        }
                    }
                    //根据返回的Url更新图片地址
                    int index = 0;
                    for (Strategy.StrategyContents contents : contentList) {
                        // The index check stops a shorter result list from being read past its
                        // end.
                        if (contents.getType() == 1 && index < result.size()) {
                            contents.setUrl(result.get(index++).getImgUrl());
                        }
                    }
                    // Submission runs only after every image has an uploaded address.
                    getStrategySubmitStrategy();
                }
            });
        } else {//没有图片直接提交表单
            getStrategySubmitStrategy();
        }


    }

    private void getStrategySubmitStrategy() {
        // Empty parts are skipped, image parts send their uploaded address (url) instead of the
        // local path, and text parts send their text; type and size are copied as they are.
        List<Strategy.StrategyContent> dataList = new ArrayList<>();
        for (Strategy.StrategyContents contents : contentList) {//遍历内容列表，将列表转换数据集合，方便传参数
            if (contents.getContent().length() != 0) {
                Strategy.StrategyContent strategyContent = new Strategy.StrategyContent();
                strategyContent.setContent(contents.getType() == 1 ? contents.getUrl() : contents.getContent());
                strategyContent.setType(contents.getType());
                strategyContent.setSize(contents.getSize());
                dataList.add(strategyContent);
            }
        }

        // The parts list is serialized to a JSON string and sent with the game id and the title.
        Api.getStrategySubmitStrategy(game_id, titleEt.getText().toString(), FastJsonUtil.getBeanToJson(dataList), new OkCallback() {
            @Override
            public void onSuccess(String response) {
                LoadingUtils.hideLoading();
                ToastUtils.showShort(JSONUtils.getMessage(response));
                // The event is posted before finishing, so other screens can react to the new
                // guide.
                EventBus.getDefault().post(new BusEvent.BigCoffeeSendSuccessEvent());
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                // On failure the page stays open with its content intact, so the user can publish
                // again.
                ToastUtils.showCodeWithMessage(errorCode, errorInfo);
                LoadingUtils.hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing the callback keeps a later picture pick from calling into this destroyed page.
        PickPictureActivity.setOnPictureOnCallback(null);
        super.onDestroy();
    }

    /**
     * game_id is the only extra; initData reads it back, with 0 as the fallback.
     */
    public static void launch(final Activity activity, int game_id) {
        Intent intent = new Intent(activity, BigCoffeeGuideAddActivity.class);
        intent.putExtra("game_id", game_id);
        activity.startActivity(intent);
    }
}
