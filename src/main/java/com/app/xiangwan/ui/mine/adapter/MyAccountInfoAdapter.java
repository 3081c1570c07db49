/*
 * Shows account entries as cards, each with a nickname, a creation time and a nested vertical list
 * of that account's roles. Each outer view holder builds its own inner RecyclerView once, in its
 * constructor, with a LinearLayoutManager and a MyAccountInfoItemAdapter. onBindView then only
 * swaps the inner adapter's data to the role list of the item at that position. Recycled cards
 * therefore reuse their nested list instead of creating a new one.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.FormatUtils;
import com.app.xiangwan.entity.MeAccountRole;

public class MyAccountInfoAdapter extends AppAdapter<MeAccountRole> {

    public MyAccountInfoAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyAccountViewHolder();
    }


    private final class MyAccountViewHolder extends AppAdapter<?>.ViewHolder {

        private TextView nameTv;
        private TextView timeTv;
        private RecyclerView contentRv;
        /**
         * Owned by this holder for its whole life. Rebinding replaces the adapter's data, not the
         * adapter instance.
         */
        private MyAccountInfoItemAdapter adapter;

        private MyAccountViewHolder() {
            super(R.layout.my_account_info_item_adapter);
            nameTv = (TextView) itemView.findViewById(R.id.my_account_info_name_Tv);
            timeTv = (TextView) itemView.findViewById(R.id.my_account_info_time_Tv);
            contentRv = (RecyclerView) itemView.findViewById(R.id.my_account_info_content_Rv);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            contentRv.setLayoutManager(manager);
            adapter = new MyAccountInfoItemAdapter(getContext());
            contentRv.setAdapter(adapter);
        }

        @Override
        public void onBindView(int position) {
            MeAccountRole account = getItem(position);
            nameTv.setText(account.getNickname());
            // The creation time goes through FormatUtils with the pattern year.month.day
            // hour:minute in 24-hour form.
            timeTv.setText(FormatUtils.getDate("yyyy.MM.dd HH:mm", account.getCreated()));
            // Handing the role list to setData refreshes the nested list for this position. The
            // nested rows themselves are drawn by MyAccountInfoItemAdapter.
            adapter.setData(account.getRole_info());
        }
    }
}
