/*
 * Shows a ranking of earlier winners, one row per WishInfo.PreAward, each with avatar, nickname, a
 * subtitle line and the award name. The adapter only displays data, and its rows have no click
 * handling.
 */
package com.app.xiangwan.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.glide.GlideUtils;
import com.app.xiangwan.entity.WishInfo;

import java.util.List;

public class WishRankAdapter extends RecyclerView.Adapter<WishRankAdapter.WishHolder> {

    private Activity activity;
    /**
     * Held by reference, so the item count and the rows always come from its current contents. Any
     * change to it must be followed by an adapter notify call.
     */
    private List<WishInfo.PreAward> preAwardList;
    private LayoutInflater layoutInflater;

    public WishRankAdapter(Activity activity, List<WishInfo.PreAward> preAwardList) {
        this.activity = activity;
        this.preAwardList = preAwardList;
        layoutInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public WishHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.home_wish_rank_item, parent, false);
        return new WishHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WishHolder holder, int position) {
        holder.bind(preAwardList.get(position));
    }

    @Override
    public int getItemCount() {
        return preAwardList.size();
    }

    class WishHolder extends RecyclerView.ViewHolder{

        private ImageView iconIv;
        private TextView nicknameTv;
        private TextView contentTv;
        private TextView awardsTv;

        public WishHolder(@NonNull View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.icon_iv);
            nicknameTv = itemView.findViewById(R.id.nickname_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
            awardsTv = itemView.findViewById(R.id.awards_tv);
        }

        /**
         * Private, yet onBindViewHolder can call it because the holder is nested in this adapter.
         * Every field is overwritten on each bind, so recycled rows carry nothing over from
         * earlier winners.
         */
        private void bind(WishInfo.PreAward preAward){
            GlideUtils.load(preAward.getAvatar(), iconIv);
            nicknameTv.setText(preAward.getNickname());
            contentTv.setText(preAward.sub_title);
            awardsTv.setText(preAward.getAward_name());
        }
    }

}
