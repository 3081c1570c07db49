/*
 * Shows the detail of one message. initData reads the message id, type and messageType from the
 * launching Intent, and getMessageDetail then fetches the detail through Api. On success,
 * updateView fills the text views, renders the HTML body in the WebView and shows or hides the
 * apply and game panels according to the detail's type. Both action buttons open the detail's jump
 * URL, and they do nothing until a detail has been stored. launch builds the Intent with the same
 * extra keys that initData reads.
 */
package com.app.xiangwan.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.FileUtils;
import com.app.xiangwan.common.utils.PageJumpUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.MessageDetail;

public class MessageManageContentActivity extends BaseActivity {

    private static final String TAG = "MessageManageContentActivity";

    private WebView webView;
    private TextView titleTv, subTv, timeTv, contentTv, gameNameTv, gameTabTv, activityTv,gamePlayTv;
    private LinearLayout gameInfoLl;
    private ConstraintLayout applyCl;
    private ImageView gameInfoIv;

    /**
     * Defaults are used when an extra is missing: id 0, and a type that becomes 1 after the shift
     * in initData.
     */
    private int messageId = 0;
    /**
     * Holds the Intent's "type" extra plus one; this is the value sent to Api.getMessageDetail.
     */
    private int type = 0;
    private int messageType = 0;
    /**
     * Stays null until a successful response arrives, so every click handler checks it before use.
     */
    private MessageDetail messageDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_manage_content_activity;
    }

    @Override
    public void initView() {
        super.initView();
        titleTv = findViewById(R.id.home_message_content_title_Tv);
        subTv = findViewById(R.id.home_message_content_sub_Tv);
        timeTv = findViewById(R.id.home_message_content_time_Tv);
        contentTv = findViewById(R.id.home_message_content_content_Tv);
        gameNameTv = findViewById(R.id.home_message_content_game_info_name_Tv);
        gameTabTv = findViewById(R.id.home_message_content_game_info_tab_Tv);
        gamePlayTv = findViewById(R.id.home_message_content_game_info_play_Tv);
        activityTv = findViewById(R.id.home_message_content_activity_Tv);
        applyCl = findViewById(R.id.home_message_content_apply_Cl);
        gameInfoLl = findViewById(R.id.home_message_content_game_info_Ll);
        gameInfoIv = findViewById(R.id.home_message_game_info_icon_Iv);
        webView = findViewById(R.id.home_message_content_content_Wv);
        // Applies the WebView settings here, before updateView loads any content into it.
        UIUtils.setWebViewSettings(getActivity(),webView);
    }

    @Override
    public void initListener() {
        super.initListener();
        gamePlayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that comes before the detail response does nothing, because the jump URL
                // comes from the loaded detail.
                if(messageDetail==null){
                    return;
                }
                PageJumpUtils.jumpByUrl(getActivity(),messageDetail.getJump_url());
            }
        });
        activityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(messageDetail==null){
                    return;
                }
                PageJumpUtils.jumpByUrl(getActivity(),messageDetail.getJump_url());
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        messageId = getIntent().getIntExtra("id", 0);
        // Shifts the caller's type up by one before it is used. For example,
        // MessageManageListFragment passes its tab index 0, so this activity requests type 1, the
        // same value the list used as index+1.
        type = getIntent().getIntExtra("type", 0) + 1;
        messageType = getIntent().getIntExtra("messageType", 0);
        // The title is replaced only when the extra "type" was 0 (shifted to 1) and messageType is
        // 2; every other case keeps the title returned by title().
        if(type==1&&messageType==2){
            setTitle("游戏资讯");
        }
        // Must run after the fields above are set, because the request uses type and messageId.
        getMessageDetail();
    }

    /**
     * Expects messageDetail to be non-null; it is called only from the success callback after the
     * field has been assigned.
     */
    public void updateView() {
        titleTv.setText(messageDetail.getTitle());
        subTv.setText(messageDetail.getSubtitle());
        timeTv.setText(messageDetail.getTime() + "发布");
        if (!TextUtils.isEmpty(messageDetail.content)) {
            String filePath = FileUtils.savaFileToSD("temp.htm", UIUtils.getHtmlWithContent(messageDetail.content));
            webView.loadUrl("file://"+filePath);
        }
        // Detail type 3 shows the apply area with the activity button and hides game info. Type 2
        // shows game info and hides the activity button. Any other type hides the whole apply
        // area.
        if (messageDetail.getType() == 3) {
            applyCl.setVisibility(View.VISIBLE);
            gameInfoLl.setVisibility(View.GONE);
            activityTv.setVisibility(View.VISIBLE);
        } else if (messageDetail.getType() == 2) {
            activityTv.setVisibility(View.GONE);
            applyCl.setVisibility(View.VISIBLE);
            gameInfoLl.setVisibility(View.VISIBLE);
            // Reads only the first game_info entry, so type-2 details are expected to carry at
            // least one game.
            GlideUtils.load(messageDetail.getGame_info().get(0).getIcon(),gameInfoIv);
            gameNameTv.setText(messageDetail.getGame_info().get(0).getName());
            gameTabTv.setText(messageDetail.getGame_info().get(0).getLabel_text());
        } else {
            applyCl.setVisibility(View.GONE);
        }
    }

    private void getMessageDetail() {
        Api.getMessageDetail(type, messageId, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult<MessageDetail> dataResult = DataResult.jsonToBean(data, MessageDetail.class);
                // A response that parses but is not OK leaves the screen unchanged and shows no
                // toast; only onFailure reports an error.
                if (dataResult.isResponseOk()) {
                    messageDetail = dataResult.getData();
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
    public void setStatusBarThemeColor() {
        // Sets a transparent status bar colour, then asks UIUtils for the light status bar style
        // on this activity.
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public String title() {
        // The default title; initData may replace it for the game-news case.
        return "消息中心";
    }

    /**
     * type should be passed unshifted, because initData adds one to it; the extra keys here must
     * match the ones initData reads.
     */
    public static void launch(Activity activity, int id, int type, int messageType) {
        Intent intent = new Intent(activity, MessageManageContentActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("messageType", messageType);
        activity.startActivity(intent);
    }
}
