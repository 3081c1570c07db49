/*
 * Lists the coupons of one game and lets the user claim them from the list. initData connects a
 * CouponAdapter to couponList and reads the game id. Every onResume requests the list again,
 * replacing the items or showing the empty view. A tap reaches fetchCoupon through the adapter's
 * listener. After the login check it claims the coupon, flips its claimed flag in place, refreshes
 * only that row and shows a success dialog.
 */
package com.app.xiangwan.ui.detail;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.OnItemClickListener;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.LoadingUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.Coupon;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.GiftDetailInfo;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.detail.adapter.CouponAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  代金券列表页面，展示游戏下的代金券
 */
public class CouponListActivity extends BaseActivity {


    private RecyclerView recyclerView;
    /**
     * Handed to the adapter once and never reassigned. Each load clears and refills it in place
     * before notifying.
     */
    private List<Coupon> couponList = new ArrayList<>();
    private CouponAdapter couponAdapter;
    private int gameId;

    @Override
    public int getLayoutId() {
        return R.layout.game_coupon_list_activity;
    }



    @Override
    public void initView() {
        super.initView();
        recyclerView  = findViewById(R.id.recycler_view);
    }

    @Override
    public void initData() {
        super.initData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        couponAdapter = new CouponAdapter(getActivity(), couponList);
        recyclerView.setAdapter(couponAdapter);
        // 0 when no "game_id" extra is present; launch sets it.
        gameId = getIntent().getIntExtra("game_id", 0);
    }

    @Override
    public void initListener() {
        super.initListener();
        couponAdapter.setOnItemClickListener(new OnItemClickListener<Coupon>() {
            @Override
            public void onItemClickListener(Coupon coupon, int position) {
                fetchCoupon(coupon ,position);
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, not only at first creation, so the list reflects changes made
        // while the screen was hidden.
        super.onResume();
        getCouponList();
    }

    /**
     * 根据游戏id获取对应游戏下的代金券列表
     */
    public void getCouponList() {

        Api.getCouponList(gameId, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult<List<Coupon>> couponResult = DataResult.jsonToList(data, Coupon.class);
                // A non-OK reply shows the empty view and a toast built from the raw response.
                if (couponResult.isResponseOk()) {

                    // An empty result clears items from an earlier load before showing the empty view.
                    if (couponResult.isDataListEmpty()) {
                        couponList.clear();
                        couponAdapter.notifyDataSetChanged();
                        showEmptyViewVisible();
                        return;
                    }
                    // Each call fetches the whole list, so the earlier contents are replaced
                    // rather than appended to.
                    couponList.clear();
                    couponList.addAll(couponResult.getData());
                    couponAdapter.notifyDataSetChanged();
                }else {
                    showEmptyViewVisible();
                    ToastUtils.showResult(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed request leaves couponList unchanged; it only shows the code and message
                // and the empty view.
                ToastUtils.showCodeWithMessage(code,msg);
                showEmptyViewVisible();
            }
        });
    }

    /**
     * coupon and position are captured at tap time and used after the request returns to update
     * that row.
     */
    private void fetchCoupon(Coupon coupon , int position) {

        // When the user is not logged in, the claim stops before the loading indicator or the
        // request.
        if (!UserInfo.getUserInfo().isLoginWithDialog(getActivity())) return;
        LoadingUtils.showLoading(getActivity());
        Api.fetchCoupon(coupon.getId(), new OkCallback() {
            @Override
            public void onSuccess(String data) {
                LoadingUtils.hideLoading();
                // Marking the coupon claimed in place and notifying only its position updates the
                // row without reloading the list.
                coupon.setClaimed_status(1);
                couponAdapter.notifyItemChanged(position);

                DialogConfig<GiftDetailInfo> successDialog = new DialogConfig<>();
                successDialog.setTitle("领取成功");
                successDialog.setContent(coupon.getCoupon_name());
                successDialog.setTargetText("游戏内代金券请登录游戏查看");
                GiftCodeSuccessDialog.showDialog(getActivity(), successDialog);
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingUtils.hideLoading();
                // On failure the server's message is shown in the same warning dialog the detail
                // page uses.
                DialogConfig<String> failDialogConfig = new DialogConfig<>();
                failDialogConfig.setTitle("温馨提示");
                failDialogConfig.setContent(msg);
                LimitJoinFailDialog.showDialog(getActivity(), failDialogConfig);
            }
        });
    }



    @Override
    public String title() {
        return "代金券";
    }

    /**
     * Stores the id under "game_id", the key initData reads.
     */
    public static void launch(Activity activity, int gameId) {
        Intent intent = new Intent(activity, CouponListActivity.class);
        intent.putExtra("game_id", gameId);
        activity.startActivity(intent);
    }
}
