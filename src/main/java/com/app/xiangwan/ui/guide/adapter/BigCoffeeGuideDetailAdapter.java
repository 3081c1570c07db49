/*
 * Binds Strategy records into detail rows using big_coffee_guide_detail_item. Each setData call
 * first resets the image strip. It then scans the content list twice: once to load up to three
 * type-1 entries into the three image views, and once to show the first type-0 entry as body text.
 * Line breaks are stripped from that text, and it is cut inside the third line once a layout
 * exists. After that, the same author, title, date, vote, comment, status and like-icon fields as
 * in the content adapter are filled, with a prefix added to the play time.
 */
package com.app.xiangwan.ui.guide.adapter;

import android.content.Context;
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

public class BigCoffeeGuideDetailAdapter extends AppAdapter<Strategy> {


    public BigCoffeeGuideDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BigCoffeeGuideDetialViewHolder();
    }

    /**
     * Gives callers a holder they can fill with setData directly, outside list binding.
     */
    public BigCoffeeGuideDetialViewHolder getViewHolder() {
        return new BigCoffeeGuideDetialViewHolder();
    }

    public final class BigCoffeeGuideDetialViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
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
         * These three image slots and their container show previews; they are filled in order by
         * the image scan in setData.
         */
        private ImageView icon1Iv;
        private ImageView icon2Iv;
        private ImageView icon3Iv;
        private LinearLayout iconLl;


        public Strategy item;


        public BigCoffeeGuideDetialViewHolder() {
            super(R.layout.big_coffee_guide_detail_item);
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
            stateTv = findViewById(R.id.big_coffee_guide_content_item_state_Tv);
            likeLl = findViewById(R.id.big_coffee_guide_content_item_like_Ll);

            icon1Iv = findViewById(R.id.big_coffee_detail_img_1_icon_Iv);
            icon2Iv = findViewById(R.id.big_coffee_detail_img_2_icon_Iv);
            icon3Iv = findViewById(R.id.big_coffee_detail_img_3_icon_Iv);
            iconLl = findViewById(R.id.big_coffee_detail_img_Ll);

        }

        @Override
        public void onBindView(int position) {
            // Keeps the item on the holder; only a non-null item is bound.
            item = getItem(position);
            if (item != null) {
                setData(item);
            }

        }


        public void setData(Strategy item) {
            this.item = item;
            if (item != null) {

                List<Strategy.StrategyContent> list = item.getContent();
                // Clearing the strip and all three images first means a recycled holder never
                // keeps images from an earlier item, including when the list is null.
                iconLl.setVisibility(View.GONE);
                icon1Iv.setImageDrawable(null);
                icon2Iv.setImageDrawable(null);
                icon3Iv.setImageDrawable(null);

                if (list != null) {

                    // Counts images already placed; at 3 no branch matches, so later image entries
                    // are skipped, though the strip stays visible.
                    int num = 0;


                    // Show up to three images from the image-type entries
                    for (int i = 0; i < item.getContent().size(); i++) {
                        Strategy.StrategyContent strategyContent = item.getContent().get(i);

                        if (strategyContent.getType() == 1) {

                            // The strip is shown as soon as any image entry exists.
                            iconLl.setVisibility(View.VISIBLE);

                            // Slots fill in list order: the first image entry goes to icon1Iv, the
                            // second to icon2Iv and the third to icon3Iv.
                            if (num == 0) {
                                num++;
                                GlideUtils.load(strategyContent.getContent(), icon1Iv);
                            } else if (num == 1) {
                                num++;
                                GlideUtils.load(strategyContent.getContent(), icon2Iv);
                            } else if (num == 2) {
                                num++;
                                GlideUtils.load(strategyContent.getContent(), icon3Iv);
                            }

                        }

                    }


                    // A second pass, separate from the image scan, so images and text are found
                    // independently wherever they sit in the list.
                    for (int i = 0; i < item.getContent().size(); i++) {
                        Strategy.StrategyContent strategyContent = item.getContent().get(i);

                        if (strategyContent.getType() == 0) {

                            // Newlines are removed, so the measured lines come only from wrapping,
                            // and character offsets from the layout match this string.
                            final String finalContent = strategyContent.getContent().replace("\n", "");

                            contentTv.setText(finalContent);
                            // Once laid out, cut the text inside the third line and append "...full text"
                            contentTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {

                                    // Until measurement the layout is null, and the listener stays
                                    // for a later pre-draw.
                                    Layout layout = contentTv.getLayout();
                                    if (layout != null) {
                                        int lines = layout.getLineCount();
                                        if (lines >= 3) {
                                            int start = layout.getLineStart(2);
                                            int end = layout.getLineEnd(2);
                                            int num = start + start / 2;
                                            if (num < end) {
                                                // Keeps num minus five characters, because the
                                                // suffix is five characters long. With num 60 that
                                                // is 55 content characters plus the suffix, 60 in
                                                // total.
                                                String s = finalContent.substring(0, num - 5);
                                                s += "...全文";

                                                final SpannableString str =
                                                        new SpannableString(s);
                                                // The span covers the suffix's last two characters,
                                                // the text after the three dots. For a 60-character
                                                // result, that is indices 58 to 60, and the dots
                                                // keep the normal colour.
                                                str.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC29D00")),
                                                        s.length() - 5 + 3, s.length() - 5 + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                contentTv.setText(str);
                                            }

                                        }
                                        // Unregisters only after a real layout has been handled,
                                        // so the cut runs once per bind.
                                        contentTv.getViewTreeObserver().removeOnPreDrawListener(this);
                                    }

                                    return true;
                                }
                            });
                            // Only the first type-0 entry becomes body text.
                            break;
                        }
                    }

                }

                GlideUtils.load(item.getAvatar(), iconIv);
                GlideUtils.load(item.getVip(), vipIv);
                nameTv.setText(item.getNickname());
                // Prefixes the play time with a fixed label, which the content adapter does not
                // do.
                gameTimeTv.setText("游戏时长" + item.getPlay_time_hour());
                titleTv.setText(item.getTitle());
                dateTv.setText(FormatUtils.getDate("MM月dd日", item.getCreated()));
                likeNumTv.setText(item.getVote_num() + "");
                messageNumTv.setText(item.getComment_num() + "");


                // Hides the title when the text just set is empty and shows it otherwise, undoing
                // any hide from an earlier bind.
                if (titleTv.getText().length() == 0) {
                    titleTv.setVisibility(View.GONE);
                } else {
                    titleTv.setVisibility(View.VISIBLE);
                }

                // A status of 0 shows the state label; any other value hides it.
                stateTv.setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);

                // A vote flag of 1 picks the selected like icon; any other value picks the
                // unselected one.
                likeIv.setImageResource(item.getIs_vote() == 1 ? R.mipmap.big_coffee_guide_like_sel_icon : R.mipmap.big_coffee_guide_like_icon);
            }
        }
    }


}
