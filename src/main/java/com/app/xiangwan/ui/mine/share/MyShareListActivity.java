/*
 * Lists the members the user has invited and lets the user search that list or claim a reward for
 * an entry. initData registers for bus events and loads the list using the search box text. A
 * search click reloads the list with new text, and a ShareListGetEvent claims a reward and then
 * reloads. Each successful load replaces the adapter's data wholesale, and an empty result shows
 * the empty view with a no-results message.
 */
package com.app.xiangwan.ui.mine.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.MeMemberInvite;
import com.app.xiangwan.ui.mine.adapter.MyShareListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyShareListActivity extends BaseActivity {

    private static final String TAG = "MyShareListActivity";

    private RecyclerView contentRv;
    /**
     * Created in initListener; updateView, and so every successful load, calls into it.
     */
    private MyShareListAdapter adapter;
    private TextView ruleTv;
    private TextView searchTv; //搜索
    private EditText searchEt;
    /**
     * Latest loaded members; each load replaces the whole list rather than appending to it.
     */
    private List<MeMemberInvite> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarThemeColor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_share_list_activity;
    }

    @Override
    public void initView() {
        super.initView();
        searchEt = findViewById(R.id.search_et);
        ruleTv=findViewById(R.id.my_share_list_nav_rule_Tv);
        searchTv = findViewById(R.id.search_list_click_Tv);
        contentRv = findViewById(R.id.my_share_list_Rv);
        // The empty view stays visible until a load returns rows.
        showEmptyViewVisible();
    }


    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so reward-claim events are received only
        // during that span.
        registerEventBus();
        // This first load skips the empty-text check used by the search button, so it sends
        // whatever the search box holds.
        getMeMemberInvite();
    }

    @Override
    public void initListener() {
        super.initListener();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        contentRv.setLayoutManager(manager);
        adapter = new MyShareListAdapter(getActivity());
        contentRv.setAdapter(adapter);
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text only shows a prompt and sends nothing; otherwise the list is
                // reloaded, filtered by the text, and the previous rows are replaced.
                if (searchEt.getText().length()==0)
                {
                    ToastUtils.showShort("输入用户UID或账号搜索成员");
                    return ;
                }
                getMeMemberInvite();
            }
        });


    }

    private void updateView()
    {
        adapter.setData(list);
    }


    private void getMeMemberInvite() {
            Api.getMeMemberInvite(searchEt.getText().toString(), new OkCallback() {
                @Override
                public void onSuccess(String json) {
                    DataResult result = DataResult.jsonToList(json, MeMemberInvite.class);
                    // When rows are present, they are stored and shown and the empty view is
                    // hidden.
                    if (result.isResponseOk()&& result.isDataListExists()) {

                        list= (List<MeMemberInvite>) result.getData();
                        hideEmptyView();
                        updateView();

                    } else if (result.getData() instanceof List && ((List<?>) result.getData()).size()==0) {
                        // An empty list clears the rows and shows the no-results text. Any other
                        // outcome, such as a non-ok reply whose data is not a list, leaves both
                        // the list and the screen unchanged.
                        list=new ArrayList<>();
                        updateView();
                        showEmptyViewVisible("暂无搜索结果");
                    }


                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.showCodeWithMessage(code, msg);
                }
            });
    }

    /**
     * id and number come from the bus event. A non-ok reply does nothing. On success the server
     * message is shown and the list is reloaded with the current search text, so the claimed entry
     * is refreshed.
     */
    private void getMeDrawInvite(int id,int number) {
        Api.getMeDrawInvite(id,number,new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult result = DataResult.jsonToList(json, MeMemberInvite.class);
                if (result.isResponseOk()) {
                    ToastUtils.showShort(result.getMessage());
                    getMeMemberInvite();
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
        return "我的邀请";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }


    /**
     * Delivered on the main thread, so the claim request is started from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent.ShareListGetEvent event) {
        getMeDrawInvite(event.id,event.reward_number);
    }


    /**
     * Starts the activity with no extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyShareListActivity.class);
        activity.startActivity(intent);
    }
}
