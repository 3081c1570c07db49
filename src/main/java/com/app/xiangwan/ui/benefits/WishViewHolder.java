/*
 * Binds a wish section view. The join count is padded to at least five digits and shown as one
 * inflated TextView per digit. The maximum award is shown with its amount in red through an HTML
 * string. The section's games fill a four-column grid. Tapping a game opens its detail screen, and
 * tapping the join text opens WishActivity; bind can run again on the same views, replacing the
 * adapter and the digit views.
 */
package com.app.xiangwan.ui.benefits;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.BenefitIndexNewInfo;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.home.WishActivity;

public class WishViewHolder {
    private Activity activity;

    private LinearLayout wishNumLayout;

    private TextView maxAwardsTv;

    private TextView wishTv;

    private RecyclerView recyclerView;
    private HorizontalAdapter horizontalAdapter;

    /**
     * Views are looked up once and the four-column grid manager is set here, so bind only needs to
     * swap the adapter.
     */
    public WishViewHolder(Activity activity, View itemView) {
        this.activity = activity;
        wishNumLayout = itemView.findViewById(R.id.wish_num_layout);
        maxAwardsTv = itemView.findViewById(R.id.max_award_tv);
        wishTv = itemView.findViewById(R.id.i_join_tv);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
    }

    /**
     * Each call creates a new HorizontalAdapter over the given info rather than updating the
     * previous one.
     */
    public void bind(BenefitIndexNewInfo.MakeWishInfo makeWishInfo) {
        initWishNumLayout(makeWishInfo.join_count);

        // The amount is wrapped in a red font tag and passed through UIUtils.fromHtml. For
        // example, a max_award of "88" yields the markup 最高得<font color='red'>88</font>红包.
        maxAwardsTv.setText(UIUtils.fromHtml(String.format("最高得<font color='red'>%s</font>红包", makeWishInfo.max_award)));
        horizontalAdapter = new HorizontalAdapter(activity, makeWishInfo);
        recyclerView.setAdapter(horizontalAdapter);

        wishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WishActivity.launch(activity);
            }
        });

    }

    /**
     * Reads games from the info object on every call instead of copying them into its own list.
     */
    class HorizontalAdapter extends RecyclerView.Adapter<HorizontalHolder> {

        private LayoutInflater layoutInflater;

        private BenefitIndexNewInfo.MakeWishInfo makeWishInfo;

        public HorizontalAdapter(Context context, BenefitIndexNewInfo.MakeWishInfo makeWishInfo) {
            this.makeWishInfo = makeWishInfo;
            layoutInflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public HorizontalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = layoutInflater.inflate(R.layout.benefit_index_wish_item, parent, false);
            return new HorizontalHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull HorizontalHolder holder, int position) {
            // position is always below getItemCount, so games is non-null whenever this runs.
            holder.bind(makeWishInfo.games.get(position));
        }

        @Override
        public int getItemCount() {
            // A null games list is treated as empty, so the grid shows no items.
            return makeWishInfo.games == null ? 0 : makeWishInfo.games.size();
        }
    }

    class HorizontalHolder extends RecyclerView.ViewHolder {

        private ImageView gameIconIv;

        private TextView gameNameTv;

        private ImageView gameDiscountIv;

        public HorizontalHolder(@NonNull View itemView) {
            super(itemView);

            gameIconIv = itemView.findViewById(R.id.game_icon_iv);
            gameNameTv = itemView.findViewById(R.id.game_name_tv);
            gameDiscountIv = itemView.findViewById(R.id.game_discount_flag_iv);
        }

        public void bind(GameInfo gameInfo) {
            gameNameTv.setText(gameInfo.getName());

            GlideUtils.load(gameInfo.getIcon(), gameIconIv);

            // The listener is set again on every bind, so a recycled holder opens the game it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDetailActivity.launch(itemView.getContext(), gameInfo.getGameId());
                }
            });

        }
    }

    /**
     * joinCount must be non-null, since length() is called on it.
     */
    private void initWishNumLayout(String joinCount) {
        // 不足5位时前面补0
        if (joinCount.length() < 5) {
            int num = 5 - joinCount.length();
            for (int i = 0; i < num; i++) {
                joinCount = "0" + joinCount;
            }
        }

        // Clears digits from an earlier bind so that rebinding does not append a second set.
        wishNumLayout.removeAllViews();

        for (int i = 0; i < joinCount.length(); i++) {
            String text = String.valueOf(joinCount.charAt(i));
            // The cast requires the root of home_wish_num_item to be a TextView. attachToRoot is
            // false, so addView below attaches it.
            TextView numTv = (TextView) LayoutInflater.from(activity).inflate(R.layout.home_wish_num_item, wishNumLayout, false);
            numTv.setText(text);
            wishNumLayout.addView(numTv);
        }

    }

}
