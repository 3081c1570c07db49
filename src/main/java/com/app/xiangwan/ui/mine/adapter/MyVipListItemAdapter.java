/*
 * Renders one benefit entry as an icon loaded through GlideUtils and a title, and dims both when
 * the entry is locked. An unlock status of 1 gives dark text and a fully opaque icon. Any other
 * value gives grey text and a half-transparent icon.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.MemberBenefitIllustrate;

public class MyVipListItemAdapter extends AppAdapter<MemberBenefitIllustrate.EquityItem> {

    public MyVipListItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyVipListViewHolder();
    }

    private final class MyVipListViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder{

        private TextView titleTv;
        private ImageView iconIv;

        private MyVipListViewHolder(){
            super(R.layout.my_vip_list_item_adapter);
            this.titleTv = itemView.findViewById(R.id.my_vip_content_list_item_name_Tv);
            this.iconIv = itemView.findViewById(R.id.my_vip_content_list_item_icon_IV);

        }

        @Override
        public void onBindView(int position) {
            MemberBenefitIllustrate.EquityItem item = MyVipListItemAdapter.this.getItem(position);
            titleTv.setText(item.getTitle());

            // Colour and alpha are set in both branches on every bind, so a recycled holder never
            // keeps the dimmed or undimmed look of a previous entry.
            GlideUtils.load(item.getIcon(), iconIv);


            //颜色
            titleTv.setTextColor(Color.parseColor(item.getUnlock_status() == 1 ? "#FF333333" : "#FF999999"));

            //透明度
            iconIv.setAlpha(item.getUnlock_status() == 1 ? 1.0f : 0.5f);
        }
    }
}
