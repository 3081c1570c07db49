/*
 * Lists the expert strategy guides for one game. The game_id and back values come from Intent
 * extras. onResume fetches the list every time the page becomes visible, so the list is reloaded
 * after returning from the add page. Guides flagged as HTML have their markup turned into one text
 * part plus image parts before the list reaches the adapter. Tapping a row opens that guide's
 * content page, the add button needs a logged-in user, and the download button either closes the
 * page or opens the game's detail page, depending on back.
 */
package com.app.xiangwan.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.HtmlFilter;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.Strategy;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.guide.adapter.BigCoffeeGuideDetailAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 游戏攻略-大咖攻略列表
 */
public class BigCoffeeGuideActivity extends BaseActivity {

    private static final String TAG = "BigCoffeeGuideActivity";

    private RecyclerView contentRv;
    private ImageView addIv;
    private TextView downTv;
    private BigCoffeeGuideDetailAdapter contentAdapter;
    /**
     * Game whose guides are shown; it is used for fetching the list, opening the add page and
     * opening the game detail page.
     */
    private int game_id;
    /**
     * Decides what the download button does; true means this page was opened from the game detail
     * page's flow and should just finish.
     */
    private boolean back;


    @Override
    public int getLayoutId() {
        return R.layout.big_coffee_guide_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("大咖攻略");
    }


    @Override
    public void initView() {
        super.initView();
        contentRv = findViewById(R.id.big_coffee_guide_content_Rv);
        addIv = findViewById(R.id.big_coffee_guide_add_Iv);
        downTv = findViewById(R.id.big_coffee_guide_download_Tv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        contentRv.setLayoutManager(layoutManager);
        contentAdapter = new BigCoffeeGuideDetailAdapter(this);
        contentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // The row position indexes straight into the adapter's data, and only the strategy
                // id is handed to the content page.
                Strategy strategy = contentAdapter.getItem(position);
                //跳转到攻略详情页
                BigCoffeeGuideContentActivity.launch(getActivity(), strategy.getId());
            }
        });
        contentRv.setAdapter(contentAdapter);
    }


    @Override
    public void initData() {
        super.initData();
        // A missing extra yields 0, which is then sent as the game id in every request.
        game_id = getIntent().getIntExtra("game_id", 0);
        // Defaults to true, so a caller that does not pass the extra gets the close-the-page
        // behavior.
        back = getIntent().getBooleanExtra("back", true);

    }


    @Override
    public void initListener() {
        super.initListener();

        addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add page opens only when the login check returns true; otherwise nothing is
                // launched from this click.
                if (UserInfo.getUserInfo().isLoginWithDialog(getActivity())) {
                    BigCoffeeGuideAddActivity.launch(getActivity(), game_id);
                }
            }
        });

        downTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //back 为 true 时直接关闭当前页面
                if (back) {
                    finish();
                } else {
                    //否则跳转到游戏详情页
                    GameDetailActivity.launch(getActivity(), game_id);
                }
            }
        });
    }

    /**
     * 获取大咖攻略列表数据
     */
    private void getStrategyStrategys() {
        Api.getStrategyStrategys(game_id, new OkCallback() {
            @Override
            public void onSuccess(String response) {
                // The response is parsed into a raw DataResult whose data is a list of Strategy,
                // which is why the casts below are needed.
                DataResult listDataResult = DataResult.jsonToList(response, Strategy.class);
                if (listDataResult.isResponseOk()) {
                    List<Strategy> contents = new ArrayList<>();
                    // A null or empty data list leaves contents empty, and setData still receives
                    // that empty list, so the old rows are replaced.
                    if (listDataResult.getData() != null && ((List) listDataResult.getData()).size() > 0) {
                        contents.addAll((Collection) listDataResult.getData());

                        //大咖攻略的富文本内容需要转换成纯文本+图片数据
                        for (Strategy strategy : contents) {
                            // Only items with is_html == 1 are rebuilt; all other items keep the
                            // content structure the server sent.
                            if (strategy.is_html == 1) {
                                String content = strategy.html_content;
                                //解析出纯文本信息
                                String text = HtmlFilter.parseRichText(content);
                                //解析出富文本的图片地址
                                List<String> imgList = HtmlFilter.getSrc(HtmlFilter.getImgTags(content));
                                // Text always comes first and all images follow in markup order;
                                // for example, markup with a paragraph and two img tags becomes
                                // three parts: type 0 text, then type 1 image, then type 1 image.
                                List<Strategy.StrategyContent> dataList = new ArrayList<>();
                                // An HTML body with only images yields no text part, so an item
                                // can consist purely of image parts.
                                if (!TextUtils.isEmpty(text)) {//如果文本不为空就添加
                                    Strategy.StrategyContent strategyContent = new Strategy.StrategyContent();
                                    strategyContent.setType(0);//设为文本
                                    strategyContent.setContent(text);
                                    dataList.add(strategyContent);
                                }
                                if (imgList.size() > 0) {//如果有图片就添加
                                    for (String url : imgList) {
                                        Strategy.StrategyContent strategyContent = new Strategy.StrategyContent();
                                        strategyContent.setType(1);//设为图片
                                        strategyContent.setContent(url);
                                        dataList.add(strategyContent);
                                    }
                                }
                                // Replaces the item's content with the rebuilt parts, so the
                                // adapter sees the same structure for HTML and non-HTML guides.
                                strategy.setContent(dataList);
                            }
                        }

                    }

                    contentAdapter.setData(contents);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                // On failure only a toast is shown, and the adapter keeps whatever rows it already
                // had.
                ToastUtils.showCodeWithMessage(errorCode, errorInfo);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once at creation keeps the list current after publishing or
        // viewing a guide.
        getStrategyStrategys();
    }

    /**
     * The back flag chosen by the caller controls the download button on this page.
     */
    public static void launch(final Activity activity, int game_id, boolean back) {
        Intent intent = new Intent(activity, BigCoffeeGuideActivity.class);
        intent.putExtra("game_id", game_id);
        intent.putExtra("back", back);
        activity.startActivity(intent);
    }
}
