/*
 * Shows each CategoryList as one row of the left-hand tab menu. The row's title is the item's
 * name, and the item's own select flag decides how the row looks. A selected row shows its icon on
 * a white background. Any other row hides the icon and uses a fixed ARGB background. The adapter
 * only reads that flag, so changing the highlighted tab means updating the flags on the items and
 * rebinding the rows.
 */
package com.app.xiangwan.ui.findgame.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.entity.CategoryList;

/**
 * 找游戏左边 tab菜单的 adapter
 */
public class FindGameLeftAdapter extends AppAdapter<CategoryList> {

    public FindGameLeftAdapter(Context context){
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        // Every view type gets the same holder, because the menu has a single kind of row.
        return new FindGameLeftViewHolder();
    }


    //左侧条目的 控件获取
    private final class FindGameLeftViewHolder extends BaseAdapter.ViewHolder {

        private TextView titleTv; //菜单标题
        private ImageView iconIv; //菜单图片
        private ConstraintLayout backRl; //菜单根布局，用于设置菜单背景色

        private FindGameLeftViewHolder(){
            // Inflates the row layout and looks up its three views once, so binding only has to
            // push values.
            super(R.layout.find_tab_left_item_menu);
            titleTv = findViewById(R.id.tab_title_tv);
            iconIv = findViewById(R.id.tab_icon_iv);
            backRl = findViewById(R.id.find_tab_Left_menu_Rl);
        }

        @Override
        public void onBindView(int position){
            CategoryList categoryList= getItem(position);
            titleTv.setText(categoryList.getName());
            // The icon is set to GONE rather than INVISIBLE, so unselected rows take no space for
            // it; both branches set the background, so a reused row never keeps the previous
            // item's color.
            if (categoryList.isSelect()) {
                iconIv.setVisibility(View.VISIBLE);
                backRl.setBackgroundColor(getColor(R.color.white));
            } else {
                iconIv.setVisibility(View.GONE);
                backRl.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
            }
        }
    }
}
