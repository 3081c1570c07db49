/*
 * Loads the recyclable sub-accounts into a one-column list and stores the rule text from the same
 * response in a shared constant. It also switches the empty view on or off by the list size.
 * initData builds the adapter around the field list and then fetches. The callback refills that
 * same list in place and notifies the adapter, so the fragment and the adapter share one list
 * instance.
 */
package com.app.xiangwan.ui.mine.accountrecycle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.Constants;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.RecycleAccountInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 可回收小号列表
 */
public class AccountRecycleListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private AccountRecycleListAdapter recycleAdapter;
    /**
     * Handed to the adapter once; it is cleared and refilled rather than replaced, so the adapter
     * always sees the current rows.
     */
    private List<RecycleAccountInfo> recycleAccountInfoList = new ArrayList<>();

    private String ruleContent;

    @Override
    public int getLayoutId() {
        return R.layout.my_account_recycle_list_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void initData() {
        super.initData();
        // Uses recyclerView from initView, so initView must have run before this method.
        recycleAdapter = new AccountRecycleListAdapter(getActivity(), recycleAccountInfoList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recycleAdapter);

        getAccountList();
    }

    @Override
    public void initListener() {
        super.initListener();
    }


    private void getAccountList() {
        Api.getAccountList(new OkCallback() {
            @Override
            public void onSuccess(String json) {
                JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(json);
                // The rule text goes into a shared constant that the tab activity's rule button
                // reads; until this request succeeds, that button shows whatever the constant held
                // before.
                ruleContent = jsonObject.optString("rule_content");
                Constants.ACCOUNT_RECYCLE_RULE = ruleContent;

                DataResult<List<RecycleAccountInfo>> dataResult = DataResult.jsonToList(json, "list", RecycleAccountInfo.class);
                // Clearing before addAll makes a repeat load replace the rows instead of appending
                // duplicates.
                recycleAccountInfoList.clear();
                recycleAccountInfoList.addAll(dataResult.getData());
                recycleAdapter.notifyDataSetChanged();
                // An empty list shows the empty view with its title and hint; any rows hide it.
                if (recycleAccountInfoList.size() == 0) {
                    showEmptyViewVisible("暂无可回收小号");
                    setEmptyDescText("未达到回收标准，去看看其他福利把~");
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed request keeps any rows already shown; the empty view appears only when
                // nothing has been loaded.
                if (recycleAccountInfoList.size() == 0) {
                    showEmptyViewVisible("暂无可回收小号");
                    setEmptyDescText("未达到回收标准，去看看其他福利把~");
                } else {
                    hideEmptyView();
                }
            }
        });
    }

}
