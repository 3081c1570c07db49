/*
 * Shows exchange items in a two-column grid plus a rule text rendered from HTML. setExchangeList
 * feeds it data, which may arrive before or after the views exist.
 */
package com.app.xiangwan.ui.benefits;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.ExchangeInfo;
import com.app.xiangwan.ui.benefits.adapter.PlayCoinCouponAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlayCoinCouponFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Passed to the adapter once; setExchangeList clears and refills it in place instead of
     * assigning a new list.
     */
    private List<ExchangeInfo> exchangeInfoList = new ArrayList<>();
    private PlayCoinCouponAdapter playCoinCouponAdapter;
    private TextView ruleTv;
    private String rule;

    @Override
    public int getLayoutId() {
        return R.layout.play_coin_grid_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recycler_view);
        ruleTv = findViewById(R.id.rule_tv);
    }

    @Override
    public void initData() {
        super.initData();
        playCoinCouponAdapter = new PlayCoinCouponAdapter(getActivity(), exchangeInfoList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(playCoinCouponAdapter);
        // Renders whatever rule setExchangeList stored before the views were built.
        ruleTv.setText(UIUtils.fromHtml(rule));
    }

    public void setExchangeList(List<ExchangeInfo> list, String rule){
        exchangeInfoList.clear();
        exchangeInfoList.addAll(list);
        this.rule = rule;
        // Before initData runs there is no adapter or view to update, so the data is kept and
        // initData shows it later.
        if(playCoinCouponAdapter == null){
            return;
        }
        playCoinCouponAdapter.notifyDataSetChanged();
        ruleTv.setText(UIUtils.fromHtml(rule));
    }
}
