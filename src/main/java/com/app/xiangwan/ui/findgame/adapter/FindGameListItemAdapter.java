/*
 * Fills the right-hand game list, turning each CategoryGameListList entry into one row. A row
 * shows the game's name and its label text, its icon loaded through GlideUtils, and its business
 * tags. The tags are built by UIUtils inside a LinearLayout container. The holder finds its views
 * once when it is created, and onBindView then only copies values from getItem(position) into
 * them.
 */
package com.app.xiangwan.ui.findgame.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.xiangwan.R;
import com.app.xiangwan.base.AppAdapter;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.CategoryGameList;

/**
 * 找游戏右边内容的 adapter
 */
public class FindGameListItemAdapter extends AppAdapter<CategoryGameList.CategoryGameListList> {

    public FindGameListItemAdapter(Context context){
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        // All view types share this holder, since the list has only one row layout.
        return new FindGameLIstItemViewHolder();
    }


    //列表项的内容
    private final class FindGameLIstItemViewHolder extends BaseAdapter.ViewHolder{

        private TextView nameTv; //游戏名称
        private ImageView iconIv; //游戏图标
        private TextView typeTv; //游戏类型等文字描述，如：角色扮演
        private LinearLayout tipsLl;

        private FindGameLIstItemViewHolder(){
            // The four lookups go through itemView after the row layout is inflated, so every
            // later bind reuses the same view references.
            super(R.layout.find_game_list_item);
            nameTv = itemView.findViewById(R.id.search_content_item_name_Tv);
            iconIv = itemView.findViewById(R.id.search_content_item_icon_Iv);
            typeTv = itemView.findViewById(R.id.search_content_item_type_Tv);
            tipsLl = itemView.findViewById(R.id.search_content_item_tips_Ll);
        }

        @Override
        public void onBindView(int position){
            CategoryGameList.CategoryGameListList gameList = getItem(position);
            nameTv.setText(gameList.getName()); //游戏名称
            //游戏图标
            GlideUtils.load(gameList.getIcon(), iconIv);
            typeTv.setText(gameList.getLabel_text()); //游戏描述
            //游戏的业务标签
            UIUtils.setGameFlagLayout(tipsLl, gameList.getBusiness_labels());
        }
    }
}
