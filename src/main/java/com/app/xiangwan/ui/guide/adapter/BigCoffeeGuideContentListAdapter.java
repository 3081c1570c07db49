/*
 * Binds comment items (Strategy.CommentItem) into rows that reuse the
 * big_coffee_guide_content_item layout. The holder constructor hides the like block and the title
 * and fixes the message counter to a constant label. setData then fills only the content, avatar,
 * badge, name, play time and date. When a comment carries a reply nickname, the body is built as
 * the prefix, an "@nickname" part and the content, with only the "@nickname" part coloured gold.
 */
package com.app.xiangwan.ui.guide.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.FormatUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.Strategy;

public class BigCoffeeGuideContentListAdapter extends AppAdapter<Strategy.CommentItem> {


    public BigCoffeeGuideContentListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BigCoffeeGuideContentListViewHolder();
    }

    /**
     * Returns a new holder that can be filled through setData without going through a list
     * position.
     */
    public BigCoffeeGuideContentListViewHolder getViewHolder() {
        return new BigCoffeeGuideContentListViewHolder();
    }

    public final class BigCoffeeGuideContentListViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private TextView contentTv;
        private TextView titleTv;
        private TextView nameTv;
        private TextView gameTimeTv;
        private TextView dateTv;
        private TextView likeNumTv;
        private TextView messageNumTv;
        private ImageView iconIv;
        private ImageView vipIv;
        private ImageView likeIv;
        private LinearLayout likeLl;
        public Strategy.CommentItem item;

        public BigCoffeeGuideContentListViewHolder() {
            super(R.layout.big_coffee_guide_content_item);
            // The like block is hidden once per holder, and no bind shows it again.
            findViewById(R.id.big_coffee_guide_content_item_like_Ll).setVisibility(View.GONE);
            contentTv = findViewById(R.id.big_coffee_guide_content_item_content_Tv);
            titleTv = findViewById(R.id.big_coffee_guide_content_item_title_Tv);
            nameTv = findViewById(R.id.big_coffee_guide_content_item_name_Tv);
            gameTimeTv = findViewById(R.id.big_coffee_guide_content_item_game_time_Tv);
            dateTv = findViewById(R.id.big_coffee_guide_content_item_date_Tv);
            likeNumTv = findViewById(R.id.big_coffee_guide_content_item_like_num_Tv);
            messageNumTv = findViewById(R.id.big_coffee_guide_content_item_message_num_Tv);
            iconIv = findViewById(R.id.big_coffee_guide_content_item_icon_Iv);
            vipIv = findViewById(R.id.big_coffee_guide_content_item_vip_Iv);
            likeIv = findViewById(R.id.big_coffee_guide_content_item_like_Iv);
            likeLl = findViewById(R.id.big_coffee_guide_content_item_like_Ll);

            // Set once here, and setData never overwrites it, so every comment row shows the same
            // label.
            messageNumTv.setText("回复");
            // The title is never filled for comments, so it stays hidden for the holder's whole
            // life.
            titleTv.setVisibility(View.GONE);

        }

        @Override
        public void onBindView(int position) {
            // Stores the looked-up item before the null check, so a null item leaves the previous
            // row's views untouched.
            item = getItem(position);

            if (item != null) {
                setData(item);
            }
        }


        public void setData(Strategy.CommentItem item) {
            this.item = item;
            if (item != null) {

                // Without content, contentTv is cleared, and the author fields below are
                // still bound.
                if (item.getContent() != null) {

                    // A non-empty reply nickname switches to the combined reply text; an empty one
                    // shows the plain content.
                    if (item.getReply_nickname().length() > 0) {

                        SpannableStringBuilder spannable = new SpannableStringBuilder();

                        spannable.append("回复");
                        // For the nickname "ab" this is "@ab", three characters long, so the span
                        // below runs from index 2 to 5.
                        String name = "@" + item.getReply_nickname();
                        spannable.append(name);
                        // Content goes after the nickname with no separator.
                        spannable.append(item.getContent());

                        // Highlight the "@nickname" part after the two-character prefix
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC29D00")),
                                2, name.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        contentTv.setText(spannable);
                    } else {
                        contentTv.setText(item.getContent());
                    }


                } else {
                    contentTv.setText("");
                }
                GlideUtils.load(item.getAvatar(), iconIv);
                // The badge comes from getVip_img here, where the Strategy adapters use getVip.
                GlideUtils.load(item.getVip_img(), vipIv);
                nameTv.setText(item.getNickname());
                gameTimeTv.setText(item.getPlay_time_hour());
                dateTv.setText(FormatUtils.getDate("MM月dd日", item.getCreated()));


                // Nothing in this holder writes titleTv, so this only repeats the hidden state set
                // in the constructor.
                if (titleTv.getText().length() == 0) {
                    titleTv.setVisibility(View.GONE);
                }

            }
        }
    }


}
