/*
 * Lists the 648 welfare coupons the user has already claimed. initData binds the adapter to
 * welfare648CouponInfoList and then either fetches the list or, for a guest, turns the empty view
 * into a login prompt. After each fetch, showOrHideEmpty picks between the list and an empty view
 * whose link switches the host Welfare648TabActivity to its game-list tab. refresh lets the host
 * reload the list while the fragment is attached.
 */
package com.app.xiangwan.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.view.EmptyView;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.entity.Welfare648CouponInfo;
import com.app.xiangwan.ui.home.adapter.Welfare648AlreadyGetAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Welfare648AlreadyGetFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private Welfare648AlreadyGetAdapter welfare648AlreadyGetAdapter;
    /**
     * The adapter holds this list by reference, so replies refill it in place before notifying.
     */
    private List<Welfare648CouponInfo> welfare648CouponInfoList = new ArrayList<>();
    private EmptyView emptyView;

    public int getLayoutId() {
        return R.layout.home_welfare_648_already_get_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        emptyView = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void initData() {
        super.initData();
        welfare648AlreadyGetAdapter = new Welfare648AlreadyGetAdapter(getActivity(), welfare648CouponInfoList);
        recyclerView.setAdapter(welfare648AlreadyGetAdapter);
        // Login is checked only once, here; a guest gets no request, and this fragment does not
        // fetch later unless refresh is called.
        if (UserInfo.getUserInfo().isLogin()) {
            getWelfareGetList();
        } else {
            showEmptyViewVisible("你还未登录");
            TextView noDataTv = emptyView.getNoDataTv();
            noDataTv.setTextSize(12);
            noDataTv.setTextColor(getResources().getColor(R.color.textColor999));
            TextView descTv = emptyView.getDescTv();
            descTv.setText("马上去登录");
            descTv.setTextColor(getResources().getColor(R.color.textColorYellow));
            descTv.setTextSize(14);
            // Both this prompt and showOrHideEmpty set up descTv, so whichever ran last decides
            // its text and click action.
            descTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfo.getUserInfo().isLoginWithDialog(getActivity());
                }
            });
        }
    }

    private void getWelfareGetList() {
        Api.getWelfare648GetCouponList(new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult dataResult = DataResult.jsonToList(json, Welfare648CouponInfo.class);
                // The list is replaced only when the reply carries a data list; otherwise the
                // previous coupons stay, and showOrHideEmpty runs either way.
                if (dataResult.isDataListExists()) {
                    welfare648CouponInfoList.clear();
                    welfare648CouponInfoList.addAll((Collection) dataResult.getData());
                    welfare648AlreadyGetAdapter.notifyDataSetChanged();
                }
                showOrHideEmpty();
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure shows no toast; the empty-state check runs on whatever list is already
                // held.
                showOrHideEmpty();
            }
        });
    }

    public void showOrHideEmpty() {
        // An empty list, including before any successful load, shows the empty view with a link to
        // claim coupons.
        if (welfare648CouponInfoList.size() == 0) {
            showEmptyViewVisible("暂无可用的648福利券哦~");
            TextView noDataTv = emptyView.getNoDataTv();
            noDataTv.setTextSize(12);
            noDataTv.setTextColor(getResources().getColor(R.color.textColor999));
            TextView descTv = emptyView.getDescTv();
            descTv.setText("马上去领取");
            descTv.setTextColor(getResources().getColor(R.color.textColorYellow));
            descTv.setTextSize(14);
            descTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link does nothing unless the host is a Welfare648TabActivity.
                    if (getActivity() instanceof Welfare648TabActivity) {
                        Welfare648TabActivity welfare648TabActivity = (Welfare648TabActivity) getActivity();
                        welfare648TabActivity.changeGameListTab();
                    }
                }
            });
        } else {
            hideEmptyView();
        }
    }

    public void refresh() {
        // Skips the request while the fragment is not attached, since the reply handlers use
        // getActivity and getResources.
        if (isAdded()) {
            getWelfareGetList();
        }
    }
}
