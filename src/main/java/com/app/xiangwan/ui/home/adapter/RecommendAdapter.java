/*
 * Renders a mixed list of ModuleInfo entries on the recommend page, where each entry's module_type
 * decides its row layout. getItemViewType returns module_type unchanged. onCreateViewHolder maps
 * that value to a layout and a BaseViewHolder subclass: banner, vertical list, horizontal list,
 * two images or one image. Types not listed get a NullViewHolder. onBindViewHolder then hands the
 * whole ModuleInfo to the holder's bind method.
 */
package com.app.xiangwan.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.base.BaseViewHolder;
import com.app.xiangwan.entity.ModuleInfo;
import com.app.xiangwan.ui.home.viewholder.BannerViewHolder;
import com.app.xiangwan.ui.home.viewholder.NullViewHolder;
import com.app.xiangwan.ui.home.viewholder.OneImageViewHolder;
import com.app.xiangwan.ui.home.viewholder.PureHorizontalListViewHolder;
import com.app.xiangwan.ui.home.viewholder.PureListViewHolder;
import com.app.xiangwan.ui.home.viewholder.TwoImageViewHolder;
import com.app.xiangwan.ui.home.viewholder.ViewHolderType;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Activity activity;
    private List<ModuleInfo> moduleInfoList;
    private LayoutInflater layoutInflater;

    public RecommendAdapter(Activity activity, List<ModuleInfo> moduleInfoList) {
        this.activity = activity;
        this.moduleInfoList = moduleInfoList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every case, including default, assigns holder, so the method never returns null.
        BaseViewHolder holder = null;

        switch (viewType) {

            case ViewHolderType.TYPE_ONE_BANNER: {  // 轮播图
                View view = layoutInflater.inflate(R.layout.home_rec_banner_view_pager, parent, false);
                holder = new BannerViewHolder(view);
                break;
            }
            case ViewHolderType.TYPE_PURE_LIST: {
                View view = layoutInflater.inflate(R.layout.home_rec_pure_list_view, parent, false);
                holder = new PureListViewHolder(view);
                break;
            }
            case ViewHolderType.TYPE_HORIZONTAL_LIST: {  // 左右滑动列表
                View view = layoutInflater.inflate(R.layout.home_rec_pure_horizontal_list_view, parent, false);
                holder = new PureHorizontalListViewHolder(view);
                break;
            }
            case ViewHolderType.TYPE_TWO_BANNER: {
                View view = layoutInflater.inflate(R.layout.home_rec_two_image_item, parent, false);
                holder = new TwoImageViewHolder(view);
                break;
            }
            case ViewHolderType.TYPE_CUSTOM_BANNER: {
                View view = layoutInflater.inflate(R.layout.home_rec_one_image_item, parent, false);
                holder = new OneImageViewHolder(view);
                break;
            }

            // Any module_type that matches none of the ViewHolderType cases lands here, so an
            // unlisted type still gets a row instead of a null holder.
            default: {     // 其他类型：空视图
                View view = layoutInflater.inflate(R.layout.home_rec_null_view_holder, parent, false);
                holder = new NullViewHolder(view);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder here was created for this position's module_type, so it receives the same
        // ModuleInfo whose type selected it.
        holder.bind(moduleInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so getItemViewType and onBindViewHolder are not called with
        // it.
        return moduleInfoList == null ? 0 : moduleInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView calls this before onCreateViewHolder and pools holders by the returned
        // value. Two modules with the same module_type can therefore share recycled holders.
        return moduleInfoList.get(position).getModule_type();
    }

}
