/*
 * Binds message-list rows, each from one item layout, with the row's look chosen by the type
 * passed to the constructor. Type 1 shows the message's HTML template as the title. Type 0 shows
 * an icon and picks the title, subtitle and icon by the message's own type. Any other value shows
 * the plain title. Every row shows a red dot for unread messages, plus the message time.
 */
package com.app.xiangwan.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.MessageList;

public class HomeMessageListAdapter extends AppAdapter<MessageList> {

    private int type;

    public HomeMessageListAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeMessageListViewHolder();
    }

    /**
     * Field initialisers run after the super constructor returns. These lookups therefore depend
     * on that constructor having set itemView from the given layout.
     */
    private final class HomeMessageListViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private ImageView redDotIv = (ImageView) itemView.findViewById(R.id.home_message_list_red_dot);
        private TextView titleTv = (TextView) itemView.findViewById(R.id.home_message_title_Tv);
        private TextView subTv = (TextView) itemView.findViewById(R.id.home_message_sub_Tv);
        private TextView timeTv = (TextView) itemView.findViewById(R.id.home_message_time_Tv);
        private ImageView iconIv = (ImageView) itemView.findViewById(R.id.home_message_icon_Iv);

        private HomeMessageListViewHolder() {
            super(R.layout.home_message_list_item_adapter);
        }

        @Override
        public void onBindView(int position) {
            MessageList message = getItem(position);
            // Each bind first hides the icon and shows the subtitle, resetting whatever a recycled
            // row showed before. The subtitle falls back to the content when there is no subtitle.
            iconIv.setVisibility(View.GONE);
            subTv.setVisibility(View.VISIBLE);
            subTv.setText(message.getSubtitle() == null ? message.getContent() : message.getSubtitle());
            if (type == 1) {
                titleTv.setText(UIUtils.fromHtml(message.getTemplate_fill()));
            } else if (type == 0) {
                iconIv.setVisibility(View.VISIBLE);
                // Message type 2 takes its name and icon from the game info. Type 3 and every
                // other type use a fixed icon and a fixed heading, and move the title into the
                // subtitle.
                if (message.getType() == 2) {
                    titleTv.setText(message.getGame_info().getName());
                    subTv.setText(message.getTitle());
                    GlideUtils.load(message.getGame_info().getIcon(), iconIv);
                } else if (message.getType() == 3) {
                    iconIv.setImageResource(R.mipmap.home_message_content_item_gift_item);
                    titleTv.setText("活动消息");
                    subTv.setText(message.getTitle());
                } else {
                    iconIv.setImageResource(R.mipmap.home_message_content_item_nor_item);
                    titleTv.setText("公告消息");
                    subTv.setText(message.getTitle());
                }
                // Colour and size are changed only in the type 0 branch. The type is one field per
                // adapter, so all rows of an adapter share one style.
                subTv.setTextColor(getColor(R.color.textColor333));
                subTv.setTextSize(16);
            } else {
                titleTv.setText(message.getTitle());
            }
            // Only is_read 0 shows the dot; any other value hides it.
            redDotIv.setVisibility(message.getIs_read() == 0 ? View.VISIBLE : View.GONE);
            timeTv.setText(message.getTime());
        }
    }
}
