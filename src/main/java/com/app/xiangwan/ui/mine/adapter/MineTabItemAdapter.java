/*
 * Renders TabInfo entries as cells holding a title and an icon, using the AppAdapter base. The
 * holder inflates the cell layout and finds its two views once in its constructor. onBindView
 * copies the item at that position into them.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.entity.TabInfo;

public class MineTabItemAdapter extends AppAdapter<TabInfo> {

    public MineTabItemAdapter(@NonNull Context context) {
       super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MineTabItemViewHolder();
    }


    private final class MineTabItemViewHolder extends AppAdapter<?>.ViewHolder {
        private TextView labTv;
        private ImageView iconIv;

        private MineTabItemViewHolder() {
            super(R.layout.mine_tab_item);
            labTv = (TextView) itemView.findViewById(R.id.mine_tab_item_name_Tv);
            iconIv = (ImageView) itemView.findViewById(R.id.mine_tab_item_icon_Iv);
        }

        @Override
        public void onBindView(int position) {
            TabInfo tabInfo = getItem(position);
            labTv.setText(tabInfo.getTitle());
            // Always uses the selected-state icon id, so these cells never switch between a normal
            // and a selected image.
            iconIv.setImageResource(tabInfo.getSelectedIconId());
        }
    }



}
