/*
 * Shows a row of colour swatches and enlarges the selected one. Each row's colour comes from the
 * colors array resource at the row's position, not from the Integer item in the list. Tapping a
 * row that is not already selected makes it the selection and passes its position to
 * mOnItemClickListener. It then redraws every row so the old and new selections get their correct
 * scale.
 */
package zz.amire.camera.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.example.kottlinbaselib.holder.CommonViewHolder;
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter;

import java.util.List;

import zz.amire.camera.R;

/**
 * 背景颜色选择adapter
 *
 */
public class TempColorsAdapter extends BaseRecyclerAdapter<Integer> {

    /**
     * Selected position, starting at 5, so the sixth swatch is enlarged before any tap.
     */
    private int currPos = 5;
    /**
     * Position that was selected before the most recent change; -1 until the first tap.
     */
    private int lastPos = -1;
    private final int[] mIntArray;

    public TempColorsAdapter(Context context, List<Integer> datas, int layoutId) {
        super(context, datas, layoutId);
        Resources res = context.getResources();
        // Read once and indexed by adapter position in bindData, so the array needs at least as
        // many entries as the data list has rows.
        mIntArray = res.getIntArray(R.array.colors);

    }

    @Override
    protected void bindData(CommonViewHolder holder, Integer integer, final int position) {
        holder.getView(R.id.view_color).setBackgroundColor(mIntArray[position]);
        // Both branches set the scale because row views are recycled; without the reset, a reused
        // view could keep 1.1 from an earlier selection.
        if (currPos == position) {
            holder.getView(R.id.ll_root).setScaleX(1.1f);
            holder.getView(R.id.ll_root).setScaleY(1.1f);
        } else {
            holder.getView(R.id.ll_root).setScaleX(1f);
            holder.getView(R.id.ll_root).setScaleY(1f);
        }
        holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row that is already selected does nothing: no callback and no
                // redraw.
                if (position != currPos) {
                    lastPos = currPos;
                    currPos = position;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItem(position);
                    }
                    // A full refresh rebinds the old and new selected rows, so one shrinks back to
                    // 1.0 and the other grows to 1.1.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    private void scaleUp(View v) {
        ViewCompat.animate(v)
                .setDuration(50)
                .scaleX(1.1f)
                .scaleY(1.1f)
                .start();
    }

    private void scaleDown(View v) {
        ViewCompat.animate(v)
                .setDuration(50)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .start();
    }
}
