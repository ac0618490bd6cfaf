/*
 * A RecyclerView adapter that inflates one layout for every row and hands each item to the
 * subclass's bindData. The adapter also acts as an IView, for loading dialogs and error toasts. It
 * keeps the caller's list object itself, so addData, removeData and clearData change that list
 * directly. addData and removeData refresh the whole view; clearData does not. In a grid, the span
 * lookup gives full width while the list is empty and one column per item otherwise. Errors and
 * re-login are shown as toasts through a Handler.
 */
package com.example.kottlinbaselib.mvp.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.kottlinbaselib.R;
import com.example.kottlinbaselib.holder.CommonViewHolder;
import com.example.kottlinbaselib.mvp.view.IView;
import com.example.kottlinbaselib.utils.MyProgressLoading;
import com.example.kottlinbaselib.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder>implements IView {

    /**
     * Same object the caller passed in, so changes made on either side are visible to both; a null
     * list fails in getItemCount.
     */
    protected List<T> dataList;
    protected int layoutId;
    protected static final int VIEW_TYPE_EMPTY = 0;
    protected static final int VIEW_TYPE_ITEM = 1;
    /**
     * Overwritten on every bind, so getHolder returns whichever row was bound most recently, not a
     * particular position.
     */
    private CommonViewHolder mCommonViewHolder;
    /**
     * what 0 shows msg.obj as a toast; any other what shows the fixed login prompt.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ToastUtil.Companion.show((String) msg.obj);
            }
            else{
                ToastUtil.Companion.show("请先登录");
            }
        }
    };
    public Context mContext;
    private MyProgressLoading mLoading;
    protected LayoutInflater layoutInflater;
    Disposable d;
    protected OnItemClickListener mOnItemClickListener;
    public BaseRecyclerAdapter(Context context, List<T> dataList, int layoutId) {
        this.layoutInflater=LayoutInflater.from(context);
        this.dataList=dataList;
        this.layoutId=layoutId;
        this.mContext=context;
        mLoading = new MyProgressLoading(mContext, R.style.DialogStyle);
    }
    @Override
    public int getItemViewType(int position) {
        // Defers to the default, so every row has the same type and onCreateViewHolder ignores
        // viewType.
        return super.getItemViewType(position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing parent with attachToRoot false applies the parent's layout params and leaves
            // attaching to RecyclerView.
            View view = layoutInflater.inflate(this.layoutId, parent, false);
                return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        if (dataList.size() != 0) {
            setHolder(holder);
            bindData(holder, dataList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
            // An empty list gives zero rows, so no placeholder row is ever bound.
            return dataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read only at attach time; one set later gets no span lookup from
        // here.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3 and an empty list, this returns 3; once items exist,
                    // each takes 1 of the 3 columns.
                    if (dataList.size() == 0) {
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }
    /**
     * 这是对该adapter方法的封装，可根据实际需求来自定义是否追加数据
     *
     * @param data
     */
    public void addData(List<T> data) {
        // Appends to the shared list, then redraws every row instead of notifying only the
        // inserted range.
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return dataList;
    }
    public void setHolder(CommonViewHolder holder) {
        this.mCommonViewHolder = holder;
    }

public CommonViewHolder getHolder() {
    return mCommonViewHolder;
}
    /**
     * 清理数据
     */
    public void clearData() {
        // The view is not notified, so notifyDataSetChanged must follow before the display matches
        // the emptied list.
        dataList.clear();
    }

    /**
     * 这是对该adapter方法的封装，可根据实际需求来自定义是否移除数据
     */
    public void removeData(int position) {
        // Items after position shift down by one; an out-of-range position throws
        // IndexOutOfBoundsException.
        dataList.remove(position);
        notifyDataSetChanged();
    }
    /**
     * The adapter only stores this listener; subclasses read mOnItemClickListener when they bind
     * rows.
     */
    public interface OnItemClickListener {
        void onItem(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Called for each bind with the item at position; it is never reached while dataList is empty.
     */
    protected abstract void bindData(CommonViewHolder holder, T data, int pos);


    @Override
    public void showDialog(String content, int what) {
// 暂时没有实现功能

    }

    /**
     * 显示dialog加载
     */
    @Override
    public void showLoading() {
        mLoading.show();
    }


    @Override
    public void dismissLoading() {
        mLoading.dismiss();
    }
    @Override
    public void disNetWorkRequest(Disposable disposable) {
        // Keeps only the latest Disposable, replacing any earlier one.
        d=disposable;

    }
    /**
     * 当发生错误的时候触发
     */
    @Override
    public void onError(String errorStr) {
        // what 0 routes the error text to the toast branch of mHandler.
        Message msg = new Message();
        msg.obj = errorStr;
        msg.what = 0;
        mHandler.sendMessage(msg);

    }

    @Override
    public void onAgainLogin() {
        // what 1 makes mHandler show the login prompt toast.
        mHandler.sendEmptyMessage(1);
    }


}
