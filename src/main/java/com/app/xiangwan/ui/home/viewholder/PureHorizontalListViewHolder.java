/*
 * Shows a module as a titled, horizontally scrolling row of games. The constructor fixes a
 * horizontal layout manager once. Each bind sets the header and installs a fresh HorizontalAdapter
 * over the module, whose HorizontalHolder rows fill in name, label and icon. The row and its
 * action button both open the game detail page. In the "welfare_648" module, though, the button,
 * like the header's more link, opens the 648 tab page for this module's id.
 */
package com.app.xiangwan.ui.home.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseViewHolder;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.GameInfo;
import com.app.xiangwan.entity.ModuleInfo;
import com.app.xiangwan.ui.detail.GameDetailActivity;
import com.app.xiangwan.ui.home.Welfare648TabActivity;

public class PureHorizontalListViewHolder extends BaseViewHolder<ModuleInfo> {

    private RecyclerView recyclerView;
    private HorizontalAdapter horizontalAdapter;

    public PureHorizontalListViewHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        // false keeps the usual left-to-right order. The manager is set once here because bind
        // only swaps adapters.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void bind(final ModuleInfo moduleInfo) {
        super.bind(moduleInfo);
        titleTv.setText(moduleInfo.getTitle());
        titleDescTv.setVisibility(View.GONE);
        // Only the 648 module has a page behind "more".
        moreTv.setVisibility("welfare_648".equals(moduleInfo.module) ? View.VISIBLE : View.GONE);
        // The subtitle is rendered as HTML into the more link, not into titleDescTv, which is
        // hidden above.
        moreTv.setText(UIUtils.fromHtml(moduleInfo.getSubtitle()));
        UIUtils.setTextViewRightDrawable( moreTv, R.mipmap.home_rec_more_icon);
        // A new adapter per bind means the row list is rebuilt from the module just bound rather
        // than updated in place.
        horizontalAdapter = new HorizontalAdapter(itemView.getContext(), moduleInfo);
        recyclerView.setAdapter(horizontalAdapter);

        // The listener is set for every module, but the link is visible, and so tappable, only in
        // the 648 module.
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Welfare648TabActivity.launch(itemView.getContext(),moduleInfo.getId());
            }
        });
    }

    /**
     * Inner class, so it can create HorizontalHolder instances, which belong to the enclosing
     * holder.
     */
    class HorizontalAdapter extends RecyclerView.Adapter<HorizontalHolder> {

        /**
         * Held by reference, and items are read on every count and bind, so the list must not
         * change without a notify call.
         */
        private ModuleInfo moduleInfo;
        private LayoutInflater layoutInflater;

        public HorizontalAdapter(Context context, ModuleInfo moduleInfo) {
            this.moduleInfo = moduleInfo;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public HorizontalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.home_rec_pure_horizontal_list_item, parent, false);
            return new HorizontalHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HorizontalHolder holder, int position) {
            // Only reached for positions below getItemCount, so a null items list never gets here.
            holder.bind(moduleInfo.getItems().get(position), moduleInfo);
        }

        @Override
        public int getItemCount() {
            // A null items list counts as empty and shows no rows.
            return moduleInfo.getItems() == null ? 0 : moduleInfo.getItems().size();
        }
    }

    class HorizontalHolder extends RecyclerView.ViewHolder {

        private TextView gameNameTv;
        private TextView gameLabelTv;
        private TextView getTv;
        private ImageView gameIconIv;
        private ImageView gameDiscountIv;

        public HorizontalHolder(@NonNull View itemView) {
            super(itemView);
            gameIconIv = itemView.findViewById(R.id.game_icon_iv);
            gameDiscountIv = itemView.findViewById(R.id.game_discount_flag_iv);
            gameLabelTv = itemView.findViewById(R.id.game_label_tv);
            gameNameTv = itemView.findViewById(R.id.game_name_tv);
            getTv = itemView.findViewById(R.id.get_tv);
        }

        /**
         * Listeners are replaced on every bind, so a recycled row never opens the game it showed
         * before.
         */
        public void bind(final GameInfo gameInfo, final ModuleInfo moduleInfo){
            gameNameTv.setText(gameInfo.getName());
            gameLabelTv.setText(gameInfo.getLabel_text());
            GlideUtils.load(gameInfo.getIcon(),gameIconIv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon view is passed along with the game. The cast requires the row to
                    // live in an Activity.
                    GameDetailActivity.launch((Activity) itemView.getContext(),gameInfo,gameIconIv);
                }
            });
            getTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: in a "welfare_648" module the button goes to the tab page for
                    // moduleInfo's id; in any other module it behaves like tapping the row.
                    if ("welfare_648".equals(moduleInfo.module)){
                        Welfare648TabActivity.launch(itemView.getContext(),moduleInfo.getId());
                    }else {
                        GameDetailActivity.launch((Activity) itemView.getContext(), gameInfo, gameIconIv);
                    }
                }
            });
        }
    }
}
