/*
 * Shows search-history strings, one search_history_item row per string, with the string as the row
 * text.
 */
package com.app.xiangwan.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;

public class SearchHistoryAdapter extends AppAdapter<String> {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHistoryItemViewHolder();
    }

    private final class SearchHistoryItemViewHolder extends ViewHolder {

        private TextView labTv;

        private SearchHistoryItemViewHolder() {
            super(R.layout.search_history_item);
            labTv = (TextView) itemView.findViewById(R.id.search_history_item_Tv);
        }

        @Override
        public void onBindView(int position) {
            // Each row displays the string at its position as it is, with no formatting.
            labTv.setText(getItem(position));
        }
    }

}
