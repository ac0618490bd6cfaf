// Stand-in for the image SDK (TuSDK): a list of model items, one cell each (from the cell layout, else newCell()),
// reporting taps to its delegate.
package org.lasque.tusdk.core.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class TuSdkTableView<T, V extends View> extends RecyclerView {
    private List<T> mModeList = new ArrayList<>();
    private TuSdkTableViewItemClickDelegate<T, V> mItemClickDelegate;
    private int mCellLayoutId;
    private int mCellWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mCellPadding;

    public TuSdkTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface TuSdkTableViewItemClickDelegate<T, V> {
        void onTableViewItemClick(T itemData, V itemView, int position);
    }

    protected abstract V newCell();

    public void setItemClickDelegate(TuSdkTableViewItemClickDelegate<T, V> delegate) {
        mItemClickDelegate = delegate;
    }

    public void setModeList(List<T> modeList) {
        mModeList = modeList;
    }

    public void setCellLayoutId(int layoutId) {
        mCellLayoutId = layoutId;
    }

    public void setCellWidth(int width) {
        mCellWidth = width;
    }

    public void setCellPadding(int padding) {
        mCellPadding = padding;
    }

    public void reloadData() {
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            @SuppressWarnings("unchecked")
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                V cell = mCellLayoutId == 0 ? newCell() : (V) LayoutInflater.from(getContext()).inflate(mCellLayoutId, parent, false);
                cell.setLayoutParams(new LayoutParams(mCellWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                cell.setPadding(mCellPadding, mCellPadding, mCellPadding, mCellPadding);
                return new ViewHolder(cell) {
                };
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onBindViewHolder(ViewHolder holder, int position) {
                holder.itemView.setOnClickListener(v -> {
                    if (mItemClickDelegate != null) mItemClickDelegate.onTableViewItemClick(mModeList.get(position), (V) v, position);
                });
            }

            @Override
            public int getItemCount() {
                return mModeList.size();
            }
        });
    }
}
