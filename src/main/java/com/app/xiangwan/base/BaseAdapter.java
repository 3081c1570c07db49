package com.app.xiangwan.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.action.ResourcesAction;

/**
 * RecyclerView 适配器基类：条目由 ViewHolder 自己按布局 id 创建并在 onBindView 中绑定，
 * 条目点击和子 View 点击通过监听器回调给外部。
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> implements ResourcesAction {

    private final Context mContext;

    /**
     * 当前挂载的 RecyclerView，ViewHolder 以它为父布局来加载条目布局
     */
    private RecyclerView mRecyclerView;

    private OnItemClickListener mItemClickListener;

    /**
     * 子 View 的 id 与其点击监听
     */
    private SparseArray<OnChildClickListener> mChildClickListeners;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Listeners are attached on every bind, before onBindView, so they also reach holders
        // created before the listener was set, and onBindView can still change the views.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(holder);
        }
        if (mChildClickListeners != null) {
            for (int i = 0; i < mChildClickListeners.size(); i++) {
                View childView = holder.findViewById(mChildClickListeners.keyAt(i));
                if (childView != null) {
                    childView.setOnClickListener(holder);
                }
            }
        }
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    /**
     * 设置条目点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * 设置条目中某个子 View 的点击监听
     */
    public void setOnChildClickListener(@IdRes int id, OnChildClickListener listener) {
        if (mChildClickListeners == null) {
            mChildClickListeners = new SparseArray<>();
        }
        mChildClickListeners.put(id, listener);
    }

    /**
     * Holds findViewById in a static (non-generic) class, so that a holder declared against the raw
     * type, as in "extends BaseAdapter.ViewHolder", still gets the generic return type.
     */
    abstract static class ItemHolder extends RecyclerView.ViewHolder {

        ItemHolder(View itemView) {
            super(itemView);
        }

        public final <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }

    public abstract class ViewHolder extends ItemHolder implements View.OnClickListener {

        public ViewHolder(@LayoutRes int id) {
            this(LayoutInflater.from(getContext()).inflate(id, mRecyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 绑定第 position 条数据
         */
        public abstract void onBindView(int position);

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            if (view == itemView) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mRecyclerView, view, position);
                }
                return;
            }
            OnChildClickListener listener = mChildClickListeners.get(view.getId());
            if (listener != null) {
                listener.onChildClick(mRecyclerView, view, position);
            }
        }
    }

    /**
     * 条目点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    /**
     * 子 View 点击监听
     */
    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }
}
