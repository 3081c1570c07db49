/*
 * Lists gift entries from Api.getMeMemberGifts in a vertical RecyclerView and lets the user copy
 * an entry's code or open its detail screen. initView wires the adapter, its copy-button and row
 * click listeners, and the hint layout. initData then requests the entries and fills the adapter.
 * The hint is hidden only once a non-empty list arrives, so an empty, non-OK or failed response
 * leaves it as the layout declares it.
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
import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.MeMemberAccount;
import com.app.xiangwan.ui.mine.adapter.MyGiftAdapter;

import java.util.List;

public class MyGiftActivity extends BaseActivity {
    private static final String TAG = "MyGiftActivity";
    private MyGiftAdapter adapter;
    private LinearLayout hintTv;
    private RecyclerView listRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarThemeColor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_gift_activity;
    }

    @Override
    public void initView() {
        super.initView();
        listRv = (RecyclerView) findViewById(R.id.my_gift_Rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listRv.setLayoutManager(manager);
        adapter = new MyGiftAdapter(this);
        // Bound to the copy view inside each row. A tap copies that row's code, looked up by
        // position in the adapter's current data, to the clipboard and confirms with a toast.
        adapter.setOnChildClickListener(R.id.my_gift_item_adapter_copy_Tv, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                CommonUtils.copyContentToClipboard(getActivity(),adapter.getData().get(position).getCode());
                ToastUtils.showShort("复制成功");
            }

        });
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // The argument order here is activity then id, the reverse of
                // MyFeedbackContentActivity.launch.
                MyGiftDetailActivity.launch(getActivity(),adapter.getData().get(position).getId());
            }
        });
        listRv.setAdapter(adapter);
        hintTv = (LinearLayout) findViewById(R.id.my_gift_hint_Tv);
    }

    @Override
    public void initData() {
        super.initData();
        getMeMemberGifts();
    }

    private void getMeMemberGifts() {
        Api.getMeMemberGifts(1, new OkCallback() {
            @Override
            public void onSuccess(String response) {
                DataResult<List<MeMemberAccount>> result = DataResult.jsonToList(response, MeMemberAccount.class);
                if (result.isResponseOk()) {
                    // A null or empty list counts as no data: the hint stays and the adapter keeps
                    // its previous rows.
                    if (result.getData() != null && result.getData().size() > 0) {
                        hintTv.setVisibility(View.GONE);
                        adapter.setData(result.getData());
                    }
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }


    @Override
    public String title() {
        return "我的礼包";
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyGiftActivity.class);
        activity.startActivity(intent);
    }

}
