/*
 * Runs the search screen: saved search history, a hot-game list loaded on start, rotating hint
 * tips in a ViewFlipper, and results for a typed or chosen query. History is a list of strings
 * kept as JSON under the search_history preference key; it is read in initData and rewritten by
 * cacheSearchHistory and the delete button, after which updateView rebinds it. The hint tips and
 * the fallback query both come from Constants.SEARCH_JSON and are matched by index to the
 * flipper's displayed child. initData relies on the adapters, lists and views set up in initView.
 */
package com.app.xiangwan.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.Constants;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ClearableEditText;
import com.app.xiangwan.common.utils.FastJsonUtil;
import com.app.xiangwan.common.utils.SPManager;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.home.adapter.SearchContentAdapter;
import com.app.xiangwan.ui.home.adapter.SearchHistoryAdapter;
import com.app.xiangwan.ui.home.adapter.SearchHotAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {

    private static final String TAG = "SearchActivity";
    /**
     * historyList is swapped for new instances in initData and by the delete button, so each swap
     * must be passed to the adapter again with setData.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * hotList and contentList are given to their adapters once in initView and then changed in
     * place, so notifyDataSetChanged alone refreshes them.
     */
    private List<GameInfo> hotList = new ArrayList<>();
    private List<GameInfo> contentList = new ArrayList<>();
    private SearchHistoryAdapter historyAdapter;
    private SearchHotAdapter hotAdapter;
    private SearchContentAdapter contentAdapter;
    private RecyclerView historyRv, hotRv, contentRv;
    private LinearLayout historyListLl, hotListLl;
    private TextView noListTv;
    private ImageView delIv;
    private ClearableEditText searchEt;

    private ViewFlipper viewFlipper;

    @Override
    public int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.search_back_im).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        historyRv = findViewById(R.id.search_history_rv);
        searchEt = findViewById(R.id.search_et);
        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        historyListLl = findViewById(R.id.search_history_list_Ll);
        findViewById(R.id.search_click_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = searchEt.getText().toString();
                // An empty box falls back to the word of the tip currently shown in the flipper.
                if (content.length() <= 0) {
                    List<Map<String, Object>> searchList = FastJsonUtil.getJsonToListMap(Constants.SEARCH_JSON);
                    if (searchList != null && searchList.size() > 0) {
                        // The displayed child's index selects the entry because initData adds one
                        // TextView per entry in list order; for example, while the third tip
                        // shows, index 2's word is searched.
                        Object word = searchList.get(viewFlipper.getDisplayedChild()).get("word");
                        // A missing or empty word ends the click without searching or saving
                        // history.
                        content = word != null ? word.toString() : null;
                        if (content != null && content.length() > 0) {
                            // Setting the text also fires afterTextChanged, which hides the
                            // flipper.
                            searchEt.setText(content);
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The box now holds the same text as content in both branches, so the saved entry
                // matches the query.
                cacheSearchHistory(searchEt.getText().toString());
                getSearchHotGame(content);
            }
        });

        delIv = findViewById(R.id.search_history_delete_Iv);
        delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPManager.putValue("search_history", "");
                // A fresh list replaces the old one instead of clearing it, so updateView must
                // hand the new list to the adapter.
                historyList = new ArrayList<>();
                updateView();
            }
        });
        // The flexbox layout lays history chips out in rows, starting from the left and wrapping
        // onto new lines.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        historyRv.setLayoutManager(flexboxLayoutManager);
        historyAdapter = new SearchHistoryAdapter(getActivity());
        historyAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View v, int position) {
                // Searching from history does not call cacheSearchHistory, so the chosen entry
                // keeps its place in the list.
                searchEt.setText(historyList.get(position));
                getSearchHotGame(historyList.get(position));
            }
        });
        historyRv.setAdapter(historyAdapter);

        hotListLl = findViewById(R.id.search_hot_list_Ll);
        hotRv = findViewById(R.id.search_hot_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        hotRv.setLayoutManager(layoutManager);
        hotAdapter = new SearchHotAdapter(this);
        hotAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View v, int position) {
                // position indexes hotList, the same list the hot adapter was given.
                GameDetailActivity.launch(getActivity(), hotList.get(position).getGameId());
            }
        });
        hotRv.setAdapter(hotAdapter);
        hotAdapter.setData(hotList);

        contentRv = findViewById(R.id.search_content_Rv);
        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(this);
        contentRv.setLayoutManager(contentLayoutManager);
        contentAdapter = new SearchContentAdapter(this);
        contentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View v, int position) {
                GameDetailActivity.launch(getActivity(), contentList.get(position).getGameId());
            }
        });
        contentRv.setAdapter(contentAdapter);

        noListTv = findViewById(R.id.search_no_list_Tv);

        contentAdapter.setData(contentList);
    }

    @Override
    public void initData() {
        super.initData();
        // A null parse result falls back to an empty list, so the later size and contains calls
        // have a list to work on.
        historyList = FastJsonUtil.getJsonToList(SPManager.getValue("search_history", ""), String.class);
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        historyAdapter.setData(historyList);
        historyListLl.setVisibility(historyList.size() > 0 ? View.VISIBLE : View.GONE);
        List<Map<String, Object>> searchList = FastJsonUtil.getJsonToListMap(Constants.SEARCH_JSON);
        // Tips are rebuilt only when a non-empty SEARCH_JSON yields entries; removeAllViews first
        // drops existing children so child indexes line up with list indexes.
        if (Constants.SEARCH_JSON != null && Constants.SEARCH_JSON.length() > 0 && searchList.size() > 0) {
            viewFlipper.removeAllViews();
            for (Map<String, Object> map : searchList) {
                TextView textView = new TextView(getActivity());
                // Each entry's tip becomes one flipper child, in the same order as the list.
                textView.setText(String.valueOf(map.get("tip")));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(getActivity().getColor(R.color.textColor999));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.LEFT | Gravity.CENTER;
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.LEFT | Gravity.CENTER);
                viewFlipper.addView(textView);
            }
        }
        // The no-argument overload loads the hot games shown before any search.
        getSearchHotGame();
    }

    @Override
    public void initListener() {
        super.initListener();
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The flipper shows only while the box is empty, which is the only time a click
                // searches the displayed tip.
                if (editable.length() > 0) {
                    viewFlipper.setVisibility(View.GONE);
                } else {
                    viewFlipper.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 存储历史记录
     */
    private void cacheSearchHistory(String content) {
        // A repeat query keeps its old position; a new one goes to index 0, so the newest is
        // first: [a, b] plus c gives [c, a, b], and searching b again leaves it unchanged.
        if (!historyList.contains(content)) {
            historyList.add(0, content);
        }
        // The list is capped at ten; an eleventh entry makes subList(10, 11) clear the oldest item
        // in place.
        if (historyList.size() > 10) {
            historyList.subList(10, historyList.size()).clear();
        }
        // The whole list is saved as JSON each time, replacing what was stored before.
        SPManager.putValue("search_history", FastJsonUtil.getBeanToJson(historyList));
        updateView();
    }

    /**
     * Rebinds the current list and hides the whole history section when it has no entries.
     */
    private void updateView() {
        historyAdapter.setData(historyList);
        historyListLl.setVisibility(historyList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the hot list with no query; on an ok reply it replaces hotList and shows the section
     * only when the list has items, and a failure only shows a toast.
     */
    private void getSearchHotGame() {
        Api.getSearchHotGame(new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult dataResult = DataResult.jsonToList(json, GameInfo.class);
                if (dataResult.isResponseOk()) {
                    hotList.clear();
                    // getData holds the GameInfo items parsed by jsonToList; the raw Collection
                    // cast lets them be added to the typed list.
                    hotList.addAll((Collection) dataResult.getData());
                    hotAdapter.notifyDataSetChanged();
                    hotListLl.setVisibility(hotList.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    /**
     * Runs a query and replaces contentList with its results; a failure only shows a toast and
     * leaves earlier results on screen.
     */
    private void getSearchHotGame(String title) {
        Api.getSearchHotGame(title, new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult dataResult = DataResult.jsonToList(json, GameInfo.class);
                if (dataResult.isResponseOk()) {
                    contentList.clear();
                    contentList.addAll((Collection) dataResult.getData());
                    contentAdapter.notifyDataSetChanged();
                    // The no-result text and the result list toggle in opposite directions, so
                    // exactly one of them is visible after an ok reply.
                    noListTv.setVisibility(contentList.size() > 0 ? View.GONE : View.VISIBLE);
                    contentRv.setVisibility(contentList.size() > 0 ? View.VISIBLE : View.GONE);
                    // The query is wrapped in quotes for the message; searching abc with no hits
                    // shows "abc" followed by the no-results text suggesting the games below.
                    String name = "\"" + title + "\"";
                    if (contentList.size() == 0) {
                        noListTv.setText(name + "搜索无结果，推荐试玩下方游戏");
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    /**
     * Opens this screen and puts the given type into the intent as the "type" extra.
     */
    public static void launch(Activity activity, int type) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
