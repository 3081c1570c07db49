/*
 * Shows one gift pack the member holds, identified by the int extra "id" that launch() puts in the
 * intent. initData reads that id and calls Api.getMeMemberGiftDetail. On an ok response the
 * callback stores the parsed MeMemberGiftDetail in the detail field and fills the text views that
 * initView looked up. The action button's label and style come from pack_code and draw_status. A
 * tap on that button reads the same stored detail and copies the code to the clipboard.
 */
package com.app.xiangwan.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.TimeFormatUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.entity.DataResult;

public class MyGiftDetailActivity extends BaseActivity {
    private TextView nameTv;
    private TextView getTv;
    private TextView timeTv;
    private TextView tipsTv;
    private TextView giftTv;
    private TextView ruleTv;
    /**
     * Set from the "id" extra. It falls back to 0 when the extra is absent, and 0 is then sent to
     * the API unchanged.
     */
    private int giftId;
    /**
     * Stays null until an ok response arrives, so a tap on the button before loading finishes does
     * nothing.
     */
    private MeMemberGiftDetail detail;

    @Override
    public int getLayoutId() {
        return R.layout.my_gift_detail_activity;
    }

    @Override
    public void initView() {
        super.initView();
        nameTv = findViewById(R.id.my_gift_detail_name_Tv);
        getTv = findViewById(R.id.my_gift_detail_get_Tv);
        timeTv = findViewById(R.id.my_gift_detail_time_Tv);
        tipsTv = findViewById(R.id.my_gift_detail_tips_Tv);
        giftTv = findViewById(R.id.my_gift_detail_gift_Tv);
        ruleTv = findViewById(R.id.my_gift_detail_rule_Tv);
    }

    @Override
    public void initData() {
        super.initData();
        // The key "id" must match the one written in launch().
        giftId = getIntent().getIntExtra("id", 0);
        getMeMemberGiftDetail();
    }

    @Override
    public void initListener() {
        super.initListener();
        getTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null) {
                    // Only a pack with a code reacts to a tap. When there is no code, the button
                    // is a status label and tapping it does nothing.
                    if (!detail.getPack_code().isEmpty()) {
                        CommonUtils.copyContentToClipboard(getActivity(), detail.getPack_code());
                        // The toast text means "copied successfully".
                        ToastUtils.showShort("复制成功");
                    }
                }
            }
        });
    }

    private void getMeMemberGiftDetail() {
        Api.getMeMemberGiftDetail(giftId, new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult<MeMemberGiftDetail> result = DataResult.jsonToBean(json, MeMemberGiftDetail.class);
                // On a non-ok result the views keep their layout defaults and a toast shows the
                // server's status code and message.
                if (result.isResponseOk()) {
                    detail = result.getData();
                    nameTv.setText(detail.getPack_name());
                    String end = TimeFormatUtils.format("yyyy.MM.dd HH:mm", detail.getValid_end());
                    // The suffix means "expires", so the line reads as the end time followed by
                    // "expires".
                    timeTv.setText(end + " 到期");
                    tipsTv.setText(UIUtils.fromHtml(detail.getInstructions()));
                    // Label choice when there is no code: draw_status 1 gives "待使用" (to be used)
                    // with style 0, and 2 gives "已使用" (used) with style 1. Any other value, 0
                    // included, gives "已过期" (expired) with style 1. For example, an empty code
                    // with status 2 shows "已使用". When a code exists, "复制兑换码" (copy redemption
                    // code) with style 0 wins regardless of status.
                    if (detail.getPack_code().isEmpty()){
                        if (detail.getDraw_status()==1){
                            getTv.setText("待使用");
                            UIUtils.setTaskGetTvByStatus(getTv, 0);
                        }else if (detail.getDraw_status()==2){
                            getTv.setText("已使用");
                            UIUtils.setTaskGetTvByStatus(getTv, 1);
                        }else {
                            getTv.setText("已过期");
                            UIUtils.setTaskGetTvByStatus(getTv, 1);
                        }
                    }else {
                        getTv.setText("复制兑换码");
                        UIUtils.setTaskGetTvByStatus(getTv, 0);
                    }
                    giftTv.setText(detail.getPack_content());
                    // The rule view shows the same pack_code string that the button copies.
                    ruleTv.setText(detail.getPack_code());
                } else {
                    ToastUtils.showCodeWithMessage(result.getStatusCode(), result.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showCodeWithMessage(code, message);
            }
        });
    }


    @Override
    public void setStatusBarThemeColor() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * Callers should open this screen through launch() so that the "id" extra read in initData is
     * present.
     */
    public static void launch(Context context, int giftId) {
        Intent i = new Intent(context, MyGiftDetailActivity.class);
        i.putExtra("id", giftId);
        context.startActivity(i);
    }

    @Override
    public String title() {
        return "礼包详情";
    }

    /**
     * Plain bean filled by DataResult.jsonToBean. Its field names match the JSON keys listed
     * below, so renaming a field breaks parsing.
     */
    public class MeMemberGiftDetail {
        /**
         * pack_name : string
         * pack_content : string
         * instructions : string
         * valid_start : 0
         * valid_end : 0
         * pack_code : string
         * game_name : string
         * draw_status : 0
         */


        private String pack_name;
        private String pack_content;
        private String instructions;
        private long valid_start;
        private long valid_end;
        private String pack_code;
        private String game_name;
        private int draw_status;

        public String getPack_name() {
            return pack_name;
        }

        public void setPack_name(String pack_name) {
            this.pack_name = pack_name;
        }

        public String getPack_content() {
            return pack_content;
        }

        public void setPack_content(String pack_content) {
            this.pack_content = pack_content;
        }

        public String getInstructions() {
            return instructions;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
        }

        public long getValid_start() {
            return valid_start;
        }

        public void setValid_start(long valid_start) {
            this.valid_start = valid_start;
        }

        public long getValid_end() {
            return valid_end;
        }

        public void setValid_end(long valid_end) {
            this.valid_end = valid_end;
        }

        public String getPack_code() {
            return pack_code;
        }

        public void setPack_code(String pack_code) {
            this.pack_code = pack_code;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public int getDraw_status() {
            return draw_status;
        }

        public void setDraw_status(int draw_status) {
            this.draw_status = draw_status;
        }
    }
}
