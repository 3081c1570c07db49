/*
 * Picker for the avatar pendant (frame). launch() passes the avatar URL, the VIP level of the
 * pendant now worn and the user's VIP level. initView builds a three-column grid whose taps set
 * selectItem and mark exactly one pendant as selected. updateView then refreshes the preview and
 * unlocks the save button only when the user's level reaches the pendant's level. initData loads
 * the avatar and fetches the pendant list, preselecting the one whose level equals the worn frame.
 * Save posts "vip_pendant" with the chosen level and closes the screen on an ok reply.
 */
package com.app.xiangwan.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.VipPendant;
import com.app.xiangwan.ui.mine.adapter.MySelectFrameItemAdapter;

import java.util.HashMap;
import java.util.List;

public class MySelectFrameActivity extends BaseActivity {
    private RecyclerView listRv;
    private static final String TAG = "MySelectFrameActivity";
    private MySelectFrameItemAdapter adapter;
    private ImageView photoIv;
    private ImageView frameIv;
    /**
     * Avatar image URL from the "header" extra, drawn under the frame preview.
     */
    private String header;
    /**
     * VIP level of the pendant currently worn, from the "frame" extra and defaulting to 0. It is
     * compared with each pendant's getVip() to preselect one.
     */
    private int frame;
    private TextView titleTv;
    private TextView tipsTv;
    private TextView saveTv;
    /**
     * The user's VIP level. It is read in initView because the adapter created there takes it.
     */
    private int vip;
    /**
     * Null until a tap or a match in the loaded list. Both the save click and updateView do
     * nothing while it is null.
     */
    private VipPendant selectItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarThemeColor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_select_frame_activity;
    }

    @Override
    public void initView() {
        super.initView();
        // Must be read before the adapter is built on the next lines, or the adapter would get the
        // default 0.
        vip = getIntent().getIntExtra("vip",0);
        listRv = findViewById(R.id.my_select_frame_list_Rv);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listRv.setLayoutManager(layoutManager);
        adapter = new MySelectFrameItemAdapter(this,vip);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                selectItem = adapter.getData().get(position);
                // Clears every other flag so that only the tapped row stays selected. For example,
                // tapping position 2 of 5 sets items 0, 1, 3 and 4 to false.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    VipPendant item = adapter.getItem(i);
                    item.setSelect(i==position);
                }
                updateView();
                // Redraws all cells, because any row's selected flag may have changed in the loop.
                adapter.notifyDataSetChanged();
            }
        });
        listRv.setAdapter(adapter);
        titleTv = findViewById(R.id.my_select_frame_title_Tv);
        tipsTv = findViewById(R.id.my_select_frame_tips_Tv);
        photoIv = findViewById(R.id.my_select_frame_photo_Iv);
        frameIv = findViewById(R.id.my_select_frame_frame_Iv);
        saveTv = findViewById(R.id.my_select_frame_save_Tv);
        // The save button starts in the locked grey style until a reachable pendant is chosen.
        saveTv.setBackground(getDrawable(R.drawable.my_select_frame_save_nor_background));
        saveTv.setTextColor(Color.parseColor("#FFCEC7A7"));
        saveTv.setClickable(false);
        saveTv.setOnClickListener(view -> {
            if (selectItem != null) {
                getMeResetInfo(selectItem.getVip());
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        header = getIntent().getStringExtra("header");
        frame = getIntent().getIntExtra("frame",0);
        GlideUtils.load(header,photoIv);
        getMeVipPendant();
    }

    public void updateView(){
        if (selectItem != null) {
            GlideUtils.load(selectItem.getAvatar(),frameIv);
            titleTv.setText("VIP"+selectItem.getVip()+"挂件");
            tipsTv.setText("VIP等级达到VIP"+selectItem.getVip()+"获得");
            // Locked when the pendant needs a higher level than the user has. With user vip 3, a
            // VIP5 pendant is locked and a VIP3 one is enabled, since an equal level counts as
            // reached.
            if (selectItem.getVip()> vip){
                saveTv.setBackground(getDrawable(R.drawable.my_select_frame_save_nor_background));
                saveTv.setTextColor(Color.parseColor("#FFCEC7A7"));
                saveTv.setClickable(false);
            }else {
                saveTv.setBackground(getDrawable(R.drawable.mine_menber_game_background));
                saveTv.setTextColor(Color.parseColor("#FF000000"));
                saveTv.setClickable(true);
            }
        }

    }

    private void getMeVipPendant() {
        Api.getMeVipPendant(new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult<List<VipPendant>> result = DataResult.jsonToList(json, VipPendant.class);
                // A null or empty list leaves the grid empty and nothing selected.
                if (result.isResponseOk()&&result.getData()!=null) {
                    if (result.getData().size()>0){
                        // The pendant worn now starts selected.
                        for (VipPendant frame: result.getData()){
                            // The loop variable shadows the frame field, so the field is reached
                            // through MySelectFrameActivity.this. If several pendants share that
                            // level, all of them are flagged and the last one becomes selectItem.
                            if (frame.getVip() == MySelectFrameActivity.this.frame){
                                frame.setSelect(true);
                                selectItem = frame;
                            }
                        }
                        adapter.setData(result.getData());
                        // Runs after setData so the preview shows the preselected pendant. If none
                        // matched, selectItem stays null and the preview is untouched.
                        updateView();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showCodeWithMessage(code, message);
            }
        });
    }

    private  void getMeResetInfo(int vip){
        // The level is sent as a string, for example 3 becomes "3", together with the field name
        // "vip_pendant".
        Api.getMeResetInfo("vip_pendant",""+vip,new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult<List<HashMap>> result = DataResult.jsonToList(json, HashMap.class);
                // An ok reply toasts the server message and closes the picker. A non-ok reply is
                // silent and keeps the screen open.
                if (result.isResponseOk()) {
                    ToastUtils.showShort(result.getMessage());
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showCodeWithMessage(code, message);
            }
        });
    }

    /**
     * The extra keys written here must match those read in initView ("vip") and initData
     * ("header", "frame").
     */
    public static void launch(Activity activity,String header,int frame,int vip) {
        Intent i = new Intent(activity,MySelectFrameActivity.class);
        i.putExtra("header",header);
        i.putExtra("vip",vip);
        i.putExtra("frame" ,frame);
        activity.startActivity(i);
    }

    @Override
    public String title() {
        return "头像框";
    }
}
