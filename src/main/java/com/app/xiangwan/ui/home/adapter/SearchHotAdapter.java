/*
 * Hot-search rows built on AppAdapter<GameInfo>. Each row shows a 1-based index, the game's name
 * and icon, and its award followed by the suffix 玩豆. The index color marks the first three
 * positions.
 */
package com.app.xiangwan.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.GameInfo;

public class SearchHotAdapter extends AppAdapter<GameInfo> {

    public SearchHotAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHotItemViewHolder();
    }

    private final class SearchHotItemViewHolder extends ViewHolder {

        private TextView indexTv;
        private TextView coinTv;
        private TextView nameTv;
        private ImageView iconIv;
        private ImageView tipsIv;

        private SearchHotItemViewHolder() {
            super(R.layout.search_hot_item);
            indexTv = (TextView) itemView.findViewById(R.id.search_hot_item_index_Tv);
            coinTv = (TextView) itemView.findViewById(R.id.search_hot_item_coin_Tv);
            nameTv = (TextView) itemView.findViewById(R.id.search_hot_item_name_Tv);
            iconIv = (ImageView) itemView.findViewById(R.id.search_hot_item_icon_Iv);
            tipsIv = (ImageView) itemView.findViewById(R.id.search_hot_item_tips_Iv);
        }

        @Override
        public void onBindView(int position) {
            GameInfo item = getItem(position);
            // The index is 1-based, so position 0 shows "1".
            indexTv.setText(String.valueOf((position + 1)));
            // Positions 0, 1 and 2 each get their own color, and every later position shares the
            // default color. Every branch sets a color, because a holder recycled from a top-three
            // row would otherwise keep its color.
            switch (position) {
                case 0:
                    indexTv.setTextColor(Color.parseColor("#FFF43939"));
                    break;
                case 1:
                    indexTv.setTextColor(Color.parseColor("#FFFF9400"));
                    break;
                case 2:
                    indexTv.setTextColor(Color.parseColor("#FFC4A58A"));
                    break;
                default:
                    indexTv.setTextColor(Color.parseColor("#FF999999"));
                    break;
            }
            nameTv.setText(item.getName());
            GlideUtils.load(item.getIcon(), iconIv);
            // The award value is joined with the suffix by string concatenation. For example, an
            // award of 10 shows as "10玩豆".
            coinTv.setText(item.getAward() + "玩豆");
        }
    }

}
