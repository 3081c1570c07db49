/*
 * Shows the member's game accounts, fetched once when the screen initialises. A hint layout stays
 * visible until a non-empty list arrives, after which it is hidden and the adapter is filled.
 * Tapping a row opens MyAccountInfoActivity with that row's game id.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.MeMemberAccount;
import com.app.xiangwan.ui.mine.adapter.MyAccountAdapter;

import java.util.List;

public class MyAccountActivity extends BaseActivity {

    private static final String TAG = "MyAccountActivity";

    private MyAccountAdapter adapter;
    private RecyclerView listRv;
    /**
     * Visible by default; only a non-empty response hides it.
     */
    private LinearLayout hintTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarThemeColor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_account_activity;
    }

    @Override
    public void initView() {
        super.initView();
        listRv = findViewById(R.id.my_accountt_Rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listRv.setLayoutManager(manager);
        adapter = new MyAccountAdapter(this);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View childView, int position) {
                // Looks up the tapped row's item in the adapter and passes its game id on.
                MyAccountInfoActivity.launch(adapter.getItem(position).getGame_id(), getActivity());
            }
        });
        listRv.setAdapter(adapter);
        hintTv = findViewById(R.id.my_account_hint_Tv);
    }

    @Override
    public void initData() {
        super.initData();
        // Loaded only once per activity creation; there is no refresh or paging.
        getMeMemberAccount();
    }

    private void getMeMemberAccount() {
        Api.getMeMemberAccount(new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult result = DataResult.jsonToList(data, MeMemberAccount.class);
                if (result.isResponseOk()) {
                    // With null or empty data, the hint stays visible and the adapter is left
                    // untouched. A failed request only shows a toast.
                    if (result.getData() != null && ((List<MeMemberAccount>) result.getData()).size() > 0) {
                        hintTv.setVisibility(View.GONE);
                        adapter.setData((List<MeMemberAccount>) result.getData());
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorInfo) {
                ToastUtils.showCodeWithMessage(code, errorInfo);
            }
        });
    }


    @Override
    public String title() {
        return "账号资产";
    }


    /**
     * Starts the screen with no extras, because it fetches all its data itself.
     */
    public static void launch(Activity ac) {
        Intent intent = new Intent(ac, MyAccountActivity.class);
        ac.startActivity(intent);
    }

}
