/*
 * Shows a vertical list of coin detail records fetched from the server for the value held in the
 * public index field. initView attaches a MyCoinListAdapter to the layout's RecyclerView, and
 * initData requests the records and hands them to that adapter. The adapter must exist by the time
 * the response arrives.
 */
package com.app.xiangwan.ui.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.CoinDetailed;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.ui.mine.adapter.MyCoinListAdapter;

import java.util.List;

public class MyCoinListFragment extends BaseFragment {
    /**
     * Passed unchanged to Api.getCoinCoinDetailed when the request is sent; it defaults to 0 if
     * nothing sets it first.
     */
    public int index;
    private RecyclerView listRv;
    private MyCoinListAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.my_coin_list_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        listRv = (RecyclerView) findViewById(R.id.my_coin_list_Rv);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        listRv.setLayoutManager(manager);
        adapter = new MyCoinListAdapter(getContext());
        listRv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        getCoinCoinDetailed();
    }

    private void getCoinCoinDetailed() {
        Api.getCoinCoinDetailed(index, new OkCallback() {
            @Override
            public void onSuccess(String response) {
                DataResult<List<CoinDetailed>> result = DataResult.jsonToList(response, CoinDetailed.class);
                // Only a result reported as OK reaches the adapter; otherwise the list keeps its
                // rows and no message is shown.
                if (result.isResponseOk()) {
                    adapter.setData(result.getData());
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code,msg);
            }
        });

    }
}
