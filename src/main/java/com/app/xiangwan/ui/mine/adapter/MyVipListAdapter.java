/*
 * Shows a list of benefit groups, each with a title and a nested three-column grid of its entries
 * drawn by MyVipListItemAdapter. Each row holder builds its grid adapter once, in its constructor.
 * On each bind it swaps in the group's entries and records which group it now shows. Taps on a
 * grid entry go to the listener given to the constructor when there is one. Otherwise the holder
 * opens MyVipIndexActivity for that entry, passing the entry as JSON, its id, the adapter's tag
 * cast to Integer and the adapter's context cast to Activity.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.FastJsonUtil;
import com.app.xiangwan.entity.MemberBenefitIllustrate;
import com.app.xiangwan.ui.mine.vip.MyVipIndexActivity;

public class MyVipListAdapter extends AppAdapter<MemberBenefitIllustrate.Equity> {

    /**
     * Optional tap handler passed to every inner grid adapter. It stays null with the one-argument
     * constructor, which switches on the built-in launch of MyVipIndexActivity.
     */
    private BaseAdapter.OnItemClickListener listener;

    public MyVipListAdapter(Context context, BaseAdapter.OnItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * With no listener, taps on grid entries take the built-in launch path, and that path casts
     * the adapter's context to Activity.
     */
    public MyVipListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyVipListViewHolder();
    }

    /**
     * One group row: a title plus a grid. The holder keeps its own inner adapter, so a recycled
     * row reuses it and only its data changes.
     */
    private final class MyVipListViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder{

        private TextView titleTv;
        private RecyclerView itemRv;

        private MyVipListItemAdapter adapter;

        private MyVipListViewHolder(){
            super(R.layout.my_vip_list_adapter);
            this.titleTv = itemView.findViewById(R.id.my_vip_content_list_title_Tv);
            this.itemRv = itemView.findViewById(R.id.my_vip_content_list_Rv);
            // The grid layout manager and inner adapter are created per holder, not per bind, so a
            // rebind never rebuilds the grid.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
            itemRv.setLayoutManager(manager);

            adapter = new MyVipListItemAdapter(getContext());
            // The choice between the given listener and the built-in one is made once, when the
            // holder is built, so it follows the constructor that created this adapter.
            if (listener != null){
                adapter.setOnItemClickListener(listener);
            }else {
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

                        // position is the tapped cell inside the grid, while index is the group
                        // this holder was last bound to. For example, tapping the third cell of
                        // the second group reads getItem(1).getList().get(2).
                        MemberBenefitIllustrate.EquityItem item = MyVipListAdapter.this.getItem(index).getList().get(position);
                        // Ids 1 through 12 all make the same launch call. An entry whose id is
                        // outside that range matches no case, so nothing opens.
                        switch (item.getId()){
                            case 1:
                                // The tag is cast to Integer and getContext() to Activity, so the
                                // owner must set an Integer tag and back this adapter with an
                                // Activity for the launch to work.
                                MyVipIndexActivity.launch(FastJsonUtil.getBeanToJson(MyVipListAdapter.this.getItem(index).getList().get(position)), item.getId(), (Integer) MyVipListAdapter.this.getTag(), (Activity) MyVipListAdapter.this.getContext());
                                break;

                            case 2:
                                MyVipIndexActivity.launch(FastJsonUtil.getBeanToJson(MyVipListAdapter.this.getItem(index).getList().get(position)), item.getId(), (Integer) MyVipListAdapter.this.getTag(), (Activity) MyVipListAdapter.this.getContext());
                                break;
                            case 3:
                                MyVipIndexActivity.launch(FastJsonUtil.getBeanToJson(MyVipListAdapter.this.getItem(index).getList().get(position)), item.getId(), (Integer) MyVipListAdapter.this.getTag(), (Activity) MyVipListAdapter.this.getContext());
                                break;
                            case 4:
                                MyVipIndexActivity.launch(FastJsonUtil.getBeanToJson(MyVipListAdapter.this.getItem(index).getList().get(position)), item.getId(), (Integer) MyVipListAdapter.this.getTag(), (Activity) MyVipListAdapter.this.getContext());
                                break;
                            case 5:
                                MyVipIndexActivity.launch(FastJsonUtil.getBeanToJson(MyVipListAdapter.this.getItem(index).getList().get(position)), item.getId(), (Integer) MyVipListAdapter.this.getTag(), (Activity) MyVipListAdapter.this.getContext());
                                break;
                            case 6:
                                MyVipIndexActivity.launch(FastJsonUtil.getBeanToJson(MyVipListAdapter.this.getItem(index).getList().get(position)), item.getId(), (Integer) MyVipListAdapter.this.getTag(), (Activity) MyVipListAdapter.this.getContext());
                                break;
                            case 7:
                                MyVipIndexActivity.launch(FastJsonUtil.getBeanToJson(MyVipListAdapter.this.getItem(index).getList().get(position)), item.getId(), (Integer) MyVipListAdapter.this.getTag(), (Activity) MyVipListAdapter.this.getContext());
                                break;
                            case 8:
                                MyVipIndexActivity.launch(FastJsonUtil.getBeanToJson(MyVipListAdapter.this.getItem(index).getList().get(position)), item.getId(), (Integer) MyVipListAdapter.this.getTag(), (Activity) MyVipListAdapter.this.getContext());
                                break;
                            case 9:
                                MyVipIndexActivity.launch(FastJsonUtil.getBeanToJson(MyVipListAdapter.this.getItem(index).getList().get(position)), item.getId(), (Integer) MyVipListAdapter.this.getTag(), (Activity) MyVipListAdapter.this.getContext());
                                break;
                            case 10:
                                MyVipIndexActivity.launch(FastJsonUtil.getBeanToJson(MyVipListAdapter.this.getItem(index).getList().get(position)), item.getId(), (Integer) MyVipListAdapter.this.getTag(), (Activity) MyVipListAdapter.this.getContext());
                                break;

                            case 11:
                                MyVipIndexActivity.launch(FastJsonUtil.getBeanToJson(MyVipListAdapter.this.getItem(index).getList().get(position)), item.getId(), (Integer) MyVipListAdapter.this.getTag(), (Activity) MyVipListAdapter.this.getContext());
                                break;

                            case 12:
                                MyVipIndexActivity.launch(FastJsonUtil.getBeanToJson(MyVipListAdapter.this.getItem(index).getList().get(position)), item.getId(), (Integer) MyVipListAdapter.this.getTag(), (Activity) MyVipListAdapter.this.getContext());
                                break;
                        }
                    }
                });
            }

            // The grid adapter is attached once here and only refilled later in onBindView.
            itemRv.setAdapter(adapter);





        }

        /**
         * Adapter position of the group this holder last showed, read by the tap handler above. A
         * recycled holder therefore resolves taps against the group it currently displays.
         */
        private int index;

        @Override
        public void onBindView(int position) {
            MemberBenefitIllustrate.Equity item = MyVipListAdapter.this.getItem(position);
            this.index = position;
            titleTv.setText(item.getName());
            // Replaces the grid's entries with this group's list while keeping the same inner
            // adapter instance.
            adapter.setData(item.getList());

        }
    }


}
