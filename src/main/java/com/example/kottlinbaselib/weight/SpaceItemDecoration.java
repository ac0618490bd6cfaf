/*
 * Adds fixed pixel spacing around every RecyclerView item.
 */
package com.example.kottlinbaselib.weight;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目间距（px）：leftRight 加在左右，topBottom 加在上下
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftRight;
    private final int topBottom;

    public SpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both neighbours add their own space, so a topBottom of 10 gives 20 px between items and
        // 10 px at the list edges.
        outRect.set(leftRight, topBottom, leftRight, topBottom);
    }
}
