/*
 * Game browser with a category list on the left and a paged game list on the right, backed by a
 * pull-to-refresh layout. initData loads the categories, selects the first one and requests its
 * first page of games. Tapping a category, refreshing and loading more all go through
 * getCategoryGameList, which keeps the shared lastId and page counters in step: switching category
 * restarts at page 1, and each non-empty page advances page. Tapping a game opens its detail
 * screen by the game's id.
 */
package com.app.xiangwan.ui.findgame;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.CategoryGameList;
import com.app.xiangwan.entity.CategoryList;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.findgame.adapter.FindGameLeftAdapter;
import com.app.xiangwan.ui.findgame.adapter.FindGameListItemAdapter;
import com.app.xiangwan.ui.home.SearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FindGameFragment extends BaseFragment {
    private static final String TAG = "FindGameFragment";
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView leftRv, contentRv;
    private FindGameLeftAdapter leftAdapter;
    private FindGameListItemAdapter contentAdapter;

    /**
     * One list object reused for the whole fragment's life; getCategoryList clears and refills it,
     * and each tab's select flag drives the highlighted row.
     */
    private List<CategoryList> tabInfoList = new ArrayList<>();
    /**
     * Games shown on the right; null until the first non-empty page arrives, after which later
     * pages are appended to its list.
     */
    private CategoryGameList contentList;

    /**
     * Category id of the last game-list response, success or failure; 0 means none has come back
     * yet, which refresh uses to reload the categories instead.
     */
    private int lastId = 0;
    /**
     * Next page to request for lastId's category, starting at 1.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.find_tab_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        smartRefreshLayout = findViewById(R.id.refresh_layout);
        leftRv = findViewById(R.id.find_tab_left_Rv);
        contentRv = findViewById(R.id.find_tab_left_content_Rv);
        findViewById(R.id.find_tab_search_Iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.launch(getActivity(), 1);
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        leftRv.setLayoutManager(layoutManager);
        leftAdapter = new FindGameLeftAdapter(getContext());
        leftAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                // Marks only the tapped tab selected and clears every other flag before the
                // adapter redraws.
                for (int i = 0; i < tabInfoList.size(); i++) {
                    tabInfoList.get(i).setSelect(i == position);
                }
                leftAdapter.setData(tabInfoList);
                getCategoryGameList(tabInfoList.get(position).getId());
            }
        });
        leftRv.setAdapter(leftAdapter);
        leftAdapter.setData(tabInfoList);
    }

    @Override
    public void initData() {
        super.initData();
        getCategoryList();
    }

    @Override
    public void initListener() {
        super.initListener();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        contentRv.setLayoutManager(layoutManager);
        contentAdapter = new FindGameListItemAdapter(getContext());
        contentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                // Looks the game up by position in contentList, so the adapter's rows must follow
                // that list's order.
                GameDetailActivity.launch(getActivity(),
                        contentList.getList().get(position).getId());
            }
        });
        contentRv.setAdapter(contentAdapter);

        smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新
        smartRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Until a game-list response has set lastId, refresh reloads the categories;
                // afterwards it restarts the current category at page 1.
                if (lastId == 0) {
                    getCategoryList();
                } else {
                    page = 1;
                    getCategoryGameList(lastId);
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the current value of page for lastId, which the last
                // successful response already advanced.
                getCategoryGameList(lastId);
            }
        });
    }


    private void initViewPager() {
    }

    private void getCategoryList() {
        Api.getCategoryList(new OkCallback() {
            @Override
            public void onSuccess(String result) {
                // Both outcomes end the refresh spinner, whether the refresh or initData started
                // the call.
                smartRefreshLayout.finishRefresh();
                DataResult dataResult = DataResult.jsonToList(result, CategoryList.class);
                if (dataResult.isDataListExists()) {
                    tabInfoList.clear();
                    tabInfoList.addAll((List<CategoryList>) dataResult.getData());
                    // The first category is auto-selected and its games requested; an empty
                    // category list leaves the right side unchanged.
                    if (tabInfoList.size() > 0) {
                        tabInfoList.get(0).setSelect(true);
                        getCategoryGameList(tabInfoList.get(0).getId());
                    }
                    leftAdapter.notifyDataSetChanged();
                    initViewPager();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtils.showCodeWithMessage(errorCode, msg);
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    private void getCategoryGameList(int id) {
        // A different category restarts at page 1 and re-enables load-more, which an earlier
        // category may have switched off.
        if (lastId != id) {
            page = 1;
            smartRefreshLayout.setNoMoreData(false);
        }
        Api.getCategoryGameList(id, page, new OkCallback() {
            @Override
            public void onSuccess(String result) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                DataResult dataResult = DataResult.jsonToBean(result, CategoryGameList.class);
                // A page counts as data only when the payload exists and its game list is non-null
                // and non-empty; everything else takes the no-more-data branch.
                if (!dataResult.isDataEmpty() && ((CategoryGameList) dataResult.getData()).getList() != null
                        && ((CategoryGameList) dataResult.getData()).getList().size() > 0) {
                    // lastId still holds the previous category here, so a new category replaces
                    // contentList. Example: on category 5 at page 3, tapping 7 requests page 1 and
                    // replaces the list; load-more then finds lastId 7 and appends page 2; a
                    // refresh later clears it and appends page 1 again.
                    if (lastId == id && contentList != null) {
                        if (page == 1) {
                            contentList.getList().clear();
                        }
                        contentList.getList().addAll((((CategoryGameList) dataResult.getData()).getList()));
                        contentAdapter.notifyDataSetChanged();
                    } else {
                        contentList = ((CategoryGameList) dataResult.getData());
                        contentAdapter.setData(contentList.getList());
                    }
                    // Advanced only after a non-empty page, so an empty or failed load-more
                    // retries the same page next time.
                    page++;
                } else {
                    // An empty first page clears the previous category's games so they are not
                    // shown under the new one.
                    if (page == 1 && contentList != null) {
                        contentList.getList().clear();
                        contentAdapter.notifyDataSetChanged();
                    }
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                lastId = id;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtils.showCodeWithMessage(errorCode, msg);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // lastId advances on failure too, so later load-more and refresh calls stay on the
                // category the user picked.
                lastId = id;
            }
        });
    }
}
