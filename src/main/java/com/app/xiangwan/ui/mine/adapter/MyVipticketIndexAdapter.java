/*
 * Binds a list of benefit detail entries into cards that each hold four text views. Only the count
 * view is filled, with the entry's num as text.
 */
package com.app.xiangwan.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.entity.MemberBenefitsIllustrateDetail;

public class MyVipticketIndexAdapter extends AppAdapter<MemberBenefitsIllustrateDetail.EquityList> {


    public MyVipticketIndexAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyVipticketIndexViewHolder();
    }

    private final class MyVipticketIndexViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder{

        private TextView tipsTv;
        private TextView descTv;
        private TextView numTv;
        private TextView goTv;

        private MyVipticketIndexViewHolder(){
            super(R.layout.my_vip_ticket_index_adapter);
            this.tipsTv = itemView.findViewById(R.id.my_vip_ticket_tips_Tv);
            this.descTv = itemView.findViewById(R.id.my_vip_ticket_desc_Tv);
            this.numTv = itemView.findViewById(R.id.my_vip_ticket_num_Tv);
            this.goTv = itemView.findViewById(R.id.my_vip_ticket_go_Tv);

        }

        @Override
        public void onBindView(int position) {
            MemberBenefitsIllustrateDetail.EquityList item = MyVipticketIndexAdapter.this.getItem(position);

            // The empty-string concatenation turns num into a String for setText. The tips,
            // description and go views keep whatever text the layout gives them.
            numTv.setText(item.getNum() + "");

        }
    }
}
