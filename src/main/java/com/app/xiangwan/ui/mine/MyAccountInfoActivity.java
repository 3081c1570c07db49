/*
 * Shows the asset roles a user holds for one game. launch puts the game id into the Intent,
 * initData reads it back and requests the roles, and a successful response is handed to the
 * adapter that initView attached to the list. The code relies on initView having created the
 * adapter before the response arrives.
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
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.MeAccountRole;
import com.app.xiangwan.ui.mine.adapter.MyAccountInfoAdapter;

import java.util.List;

/**
 * 功能：账号资产详情
 */
public class MyAccountInfoActivity extends BaseActivity {

    private static final String TAG = "MyAccountInfoActivity";

    //View
    private RecyclerView listRv;


    //Data
    private MyAccountInfoAdapter adapter;
    /**
     * Game whose roles are fetched. It is 0 when the Intent carries no "game_id" extra.
     */
    private int game_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarThemeColor();
    }


    //获取布局ID
    @Override
    public int getLayoutId() {
        return R.layout.my_account_info_activity;
    }

    //初始化View
    @Override
    public void initView() {
        super.initView();
        listRv=findViewById(R.id.my_accountt_info_Rv);
        // RecyclerView 布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listRv.setLayoutManager(layoutManager);

        adapter=new MyAccountInfoAdapter(this);
        listRv.setAdapter(adapter);
    }

    //初始化Data
    @Override
    public void initData() {
        super.initData();
        // getIntExtra falls back to 0 when the extra is missing, so the request is then sent for
        // game 0.
        game_id=getIntent().getIntExtra("game_id",0);
        getMeAccountRole();
    }

    //=================================================================================================================

    private void getMeAccountRole() {
        Api.getMeAccountRole(game_id,new OkCallback() {
            @Override
            public void onSuccess(String result) {
                DataResult<List<MeAccountRole>> dataResult = DataResult.jsonToList(result,
                        MeAccountRole.class);
                // An error result, a null list or an empty list leaves the adapter untouched, so
                // whatever it showed before stays on screen.
                if (dataResult.isResponseOk() && dataResult.getData()!=null && dataResult.getData().size()>0) {
                    adapter.setData(dataResult.getData());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the list is left as it is; the user only sees a toast built from the
                // code and message.
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    //=================================================================================================================

    public static void launch(int game_id,Activity activity) {
        // The extra key must match the "game_id" key read in initData, or the screen loads game 0.
        Intent intent = new Intent(activity, MyAccountInfoActivity.class);
        intent.putExtra("game_id",game_id);
        activity.startActivity(intent);
    }

    @Override
    public String title() {
        return "账号资产详情";
    }


}
