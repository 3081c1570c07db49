/*
 * Bottom-sheet dialog reporting an unmet challenge requirement, with an optional list of per-role
 * values. The config's type picks both the caption and the LevelInfo field each row shows: 300 for
 * role level, 301 for power, and any other value for a generic value with the caller's target
 * text. An empty title keeps the layout's text and an empty button text falls back to a default
 * label. The button dismisses the dialog before running any listener the caller supplied.
 */
package com.app.xiangwan.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.entity.DialogConfig;
import com.app.xiangwan.entity.LevelInfo;

import java.util.List;

public class LimitChallengeFailureDialog extends BaseBottomSheetDialog {
    private TextView titleTv;
    private TextView coinNumTv;
    private LinearLayout contentLayout;
    private TextView targetTv;
    private TextView iKnowTv;
    private DialogConfig<List<LevelInfo>> dialogConfig;

    public LimitChallengeFailureDialog(Context context, DialogConfig<List<LevelInfo>> dialogConfig) {
        super(context);
        this.dialogConfig = dialogConfig;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.game_detail_limit_challenge_fail_dialog;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.title_tv);
        coinNumTv = findViewById(R.id.coin_num_tv);
        contentLayout = findViewById(R.id.content_layout);
        targetTv = findViewById(R.id.coin_target_tv);
        iKnowTv = findViewById(R.id.i_know_tv);
    }
    @Override
    protected void initData() {
        // An empty title leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(dialogConfig.getTitle())){
            titleTv.setText(dialogConfig.getTitle());
        }
        coinNumTv.setText(dialogConfig.getContent());
        // 300: role level not reached, 301: role power not reached
        int type = dialogConfig.getType();
        if (type==300){
            targetTv.setText("当前我的角色等级");
        }else if (type==301){
            targetTv.setText("当前我的战力");
        }else{
            // Any other type shows the target text supplied by the caller.
            targetTv.setText(dialogConfig.getTargetText());
        }
        if (!TextUtils.isEmpty(dialogConfig.getButtonText())){
            iKnowTv.setText(dialogConfig.getButtonText());
        }else{
            iKnowTv.setText("我知道了");
        }
        // An empty entry list hides the whole list area.
        if (JSONUtils.isListEmpty(dialogConfig.getData())){
            contentLayout.setVisibility(View.GONE);
        }else{
            contentLayout.setVisibility(View.VISIBLE);
            // Each entry inflates one TextView row and attaches it immediately; with type 300 and
            // a role level of 45, a row reads the role name, "：", then "45级".
            for (LevelInfo levelInfo : dialogConfig.getData()) {
                TextView levelView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.game_detail_limit_challenge_level_item, contentLayout, false);
                contentLayout.addView(levelView);
                if (type==300){
                    levelView.setText(levelInfo.role_name+"："+levelInfo.role_level +"级");
                }else if (type==301){
                    levelView.setText(levelInfo.role_name+"："+levelInfo.role_power );
                }else{
                    levelView.setText(levelInfo.role_name+"："+levelInfo.role_value);
                }
            }
        }
    }

    @Override
    protected void initListener() {
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog first, then calls the optional listener with the clicked view.
                dismiss();
                if (dialogConfig.getOnClickListener()!=null){
                    dialogConfig.getOnClickListener().onClick(view);

                }
            }
        });
    }

    /**
     * Builds and shows the dialog in one call; the caller keeps no reference to it.
     */
    public static void showDialog(Activity activity, DialogConfig<List<LevelInfo>> dialogConfig){
        LimitChallengeFailureDialog dialog = new LimitChallengeFailureDialog(activity,dialogConfig);
        dialog.show();
    }

}
