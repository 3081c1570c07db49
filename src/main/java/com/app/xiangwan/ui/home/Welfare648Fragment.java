/*
 * Shows the games for one welfare id inside the 648 tab screen. newInstance stores the id in the
 * arguments, initData reads it and loads the list, and the reply refills gameInfoList in place.
 * The reply also passes its top_image string to the host Welfare648TabActivity. refresh reloads
 * the list while the fragment is attached.
 */
package com.app.xiangwan.ui.home;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.FastJsonUtil;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.ui.home.adapter.Welfare648Adapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Welfare648Fragment extends BaseFragment {
    /**
     * Read from the arguments in initData, so the fragment has to be created through newInstance
     * for the bundle holding id to exist.
     */
    private int welfareId;
    private RecyclerView recyclerView;
    private Welfare648Adapter welfare648Adapter;
    private List<GameInfo> gameInfoList = new ArrayList<>();

    public int getLayoutId() {
        return R.layout.home_welfare_648_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void initData() {
        super.initData();
        // The id is read before the first request because get648GameList sends it.
        welfareId = getArguments().getInt("id");
        welfare648Adapter = new Welfare648Adapter(getActivity(), gameInfoList);
        recyclerView.setAdapter(welfare648Adapter);
        get648GameList();
    }


    private void get648GameList() {
        Api.getFirstRechargeWelfareList(welfareId, 2, new OkCallback() {
            @Override
            public void onSuccess(String json) {
                JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(json);
                String welfareImg = jsonObject.optString("top_image");
                List<GameInfo> list = FastJsonUtil.getJsonToList(jsonObject.optString("list"), GameInfo.class);
                // A null list keeps the games already shown, while an empty list clears them.
                if (list != null) {
                    gameInfoList.clear();
                    gameInfoList.addAll(list);
                    welfare648Adapter.notifyDataSetChanged();
                }
                // The top image is passed even when the list is null; optString gives an empty
                // string when top_image is absent.
                if (getActivity() instanceof Welfare648TabActivity) {
                    Welfare648TabActivity welfare648TabActivity = (Welfare648TabActivity) getActivity();
                    welfare648TabActivity.setTopImage(welfareImg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the current games stay and only a toast reports the error.
                ToastUtils.showCodeWithMessage(code, msg);
            }
        });
    }

    public void refresh() {
        // Skips the request while the fragment is not attached, since the reply handler relies on
        // getActivity.
        if (isAdded()) {
            get648GameList();
        }
    }


    /**
     * Packs the welfare id into the arguments bundle, which the system keeps when it recreates the
     * fragment.
     */
    public static Welfare648Fragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        Welfare648Fragment fragment = new Welfare648Fragment();
        fragment.setArguments(args);
        return fragment;
    }
}
