/*
 * Supplies pages for a banner view from the sign_in_series_title_item layout. Each page shows a
 * streak target's day count and whether that target has been reached.
 */
package com.app.xiangwan.ui.sign.adapter;

import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.entity.DiscoverIndex;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class SignInSeriesTitleAdapter extends BaseBannerAdapter<DiscoverIndex.SeriesSign> {

    /**
     * These fields are shared by all pages and reassigned on each bindData, so they point at the
     * most recently bound page's views.
     */
    public TextView dayTv;
    public TextView statusTv;
    public TextView topTv;
    public TextView bottomTv;

    @Override
    protected void bindData(BaseViewHolder<DiscoverIndex.SeriesSign> holder, DiscoverIndex.SeriesSign data, int position, int pageSize) {
        dayTv = holder.findViewById(R.id.sign_in_series_title_item_day_Tv);
        statusTv = holder.findViewById(R.id.sign_in_series_title_item_status_Tv);

        // For example, num 5 with status true shows 连签5天 and 已达成.
        dayTv.setText("连签" + data.getNum() + "天");
        statusTv.setText(data.isStatus() ? "已达成" : "未达成");
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.sign_in_series_title_item;
    }

}
