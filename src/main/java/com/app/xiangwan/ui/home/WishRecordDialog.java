/*
 * Shows a bottom-sheet dialog listing the user's wish award records, fetched from the server each
 * time initData runs. getWishRecord calls Api.getWishRecord. On success the JSON is parsed into
 * WishInfo.AwardRecord items; if any exist, the empty view is hidden and a WishRecordAdapter is
 * set on the list. An empty result or a failed request shows the empty view instead. The button
 * only dismisses.
 */
package com.app.xiangwan.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.view.EmptyView;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.WishInfo;
import com.app.xiangwan.ui.home.adapter.WishRecordAdapter;

import java.util.List;

public class WishRecordDialog extends BaseBottomSheetDialog {
    private RecyclerView recyclerView;
    private WishRecordAdapter wishRecordAdapter;
    private TextView iKnowTv;
    private EmptyView emptyView;

    public WishRecordDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_wish_awards_record_dialog;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        iKnowTv = (TextView) findViewById(R.id.i_know_tv);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The layout manager is set before the request starts, so the list can display as soon as
        // the callback sets the adapter.
        getWishRecord();
    }

    @Override
    protected void initListener() {
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void getWishRecord() {
        Api.getWishRecord(new OkCallback() {
            @Override
            public void onSuccess(String response) {
                // jsonToList returns a DataResult whose data is treated as a raw List of
                // AwardRecord items. The raw cast when building the adapter relies on that element
                // type.
                DataResult recordResult = DataResult.jsonToList(response,
                        WishInfo.AwardRecord.class);
                if (recordResult.isDataListExists()) {
                    emptyView.setVisibility(View.GONE);
                    wishRecordAdapter = new WishRecordAdapter(getContext(), (List) recordResult.getData());
                    recyclerView.setAdapter(wishRecordAdapter);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }
}
