/*
 * Shows the first page of games for one category, set from outside through the public item field.
 * initView attaches the adapter to an initially empty CategoryGameList, initData requests page 1
 * for item's id, and a successful response replaces contentList and hands its games to the
 * adapter. Tapping a row opens the detail screen for the game at that position.
 */
package com.app.xiangwan.ui.findgame;

import android.view.View;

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
import com.app.xiangwan.ui.findgame.adapter.FindGameListItemAdapter;

public class FindGameListFragment extends BaseFragment {

    private RecyclerView contentRv;
    private FindGameListItemAdapter contentAdapter;
    /**
     * Starts as an empty object so the adapter and click handler have something before the
     * response arrives, and is replaced wholesale on success.
     */
    private CategoryGameList contentList = new CategoryGameList();

    /**
     * Must be assigned before initData runs, since the request reads its id without a null check.
     */
    public CategoryList item;

    @Override
    public int getLayoutId() {
        return R.layout.find_tab_game_list_fragment;
    }

    @Override
    public void initView() {
        super.initView();

        contentRv = findViewById(R.id.find_tab_game_list_content_Rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        contentRv.setLayoutManager(layoutManager);
        contentAdapter = new FindGameListItemAdapter(getContext());
        contentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                // Reads the game from contentList by position, matching the list last given to the
                // adapter.
                GameDetailActivity.launch(getActivity(), contentList.getList().get(position).getId());
            }
        });
        contentRv.setAdapter(contentAdapter);
        contentAdapter.setData(contentList.getList());
    }

    @Override
    public void initData() {
        super.initData();
        getCategoryGameList();
    }

    private void getCategoryGameList() {
        // Always page 1; there is no paging or refresh in this fragment.
        Api.getCategoryGameList(item.getId(), 1, new OkCallback() {
            @Override
            public void onSuccess(String result) {
                DataResult dataResult = DataResult.jsonToBean(result, CategoryGameList.class);
                // Only an OK response replaces the list; a failed one leaves the current games
                // shown, and a network failure only shows a toast.
                if (dataResult.isResponseOk()) {
                    contentList = ((CategoryGameList) dataResult.getData());
                    contentAdapter.setData(contentList.getList());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtils.showCodeWithMessage(errorCode, msg);
            }
        });
    }

}
