/*
 * A RecyclerView item holder that looks up child views by id once, caches them in a SparseArray,
 * and offers setters that each return this so calls can be chained. In its constructor it
 * registers itself as the item root's click and long-click listener. Those events are routed to an
 * optional onItemCommonClickListener together with the current adapter position.
 */
package com.example.kottlinbaselib.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder extends RecyclerView.ViewHolder implements InterfaceViewHolder<CommonViewHolder> {

    public interface onItemCommonClickListener {
        void onItemClickListener(int position);

        void onItemLongClickListener(int position);
    }

    /**
     * Maps a view id to the view found for it; filled lazily by getView.
     */
    private SparseArray<View> viewSparseArray;

    public onItemCommonClickListener commonClickListener;

    public CommonViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        viewSparseArray = new SparseArray<>();
    }

    @Override
    public <T extends View> T getView(int viewId) {
        // A cached null reads as a miss, so an id absent from the layout is searched again on each
        // call.
        View view = viewSparseArray.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewSparseArray.put(viewId, view);
        }
        // Unchecked cast: the caller's target type decides the check, so for example setText on an
        // ImageView id fails with ClassCastException.
        return (T) view;
    }

    @Override
    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    @Override
    public CommonViewHolder setViewVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    @Override
    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    @Override
    public CommonViewHolder setTextColor(int viewId, int colorId) {
        TextView view = getView(viewId);
        view.setTextColor(colorId);
        return this;
    }

    @Override
    public CommonViewHolder setBackGroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    @Override
    public CommonViewHolder setCheckBox(int id, boolean check) {
        CheckBox view = getView(id);
        view.setChecked(check);
        return this;
    }

    @Override
    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    @Override
    public CommonViewHolder setOnLongClickListener(int id, View.OnLongClickListener listener) {
        getView(id).setOnLongClickListener(listener);
        return this;
    }

    public void setCommonClickListener(onItemCommonClickListener commonClickListener) {
        this.commonClickListener = commonClickListener;
    }

    @Override
    public void onClick(View v) {
        if (null != commonClickListener) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is pending
            // removal; it is passed on unchanged.
            commonClickListener.onItemClickListener(getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != commonClickListener) {
            commonClickListener.onItemLongClickListener(getAdapterPosition());
            // Returning true consumes the long press only when a listener exists; otherwise false
            // leaves it unhandled.
            return true;
        }
        return false;
    }

}
