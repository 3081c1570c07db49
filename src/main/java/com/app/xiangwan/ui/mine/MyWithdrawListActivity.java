/*
 * Shows the balance detail list. initView sets up a vertical RecyclerView with its adapter, and
 * initData requests the list once. A successful reply is parsed from the "list" field of the data
 * object and handed to the adapter.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.FastJsonUtil;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.WithdrawList;
import com.app.xiangwan.ui.mine.adapter.MyWithDrawListAdapter;

import java.util.List;

import org.json.JSONObject;

//余额明细
public class MyWithdrawListActivity extends BaseActivity {
    private static final String TAG = "MyWithdrawListActivity";
    private RecyclerView listRv;
    private MyWithDrawListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarThemeColor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_withdraw_list_activity;
    }

    @Override
    public void initView() {
        super.initView();
        listRv = findViewById(R.id.my_withdraw_list_Rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listRv.setLayoutManager(linearLayoutManager);
        // The adapter is created here, before initData starts the request, because the success
        // callback writes into it.
        adapter = new MyWithDrawListAdapter(this);
        listRv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        getWithdrawList();

    }

    //余额明细列表
    private void getWithdrawList() {
        Api.getWithdrawList(new OkCallback() {
            @Override
            public void onSuccess(String json) {
                JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(json);
                // optString returns an empty string when "list" is missing. Whenever the parser
                // yields null, no new data is set and the adapter keeps whatever it showed before.
                List<WithdrawList> itemL = FastJsonUtil.getJsonToList(jsonObject.optString("list"), WithdrawList.class);
                if (itemL != null) {
                    adapter.setData(itemL);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure only a toast appears; nothing is retried and the list stays as it
                // was.
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    @Override
    public String title() {
        return "余额明细";
    }

    public static void launch(Activity ac) {
        Intent i = new Intent(ac, MyWithdrawListActivity.class);
        ac.startActivity(i);
    }
}
