/*
 * Backs a ListView or GridView with the caller's list, which is kept by reference, not copied, so
 * later edits show after notifyDataSetChanged. Item ids are the positions, and a null list makes
 * getCount throw.
 */
package com.example.kottlinbaselib.mvp.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView / GridView twin of BaseRecyclerAdapter; subclasses only write getView.
 */
public abstract class MBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    /**
     * Only stored here; subclasses fire it from getView.
     */
    protected BaseRecyclerAdapter.OnItemClickListener mOnItemClickListener;

    public MBaseAdapter(Context context, List<T> datas) {
        mContext = context;
        mList = datas;
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
