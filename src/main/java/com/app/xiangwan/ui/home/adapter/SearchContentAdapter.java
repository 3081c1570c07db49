/*
 * Search-result rows built on AppAdapter<GameInfo>. Each row shows the game's name, icon and label
 * text, plus a nested RecyclerView of its business labels. The nested list is driven by a
 * SearchContentTipsAdapter laid out with a wrapping flexbox.
 */
package com.app.xiangwan.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.GameInfo;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

public class SearchContentAdapter extends AppAdapter<GameInfo> {

    public SearchContentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder inflates its own layout through the AppAdapter ViewHolder constructor, so
        // parent and viewType go unused here.
        return new SearchContentItemViewHolder();
    }

    private final class SearchContentItemViewHolder extends ViewHolder {

        private TextView nameTv;
        private ImageView iconIv;
        private TextView typeTv;
        private RecyclerView tipsRv;

        private SearchContentTipsAdapter tipsAdapter;

        private SearchContentItemViewHolder() {
            super(R.layout.search_content_item);
            nameTv = (TextView) itemView.findViewById(R.id.search_content_item_name_Tv);
            iconIv = (ImageView) itemView.findViewById(R.id.search_content_item_icon_Iv);
            typeTv = (TextView) itemView.findViewById(R.id.search_content_item_type_Tv);
            tipsRv = (RecyclerView) itemView.findViewById(R.id.search_content_item_tips_Rv);

            // Row direction with wrapping and start alignment makes the label chips flow left to
            // right and break onto new lines when they run out of width.
            FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
            manager.setFlexDirection(FlexDirection.ROW);
            manager.setFlexWrap(FlexWrap.WRAP);
            manager.setJustifyContent(JustifyContent.FLEX_START);
            tipsRv.setLayoutManager(manager);
            // Each holder creates one tips adapter once. A rebind only swaps that adapter's data,
            // so recycled rows reuse their nested adapter.
            tipsAdapter = new SearchContentTipsAdapter(getContext());
            tipsRv.setAdapter(tipsAdapter);
        }

        @Override
        public void onBindView(int position) {
            // getItem reads from the data held by AppAdapter.
            GameInfo item = getItem(position);
            nameTv.setText(item.getName());
            GlideUtils.load(item.getIcon(), iconIv);
            typeTv.setText(item.getLabel_text());
            // Replaces the nested list's contents with this game's labels, so a recycled row drops
            // the previous game's labels.
            tipsAdapter.setData(item.getBusiness_labels());
        }
    }

}
