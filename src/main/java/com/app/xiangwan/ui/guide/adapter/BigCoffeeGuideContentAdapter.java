/*
 * Binds Strategy records into rows of the big_coffee_guide_content_item layout. onCreateViewHolder
 * and getViewHolder both return a new inner holder; onBindView fetches the item at a position and
 * passes it to setData, which can also be called directly. setData takes the first type-0 content
 * entry as the body text and cuts it inside the third line once it is laid out. It then fills the
 * author, title, date, vote, comment, status and like-icon views from the same item. Each holder
 * reuses its views across binds, so every bind sets colour, text and visibility again.
 */
package com.app.xiangwan.ui.guide.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.FormatUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.Strategy;

import java.util.List;

public class BigCoffeeGuideContentAdapter extends AppAdapter<Strategy> {


    public BigCoffeeGuideContentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BigCoffeeGuideContentViewHolder();
    }

    /**
     * Builds a fresh holder apart from the list's own creation path; a caller can fill it through
     * setData without a position.
     */
    public BigCoffeeGuideContentViewHolder getViewHolder() {
        return new BigCoffeeGuideContentViewHolder();
    }

    public final class BigCoffeeGuideContentViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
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
        private TextView stateTv;
        private LinearLayout likeLl;
        /**
         * Text colours the content view had in the layout, captured before any bind sets a
         * different colour.
         */
        private ColorStateList contentColors;
        public Strategy item;


        public BigCoffeeGuideContentViewHolder() {
            super(R.layout.big_coffee_guide_content_item);
            contentTv = findViewById(R.id.big_coffee_guide_content_item_content_Tv);
            contentColors = contentTv.getTextColors();
            titleTv = findViewById(R.id.big_coffee_guide_content_item_title_Tv);
            nameTv = findViewById(R.id.big_coffee_guide_content_item_name_Tv);
            gameTimeTv = findViewById(R.id.big_coffee_guide_content_item_game_time_Tv);
            dateTv = findViewById(R.id.big_coffee_guide_content_item_date_Tv);
            likeNumTv = findViewById(R.id.big_coffee_guide_content_item_like_num_Tv);
            messageNumTv = findViewById(R.id.big_coffee_guide_content_item_message_num_Tv);
            iconIv = findViewById(R.id.big_coffee_guide_content_item_icon_Iv);
            vipIv = findViewById(R.id.big_coffee_guide_content_item_vip_Iv);
            likeIv = findViewById(R.id.big_coffee_guide_content_item_like_Iv);
            stateTv = findViewById(R.id.big_coffee_guide_content_item_state_Tv);
            likeLl = findViewById(R.id.big_coffee_guide_content_item_like_Ll);

        }

        @Override
        public void onBindView(int position) {
            // Keeps the fetched item on the holder even when it is null; only a non-null item
            // reaches setData.
            item = getItem(position);
            if (item != null) {
                setData(item);
            }

        }


        public void setData(Strategy item) {
            this.item = item;
            if (item != null) {

                List<Strategy.StrategyContent> list = item.getContent();

                if (list != null) {

                    // Stays false when no entry has type 0; the gold fallback text below then
                    // replaces the body.
                    boolean hasText = false;

                    for (int i = 0; i < item.getContent().size(); i++) {
                        Strategy.StrategyContent strategyContent = item.getContent().get(i);

                        // Only the first type-0 entry is shown; the break below stops the scan
                        // after it.
                        if (strategyContent.getType() == 0) {
                            hasText = true;
                            final String content = item.getContent().get(i).getContent();

                            // A previous bind of this recycled holder may have set the gold
                            // fallback colour, so the layout colours are restored first.
                            contentTv.setTextColor(contentColors);
                            contentTv.setText(content);
                            // Once laid out, cut the text inside the third line and append a highlighted "show all"
                            contentTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {

                                    // The layout is null until the view has been measured; the
                                    // listener then stays registered and checks again on the next
                                    // pre-draw.
                                    Layout layout = contentTv.getLayout();
                                    if (layout != null) {
                                        int lines = layout.getLineCount();
                                        if (lines >= 3) {
                                            int start = layout.getLineStart(2);
                                            int end = layout.getLineEnd(2);
                                            int num = start + start / 2;
                                            if (num < end) {
                                                // Drops four characters so the four-character suffix
                                                // keeps the total at num. With num 60 that is 56
                                                // characters of content plus the suffix.
                                                String s = content.substring(0, num - 4);
                                                s += "查看全部";

                                                final SpannableString str =
                                                        new SpannableString(s);
                                                str.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC29D00")),
                                                        s.length() - 4, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                contentTv.setText(str);
                                            }

                                        }
                                        // Removed only after a real layout was seen, so each text
                                        // bind is measured once.
                                        contentTv.getViewTreeObserver().removeOnPreDrawListener(this);
                                    }

                                    // Returning true lets the current frame draw.
                                    return true;
                                }
                            });
                            break;
                        }
                    }

                    // Without a type-0 entry, the body shows only the gold suffix text.
                    if (!hasText) {
                        contentTv.setText("查看全部");
                        contentTv.setTextColor(Color.parseColor("#FFC29D00"));
                    }
                }

                GlideUtils.load(item.getAvatar(), iconIv);
                GlideUtils.load(item.getVip(), vipIv);
                nameTv.setText(item.getNickname());
                gameTimeTv.setText(item.getPlay_time_hour());
                titleTv.setText(item.getTitle());
                // Creation time formatted as month and day.
                dateTv.setText(FormatUtils.getDate("MM月dd日", item.getCreated()));
                likeNumTv.setText(item.getVote_num()+ "");
                messageNumTv.setText(item.getComment_num()+ "");


                // Reads the text just set, so a null or empty title hides the view, and a
                // non-empty one shows it again after a recycled hide.
                if (titleTv.getText().length() == 0) {
                    titleTv.setVisibility(View.GONE);
                } else {
                    titleTv.setVisibility(View.VISIBLE);
                }

                // The state label shows only when the status is 0.
                stateTv.setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);

                // A vote flag of 1 selects the filled like icon; any other value shows the plain
                // one.
                likeIv.setImageResource(item.getIs_vote() == 1 ? R.mipmap.big_coffee_guide_like_sel_icon : R.mipmap.big_coffee_guide_like_icon);
            }
        }
    }


}
