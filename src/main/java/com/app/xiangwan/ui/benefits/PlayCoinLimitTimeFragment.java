/*
 * Shows exchange items in a vertical list, with HTML rule text above them and an empty view when
 * there are no items. The owner can call setExchangeList before or after the views exist. Before
 * initData, the call only stores the items and the rule, and initData later builds the adapter
 * over that same list and renders the stored rule. After initData, the call also refreshes the
 * adapter, the rule text and the empty view.
 */
package com.app.xiangwan.ui.benefits;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.ExchangeInfo;
import com.app.xiangwan.ui.benefits.adapter.PlayCoinLimitTimeAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlayCoinLimitTimeFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private TextView ruleTv;
    private PlayCoinLimitTimeAdapter playCoinLimitTimeAdapter;
    /**
     * This is the adapter's backing list. It is cleared and refilled in place and never
     * reassigned, so the adapter always reads the current items.
     */
    private List<ExchangeInfo> exchangeInfoList = new ArrayList<>();
    private String rule;

    @Override
    public int getLayoutId() {
        return R.layout.play_coin_list_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ruleTv = (TextView) findViewById(R.id.rule_tv);
    }

    @Override
    public void initData() {
        super.initData();
        playCoinLimitTimeAdapter = new PlayCoinLimitTimeAdapter(getActivity(), exchangeInfoList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(playCoinLimitTimeAdapter);

        ruleTv.setText(UIUtils.fromHtml(rule));

        // The empty view reflects the list as it stands; setExchangeList updates it later.
        if (exchangeInfoList.size() == 0) {
            showEmptyViewVisible();
        } else {
            hideEmptyView();
        }
    }


    public void setExchangeList(List<ExchangeInfo> exchangeInfo_list, String rule) {
        this.exchangeInfoList.clear();
        this.exchangeInfoList.addAll(exchangeInfo_list);
        this.rule = rule;
        // A null adapter means initData has not run yet, so the views do not exist. The stored
        // list and rule are applied when initData runs.
        if (playCoinLimitTimeAdapter == null) return;
        playCoinLimitTimeAdapter.notifyDataSetChanged();
        ruleTv.setText(UIUtils.fromHtml(rule));
        // Refreshes the empty view whenever new data arrives after setup.
        if (exchangeInfoList.size() == 0) {
            showEmptyViewVisible();
        } else {
            hideEmptyView();
        }
    }

}
