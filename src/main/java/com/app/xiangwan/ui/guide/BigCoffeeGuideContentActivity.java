/*
 * Shows one strategy article fetched by the id passed in the intent, with its author, the linked
 * game, a like toggle, a comment list and a comment box. initData reads the id and calls
 * getStrategyStrategysInfo; on success the response is stored in item and updateView fills every
 * view and loads the article body into the WebView from a local HTML file. item, pid and
 * reply_member_id are shared state between the handlers: tapping a comment sets the reply target,
 * tapping the message bar clears it, and the send action submits with whatever target is set. A
 * successful comment triggers a full refetch of the article, which redraws the whole screen.
 */
package com.app.xiangwan.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.FileUtils;
import com.app.xiangwan.common.utils.FormatUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.Strategy;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.guide.adapter.BigCoffeeGuideContentListAdapter;

import java.util.HashMap;

/**
 * @Description 大咖攻略资讯内容
 */
public class BigCoffeeGuideContentActivity extends BaseActivity {
    private static final String TAG = "BigCoffeeGuideContentActivity";

    private LinearLayout contentLl;
    private WebView contentWebView;
    private TextView titleTv;
    private TextView nameTv;
    private TextView gameTimeTv;
    private TextView dateTv;
    private TextView likeNumTv;
    private TextView messageNumTv;
    private ImageView iconIv;
    private ImageView vipIv;
    private RecyclerView contentRv;

    private LinearLayout likeLl;
    private LinearLayout messageLl;
    private AppCompatEditText messageEt;

    private TextView gameApplyTv;
    private TextView gameNameTv;
    private ImageView gameIv;
    private TextView gamelabelsTv;
    private ImageView likeIv;

    private BigCoffeeGuideContentListAdapter contentAdapter;

    /**
     * Article id read from the "id" extra, 0 when absent; every fetch, including the refetch after
     * a comment, reuses it.
     */
    private int id;
    /**
     * Stays null until the first successful fetch; the like, send and game-apply handlers check
     * for null before using it.
     */
    private Strategy item;
    /**
     * Together with pid this is 0 for a top-level comment; tapping a comment copies that comment's
     * member id here so the next submit becomes a reply.
     */
    private int reply_member_id;
    /**
     * Id of the comment being replied to, or 0 for a new top-level comment.
     */
    private int pid;

    @Override
    public int getLayoutId() {
        return R.layout.big_coffee_guide_content_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("大咖攻略");
    }

    @Override
    public void initView() {
        super.initView();
        contentLl = (LinearLayout) findViewById(R.id.big_coffee_guide_content_item_content_Ll);
        contentWebView = (WebView) findViewById(R.id.content_webview);
        titleTv = (TextView) findViewById(R.id.big_coffee_guide_content_item_title_Tv);
        nameTv = (TextView) findViewById(R.id.big_coffee_guide_content_item_name_Tv);
        gameTimeTv = (TextView) findViewById(R.id.big_coffee_guide_content_item_game_time_Tv);
        dateTv = (TextView) findViewById(R.id.big_coffee_guide_content_item_date_Tv);
        likeNumTv = (TextView) findViewById(R.id.big_coffee_guide_content_item_like_num_Tv);
        messageNumTv = (TextView) findViewById(R.id.big_coffee_guide_content_item_message_num_Tv);
        iconIv = (ImageView) findViewById(R.id.big_coffee_guide_content_item_icon_Iv);
        vipIv = (ImageView) findViewById(R.id.big_coffee_guide_content_item_vip_Iv);
        contentRv = (RecyclerView) findViewById(R.id.big_coffee_guide_content_comment_Rv);
        likeLl = (LinearLayout) findViewById(R.id.big_coffee_guide_content_like_Ll);
        messageLl = (LinearLayout) findViewById(R.id.big_coffee_guide_content_message_Ll);
        messageEt = (AppCompatEditText) findViewById(R.id.big_coffee_guide_content_message_Et);
        likeIv = (ImageView) findViewById(R.id.big_coffee_guide_content_item_like_Iv);
        gameApplyTv = (TextView) findViewById(R.id.big_coffee_guide_game_info_apply_Tv);
        gamelabelsTv = (TextView) findViewById(R.id.big_coffee_guide_game_info_type_Tv);
        gameNameTv = (TextView) findViewById(R.id.big_coffee_guide_game_info_name_Tv);
        gameIv = (ImageView) findViewById(R.id.big_coffee_guide_game_info_icon_Iv);
        // Shared WebView settings come from UIUtils; the two calls after it only hide the scroll
        // bars.
        UIUtils.setWebViewSettings(getActivity(), contentWebView);
        contentWebView.setVerticalScrollBarEnabled(false);
        contentWebView.setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void initData() {
        super.initData();
        id = getIntent().getIntExtra("id", 0);
        getStrategyStrategysInfo();
    }

    @Override
    public void initListener() {
        super.initListener();
        messageLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the reply target so the next send posts a top-level comment, and restores
                // the default hint.
                pid = 0;
                reply_member_id = 0;
                messageEt.setHint("请输入你的评论");
            }
        });

        likeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) {
                    return;
                }
                // The vote request is sent first, then the icon and count flip at once without
                // waiting for the response; the response only shows a toast. Example: is_vote 0
                // with vote_num 5 becomes is_vote 1 with 6 and the selected icon, and a second tap
                // goes back to 0 and 5.
                getStrategyVote(item.getId());
                if (item.getIs_vote() == 1) {
                    item.setIs_vote(0);
                    item.setVote_num(item.getVote_num() - 1);
                    likeIv.setImageResource(R.mipmap.big_coffee_guide_like_big_icon);
                    likeNumTv.setText(item.getVote_num() + "");
                } else {
                    item.setIs_vote(1);
                    item.setVote_num(item.getVote_num() + 1);
                    likeIv.setImageResource(R.mipmap.big_coffee_guide_like_big_sel_icon);
                    likeNumTv.setText(item.getVote_num() + "");
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        contentRv.setLayoutManager(linearLayoutManager);
        contentAdapter = new BigCoffeeGuideContentListAdapter(this);
        contentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                // position indexes item.getComments(), the same list updateView gave the adapter,
                // so both stay aligned until the next fetch replaces the list.
                pid = item.getComments().get(position).getId();
                reply_member_id = item.getComments().get(position).getMember_id();
                messageEt.setHint("回复" + item.getComments().get(position).getNickname());
            }
        });
        contentRv.setAdapter(contentAdapter);

        messageEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action is always consumed by returning true, even when nothing is
                // submitted; any other action returns false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Nothing is sent while item is missing or the box is empty; the current pid
                    // and reply_member_id decide whether this is a reply or a top-level comment.
                    if (item != null && !TextUtils.isEmpty(messageEt.getText().toString())) {
                        getStrategySubmitComment(item.getId(), reply_member_id, pid, messageEt.getText().toString());
                        hideSoftKeyboard();
                    }
                    return true;
                }
                return false;
            }
        });

        gameApplyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    GameDetailActivity.launch(getActivity(), item.getGame_id());
                }
            }
        });
    }

    /**
     * Called only after item has been set from a successful response, and uses contentAdapter,
     * which initListener creates.
     */
    private void updateView() {
        GlideUtils.load(item.getAvatar(), iconIv);
        GlideUtils.load(item.getVip_img(), vipIv);
        GlideUtils.load(item.getGame_icon(), gameIv);
        nameTv.setText(item.getNickname());
        gameTimeTv.setText("游戏时长" + item.getPlay_time_hour());
        titleTv.setText(item.getTitle());
        dateTv.setText(FormatUtils.getDate("MM月dd日", item.getCreated()));
        likeNumTv.setText(item.getVote_num() + "");
        messageNumTv.setText(item.getComment_num() + "");
        contentAdapter.setData(item.getComments());
        gameNameTv.setText(item.getGame_name());
        // Labels are joined with a spaced bar, so ["RPG", "Action"] shows as "RPG | Action".
        gamelabelsTv.setText(String.join(" | ", item.getGame_labels()));
        // The icon reflects the server's is_vote, so a refetch resets any local like toggle to the
        // server state.
        likeIv.setImageResource(item.getIs_vote() == 1 ? R.mipmap.big_coffee_guide_like_big_sel_icon : R.mipmap.big_coffee_guide_like_big_icon);
        StringBuffer htmlContent = new StringBuffer();
        // Structured content blocks take priority over html_content. Type 0 becomes an escaped
        // paragraph and every other type becomes a full-width image using the block's content as
        // its source. Example: [{0, "Hi & bye"}, {1, "a.png"}] builds "<p>Hi &amp; bye</p><img
        // width='100%' src='a.png' />".
        if (item.getContent() != null && item.getContent().size() > 0) {
            for (Strategy.StrategyContent temp : item.getContent()) {
                if (temp.getType() == 0) {
                    htmlContent.append("<p>").append(TextUtils.htmlEncode(String.valueOf(temp.getContent()))).append("</p>");
                } else {
                    htmlContent.append("<img width='100%' src='" + TextUtils.htmlEncode(String.valueOf(temp.getContent())) + "' />");
                }
            }
        } else {
            // With no structured blocks, the stored html_content is appended as is, without
            // escaping.
            htmlContent.append(item.html_content);
        }
        String html = htmlContent.toString();
        // With an empty body nothing is loaded, so the WebView keeps whatever it showed before.
        if (!TextUtils.isEmpty(html)) {
            // The page is wrapped by UIUtils and saved under the fixed name temp.htm, so each load
            // overwrites the previous file before it is opened by its file URL.
            String htmlPath = FileUtils.savaFileToSD("temp.htm", UIUtils.getHtmlWithContent(html));
            contentWebView.loadUrl("file://" + htmlPath);
        }
    }

    private void getStrategyStrategysInfo() {
        Api.getStrategyStrategysInfo(id, new OkCallback() {
            @Override
            public void onSuccess(String json) {
                // A response that is not OK leaves item and all views unchanged; only transport
                // failures reach onFailure and show a toast.
                DataResult dataResult = DataResult.jsonToBean(json, Strategy.class);
                if (dataResult.isResponseOk()) {
                    item = (Strategy) dataResult.getData();
                    updateView();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showCodeWithMessage(code, message);
            }
        });
    }

    private void getStrategySubmitComment(int sid, int reply_member_id, int pid, String content) {
        Api.getStrategySubmitComment(sid, reply_member_id, pid, content, new OkCallback() {
            @Override
            public void onSuccess(String json) {
                // On success the box is cleared and the article is fetched again, so the new
                // comment and the comment count come from the server. pid and reply_member_id are
                // not reset here, so the next send still replies to the same comment.
                DataResult result = DataResult.jsonToList(json, HashMap.class);
                if (result.isResponseOk()) {
                    ToastUtils.showShort(result.getMessage());
                    messageEt.setText("");
                    getStrategyStrategysInfo();
                } else {
                    ToastUtils.showShort(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showCodeWithMessage(code, message);
            }
        });
    }

    private void getStrategyVote(int sid) {
        Api.getStrategyVote(sid, new OkCallback() {
            @Override
            public void onSuccess(String json) {
                // The body is parsed only for its status and message; a toast appears only when
                // the server reports success.
                DataResult result = DataResult.jsonToList(json, Object.class);
                if (result.isResponseOk()) {
                    ToastUtils.showShort(result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showCodeWithMessage(code, message);
            }
        });
    }

    /**
     * Entry point for other screens: the given id becomes the "id" extra that initData reads.
     */
    public static void launch(Activity activity, int id) {
        Intent intent = new Intent(activity, BigCoffeeGuideContentActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }
}
