/*
 * Fills a list of daily benefit entries, where each row shows a game's name, icon and label text
 * plus up to two benefit lines. The adapter creates one holder per row from the
 * sign_in_benefit_item layout. Each holder looks up its views once in its constructor. For each
 * position it then reads the BenefitDay from the adapter and writes its game fields and benefit
 * strings into those views.
 */
package com.app.xiangwan.ui.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.DiscoverIndex;

public class SignInBenefirAdapter extends AppAdapter<DiscoverIndex.BenefitDay> {
    public SignInBenefirAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignInBenefirAdapterViewHolder();
    }

    /**
     * Each holder is built with no arguments and inflates its own layout through the superclass
     * constructor, so onCreateViewHolder ignores parent and viewType.
     */
    private final class SignInBenefirAdapterViewHolder extends BaseAdapter<?>.ViewHolder {
        private TextView gameTv;
        private TextView introTv;
        private ImageView iconIv;
        private TextView benefits1Tv;
        private TextView benefits2Tv;
        private RelativeLayout benefits1Rl;
        private RelativeLayout benefits2Rl;
        private TextView getTv;

        private SignInBenefirAdapterViewHolder() {
            super(R.layout.sign_in_benefit_item);
            gameTv = itemView.findViewById(R.id.sign_in_benefit_name_Tv);
            introTv = itemView.findViewById(R.id.sign_in_benefit_labels_Tv);
            iconIv = itemView.findViewById(R.id.sign_in_benefit_icon_Iv);
            benefits1Tv = itemView.findViewById(R.id.sign_in_benefit_benefits1_Tv);
            benefits2Tv = itemView.findViewById(R.id.sign_in_benefit_benefits2_Tv);
            benefits1Rl = itemView.findViewById(R.id.sign_in_benefit_list1_Rl);
            benefits2Rl = itemView.findViewById(R.id.sign_in_benefit_list2_Rl);

            // Both benefit rows start hidden, and each bind hides them again before showing the
            // rows its item fills, so an item with fewer than two benefits shows only those rows.
            benefits1Rl.setVisibility(View.GONE);
            benefits2Rl.setVisibility(View.GONE);
        }

        @Override
        public void onBindView(int position) {
            DiscoverIndex.BenefitDay item = getItem(position);

            // The game object is read three times here, so each item is expected to carry a
            // non-null game.
            gameTv.setText(item.getGame().getName());
            GlideUtils.load(item.getGame().getIcon(), iconIv);
            introTv.setText(item.getGame().getLabel_text());
            benefits1Rl.setVisibility(View.GONE);
            benefits2Rl.setVisibility(View.GONE);
            // Only indices 0 and 1 reach a case. A list of three benefits shows the first two and
            // drops the third, one benefit shows only the first row, and an empty list leaves both
            // rows hidden.
            for (int i = 0; i < item.getBenefits().size(); i++) {
                switch (i) {
                    case 0:
                        benefits1Rl.setVisibility(View.VISIBLE);
                        benefits1Tv.setText(item.getBenefits().get(i));
                        break;
                    case 1:
                        benefits2Rl.setVisibility(View.VISIBLE);
                        benefits2Tv.setText(item.getBenefits().get(i));
                        break;
                }
            }
        }
    }

}
