/*
 * Shows a bottom-sheet list of the games passed to the constructor. initData gives the list a
 * vertical LinearLayoutManager and a WishGameListDialogAdapter over those games, and initListener
 * attaches a click handler to that adapter. Tapping a game opens its detail screen by game id and
 * closes the dialog. initListener uses the adapter that initData creates, so initData must run
 * first.
 */
package com.app.xiangwan.ui.home;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.base.OnItemClickListener;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.home.adapter.WishGameListDialogAdapter;

import java.util.List;

public class WishGameListDialog extends BaseBottomSheetDialog {
    private RecyclerView recyclerView;
    private List<GameInfo> gameInfoList;
    private WishGameListDialogAdapter gameListDialogAdapter;

    public WishGameListDialog(@NonNull Context context, List<GameInfo> gameInfoList) {
        super(context);
        this.gameInfoList = gameInfoList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_wish_game_list_dialog;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        gameListDialogAdapter = new WishGameListDialogAdapter(getContext(), gameInfoList);
        recyclerView.setAdapter(gameListDialogAdapter);
    }

    @Override
    protected void initListener() {
        gameListDialogAdapter.setOnItemClickListener(new OnItemClickListener<GameInfo>() {
            @Override
            public void onItemClickListener(GameInfo gameInfo, int position) {
                // The detail screen is launched with the dialog's context, and only then is the
                // dialog dismissed.
                GameDetailActivity.launch(getContext(), gameInfo.getGameId());
                dismiss();
            }
        });
    }
}
