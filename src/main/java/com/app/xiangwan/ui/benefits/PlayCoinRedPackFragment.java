/*
 * Shows red-pack exchange items in a two-column grid, with HTML rule text set by the owner.
 * setExchangeList always stores the items and the rule. It refreshes the adapter and the rule text
 * only once initData has created them; otherwise initData applies the stored values when it runs.
 * No empty view is managed here.
 */
package com.app.xiangwan.ui.benefits;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.ExchangeInfo;
import com.app.xiangwan.ui.benefits.adapter.PlayRedPackAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlayCoinRedPackFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private TextView ruleTv;
    private PlayRedPackAdapter playRedPackAdapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<ExchangeInfo> exchangeInfoList = new ArrayList<>();
    private String rule;

    @Override
    public int getLayoutId() {
        return R.layout.play_coin_grid_fragment;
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
        playRedPackAdapter = new PlayRedPackAdapter(getActivity(), exchangeInfoList);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(playRedPackAdapter);

        ruleTv.setText(UIUtils.fromHtml(rule));
    }

    public void setExchangeList(List<ExchangeInfo> exchangeInfo_list, String rule) {
        this.exchangeInfoList.clear();
        this.exchangeInfoList.addAll(exchangeInfo_list);
        this.rule = rule;
        // Before initData runs there is no adapter or rule view yet, and the stored data is shown
        // there instead.
        if (playRedPackAdapter == null) return;
        playRedPackAdapter.notifyDataSetChanged();
        ruleTv.setText(UIUtils.fromHtml(rule));
    }

}
