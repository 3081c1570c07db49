/*
 * Lists the user's vouchers for one tab. index is set by MyVoucherActivity and decides both which
 * group is requested and which adapter draws it. initView picks MyVoucherPassAdapter for index 2
 * and MyVoucherAdapter otherwise, with the list area hidden. initData loads the list, reveals it
 * if non-empty and hands it to the adapter that was created. Tapping an item's get or time view
 * opens MyVoucherDetailActivity for that voucher.
 */
package com.app.xiangwan.ui.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.MeMemberCoupons;
import com.app.xiangwan.ui.mine.adapter.MyVoucherAdapter;
import com.app.xiangwan.ui.mine.adapter.MyVoucherPassAdapter;

import java.util.List;

public class MyVoucherFragment extends BaseFragment {
    private MyVoucherAdapter adapter;
    private MyVoucherPassAdapter passAdapter;
    private RecyclerView contentRv;
    /**
     * Tab position from 0 to 2; it must be assigned before initView runs, since both the adapter
     * choice and the request depend on it.
     */
    public int index;
    /**
     * contentLi wraps the list and hintTv holds the empty-state view; once a non-empty list
     * arrives, contentLi is shown and hintTv is hidden.
     */
    private LinearLayout contentLi,hintTv;
    
    @Override
    public int getLayoutId() {
        return R.layout.my_voucher_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        contentRv = findViewById(R.id.my_vouther_fragment_Rv);
        contentLi = findViewById(R.id.my_vouther_fragment_content_Ll);
        hintTv = findViewById(R.id.my_vouther_fragment_hint_Tv);
        contentLi.setVisibility(View.GONE);
        // Index 2 is the expired tab and uses the pass adapter; apart from that, both branches
        // register the same click handling.
        if (index == 2){
            passAdapter = new MyVoucherPassAdapter(getActivity());
    
            passAdapter.setOnChildClickListener(R.id.my_vouther_item_adapter_get_Tv, new BaseAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                    // Reads the coupon from list, the same list given to the adapter in
                    // getMeMemberCoupons, so position matches the tapped row.
                    MeMemberCoupons item = list.get(position);
                    MyVoucherDetailActivity.launch(getContext(),item.getId());
                }
            });
            passAdapter.setOnChildClickListener(R.id.my_vouther_item_adapter_time_Tv, new BaseAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                    MeMemberCoupons item = list.get(position);
                    
                    MyVoucherDetailActivity.launch(getContext(),item.getId());
                }
            });
            
            contentRv.setAdapter(passAdapter);
        }else {
            adapter = new MyVoucherAdapter(getActivity());
    
            adapter.setOnChildClickListener(R.id.my_vouther_item_adapter_get_Tv, new BaseAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                    MeMemberCoupons item = list.get(position);
                    MyVoucherDetailActivity.launch(getContext(),item.getId());
                }
            });
            adapter.setOnChildClickListener(R.id.my_vouther_item_adapter_time_Tv, new BaseAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                    MeMemberCoupons item = list.get(position);
                    MyVoucherDetailActivity.launch(getContext(),item.getId());
                }
            });
            
            contentRv.setAdapter(adapter);
        }

    }
    
    private List<MeMemberCoupons> list;
    
    @Override
    public void initData() {
        super.initData();
        getMeMemberCoupons();
    }
    
    private void getMeMemberCoupons(){
        // Sends index + 1 as a string, so tabs 0, 1 and 2 request "1", "2" and "3"; the second
        // argument is always "1".
        Api.getMeMemberCoupons(""+(index+1),"1", new OkCallback() {
            @Override
            public void onSuccess(String result) {
                DataResult dataResult = DataResult.jsonToList(result, MeMemberCoupons.class);
                
                if (dataResult.isResponseOk()){
                    // list is assigned only here; on a non-OK response nothing changes and no
                    // message is shown, so the hint stays visible.
                    list = (List<MeMemberCoupons>) dataResult.getData();
                    
                    // An empty list keeps contentLi hidden and the hint shown, but it is still
                    // passed to the adapter.
                    if (list.size() > 0){
                        contentLi.setVisibility(View.VISIBLE);
                        hintTv.setVisibility(View.GONE);
                    }
                    
                    // Must match the branch taken in initView, since only one of adapter and
                    // passAdapter exists.
                    if (index == 2){
                        passAdapter.setData(list);
                    }else {
                        adapter.setData(list);
                    }
                    
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtils.showCodeWithMessage(code, errorMessage);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
