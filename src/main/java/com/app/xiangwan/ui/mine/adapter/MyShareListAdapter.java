/*
 * Lists invited members with avatar, UID and account, and under each member builds one row per
 * reward from my_share_list_draw_item. A reward's status picks its button label, background and
 * text color. Tapping the button posts a BusEvent.ShareListGetEvent on the default EventBus,
 * carrying the invite id and the reward number for a subscriber to handle. The reward rows are
 * cleared and rebuilt on every bind because the outer rows are recycled.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.BusEvent;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.MeMemberInvite;

import org.greenrobot.eventbus.EventBus;

public class MyShareListAdapter extends AppAdapter<MeMemberInvite> {

    public MyShareListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyShareListViewHolder();
    }

    private final class MyShareListViewHolder extends BaseAdapter<?>.ViewHolder {

        public ImageView headerIv;
        private TextView uidTv;
        private TextView accountTv;
        private LinearLayout contentLl;

        private MyShareListViewHolder() {
            super(R.layout.my_share_list_item);
            headerIv = findViewById(R.id.my_share_list_header_Iv);
            uidTv = findViewById(R.id.my_share_list_uid_Tv);
            accountTv = findViewById(R.id.my_share_list_account_Tv);
            contentLl = findViewById(R.id.my_share_list_content_Ll);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            MeMemberInvite meMemberInvite = getItem(position);
            GlideUtils.load(meMemberInvite.getAvatar(), headerIv);
            uidTv.setText("UID：" + meMemberInvite.getInvitee_member_id());
            accountTv.setText("账号：" + meMemberInvite.getMember_account());
            // Recycled rows still hold the previous item's reward views, and without this removal
            // rewards would pile up across binds.
            contentLl.removeAllViews();
            for (int i = 0; i < meMemberInvite.getReward().size(); i++) {
                MeMemberInvite.Reward reward = meMemberInvite.getReward().get(i);
                // The view is inflated with a null parent, so it gets no layout params from a
                // parent. A new view is made for each reward on each bind; none are reused.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.my_share_list_draw_item, null);
                TextView nameTv = view.findViewById(R.id.my_share_list_draw_name_Tv);
                TextView numTv = view.findViewById(R.id.my_share_list_draw_num_Tv);
                TextView giftTv = view.findViewById(R.id.my_share_list_draw_gift_Tv);
                nameTv.setText(reward.getCondition());
                numTv.setText(reward.getReward_name() + "");
                giftTv.setTag(reward);
                // Status 0 shows "未解锁", status 1 shows "领取", and any other value shows "已领取". Only
                // status 1 gets the highlighted background and black text on the next two lines.
                giftTv.setText(reward.getStatus() == 0 ? "未解锁" : reward.getStatus() == 1 ? "领取" : "已领取");
                giftTv.setBackgroundResource(reward.getStatus() == 1 ? R.drawable.yellow_c15_bg : R.drawable.yellow_c15_d5_bg);
                giftTv.setTextColor(reward.getStatus() == 1 ? Color.BLACK : Color.parseColor("#FFCEC7A7"));
                // The anonymous listener captures meMemberInvite and reward from this bind, so the
                // posted event always carries the ids of the invite and reward shown in this row.
                giftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusEvent.ShareListGetEvent event = new BusEvent.ShareListGetEvent();
                        event.id = meMemberInvite.getId();
                        event.reward_number = reward.getReward_number();
                        EventBus.getDefault().post(event);
                    }
                });
                contentLl.addView(view);
            }
        }
    }
}
