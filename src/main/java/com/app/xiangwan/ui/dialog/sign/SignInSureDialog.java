/*
 * Shows a bottom sheet confirming a successful sign-in, a make-up sign-in, or a claimed series
 * award. The constructor used decides the mode. Passing an Award fills info, while passing a type
 * and a DiscoverSign fills those fields. initData checks info first and fills the views through
 * setSeriesData or setSignData. The views it writes are the ones initView looked up, so initView
 * must have run before it. The sure button only closes the sheet.
 */
package com.app.xiangwan.ui.dialog.sign;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseBottomSheetDialog;
import com.app.xiangwan.entity.DiscoverIndex;
import com.app.xiangwan.entity.DiscoverSign;

/**
 * 签到 或者 补签成功
 *
 */
public class SignInSureDialog extends BaseBottomSheetDialog {

    private static final String TAG = "SignInRuleDialog";

    private TextView TitleTv;
    private TextView contentTv;
    private TextView descTv;
    private TextView sureTv;
    private RelativeLayout vipInfoRl;//vip布局

    private TextView currentTv;
    private TextView nextTv;
    private TextView lineTv;
    private LinearLayout contentLl;

    private Builder builder;

    private int type;// 1：签到 2：补签


    private DiscoverSign discoverSign;
    private DiscoverIndex.SeriesSign.Award info;

    /**
     * Award mode leaves type at 0 and discoverSign null. initData never reaches them here, because
     * info is non-null.
     */
    public SignInSureDialog(Context context, DiscoverIndex.SeriesSign.Award info) {
        super(context);
        this.info = info;
    }

    /**
     * Sign mode leaves info null, which sends initData to setSignData.
     */
    public SignInSureDialog(Context context, int type , DiscoverSign discoverSign) {
        super(context);
        builder=new Builder(context);
        this.type=type;
        this.discoverSign = discoverSign;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sign_in_sure_dialog;
    }

    @Override
    protected void initView() {
        TitleTv = findViewById(R.id.sign_in_sure_title_Tv);
        contentTv = findViewById(R.id.sign_in_sure_content_Tv);
        descTv = findViewById(R.id.sign_in_sure_desc_Tv);
        vipInfoRl = findViewById(R.id.sign_in_sure_vipinfo_Rl);
        sureTv = findViewById(R.id.sign_in_sure_sure_Tv);
        currentTv = findViewById(R.id.current_Tv);
        nextTv = findViewById(R.id.next_Tv);
        lineTv = findViewById(R.id.sign_in_sure_line_Tv);
        contentLl = findViewById(R.id.sign_in_sure_content2_Ll);
    }

    @Override
    protected void initData() {
        // A non-null info always wins, whatever type and discoverSign hold.
        if (info != null){
            setSeriesData(info);
        }else {
            setSignData(type, discoverSign);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.sign_in_sure_sure_Tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Sets a fixed claimed title and hides the VIP block. It then picks the amount suffix and the
     * account hint from the award type.
     */
    private void setSeriesData(DiscoverIndex.SeriesSign.Award data){
        TitleTv.setText("领取成功");

        vipInfoRl.setVisibility(View.GONE);
        // This local type is the award type, separate from the sign-in type field.
        int type = data.getAward_type();
        // An award type matching no case changes neither the content nor the description, so they
        // keep whatever the layout set.
        switch (type){
            case 1525: //平台币
                contentTv.setText(data.getAward_value() + "平台币");
                descTv.setText("已发放至【我的平台币】账户");
                break;
            case 1528: //玩豆
                contentTv.setText(data.getAward_value() + "玩豆");
                descTv.setText("已发放至【我的玩豆】账户");
                break;
            case 1530: //代金券
                contentTv.setText(data.getAward_value() + "代金券");
                descTv.setText("在【我的代金券】账户查看使用");
                break;
        }
    }
    //设置签到数据
    private void setSignData(int type ,DiscoverSign data){
        // Only 1 gives the sign-in title. Every other value, including 0, gives the make-up
        // sign-in title.
        if (type == 1){
            TitleTv.setText("签到成功");
        }else {
            TitleTv.setText("补签成功");
        }
        // For example, current_vip 2 and current_max_score 10 give "当前v2 每日签到最高+10玩豆".
        currentTv.setText("当前v"+ data.getCurrent_vip() + " 每日签到最高+" + data.getCurrent_max_score() + "玩豆");
        // A next level above 0 fills the upgrade line. Zero or below hides the divider and the
        // second content row instead, leaving nextTv unset.
        if (data.getNext_vip()>0){
            nextTv.setText("升级v"+ data.getNext_vip() + " 每日签到最高+" + data.getNext_max_score() + "玩豆");
        }else {
            lineTv.setVisibility(View.GONE);
            contentLl.setVisibility(View.GONE);
        }
        // The score earned is always shown in 玩豆, for both sign-in and make-up sign-in.
        contentTv.setText(data.getScore() + "玩豆");
        descTv.setText("已发放至【我的玩豆】账户");
    }



    public static final class Builder {
        private Context context;
        public Builder(Context context) {
            this.context = context;
        }

    }
}
