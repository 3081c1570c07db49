/*
 * Keeps the item list behind a RecyclerView adapter. setData swaps in a whole list and redraws
 * every row, while addData appends to the current list and announces only the new rows. The item
 * count and getItem both read that same list.
 */
package com.app.xiangwan.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 带数据列表的适配器基类，条目数即列表大小。
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /**
     * setData 直接持有传入的列表（不复制），为 null 时没有条目
     */
    private List<T> mDataSet;

    /**
     * 调用方附带的任意数据，适配器本身不读
     */
    private Object mTag;

    public AppAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // No list yet means an empty RecyclerView rather than an error.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void setData(List<T> data) {
        mDataSet = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    /**
     * 追加数据到列表末尾
     */
    public void addData(List<T> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        // Taken before addAll, so it is the index of the first new item: 10 items plus 5 new ones
        // gives notifyItemRangeInserted(10, 5).
        int start = mDataSet.size();
        mDataSet.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }
}
