/*
 * Feeds a swipe-card view with image cards. The card count is the size of the image list, and
 * every card inflates the same layout. Binding a card loads that position's image URL into its
 * image view with rounded corners of 14. The visible card count is left to the base adapter.
 */
package com.app.xiangwan.ui.mine.share;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.common.view.swipecardsview.BaseCardAdapter;
import com.app.xiangwan.entity.ImageInfo;

import java.util.List;

public class MyShareDragAdapter extends BaseCardAdapter {

    private List<ImageInfo> datas;
    private Context context;

    public MyShareDragAdapter(List<ImageInfo> datas, Context activity) {
        this.datas = datas;
        this.context=activity;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public int getCardLayoutId() {
        return R.layout.my_share_drag_layout;
    }



    @Override
    public void onBindData(int position, View cardview) {
        // A null or empty list skips binding and leaves the card's image view as inflated.
        if (datas == null || datas.size() == 0) {
            return;
        }
        ImageView imageView = cardview.findViewById(R.id.image_view);
        GlideUtils.loadRound(datas.get(position).getImgUrl(), imageView,14);

    }

    @Override
    public int getVisibleCardCount() {

        return super.getVisibleCardCount();
    }


}
