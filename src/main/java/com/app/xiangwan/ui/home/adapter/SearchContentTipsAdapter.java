/*
 * Shows a plain list of strings, one search_content_type_item row each. SearchContentAdapter uses
 * it as the business-label chip list inside every search result row.
 */
package com.app.xiangwan.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;

public class SearchContentTipsAdapter extends AppAdapter<String> {

    public SearchContentTipsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchContentTipsItemViewHolder();
    }

    private final class SearchContentTipsItemViewHolder extends ViewHolder {

        private TextView nameTv;

        private SearchContentTipsItemViewHolder() {
            super(R.layout.search_content_type_item);
            nameTv = (TextView) itemView.findViewById(R.id.search_content_type_item_Tv);

        }

        @Override
        public void onBindView(int position) {
            // The string at this position is set directly as the row's text.
            nameTv.setText(getItem(position));
        }
    }

}
